/*
 * Strategy for when an enemy holds only one single or one pair. isMatch records that enemy hand,
 * and followHandCard regroups the AI's own hand cards around it, plays nothing, and asks to keep
 * following so a later strategy chooses the card from the regrouped hand. isMatch must run before
 * followHandCard.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.OneSingleOrOneDualStrategyUtil;

/**
 * 敌人只剩一手单张或者对子时，根据敌人的手牌重新组合自己的手牌，然后继续跟牌
 */
public class FollowEnemyOneSingleOrOneDualHandCard extends IFollowHandCard {
    
    private static final String NAME = "FollowEnemyOneSingleOrOneDualHandCard";
    
    /**
     * Set by every isMatch call; null when no enemy is down to one single or pair.
     */
    private HandCard enemyOnlyHandCard = null;

    public FollowEnemyOneSingleOrOneDualHandCard(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    @Override
    public boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard) {
        enemyOnlyHandCard = OneSingleOrOneDualStrategyUtil.getEnemyOneSingleOrOneDual(this.table, this.player);
        if (enemyOnlyHandCard != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public HandCard followHandCard() {
        OneSingleOrOneDualStrategyUtil.combaindHandCardListByEnemy(this.player.getHandCardList(), enemyOnlyHandCard, this.player);
        // null here means this strategy plays no card; isContinueFollow returning true passes the
        // decision on.
        return null;
    }

    @Override
    public boolean isContinueFollow() {
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
