/*
 * Matches when an enemy holds a single or a dual as its only hand, storing that hand for
 * playHandCard, which merges the player's singles or duals that cannot beat it onto triples,
 * triple straights or bombs as attached cards. playHandCard changes the player's hand list and
 * returns null instead of a hand.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.OneSingleOrOneDualStrategyUtil;

/**
 * 对手手中只有一手牌是单牌或对子
 * 
 */
public class PlayEnemyOneSingleOrOneDualHandCard extends IPlayHandCard {
	private static final String NAME = "PlayEnemyOneSingleOrOneDualHandCard";

	private HandCard enemyOnlyHandCard = null;

	public PlayEnemyOneSingleOrOneDualHandCard(DdzAIPlayer player, DdzTable table) {
		super(player, table);
	}

	@Override
	public boolean isMatch() {
		this.enemyOnlyHandCard = OneSingleOrOneDualStrategyUtil.getEnemyOneSingleOrOneDual(table, player);
		if (this.enemyOnlyHandCard != null) {
			return true;
		}
		return false;
	}

	@Override
	public HandCard playHandCard() {
		// 先合并牌变为一手牌
		OneSingleOrOneDualStrategyUtil.combaindHandCardListByEnemy(this.player.getHandCardList(),
				this.enemyOnlyHandCard, this.player);
		return null;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
