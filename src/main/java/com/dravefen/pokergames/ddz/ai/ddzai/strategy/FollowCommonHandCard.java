/*
 * Fallback follow strategy that matches every play and picks a response in stages. It refuses
 * bombs. When neither it nor the last player is the load, it plays the first greater hand if its
 * whole hand is all-max, declines to follow its next player or high cards, and may block the load
 * only if simulation shows the load would not lose by following. Otherwise it takes the first
 * plain higher card of the same shape, or the best simulated follow ranked by STRENGTH_COMPARATOR.
 * getAllFollowResults temporarily plays each candidate on the player object and restores it
 * afterwards.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.FollowHandCardResult;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通用跟牌策略
 */
public class FollowCommonHandCard extends IFollowHandCard {

    private static final String NAME = "FollowCommonHandCard";
    
    // 剩余手牌的战斗力比较器
    public static Comparator<FollowHandCardResult> STRENGTH_COMPARATOR = new Comparator<FollowHandCardResult>() {

        @Override
        public int compare(FollowHandCardResult result1,
                FollowHandCardResult result2) {
            // 跟牌strength大于等于1，并且剩余牌全是顶牌的结果优先；两个都是时按下面的规则比较
            if (result1.followCard.getStrength() != result2.followCard.getStrength()) {
                boolean allMax1 = result1.followCard.getStrength() >= 1
                        && PlayAllMaxHandCard.isMatchAllMax(result1.remainedHandCardList);
                boolean allMax2 = result2.followCard.getStrength() >= 1
                        && PlayAllMaxHandCard.isMatchAllMax(result2.remainedHandCardList);
                if (allMax1 != allMax2) {
                    return allMax1 ? -1 : 1;
                }
            }

            // Returning 1 moves result1 after result2, so a higher remaining win percentage sorts
            // earlier.
            if (result2.remainWinningPercentage > result1.remainWinningPercentage) {
                return 1;
            } else if (result2.remainWinningPercentage == result1.remainWinningPercentage) {
                if (result2.remainedHandCardList.size() == result1.remainedHandCardList.size()) {
                    return result1.followCard.getHandCardRank() - result2.followCard.getHandCardRank();
                } else {
                    return result2.remainedHandCardList.size() - result1.remainedHandCardList.size();
                }
            } else {
                return -1;
            }
        }
    };
    
    public FollowCommonHandCard(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    /**
     * 通用跟牌，所以true
     */
    @Override
    public boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard) {
        // Stored so followHandCard and the inherited helpers can read the play being followed.
        this.currentPlayer = currentPlayer;
        this.currentHandCard = currentHandCard;
        return true;
    }
    
    @Override
    public HandCard followHandCard() {
        if (currentHandCard.getCardType() == CardType.BOMB || currentHandCard.getCardType() == CardType.BOMB_DUAL) {
            // 遇到炸弹不跟牌
            return null;
        }
        // The branch below runs only when neither side is the load; if either is, control drops
        // straight to the common follow at the end.
        if (player.isLoad() || currentPlayer.isLoad()) {
            // 自身为load或者上一个出牌人为load时，直接按普通方式跟牌
        } else {
            // 手牌全是顶牌时，寻找能压住的牌
            if (PlayAllMaxHandCard.isMatchAllMax(player.getHandCardList())) {
                // With an all-max hand, the first hand card in list order that beats the play is
                // returned, without searching for the smallest such card.
                int size = player.getHandCardList().size();
                for (int i = 0; i < size; i++) {
                    HandCard myHandCard = player.getHandCardList().get(i);
                    if (HandCardUtil.isGreater(myHandCard, currentHandCard)) {
                        return myHandCard;
                    }
                }
            }
            
            if (currentPlayer == table.getNextPlayer(player)) {
                // 出牌人是我的下家，不跟牌
                return null;
            }
            
            // 炸弹、火箭、A以上的单张、Q以上的对子或者10以上的牌，不跟牌
            if (currentHandCard.getCardType() == CardType.BOMB
                    || currentHandCard.getCardType() == CardType.BOMB_DUAL
                    || currentHandCard.getCardType() == CardType.ROCKET
                    || (currentHandCard.getCardType() == CardType.SINGLE && currentHandCard.getHandCardRank() >= PokerRank.ACE.getRank())
                    || (currentHandCard.getCardType() == CardType.DUAL && currentHandCard.getHandCardRank() >= PokerRank.QUEEN.getRank())
                    || (currentHandCard.getHandCardRank() >= PokerRank.TEN.getRank())) {
                return null;
            } else {
                // Simulates the load's best answer against the same play. Blocking is considered
                // only when that answer would leave the load at least as likely to win as now; if
                // the load cannot follow, or following would lower its win percentage, this AI
                // passes.
                FollowHandCardResult loadFollowResult = FollowCommonHandCard.findBestFollow(table.getLoad(), currentHandCard);
                if (loadFollowResult != null
                        && table.getLoad().getWinPercentage() <= loadFollowResult.remainWinningPercentage) {
                    HandCard card = foundCommonHandCardForLoad();
                    // A blocking card must be ranked from Q up to below 2 and be weak (strength
                    // below 1); otherwise control falls through to the common follow below.
                    if (card != null && card.getStrength() < 1) {
                        return card;
                    }
                } else {
                    return null;
                }
            }
        }
        
        // Plain follow: the first hand card of the same type and size with a higher rank, taken
        // before any simulation.
        HandCard handCard = foundCommonFollowHandCard();
        if (handCard != null) {
            return handCard;
        }

        // 寻找最优解
        FollowHandCardResult result = FollowCommonHandCard.findBestFollow(player, currentHandCard);
        if (result != null) {
            // Passes when following costs more than 0.3 of win percentage. Example: at 0.9 now, a
            // 0.5 remainder (drop of 0.4) passes, while 0.7 (drop of 0.2) plays.
            if (player.getWinPercentage() - result.remainWinningPercentage > 0.3) {
                return null;
            }
            return result.followCard;
        }
        return null;
    }
    
