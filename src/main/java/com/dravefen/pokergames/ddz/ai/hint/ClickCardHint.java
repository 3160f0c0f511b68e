/*
 * Builds a complete suggested play from a few clicked cards and the player's hand, both when
 * leading a trick and when following a previous play. getPlayClickHint matches the click count and
 * rank pattern to a straight, a pair straight, a triple or a bomb. getFollowClickHint matches the
 * previous play's type to a single straight, a pair straight or a pair. Each helper maps the hand
 * by rank with PokerUtil.getPokerRankCollection and asks PokerUtil for a run that must begin at
 * the first clicked rank. When leading, the run is then extended upward with
 * appendMorePoker2Straight. Nothing is stored between calls, and null means no hint.
 */
package com.dravefen.pokergames.ddz.ai.hint;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRankCollection;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.PokerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *
 * 点击选择的类型
 *
 */
public class ClickCardHint {

    /**
     * The class has only static members, so it is never instantiated.
     */
    private ClickCardHint(){}

    /**
     * 出牌时的点击
     * @param clickPokers
     *              点击的扑克
     * @param handPokers
     *              手牌
     * @return
     */
    public static HandCard getPlayClickHint(Poker[] clickPokers, List<Poker> handPokers){
        // Stays null when no click pattern below matches, and the caller gets null.
        HandCard rs = null;
        // A null array or a single click never produces a hint.
        if(clickPokers == null || clickPokers.length <= 1){
            return rs;
        }
        // Clicks are compared in array order, so 5 then 6 can start a straight, but 6 then 5
        // matches neither branch below. The two branches cannot both hold, because the first needs
        // different ranks and the second needs equal ones.
        if(clickPokers.length == 2){
            Poker currClickPoker = clickPokers[0];
            Poker nextClickPoker = clickPokers[1];
            if(currClickPoker.getPokerRank().isStraight()
                    && nextClickPoker.getPokerRank().isStraight()
                    && currClickPoker.getPokerRank().getRank()+1 == nextClickPoker.getPokerRank().getRank()){
                // 拆单
                rs = getStraightFromTwoPoker(clickPokers, handPokers);
            }else if(currClickPoker.getPokerRank() == nextClickPoker.getPokerRank()){
                // 拆三带或拆炸
                rs = getTripleOrBombFromTwoPoker(currClickPoker.getPokerRank(), handPokers);
            }
        }else if(clickPokers.length == 3){
            // Three clicks either form three consecutive ranks, such as 5,6,7 for a single
            // straight, or a pair plus the next rank, such as 7,7,8 for a pair straight.
            Poker currClickPoker = clickPokers[0];
            Poker nextClickPoker = clickPokers[1];
            Poker nextNextClickPoker = clickPokers[2];
            if(currClickPoker.getPokerRank().isStraight()
                    && nextClickPoker.getPokerRank().isStraight()
                    && nextNextClickPoker.getPokerRank().isStraight()
                    && currClickPoker.getPokerRank().getRank()+1 == nextClickPoker.getPokerRank().getRank()
                    && nextClickPoker.getPokerRank().getRank()+1 == nextNextClickPoker.getRank()){
                // 拆顺子
                rs = getStraightFromThreePoker(clickPokers, handPokers);
            }else if(currClickPoker.getPokerRank().isStraight()
                    && nextClickPoker.getPokerRank().isStraight()
                    && nextNextClickPoker.getPokerRank().isStraight()
                    && currClickPoker.getPokerRank() == nextClickPoker.getPokerRank()
                    && nextClickPoker.getRank()+1 == nextNextClickPoker.getRank()){
                // 拆连对
                rs = getDualStraightFromThreePoker(clickPokers, handPokers);
            }
        }else if(clickPokers.length == 4){
            // Four clicks must form two adjacent pairs in order, such as 7,7,8,8.
            Poker currClickPoker = clickPokers[0];
            Poker nextClickPoker = clickPokers[1];
            Poker nextNextClickPoker = clickPokers[2];
            Poker lastClickPoker = clickPokers[3];
            if(currClickPoker.getPokerRank().isStraight()
                    && nextClickPoker.getPokerRank().isStraight()
                    && nextNextClickPoker.getPokerRank().isStraight()
                    && currClickPoker.getPokerRank() == nextClickPoker.getPokerRank()
                    && nextClickPoker.getRank()+1 == nextNextClickPoker.getRank()
                    && nextNextClickPoker.getRank() == lastClickPoker.getRank()){
                // 拆连对
                rs = getDualStraightFromFourPoker(clickPokers, handPokers);
            }
        }
        // Null unless one of the matched branches found a play in the hand.
        return rs;
    }

