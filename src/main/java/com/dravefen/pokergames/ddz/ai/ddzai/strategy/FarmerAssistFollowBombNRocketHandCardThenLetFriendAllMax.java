/*
 * Decides whether a player whose isLoad() is false should follow with a bomb so that the next
 * player, also not flagged by isLoad(), can then play out. It requires bombs of its own that pass
 * isAllBombCovered, and a teammate hand list that passes PlayAllMaxHandCard.isMatchAllMax. After
 * that it needs either a small card from findSmallCardForFriend or, when table.getLoad() holds one
 * hand, a low single of its own.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;

import java.util.List;

/**
 * 农民用炸弹跟牌，之后让下家农民队友打出全部最大牌
 */
public class FarmerAssistFollowBombNRocketHandCardThenLetFriendAllMax extends FollowBombNRocketHandCard {

    public FarmerAssistFollowBombNRocketHandCardThenLetFriendAllMax(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    private static final String NAME = "FarmerAssistFollowBombNRocketHandCardThenLetFriendAllMax";

    @Override
    public boolean isMatch(DdzAIPlayer cur, HandCard curHandCard) {

        currentHandCard = curHandCard;
        currentPlayer = cur;

        // myBombList is emptied first, so an early false leaves no bombs from a previous match.
        myBombList.clear();
        if (player.isLoad()) {
            return false;
        }
        player.setHandCardList(null);
        player.getHandCardList(true);
        List<HandCard> myBombHandCardList = getBombList(player);
        if (myBombHandCardList == null || myBombHandCardList.isEmpty()) {
            return false;
        }
        DdzAIPlayer friendPlayer = table.getNextPlayer(player);
        if (friendPlayer.isLoad()) {
            return false;
        }

        if (!isAllBombCovered(myBombHandCardList)) {
            return false;
        }

        if (!PlayAllMaxHandCard.isMatchAllMax(friendPlayer.getHandCardList())) {
            return false;
        }

        // A non-null card is enough to succeed; the card itself is not kept here.
        HandCard handCard = IPlayHandCard.findSmallCardForFriend(player, friendPlayer);
        if (handCard != null) {
            return true;
        }

        /**
         * 地主只剩一手牌时，自己有比队友某手牌小的单牌即可
         */
        boolean loadSingle =  table.getLoad().getHandCardList().size() == 1;
        if (loadSingle) {
            List<HandCard> friendHandCards = friendPlayer.getHandCardList();
            List<HandCard> myHandCards = player.getHandCardList();
            // Returns on the first pair found. For example, a single with handCardRank 1 against a
            // teammate hand of rank 12 returns true, while empty lists return false.
            for (HandCard lh : friendHandCards) {
                for (HandCard mh : myHandCards) {
                    if (mh.getCardType() == CardType.SINGLE && mh.getHandCardRank() < lh.getHandCardRank()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isContinueFollow() {
        // Drops the hand-card list again before the parent decides whether to keep following.
        player.setHandCardList(null);
        return super.isContinueFollow();
    }

}
