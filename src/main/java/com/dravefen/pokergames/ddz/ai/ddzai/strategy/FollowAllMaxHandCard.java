/*
 * Follow strategy used only when PlayAllMaxHandCard.isMatchAllMax accepts our hand list. isMatch
 * stores the current play and caches the chosen card in aBigCard, which followHandCard returns. It
 * takes the first strong hand card that beats the current card, or our sole remaining hand card if
 * that beats it.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

public class FollowAllMaxHandCard extends IFollowHandCard {

	private static final String NAME = "FollowAllMaxHandCard";

	public FollowAllMaxHandCard(DdzAIPlayer player, DdzTable table) {
		super(player, table);
	}

	protected HandCard aBigCard;

	@Override
	public boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard) {
		this.currentHandCard = currentHandCard;
		this.currentPlayer = currentPlayer;
		if (!PlayAllMaxHandCard.isMatchAllMax(player.getHandCardList()))
			return false;
		aBigCard = null;
		for (HandCard myHandCard : player.getHandCardList()) {
			if (HandCardUtil.isGreater(myHandCard, currentHandCard) && myHandCard.getStrength() > 0) {
				aBigCard = myHandCard;
				return true;
			}
		}
		// 只剩一手牌且能压过时。
		if (player.getHandCardList().size() == 1
				&& HandCardUtil.isGreater(player.getHandCardList().get(0), currentHandCard)) {
			aBigCard = player.getHandCardList().get(0);
			return true;
		}
		return false;
	}

	@Override
	public HandCard followHandCard() {
		return aBigCard;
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
