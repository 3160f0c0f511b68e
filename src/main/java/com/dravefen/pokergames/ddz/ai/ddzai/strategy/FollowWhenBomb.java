/*
 * Handles a single bomb played when neither the last player nor this AI is the load.
 * followHandCard never returns a card; it only sets continueFollow. That flag is true only when no
 * enemy holds a rocket or any bomb, which lets other strategies decide, and false otherwise so the
 * pass is final.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;

import java.util.ArrayList;
import java.util.List;

/**
 * AI对于单个炸弹的处理
 *
 */
public class FollowWhenBomb extends IFollowHandCard {
    
    private static final String NAME = "FollowWhenBomb";
    
    /**
     * Reset on every followHandCard call, so it reflects only the latest call.
     */
    private boolean continueFollow;

    public FollowWhenBomb(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    @Override
    public boolean isMatch(DdzAIPlayer currentPlayer,
            HandCard currentHandCard) {
        if (currentPlayer.isLoad() || this.player.isLoad()) {
            // 上一个出牌人或者自身为load时不匹配
            return false;
        }

        if (currentHandCard == null) {
            return false;
        }
        
        // Only BOMB matches; BOMB_DUAL and ROCKET do not.
        return currentHandCard.getCardType() == CardType.BOMB;
    }

    @Override
    public HandCard followHandCard() {
        this.continueFollow = false;
        List<DdzAIPlayer> enemyList = this.table.getEnemy(player);
        // With an enemy rocket present, pass and stop.
        if (isPlayerHaveRocket(enemyList)) {
            return null;
        }
        
        List<HandCard> bombList = new ArrayList<HandCard>();
        this.getEnemyBombList(enemyList, bombList);
        if (bombList.isEmpty()) {
            this.continueFollow = true;
            return null;
        }
        
        
        // Enemies hold at least one bomb: pass with continueFollow left false.
        return null;
    }

    @Override
    public boolean isContinueFollow() {
        return continueFollow;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
