/*
 * Lead strategy for a farmer trailing the other farmer's win percentage by more than
 * lowerPercentGap, matched by the same test as the follow strategy. playHandCard tries three
 * choices in order and returns the first that yields a card, or null. When the load player is
 * next, it leads the weak card whose own best follow scores lowest. Next it leads a weak card that
 * the next player can beat with a hand of the same type and size. Last, when the next player
 * isNeedPlay, it leads our answer to a simulated low hand of that player's card type.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.FollowHandCardResult;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FarmerPlayLowWinPercentHandCard extends IPlayHandCard {

	private static final String NAME = "FarmerPlayLowWinPercentHandCard";

	public FarmerPlayLowWinPercentHandCard(DdzAIPlayer player, DdzTable table) {
		super(player, table);
	}

	@Override
	public boolean isMatch() {

		if (!player.isLoad() && table.getAnotherFarmer(player).getWinPercentage()
				- player.getWinPercentage() > lowerPercentGap) {
			return true;
		}
		return false;
	}

	/**
	 * Ascending by remainWinningPercentage, so index 0 holds the lowest score.
	 */
	private Comparator<FollowHandCardResult> FollowHandCardResultComparator = new Comparator<FollowHandCardResult>() {
		@Override
		public int compare(FollowHandCardResult o1, FollowHandCardResult o2) {
			return compareByPercentage(o1, o2);
		}

		private int compareByPercentage(FollowHandCardResult o1,
				FollowHandCardResult o2) {
			if (o1.remainWinningPercentage > o2.remainWinningPercentage) {
				return 1;
			} else if (o1.remainWinningPercentage < o2.remainWinningPercentage) {
				return -1;
			} else {
				return 0;
			}
		}
	};
	private double lowerPercentGap = 0.1;

	@Override
	public HandCard playHandCard() {
		DdzAIPlayer nextPlayer = table.getNextPlayer(player);
		int size = player.getHandCardList().size();
		if (nextPlayer.isLoad()) {// 下家是地主。
			List<FollowHandCardResult> results = new ArrayList<>();
			// 从小牌开始，只考虑非强牌。
			for (int i = 0; i < size; i++) {
				HandCard someHandCard = player.getHandCardList().get(i);
				// Stops at the first strong card, so only the leading run of non-strong cards in
				// the hand list's current order is scored.
				if (someHandCard.getStrength() > 0)
					break;
				FollowHandCardResult result = FollowCommonHandCard.findBestFollow(player, someHandCard);
				if (result == null) {
					continue;
				} else {
					// playedCard records which of our cards was scored, since followCard holds the
					// answer to it.
					result.playedCard = someHandCard;
					results.add(result);
				}
			}

			if (!results.isEmpty()) {
				Collections.sort(results, FollowHandCardResultComparator);
				return results.get(0).playedCard;
			}
		}
		// Both sorts reorder the players' own hand lists in place, and the index loops below read
		// them in that order.
		Collections.sort(nextPlayer.getHandCardList(), HandCard.STRENGTH_COMPARATOR);
		Collections.sort(player.getHandCardList(), HandCard.STRENGTH_COMPARATOR);
		List<HandCard> candidate = new ArrayList<>();
		// 找出下家能用同类型牌压过的非强牌
		int anotherSize = nextPlayer.getHandCardList().size();
		for (int i = 0; i < size; i++) {
			HandCard someHandCard = player.getHandCardList().get(i);
			if (someHandCard.getStrength() > 0)
				break;
			for (int a = 0; a < anotherSize; a++) {
				HandCard anotherHandCard = nextPlayer.getHandCardList().get(a);
				if (someHandCard.getCardType() == anotherHandCard.getCardType() && someHandCard.getPokers().length == anotherHandCard.getPokers().length && someHandCard.getPokers()[0].getRank() < anotherHandCard.getPokers()[0].getRank()) {
					candidate.add(someHandCard);
					break;
				}
			}
		}
		if (!candidate.isEmpty()) {
			// When the next player isNeedPlay the last candidate is led, otherwise the first.
			if(nextPlayer.isNeedPlay())
				return candidate.get(candidate.size() - 1);
			return candidate.get(0);
		}
		// 按下家的牌型模拟一手最小牌，找自己能出的牌
		if (nextPlayer.isNeedPlay()) {
			for (int i = anotherSize - 1; i >= 0; i--) {
				HandCard anotherHandCard = nextPlayer.getHandCardList().get(i);
				// A hand of the same type and length whose first poker is CLUBS_3 and whose other
				// slots stay null; the scan runs from the end of the next player's list and stops
				// at our first answer.
				HandCard simulate = new HandCard();
				simulate.setCardType(anotherHandCard.getCardType());
				Poker simulatePokers[] = new Poker[anotherHandCard.getPokers().length];
				simulatePokers[0] = Poker.CLUBS_3;
				simulate.setPokers(simulatePokers);
				FollowHandCardResult result = FollowCommonHandCard.findBestFollow(player, simulate);
				if(result != null){
					candidate.add(result.followCard);
					break;
				}
			}
		}
		
		
		if(!candidate.isEmpty())
			return candidate.get(0);
		return null;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