    /**
     * 得到所有跟牌出牌备选
     * @param player
     * @param handCard
     * @return
     */
    public static List<FollowHandCardResult> getAllFollowResults(DdzAIPlayer player, HandCard handCard) {
        // The original references are kept so the player can be restored after the candidates are
        // simulated.
        List<Poker> beforePokerList = player.getPokerList();
        List<HandCard> beforeHandCardList = player.getHandCardList();
        List<FollowHandCardResult> resultList = new ArrayList<FollowHandCardResult>();
        List<HandCard> list = HandCardUtil.getAllPossibleFollowHandCard(handCard, player);
        if (list == null || list.isEmpty()) {
            // No candidate yields null rather than an empty list; findFollowByComparator relies on
            // that.
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            // Each candidate starts from a fresh copy of the original pokers, so earlier simulated
            // plays don't accumulate.
            HandCard p = list.get(i);
            // 根据出牌还原player
            player.setPokerList(new ArrayList<Poker>(beforePokerList));

            // 模拟打出该手牌
            player.doPlayCard(p);

            // 统计信息
            FollowHandCardResult result = new FollowHandCardResult();
            result.followCard = p;
            // Strength is computed against the player after the simulated play and written onto
            // the candidate HandCard object itself.
            result.followCard.setStrength(HandCardUtil.calcStrength(result.followCard, player));
            result.remainedHandCardList = player.getHandCardList();
            
            List<HandCard> remainList = result.remainedHandCardList;
            if (remainList.isEmpty()) {
                // Emptying the hand wins the game, so it scores the maximum of 1.
                result.remainWinningPercentage = 1;
            } else {
                result.remainWinningPercentage = HandCardUtil.getWinPercentage(remainList);
            }
            resultList.add(result);
        }

        // 恢复数据
        player.setPokerList(beforePokerList);
        player.setHandCardList(beforeHandCardList);

        return resultList;
    }
    
    /**
     * 通过比较器来过滤最优解
     * @param player
     * @param handCard
     * @param comparator
     * @return
     */
    public static FollowHandCardResult findFollowByComparator(DdzAIPlayer player, HandCard handCard, 
            Comparator<FollowHandCardResult> comparator) {
        List<FollowHandCardResult> resultList = getAllFollowResults(player, handCard);
        if (resultList == null) {
            return null;
        }
        // Sorting reorders the freshly built result list; the first element is the best under the
        // comparator.
        Collections.sort(resultList, comparator);
        return resultList.get(0);
    }
    
    /**
     * 寻找最佳跟牌
     * @param player
     * @param handCard
     * @return
     */
    public static FollowHandCardResult findBestFollow(DdzAIPlayer player, HandCard handCard) {
        return findFollowByComparator(player, handCard, STRENGTH_COMPARATOR);
    }

    @Override
    public boolean isContinueFollow() {
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
