/*
 * Represents one seat in the game. It keeps the seat's cards sorted by Poker.POKER_COMPARATOR, and
 * from those cards it builds and caches a split into HandCard groups, a rank map and a win
 * percentage. It chooses what to play by walking two ordered strategy lists. setTable must run
 * before init, which builds the strategies against that table. Any change to this seat's cards
 * clears all three cached values, and a play by another seat clears the split and the win
 * percentage, so the next getter recomputes them.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import com.dravefen.pokergames.ddz.ai.ddzai.log.LogProxy;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FarmerAssistFollowBombNRocketHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FarmerAssistFollowBombNRocketHandCardThenLetFriendAllMax;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FarmerAssistPlayAllMaxHandHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FarmerFollowLowWinPercentHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FarmerPlayLowWinPercentHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowAllMaxHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowBombNRocketHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowBombNRocketThenAllMaxHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowCommonHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowEnemyOneSingleOrOneDualHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowRocketHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowWhenBomb;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.IFollowHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.IPlayHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.PlayAllCoverHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.PlayAllMaxHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.PlayCommonHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.PlayEnemyOneCardTypeHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.PlayEnemyOneSingleOrOneDualHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.PlayForFarmerOneCardTypeHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.StrengthSplitHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.PokerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class DdzAIPlayer {
    private String name;
    private int seatId;
    private boolean isLoad, isHuman;
    private List<Poker> pokerList;
    private List<HandCard> handCardList;
    private String cachedStr;
    /**
     * One splitter per player; getHandCardList calls it with this player and the table to build
     * handCardList.
     */
    private StrengthSplitHandCard strengthSplitHandCard = new StrengthSplitHandCard();
    private DdzTable table;
    /**
     * Built lazily by getPokerRankCollectionMap and set back to null whenever pokerList changes.
     */
    private LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap;
    /**
     * Boxed so that null can mean "not computed yet"; getWinPercentage fills it and card changes
     * or plays reset it.
     */
    private Double winPercentage;
    private boolean needPlay;

    /**
     * List order is priority order: playCard and followCard try the strategies from first to last.
     */
    private List<IPlayHandCard> playHandCardStrategys;
    private List<IFollowHandCard> followHandCardStrategys;


    /**
     * Leaves pokerList null, so setPokerList must run before getHandCardList, addPokers or
     * removePokers, which would otherwise throw NullPointerException.
     */
    public DdzAIPlayer(String name, int seatId, boolean isHuman) {
        this.name = name;
        this.isHuman = isHuman;
        this.seatId = seatId;
        playHandCardStrategys = new ArrayList<IPlayHandCard>();
        followHandCardStrategys = new ArrayList<IFollowHandCard>();
    }

    /**
     * The given list is stored and sorted in place, not copied, so the caller sees it reordered
     * and shares later changes.
     */
    public DdzAIPlayer(String name, int seatId, boolean isLoad, boolean isHuman, List<Poker> pokerList) {
        this.name = name;
        this.isLoad = isLoad;
        this.isHuman = isHuman;
        this.pokerList = pokerList;
        this.seatId = seatId;
        Collections.sort(this.pokerList, Poker.POKER_COMPARATOR);
        playHandCardStrategys = new ArrayList<IPlayHandCard>();
        followHandCardStrategys = new ArrayList<IFollowHandCard>();
    }

    /**
     * Requires setTable first; each strategy gets this player and the current table. Calling init
     * again appends a second set of strategies behind the first.
     */
    public void init() {
        if (table == null) {
            throw new IllegalArgumentException();
        }
        addPlayStrategy(new PlayEnemyOneSingleOrOneDualHandCard(this, table));
        addPlayStrategy(new PlayAllMaxHandCard(this, table));
        addPlayStrategy(new FarmerAssistPlayAllMaxHandHandCard(this, table));
        addPlayStrategy(new PlayAllCoverHandCard(this, table));
        addPlayStrategy(new PlayEnemyOneCardTypeHandCard(this, table));
        addPlayStrategy(new PlayForFarmerOneCardTypeHandCard(this, table));
        addPlayStrategy(new FarmerPlayLowWinPercentHandCard(this, table));
        addPlayStrategy(new PlayCommonHandCard(this, table));
        addFollowStrategy(new FollowRocketHandCard(this, table));
        addFollowStrategy(new FollowEnemyOneSingleOrOneDualHandCard(this, table));
        addFollowStrategy(new FarmerAssistFollowBombNRocketHandCard(this, table));
        addFollowStrategy(new FollowBombNRocketHandCard(this, table));
        addFollowStrategy(new FollowBombNRocketThenAllMaxHandCard(this, table));
        addFollowStrategy(new FarmerAssistFollowBombNRocketHandCardThenLetFriendAllMax(this, table));
        addFollowStrategy(new FollowWhenBomb(this, table));
        addFollowStrategy(new FollowAllMaxHandCard(this, table));
        addFollowStrategy(new FarmerFollowLowWinPercentHandCard(this, table));
        addFollowStrategy(new FollowCommonHandCard(this, table));
    }


    public void addPlayStrategy(IPlayHandCard playHandCard) {
        playHandCardStrategys.add(playHandCard);
    }

    public void addFollowStrategy(IFollowHandCard followHandCard) {
        followHandCardStrategys.add(followHandCard);
    }
    /**
     * Computed from getHandCardList, so the first call may trigger a full split; the value is
     * reused until cards change or any seat plays.
     */
    public double getWinPercentage() {
        if (winPercentage == null) {
            winPercentage = HandCardUtil.getWinPercentage(getHandCardList());
        }
        return winPercentage;
    }

    public String getName() {
        return name;
    }

    public int getSeatId() {
        return seatId;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public List<Poker> getPokerList() {
        return pokerList;
    }

    /**
     * Keeps the caller's list and sorts it in place, then drops the split, rank map and win
     * percentage, which were derived from the old cards.
     */
    public void setPokerList(List<Poker> pokerList) {
        this.pokerList = pokerList;
        Collections.sort(this.pokerList, Poker.POKER_COMPARATOR);
        this.handCardList = null;
        this.pokerRankCollectionMap = null;
        this.winPercentage = null;
    }

    /**
     * Replaces the cached split directly; the value stays until the next card change or notified
     * play clears it.
     */
    public void setHandCardList(List<HandCard> handCardList) {
        this.handCardList = handCardList;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    /**
     * Appends and then re-sorts, so the list stays in comparator order, for example when extra
     * cards are added to an already sorted hand.
     */
    public void addPokers(List<Poker> cards) {
        pokerList.addAll(cards);
        Collections.sort(getPokerList(), Poker.POKER_COMPARATOR);
        handCardList = null;
        this.pokerRankCollectionMap = null;
        this.winPercentage = null;
    }

    /**
     * removeAll matches by equals and keeps the remaining cards in their sorted order, so no
     * re-sort is needed.
     */
    public void removePokers(List<Poker> cards) {
        pokerList.removeAll(cards);
        handCardList = null;
        this.pokerRankCollectionMap = null;
        this.winPercentage = null;

    }

    /**
     * An empty hand returns an immutable empty list and caches nothing; otherwise the split runs
     * once and is reused until invalidated.
     */
    public List<HandCard> getHandCardList() {

        if (pokerList.isEmpty()) {
            return Collections.emptyList();
        } else if (handCardList == null) {
            handCardList = strengthSplitHandCard.splitHandCard(this, table);
        }
        return handCardList;
    }

    /**
     * Passes true to the splitter and writes to the same cache as getHandCardList(), so if a split
     * is already cached it is returned unchanged, whichever overload produced it.
     */
    public List<HandCard> getHandCardList(boolean testMoreBomb) {
        if (pokerList.isEmpty()) {
            return Collections.emptyList();
        } else if (handCardList == null) {
            handCardList = strengthSplitHandCard.splitHandCard(this, table, true);
        }
        return handCardList;
    }
    public boolean isHuman() {
        return isHuman;
    }

    /**
     * Only a strategy whose isMatch is true is asked for a card, and a null result moves on to the
     * next one. If strategy 1 matches but returns null and strategy 2 returns a pair, the pair is
     * played. When no strategy yields a card, it throws.
     */
    public HandCard playCard() {
        for (int i = 0; i < playHandCardStrategys.size(); i++) {
            IPlayHandCard playHandStrategy = playHandCardStrategys.get(i);
            if (playHandStrategy.isMatch()) {
                LogProxy.d("playCard match:" + playHandStrategy.getName());
                HandCard handCard = playHandStrategy.playHandCard();
                if (handCard != null) {
                    return handCard;
                }
            }
        }
        LogProxy.e("some thing must be wrong while no card played");
        throw new IllegalArgumentException();
    }

    /**
     * A null return means pass. A strategy that matches but yields null ends the search with a
     * pass, unless its isContinueFollow is true, in which case later strategies are still tried.
     */
    public HandCard followCard(DdzAIPlayer currentPlayer, HandCard beatenHandCard) {
        for (int i = 0; i < followHandCardStrategys.size(); i++) {
            IFollowHandCard followHandCard = followHandCardStrategys.get(i);
            if (followHandCard.isMatch(currentPlayer, beatenHandCard)) {
                LogProxy.d("followCard match:" + followHandCard.getName());
                HandCard handCard = followHandCard.followHandCard();
                if (handCard != null) {
                    return handCard;
                } else if (!followHandCard.isContinueFollow()) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null hand is a pass and changes nothing. Otherwise the played pokers leave pokerList, and
     * every cache derived from the cards is cleared.
     */
    public void doPlayCard(HandCard handCard) {
        if (handCard != null) {
            handCardList = null;
            pokerList.removeAll(Arrays.asList(handCard.getPokers()));
            this.pokerRankCollectionMap = null;
            this.winPercentage = null;
        }
    }

    /**
     * currentPlayer is the seat that made the play. Another seat's play keeps this hand's cards and
     * rank map, but it clears the split and win percentage, because those are computed with the
     * table.
     */
    public void notifyPlayCard(DdzAIPlayer currentPlayer, HandCard handCard) {
        if (currentPlayer == this) {
            doPlayCard(handCard);
        } else if (handCard != null) {
            this.winPercentage = null;
            handCardList = null;
        }
    }

    @Override
    public String toString() {
        // Built once and reused; only reset clears cachedStr, so the label is rebuilt after a
        // reset.
        if (this.cachedStr != null) {
            return cachedStr;
        }
        this.cachedStr = (isHuman ? "玩家 " : "NPC ") + (isLoad ? "地主 " : "农民 ") + name;
        return cachedStr;
    }
    public void setTable(DdzTable table) {
        this.table = table;
    }
    /**
     * Built from the current pokerList with the flag true and cached until the cards change.
     */
    public LinkedHashMap<PokerRank, PokerRankCollection> getPokerRankCollectionMap() {
        if (pokerRankCollectionMap == null) {
            pokerRankCollectionMap = PokerUtil.getPokerRankCollection(pokerList, true);
        }
        return pokerRankCollectionMap;
    }

    public boolean isNeedPlay() {
        return needPlay;
    }

    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
    }

    public DdzTable getTable() {
        return table;
    }
    /**
     * Clears the round's cards and all caches but keeps name, seat, human flag, table and
     * strategies; setPokerList must follow before the card methods are used.
     */
    public void reset() {
        this.isLoad = false;
        this.pokerList = null;
        this.handCardList = null;
        this.pokerRankCollectionMap = null;
        this.winPercentage = null;
        this.cachedStr = null;
    }
}
