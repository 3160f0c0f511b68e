/*
 * Fallback strategy that always matches and plays the first hand of the player's list after
 * sorting it in place by HandCard.STRENGTH_COMPARATOR, the end opposite to the one
 * PlayAllMaxHandCard takes; the list must not be empty.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;

import java.util.Collections;

/**
 * 常规打牌
 *
 */
public class PlayCommonHandCard extends IPlayHandCard {
	private static final String NAME = "PlayCommonHandCard";

	public PlayCommonHandCard(DdzAIPlayer player, DdzTable table) {
		super(player, table);
	}

	@Override
	public boolean isMatch() {
		return true;
	}

	@Override
	public HandCard playHandCard() {
		Collections.sort(player.getHandCardList(), HandCard.STRENGTH_COMPARATOR);
		return player.getHandCardList().get(0);
	}

	@Override
	public String getName() {
		return NAME;
	}

}