    /**
     * 跟牌时的点击
     * @param clickPokers
     *          点击的扑克
     * @param handPokers
     *          手牌
     * @param lastGroup
     *              前家手牌
     * @return HandCard
     */
    public static HandCard getFollowClickHint(Poker[] clickPokers, List<Poker> handPokers, HandCard lastGroup){
        // Only the clicks are null-checked, so lastGroup must be non-null because its type is read
        // next.
        if(clickPokers == null){
            return null;
        }
        HandCard rs = null;
        // Nothing is suggested against a rocket; this returns before the switch.
        if(lastGroup.getCardType() == CardType.ROCKET){
            // 前家为王炸
            return rs;
        }
        // Only these three previous types get click hints, and every other type leaves rs null.
        switch (lastGroup.getCardType()){
            case SING_STRAIGHT: rs = getSingleStraightWhenFollow(clickPokers, handPokers, lastGroup); break;
            case DUAL_STRAIGHT: rs = getDualStraightWhenFollow(clickPokers, handPokers, lastGroup); break;
            case DUAL: rs = getDualWhenFollow(clickPokers, handPokers, lastGroup); break;
            default: break;
        }

        return rs;
    }

    /**
     * 对子
     * @param clickPokers
     *              点击的牌
     * @param handPokers
     *              手牌
     * @param lastGroup
     *              前家手牌
     * @return
     */
    private static HandCard getDualWhenFollow(Poker[] clickPokers, List<Poker> handPokers, HandCard lastGroup){
        // Following a pair takes exactly one click.
        if(clickPokers.length != 1){
            return null;
        }
        Poker currClickPoker = clickPokers[0];
        // The clicked rank must be strictly higher than the previous pair's rank; an equal rank
        // returns null.
        if(currClickPoker.getRank() <= lastGroup.getHandCardRank()){
            return null;
        }
        LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap = PokerUtil.getPokerRankCollection(handPokers, true);
        PokerRankCollection pokerRankCollection = handCollecMap.get(currClickPoker.getPokerRank());
        // The pair is offered only when the hand holds exactly two cards of that rank, so a triple
        // or bomb of that rank yields no hint.
        if(pokerRankCollection.getPokerList().size() == 2){
            HandCard handCard = new HandCard();
            handCard.setCardType(CardType.DUAL);
            handCard.setPokers(pokerRankCollection.getPokerList().toArray(new Poker[0]));
            return handCard;
        }
        return null;
    }

    /**
     * 顺子前点拆顺
     * @param clickPokers
     *              点击的扑克
     * @param handPokers
     *              手牌
     * @param lastGroup
     *              前家牌
     * @return
     */
    private static HandCard getSingleStraightWhenFollow(Poker[] clickPokers, List<Poker> handPokers, HandCard lastGroup){
        // Following a straight takes exactly two clicks of consecutive ranks.
        if(clickPokers == null || clickPokers.length != 2){
            return null;
        }
        Poker currClickPoker = clickPokers[0];
        Poker nextClickPoker = clickPokers[1];
        // For example, against a straight ranked 5, clicking 6 then 7 passes, while clicking 5
        // then 6 or 6 then 8 returns null.
        if(currClickPoker.getRank() <= lastGroup.getHandCardRank()
                || currClickPoker.getRank()+1 != nextClickPoker.getRank()){
            return null;
        }
        LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap = PokerUtil.getPokerRankCollection(handPokers, true);
        // The previous straight's length is used so that the suggested straight has the same
        // number of cards.
        int len = HandCardUtil.getStraightLen(lastGroup);
        HandCard handCard = PokerUtil.getSingleStraight(handCollecMap, currClickPoker.getPokerRank(), len, len);
        // PokerUtil may find a straight that starts at another rank; it is rejected so that the
        // hint always begins at the clicked card.
        if(handCard != null && handCard.getHandCardRank() != currClickPoker.getRank()){
            return null;
        }
        return handCard;
    }

