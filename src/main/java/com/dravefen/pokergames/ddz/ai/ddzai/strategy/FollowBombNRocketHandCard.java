/*
 * Bomb follow strategy: isMatch fills myBombList when one of three tests on our bombs passes, and
 * followHandCard picks from that list. The tests run in a fixed order. isAllBombCoveredAndAllMax
 * calls isAllBombCovered, which fills enemyBombList, and isBigBombAndAnother later reads that list
 * without refilling it. An enemy rocket makes both cover tests fail. Against a BOMB, the first
 * listed bomb of higher rank is played; against anything else, the first listed bomb.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.log.LogProxy;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 用炸弹或王炸跟牌。
 */
public class FollowBombNRocketHandCard extends IFollowHandCard {

	private static final String NAME = "FollowBombNRocketHandCard";

	public FollowBombNRocketHandCard(DdzAIPlayer player, DdzTable table) {
		super(player, table);
	}

	/**
	 * Bombs chosen by isMatch; an empty list makes followHandCard pass.
	 */
	protected List<HandCard> myBombList = new ArrayList<>();
	/**
	 * Enemy bombs gathered by isAllBombCovered and read by isBigBombAndAnother.
	 */
	protected List<HandCard> enemyBombList = new ArrayList<>();

	@Override
	public boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard) {
		this.currentHandCard = currentHandCard;
		this.currentPlayer = currentPlayer;
		myBombList.clear();
		List<HandCard> bombList = getBombList(player);
		if (bombList == null || bombList.isEmpty())
			return false;

		if (isAllBombCoveredAndAllMax(bombList))
			return true;
		// 手里全是炸弹
		if (isAllBombs(bombList))
			return true;
		// 炸弹都不小于对方的炸弹，且剩下的牌能组成一手牌。
		if (isBigBombAndAnother(bombList))
			return true;

		return false;
	}

	private boolean isBigBombAndAnother(List<HandCard> handCardBombList) {
		// At most one hand besides the bombs: three bombs with four hands in total qualifies, five
		// hands does not.
		if (player.getHandCardList().size() > handCardBombList.size() + 1)
			return false;
		// An enemy rocket beats every bomb, and enemyBombList stays empty then.
		if (isPlayerHaveRocket(table.getEnemy(player)))
			return false;
		// Copy of our pokers with each bomb's pokers removed; what remains must form a single hand
		// per HandCardUtil.getHandCardByPokers.
		List<Poker> holder = new ArrayList<>(player.getPokerList());
		for (HandCard bombHandCard : handCardBombList) {
			for (HandCard someEnemy : enemyBombList) {
				// 对方有更大的炸弹则放弃
				if (someEnemy.getHandCardRank() > bombHandCard.getHandCardRank())
					return false;
			}
			holder.removeAll(Arrays.asList(bombHandCard.getPokers()));
		}
		if (HandCardUtil.getHandCardByPokers(holder) != null) {
			myBombList.clear();
			myBombList.addAll(handCardBombList);
			return true;
		}
		return false;
	}

	private boolean isAllBombs(List<HandCard> bombList) {
		int pokerCount = 0;
		// True only when bombs account for every poker we hold.
		for (int i = 0; i < bombList.size(); i++) {
			pokerCount += bombList.get(i).getPokers().length;
		}
		if (pokerCount == player.getPokerList().size()) {
			myBombList.clear();
			myBombList.addAll(bombList);
			return true;
		}
		return false;
	}

	protected boolean isAllBombCovered(List<HandCard> bombList) {
		// Works on a copy, taken before myBombList is cleared: the caller's list may be myBombList
		// itself, and its later checks need every bomb.
		bombList = new ArrayList<>(bombList);
		enemyBombList.clear();
		myBombList.clear();
		List<DdzAIPlayer> enemys = table.getEnemy(player);
		/* 对方有王炸时无法压住 */
		if (isPlayerHaveRocket(enemys))
			return false;
		getEnemyBombList(enemys, enemyBombList);
		// 对方没有炸弹或炸弹比我少时才尝试。
		if (enemyBombList.isEmpty() || enemyBombList.size() < bombList.size()) {
			myBombList.addAll(bombList);
			boolean all = true;
			// Each enemy bomb is matched to the first remaining bomb of ours whose first poker
			// outranks it: with enemy [5] and ours [4, 7], the 4 fails, the 7 covers and is used
			// up, so the result is true.
			for (int i = 0; i < enemyBombList.size(); i++) {
				HandCard enemyBomb = enemyBombList.get(i);
				int j = 0;
				boolean cover = false;
				for (; j < bombList.size(); j++) {
					HandCard someBomb = bombList.get(j);
					// Each enemy bomb consumes one of our higher bombs; removal changes only the
					// copy, while myBombList keeps every bomb.
					if (someBomb.getPokers()[0].getRank() > enemyBomb.getHandCardRank()) {
						cover = true;
						break;
					}
				}
				if (cover) {
					bombList.remove(j);
				} else {
					all = false;
				}
			}
			return all;
		}
		return false;
	}

	// 炸弹能压住对方，且剩下的牌全是最大牌。
	protected boolean isAllBombCoveredAndAllMax(List<HandCard> bombList) {
		if (isAllBombCovered(bombList)) {
			List<HandCard> tryAfterList = new ArrayList<>();
			// Hand cards left after setting the bombs aside (matched with contains) must pass
			// isMatchAllMax.
			for (int j = 0; j < player.getHandCardList().size(); j++) {
				HandCard someHandCard = player.getHandCardList().get(j);
				if (!myBombList.contains(someHandCard)) {
					tryAfterList.add(someHandCard);
				}
			}
			if (PlayAllMaxHandCard.isMatchAllMax(tryAfterList)) {
				// This sort sets the order in which followHandCard scans the bombs.
				Collections.sort(myBombList, HandCard.POKER_RANK_COMPARATOR);
				return true;
			}
		}
		return false;
	}

	@Override
	public HandCard followHandCard() {
		if (myBombList.isEmpty()) {
			return null;
		} else {
			if (currentHandCard == null) {
				LogProxy.d("fuck");
			}
			// Against a BOMB, the first of our bombs that outranks it is played; if none does, we
			// pass.
			if (currentHandCard.getCardType() == CardType.BOMB) {
				for (HandCard someHandCard : myBombList) {
					if (someHandCard.getHandCardRank() > currentHandCard.getHandCardRank())
						return someHandCard;
				}
				return null;
			} else {
				return myBombList.get(0);
			}
		}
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
