/*
 * Follow strategy for a farmer whose win percentage trails the other farmer's by more than
 * lowerPercentGap. isMatch stores the current player and hand card in inherited fields, and
 * followHandCard reads them, so isMatch must run first. Against an enemy play it follows only with
 * a card that keeps its win percentage from dropping. It yields when the partner's own best follow
 * looks stronger, and otherwise follows at random odds. After the partner's play it passes unless
 * the load player (table.getLoad()) can beat the card, then picks a follow using
 * compareFollowResult and a rank window.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.FollowHandCardResult;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FarmerFollowLowWinPercentHandCard extends IFollowHandCard {

	private static final String NAME = "FarmerFollowLowWinPercentHandCard";
	/**
	 * Required lead of the other farmer: partner 0.55 and us 0.40 gives 0.15 > 0.1, so isMatch
	 * returns true; a gap of exactly 0.1 does not.
	 */
	double lowerPercentGap = 0.1;

	public FarmerFollowLowWinPercentHandCard(DdzAIPlayer player, DdzTable table) {
		super(player, table);
	}

	@Override
	public boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard) {
		this.currentPlayer = currentPlayer;
		this.currentHandCard = currentHandCard;
		if (!player.isLoad()
				&& table.getAnotherFarmer(player).getWinPercentage() - player.getWinPercentage() > lowerPercentGap)
			return true;
		return false;
	}

	@Override
	public HandCard followHandCard() {
		// Returning null passes; BOMB and BOMB_DUAL plays are never answered here.
		if (currentHandCard.getCardType() == CardType.BOMB || currentHandCard.getCardType() == CardType.BOMB_DUAL)
			return null;
		DdzAIPlayer anotherFarmer = table.getAnotherFarmer(player);
		DdzAIPlayer nextPlayer = table.getNextPlayer(player);
		if (anotherFarmer != currentPlayer) {

			HandCard followA = followWhenWinPercentageIncrease();
			FollowHandCardResult find = FollowCommonHandCard.findBestFollow(anotherFarmer, currentHandCard);
			// Yields to the partner when both can follow, the partner's best follow raises its
			// percentage above 0.9, and that follow ranks no higher than ours; e.g. partner at 0.8
			// reaching 0.95 with a 9 against our J.
			if (followA != null && find != null && (anotherFarmer.getWinPercentage()
					- find.remainWinningPercentage < 0) && find.remainWinningPercentage > 0.9
					&& find.followCard.getHandCardRank() <= followA.getHandCardRank())
				return null;

			if (followA != null)
				return followA;

			boolean genRisk = false;// 是否冒险跟牌
			// 按下家是否为另一农民决定冒险的概率。
			if (nextPlayer != anotherFarmer) {
				// Risk odds are about 50% when the next player is not the partner and about 34%
				// when it is.
				if (Math.random() > 0.5)
					genRisk = true;
			} else {
				if (Math.random() > 0.66)
					genRisk = true;
			}
			// 地主只剩一种牌型时必须跟。
			if (PlayEnemyOneCardTypeHandCard.getEnemyCardTypeSet(table.getLoad()).size() == 1) {
				genRisk = true;
			}

			if (genRisk) {
				// A risky follow takes our best follow with no win-percentage check and no holding
				// back of 2s, jokers, aces or kings.
				FollowHandCardResult other = FollowCommonHandCard.findBestFollow(player, currentHandCard);
				if (other != null) {
					return other.followCard;
				}
			}
			return null;
		} else {
			if (currentPlayer == table.getNextPlayer(player)) {// 另一农民是我的下家时，我不跟。
				return null;
			}
			// The partner's card of rank QUEEN or higher is left to stand.
			if (currentHandCard.getHandCardRank() >= PokerRank.QUEEN.getRank())
				return null;

			// Every way the load player could beat the partner's card; none means the card already
			// holds, so we pass.
			List<FollowHandCardResult> loadFollowResults = FollowCommonHandCard.getAllFollowResults(table.getLoad(),
					currentHandCard);
			if (loadFollowResults == null || loadFollowResults.isEmpty()) {
				return null;
			}
			// nextPlayer确性为地主
			if (nextPlayer == table.getLoad()) {
				// Sorted best-first for the load player; if its current percentage exceeds even
				// its best follow's remainWinningPercentage, every follow lowers it, so we pass.
				Collections.sort(loadFollowResults, followHandCardPercentageComparator);
				// 判断地主赢面比最大的还要大吗？
				if (table.getLoad().getWinPercentage() > loadFollowResults.get(0).remainWinningPercentage)
					return null;
			}
			if (loadFollowResults != null) {
				// 地主为下家时，找一手让地主难跟的牌。
				if (nextPlayer == table.getLoad()) {
					// Only when the inherited foundCommonHandCardForLoad finds nothing is the
					// rank-window choice used.
					HandCard foundCommon = foundCommonHandCardForLoad();
					if (foundCommon == null)
						foundCommon = foundHandCardWorseForLoad(loadFollowResults);
					return foundCommon;
				} else
					return followWhenWinPercentageIncrease();
			} else
				return null;

		}
	}

	// worse对于地主而言
	private HandCard foundHandCardWorseForLoad(List<FollowHandCardResult> loadFollowResults) {
		// Prefers our follows ranked strictly between the load player's highest follow rank
		// (capped at TWO) and its highest non-strong follow rank.
		List<FollowHandCardResult> myFollowResults = FollowCommonHandCard.getAllFollowResults(player, currentHandCard);
		if (myFollowResults == null)
			return null;
		if (loadFollowResults == null || loadFollowResults.isEmpty())
			return null;
		// Descending rank, so index 0 is the load player's highest follow and the loop below meets
		// its highest non-strong follow first.
		Collections.sort(loadFollowResults, handCardRankComparator);
		int highRank = loadFollowResults.get(0).followCard.getHandCardRank();
		if (highRank > PokerRank.TWO.getRank())
			highRank = PokerRank.TWO.getRank();

		int lowRank = PokerRank.THREE.getRank();
		// 取地主第一手非强牌的牌点作为下限。
		if (loadFollowResults.size() > 1) {
			for (FollowHandCardResult input : loadFollowResults) {
				if (input.followCard.getStrength() <= 0) {
					lowRank = input.followCard.getHandCardRank();
					break;
				}
			}
		}

		// Widens the window by one when the bounds are adjacent, e.g. highRank=10 and lowRank=9
		// gives lowRank=8, so at least one rank lies strictly between them.
		if (highRank - lowRank == 1)// 两张不能相邻太近。
			lowRank--;
		if (lowRank >= PokerRank.QUEEN.getRank())
			lowRank = PokerRank.JACK.getRank();

		// E.g. load follows of A (strong) and 10 (not strong) give high=A and low=10, so our J, Q
		// or K follows are tried first.
		final int low = lowRank, high = highRank;
		// Our follows ranked strictly between low and high come first, each group then ordered by
		// compareFollowResult.
		Collections.sort(myFollowResults, new Comparator<FollowHandCardResult>() {
			public int compare(FollowHandCardResult f1, FollowHandCardResult f2) {
				if (f1.followCard.getHandCardRank() > low && f1.followCard.getHandCardRank() < high
						&& f2.followCard.getHandCardRank() > low && f2.followCard.getHandCardRank() < high) {
					return compareFollowResult(f1, f2);
				} else if (f1.followCard.getHandCardRank() > low && f1.followCard.getHandCardRank() < high
						&& (f2.followCard.getHandCardRank() <= low || f2.followCard.getHandCardRank() >= high)) {
					return -1;
				} else if (f2.followCard.getHandCardRank() > low && f2.followCard.getHandCardRank() < high
						&& (f1.followCard.getHandCardRank() <= low || f1.followCard.getHandCardRank() >= high)) {
					return 1;
				} else {
					return compareFollowResult(f1, f2);
				}
			}
		});
		return myFollowResults.get(0).followCard;
	}

	final private Comparator<FollowHandCardResult> handCardRankComparator = new Comparator<FollowHandCardResult>() {
		@Override
		public int compare(FollowHandCardResult o1, FollowHandCardResult o2) {
			return compareByRank(o1, o2);
		}

		private int compareByRank(FollowHandCardResult o1, FollowHandCardResult o2) {
			return o2.followCard.getHandCardRank() - o1.followCard.getHandCardRank();
		}
	};

	private Comparator<FollowHandCardResult> followHandCardPercentageComparator = new Comparator<FollowHandCardResult>() {
		@Override
		public int compare(FollowHandCardResult o1, FollowHandCardResult o2) {
			return compareFollowResult(o1, o2);
		}
	};

	/**
	 * Higher remainWinningPercentage sorts first, and on a tie the lower rank does: (0.7, rank 9)
	 * before (0.6, rank 3), and (0.7, rank 5) before (0.7, rank 9).
	 */
	final int compareFollowResult(FollowHandCardResult f1, FollowHandCardResult f2) {
		if (f2.remainWinningPercentage > f1.remainWinningPercentage) {
			return 1;
		} else if (f2.remainWinningPercentage < f1.remainWinningPercentage) {
			return -1;
		} else {
			return f1.followCard.getHandCardRank() - f2.followCard.getHandCardRank();
		}
	}

	/**
	 * Our best follow, kept only if it spends no single 2 or joker and no pair of ACE or KING, and
	 * its remainWinningPercentage is at least our current percentage.
	 */
	private HandCard followWhenWinPercentageIncrease() {
		FollowHandCardResult result = FollowCommonHandCard.findBestFollow(player, currentHandCard);
		if (result == null)
			return null;
		if (result.followCard.getCardType() == CardType.SINGLE && (result.followCard
				.getHandCardRank() == PokerRank.TWO.getRank()
				|| result.followCard.getHandCardRank() == PokerRank.SMALL_JOKER.getRank()
				|| result.followCard.getHandCardRank() == PokerRank.BIG_JOKER.getRank()))
			return null;
		if (result.followCard.getCardType() == CardType.DUAL && (result.followCard
				.getHandCardRank() == PokerRank.ACE.getRank()
				|| result.followCard.getHandCardRank() == PokerRank.KING.getRank()))
			return null;

		if (result != null && result.remainWinningPercentage - player.getWinPercentage() >= 0) {
			return result.followCard;
		}
		return null;
	}

	@Override
	public boolean isContinueFollow() {
		// False here, while the bomb and all-max follow strategies return true.
		return false;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