    /**
     * 连对前点拆
     * @param clickPokers
     *              点击的扑克
     * @param handPokers
     *              手牌
     * @param lastGroup
     *              前家牌
     * @return
     */
    private static HandCard getDualStraightWhenFollow(Poker[] clickPokers, List<Poker> handPokers, HandCard lastGroup){
        // Following a pair straight takes exactly two clicks of the same rank, above the previous
        // play's rank.
        if(clickPokers == null || clickPokers.length != 2){
            return null;
        }
        Poker currClickPoker = clickPokers[0];
        Poker nextClickPoker = clickPokers[1];
        if(currClickPoker.getRank() <= lastGroup.getHandCardRank()
                || currClickPoker.getRank() != nextClickPoker.getRank()){
            return null;
        }
        LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap = PokerUtil.getPokerRankCollection(handPokers, true);
        int len = HandCardUtil.getStraightLen(lastGroup);
        // The pair straight is looked up at the previous play's length, and it is kept only if it
        // starts at the clicked rank.
        HandCard handCard = PokerUtil.getDualStraight(handCollecMap, currClickPoker.getPokerRank(), len, len);
        if(handCard != null && handCard.getHandCardRank() != currClickPoker.getRank()){
            return null;
        }
        return handCard;
    }

    /**
     * The four clicks already spell two adjacent pairs, so only the first clicked rank is needed
     * to start the search.
     */
    private static HandCard getDualStraightFromFourPoker(Poker[] clickPokers, List<Poker> handPokers){
        return getDualStraight(clickPokers[0], PokerUtil.getPokerRankCollection(handPokers, true));
    }

    private static HandCard getDualStraightFromThreePoker(Poker[] clickPokers, List<Poker> handPokers){
        Poker firstPoker = clickPokers[0];
        Poker lastPoker = clickPokers[2];
        LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap = PokerUtil.getPokerRankCollection(handPokers, true);
        PokerRankCollection firstPokerRankCollec = handCollecMap.get(firstPoker.getPokerRank());
        PokerRankCollection lastPokerRankCollec = handCollecMap.get(lastPoker.getPokerRank());
        // Proceeds only if the first or third clicked rank holds exactly two cards in hand. For
        // example, with 7,7,8,8,8 and clicks 7,7,8, the 7s qualify; if both 7 and 8 held three
        // cards, this returns null.
        if(firstPokerRankCollec.getPokerList().size() == 2 || lastPokerRankCollec.getPokerList().size() == 2){
            return getDualStraight(firstPoker, handCollecMap);
        }
        return null;
    }

    private static HandCard getDualStraight(Poker clickPoker, LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap){
        // Asks for a pair straight of the minimum length that starts at the clicked rank.
        HandCard hint = PokerUtil.getDualStraight(handCollecMap, clickPoker.getPokerRank(), HandCard.DUAL_STRAIGHT_MIN_LEN, HandCard.DUAL_STRAIGHT_MIN_LEN);
        if(hint == null){
            return null;
        }
        // A pair straight starting at a different rank is not what was clicked, so it is
        // discarded.
        if(hint.getHandCardRank() != clickPoker.getRank()){
            return null;
        }
        // 向后查询更多连对
        appendMorePoker2Straight(handCollecMap, clickPoker.getRank() + HandCard.DUAL_STRAIGHT_MIN_LEN - 1, hint, 2);
        // By this point the hint has been extended upward from the last rank of the minimal run
        // (clicked rank + DUAL_STRAIGHT_MIN_LEN - 1). Only ranks holding exactly two cards are
        // added, so a triple ends the run.
        return hint;
    }

    /**
     * 从3张牌中获取顺子
     * @param clickPokers
     * @param handPokers
     * @return
     */
    private static HandCard getStraightFromThreePoker(Poker[] clickPokers, List<Poker> handPokers){
        // The clicks are already known to be consecutive, so only the first rank is used; unlike
        // the two-click case, the clicked ranks may hold several cards each.
        Poker firstPoker = clickPokers[0];
        // 每一种牌的集合
        LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap = PokerUtil.getPokerRankCollection(handPokers, true);
        return getSingleStraight(handCollecMap, firstPoker);
    }

