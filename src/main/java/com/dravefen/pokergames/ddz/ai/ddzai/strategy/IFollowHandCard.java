/*
 * Base for follow strategies. Each is built with its own AI player and the table, is asked isMatch
 * with the last play, then followHandCard for a card (null meaning pass), then isContinueFollow
 * for whether other strategies should still be tried. Subclasses usually store currentPlayer and
 * currentHandCard in isMatch, and the protected search helpers read them, so those helpers must
 * not run before such an isMatch call. The bomb and rocket helpers inspect either grouped hand
 * cards or raw poker lists.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.PokerUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class IFollowHandCard {
    
    /**
     * The AI player this strategy decides for; currentPlayer is whoever made the play being
     * followed.
     */
    protected DdzAIPlayer player;
    
    protected DdzTable table;
    
    protected DdzAIPlayer currentPlayer;
    
    protected HandCard currentHandCard;
    
    public abstract boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard);
    
    public abstract HandCard followHandCard();
    
    /**
     * 标记当前策略还需要继续跟牌
     * @return
     */
    public abstract boolean isContinueFollow();
    
    public IFollowHandCard(DdzAIPlayer player, DdzTable table) {
        this.player = player;
        this.table = table;
    }
    
    /**
     * 寻找普通跟牌的可行选择牌
     * @return
     */
    protected HandCard foundCommonFollowHandCard() {
        // 寻找普通的跟牌策略
        for (HandCard hc : player.getHandCardList()) {
            // The poker-count check keeps straights of different lengths apart, so a five-card
            // straight is never answered by a six-card one. The first match in hand order is
            // returned, not the lowest.
            if (hc.getCardType() == this.currentHandCard.getCardType()
                    && hc.getPokers().length == this.currentHandCard.getPokers().length
                    && hc.getHandCardRank() > this.currentHandCard.getHandCardRank()) {
                return hc;
            }
        }
        return null;
    }
    
    /**
     * 寻找普通跟牌的可行选择牌，牌点需在Q到2之间（不含2）
     * @return
     */
    protected HandCard foundCommonHandCardForLoad() {
        // 寻找普通的跟牌策略
        for (HandCard hc : player.getHandCardList()) {
            // Example: against a pair of 10s a pair of Ks qualifies, a pair of Js does not (below
            // QUEEN), and a pair of 2s does not (not below TWO).
            if (hc.getCardType() == this.currentHandCard.getCardType()
                    && hc.getPokers().length == this.currentHandCard.getPokers().length
                    && hc.getHandCardRank() > this.currentHandCard.getHandCardRank()
                    && hc.getHandCardRank() < PokerRank.TWO.getRank()
                    && hc.getHandCardRank() >= PokerRank.QUEEN.getRank()) {
                return hc;
            }
        }
        return null;
    }
    
    protected boolean isPlayerHaveRocket(List<DdzAIPlayer> playerList) {
        for (int i = 0; i < playerList.size(); i++) {
            // Looks in each player's raw poker list rather than in the grouped hand cards.
            HandCard rocket = PokerUtil.getRocket(playerList.get(i).getPokerList(), true);
            if (rocket != null) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Appends into the caller's list instead of returning one, so the results from all enemies
     * collect in one list.
     */
    protected void getEnemyBombList(List<DdzAIPlayer> playerList, List<HandCard> bombList) {
        for (int i = 0; i < playerList.size(); i ++) {
            List<HandCard> ehcl = PokerUtil.getBombList(playerList.get(i).getPokerRankCollectionMap(), PokerRank.THREE);
            if (ehcl != null && !ehcl.isEmpty()) {
                bombList.addAll(ehcl);
            }
        }
    }
    
    public abstract String getName();

    /**
     * Gathers BOMB-typed hand cards from the grouping, without BOMB_DUAL, and appends the rocket
     * found in the raw pokers last. Returns null, not an empty list, when there is neither.
     */
    protected List<HandCard> getBombList(DdzAIPlayer aiPlayer) {
        HandCard rocket = PokerUtil.getRocket(aiPlayer.getPokerList(), true);
        List<HandCard> myBombList = new ArrayList<HandCard>();
        int size = aiPlayer.getHandCardList().size();
        for (int i = 0; i < size; i++) {
            HandCard handCard = aiPlayer.getHandCardList().get(i);
            if (handCard.getCardType() == CardType.BOMB) {
                myBombList.add(handCard);
            }
        }
        if (rocket == null && (myBombList == null || myBombList.isEmpty())) {
            return null;
        }

        if (rocket != null) {
            myBombList.add(rocket);
        }
        return myBombList;
    }
}
