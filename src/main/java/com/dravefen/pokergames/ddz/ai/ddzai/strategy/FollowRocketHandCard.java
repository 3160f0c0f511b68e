/*
 * Matches only when the play to follow is a rocket, and then always passes, returning no card and
 * stopping further strategies.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;

/**
 * 处理规则：
 *   遇到火箭时不跟牌
 */
public class FollowRocketHandCard extends IFollowHandCard {
    
    private static final String NAME = "FollowRocketHandCard";

    public FollowRocketHandCard(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    @Override
    public boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard) {
        this.currentPlayer = currentPlayer;
        this.currentHandCard = currentHandCard;
        
        // Only ROCKET matches; bombs are left to other strategies.
        if (currentHandCard.getCardType() == CardType.ROCKET) {
            return true;
        }
        return false;
    }

    @Override
    public HandCard followHandCard() {
        return null;
    }

    @Override
    public boolean isContinueFollow() {
        // false makes the pass final instead of letting later strategies try to answer the rocket.
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