    /**
     * 两张牌中拆解出三带或炸
     * @param pokerRank
     * @param handPokers
     * @return
     */
    private static HandCard getTripleOrBombFromTwoPoker(PokerRank pokerRank, List<Poker> handPokers){
        HandCard hint = null;
        LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap = PokerUtil.getPokerRankCollection(handPokers, true);
        PokerRankCollection collec = handCollecMap.get(pokerRank);
        // Exactly three cards give a bare triple with no kicker, and four give a bomb; any other
        // count (such as a plain pair) returns null.
        if(collec.getPokerList().size() == 3){
            hint = new HandCard();
            hint.setCardType(CardType.TRIPLE);
            hint.setPokers(collec.getPokerList().toArray(new Poker[0]));
        }else if(collec.getPokerList().size() == 4){
            hint = new HandCard();
            hint.setCardType(CardType.BOMB);
            hint.setPokers(collec.getPokerList().toArray(new Poker[0]));
        }
        return hint;
    }

    private static HandCard getStraightFromTwoPoker(Poker[] clickPokers, List<Poker> handPokers){
        // 每一种牌的集合
        LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap = PokerUtil.getPokerRankCollection(handPokers, true);
        Poker firstPoker = clickPokers[0];
        Poker lastPoker = clickPokers[1];
        PokerRankCollection firstCollec = handCollecMap.get(firstPoker.getPokerRank());
        PokerRankCollection lastCollec = handCollecMap.get(lastPoker.getPokerRank());
        // Returns null if either clicked rank holds more than one card, so clicking 5 and 6 while
        // holding two 6s suggests no straight.
        if(firstCollec.getPokerList().size() > 1 || lastCollec.getPokerList().size() > 1){
            return null;
        }
        // 判断顺子有无
        return getSingleStraight(handCollecMap, firstPoker);
    }

    private static HandCard getSingleStraight(LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap, Poker firstClickPoker){
        // Requests a single straight of the minimum length that starts at the first clicked rank.
        HandCard hint = PokerUtil.getStraight(handCollecMap, CardType.SING_STRAIGHT, firstClickPoker.getPokerRank(), HandCard.SINGLE_STRAIGHT_MIN_LEN, HandCard.SINGLE_STRAIGHT_MIN_LEN);
        if(hint == null){
            // 无顺子
            return null;
        }
        // The straight is rejected unless it begins at the clicked rank.
        if(hint.getHandCardRank() != firstClickPoker.getRank()){
            return null;
        }
        // 向后查询更多顺子
        appendMorePoker2Straight(handCollecMap, firstClickPoker.getPokerRank().getRank()+HandCard.SINGLE_STRAIGHT_MIN_LEN-1, hint, 1);
        // The minimal straight has already been extended from rank first + SINGLE_STRAIGHT_MIN_LEN
        // - 1 with staightNum 1, so only ranks holding a single card are added.
        return hint;
    }

    /**
     * 向拆牌添加更多顺子的牌, 顺子牌的数量应相同。如果是对子的话，就不应该查出3张了
     * @param handCollecMap
     * @param startRank
     * @param hint
     * @param staightNum
     */
    private static void appendMorePoker2Straight(LinkedHashMap<PokerRank, PokerRankCollection> handCollecMap, int startRank, HandCard hint, int staightNum){
        // nextRank tracks the highest rank in the run so far. It starts at the run's last rank and
        // rises by one with each added rank.
        int nextRank = startRank;
        List<Poker> extraCardList = new ArrayList<>();
        // Walks the hand map in its iteration order and skips ranks that cannot be in a straight
        // or that are already covered by the run.
        for(PokerRankCollection collec : handCollecMap.values()){
            if(!collec.getPokerRank().isStraight()
                    || collec.getPokerRank().getRank() <= nextRank){
                continue;
            }
            // Together with the skip above, this accepts only rank nextRank + 1. For example, from
            // 7 with staightNum 1, single 8 and 9 are added, and a pair of 10s stops the walk.
            if(collec.getPokerRank().getRank() <= nextRank + 1){
                if(collec.getPokerList().size() == staightNum){
                    extraCardList.addAll(collec.getPokerList());
                    nextRank += 1;
                }else{
                    // 连牌断了
                    break;
                }
            }else{
                // 连牌已从头全部遍历完
                break;
            }
        }
        // The hint is rebuilt only when something was added. Its own cards come first and the
        // extra cards follow, so the cards stay in rising rank order.
        if(!extraCardList.isEmpty()) {
            extraCardList.addAll(0,  Arrays.asList(hint.getPokers()));
            hint.setPokers(extraCardList.toArray(new Poker[0]));
        }
    }
}
