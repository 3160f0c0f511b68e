/*
 * Picks a card through findSmallCardForFriend for a teammate whose hand list passes isMatchAllMax,
 * then plays it. isMatch stores that card in smallHandCardForFriend and playHandCard returns the
 * field, so playHandCard depends on an isMatch call just before it.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.List;

public class FarmerAssistPlayAllMaxHandHandCard extends IPlayHandCard {

    private HandCard smallHandCardForFriend = null;

    public FarmerAssistPlayAllMaxHandHandCard(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    private static final String NAME = "FarmerAssistPlayAllMaxHandHandCard";

    @Override
    public boolean isMatch() {

        // Reset on every call so that a card from an earlier match cannot reach playHandCard.
        smallHandCardForFriend = null;
        if (player.isLoad()) {
            return false;
        }
        DdzAIPlayer nextPlayer = table.getNextPlayer(player);
        if (nextPlayer.isLoad()) {
            // When the next player is flagged by isLoad(), the player after it is the one checked.
            checkSmallHand(table.getNextPlayer(nextPlayer));
            // 下家是地主时，送给队友的牌必须地主接不了
            if (smallHandCardForFriend != null) {
                List<HandCard> handCardList = HandCardUtil.getAllPossibleFollowHandCard(smallHandCardForFriend, table.getLoad());
                if (handCardList == null || handCardList.isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        return checkSmallHand(nextPlayer);
    }

    /**
     * @param nextPlayer 要检查是否全是最大牌的农民队友
     */
    private boolean checkSmallHand(DdzAIPlayer nextPlayer) {
        // If the hand list is not all max, the field stays null from the reset in isMatch and
        // false is returned.
        if (PlayAllMaxHandCard.isMatchAllMax(nextPlayer.getHandCardList())) {
            smallHandCardForFriend = IPlayHandCard.findSmallCardForFriend(player, nextPlayer);
        }
        return smallHandCardForFriend != null;
    }

    @Override
    public HandCard playHandCard() {
        return smallHandCardForFriend;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
