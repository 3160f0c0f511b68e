/*
 * Decides whether a player whose isLoad() is false should follow with a bomb. It checks for bombs
 * of its own, a next player not flagged by isLoad() with a single hand left, and a hand of its own
 * that HandCardUtil.isGreater matches against that hand. Its bombs must also beat every enemy
 * bomb, and no enemy may hold a rocket. The hand-card list is reset both in isMatch and in
 * isContinueFollow.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.List;

public class FarmerAssistFollowBombNRocketHandCard extends FollowBombNRocketHandCard {

    public FarmerAssistFollowBombNRocketHandCard(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    private static final String NAME = "FarmerAssistFollowBombNRocketHandCard";

    @Override
    public boolean isMatch(DdzAIPlayer cur, HandCard curHandCard) {

        // The current play and player are stored in inherited fields before any early return.
        currentHandCard = curHandCard;
        currentPlayer = cur;

        boolean result = false;

        if (player.isLoad()) {
            return result;
        }
        player.setHandCardList(null);
        player.getHandCardList(true);
        List<HandCard> myBombHandCardList = getBombList(player);
        if (myBombHandCardList == null || myBombHandCardList.isEmpty()) {
            return result;
        }
        // The next player is checked below to make sure it is not the landlord, so it is the
        // farmer teammate.
        DdzAIPlayer friendPlayer = table.getNextPlayer(player);
        if (friendPlayer.isLoad()) {
            return result;
        }
        // Only a teammate down to one hand passes here, and that hand is then read at index 0.
        if (friendPlayer.getHandCardList().size() > 1) {
            return result;
        }
        HandCard lastHandCard = friendPlayer.getHandCardList().get(0);

        boolean greaterThanFriend = false;
        final int size = player.getHandCardList().size();
        // The loop does not stop at the first hit. greaterThanFriend becomes true if
        // isGreater(teammate's hand, h) holds for any hand h of this player.
        for (int i = 0; i < size; i++) {
            if (HandCardUtil.isGreater(lastHandCard, player.getHandCardList().get(i))) {
                greaterThanFriend = true;
            }
        }
        if (greaterThanFriend && isBombAllBig(myBombHandCardList)) {
            result = true;
        }

        return result;
    }

    protected boolean isBombAllBig(List<HandCard> myBombHandCardList) {

        enemyBombList.clear();
        List<DdzAIPlayer> enemys = table.getEnemy(player);
        // Any enemy rocket rules the play out before enemy bombs are even gathered.
        if (isPlayerHaveRocket(enemys)) {
            return false;
        }
        getEnemyBombList(enemys, enemyBombList);

        myBombList.clear();
        myBombList.addAll(myBombHandCardList);

        boolean result = true;
        // Each enemy bomb needs one of this player's bombs whose first card ranks strictly higher.
        // For example, an enemy bomb with getHandCardRank() 12 is covered only by a bomb whose
        // first card is rank 13 or more. With no enemy bombs, the result stays true.
        for (int i = 0; i < enemyBombList.size(); i++) {
            boolean exists = false;
            HandCard card = enemyBombList.get(i);
            for (int j = 0; j < myBombHandCardList.size(); j++) {
                if (myBombHandCardList.get(j).getPokers()[0].getRank() > card.getHandCardRank()) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isContinueFollow() {
        player.setHandCardList(null);
        return super.isContinueFollow();
    }
}
