/*
 * Handles an enemy whose only hand is a single or a dual: one method finds such a hand, and the
 * other folds the player's singles or duals that cannot beat it into larger hands as attached
 * cards. The merge sorts the player's hands into static lists, then runs a chain where triples
 * take wings first, then triple straights, then bombs, each step getting only the wings still left
 * and removing the ones it used from the player's list. The static lists are shared across calls,
 * and the merge method is synchronized on the class while it uses them.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.uitl;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.StrengthSplitHandCard;

import java.util.ArrayList;
import java.util.List;

public class OneSingleOrOneDualStrategyUtil {

	/**
	 * Scratch state for one merge: these four lists are cleared at its start, currentWing by
	 * getAWing, and pickedWingList by each chain step.
	 */
	private static List<HandCard> bombList = new ArrayList<HandCard>();
	private static List<HandCard> tripleList = new ArrayList<HandCard>();
	private static List<HandCard> tripleStraightList = new ArrayList<HandCard>();

	private static List<HandCard> wingList = new ArrayList<HandCard>();
	private static List<HandCard> currentWing = new ArrayList<HandCard>();
	private static List<HandCard> pickedWingList = new ArrayList<HandCard>();

	/**
	 * 返回对手手中仅剩的一手单牌或对子，没有则返回null
	 */
	public static HandCard getEnemyOneSingleOrOneDual(DdzTable table, DdzAIPlayer player) {
		// Checks enemies in list order and returns the first one-hand enemy holding a single or
		// dual; a one-hand enemy of another type is skipped.
		List<DdzAIPlayer> enemyList = table.getEnemy(player);
		DdzAIPlayer enemy;
		HandCard enemyHandCard = null;
		for (int i = 0; i < enemyList.size(); i++) {
			enemy = enemyList.get(i);
			if (enemy.getHandCardList().size() == 1) {
				enemyHandCard = enemy.getHandCardList().get(0);
				if (enemyHandCard.getCardType() == CardType.SINGLE || enemyHandCard.getCardType() == CardType.DUAL) {
					return enemyHandCard;
				}
			}
		}
		return null;

	}

	/**
	 * 把会被对手压住的单牌或对子作为带牌合并到三条、三顺、炸弹上（依次尝试），
	 * 全部合并完时返回true
	 */
	public static synchronized boolean combaindHandCardListByEnemy(List<HandCard> myHandCardList, HandCard enemyHandCard,
			DdzAIPlayer player) {
		bombList.clear();
		tripleList.clear();
		tripleStraightList.clear();
		wingList.clear();
		for (HandCard tmpHandCard : myHandCardList) {
			if (tmpHandCard.getCardType() == CardType.BOMB) {
				bombList.add(tmpHandCard);
			} else if (tmpHandCard.getCardType() == CardType.TRIPLE) {
				tripleList.add(tmpHandCard);
			} else if (tmpHandCard.getCardType() == CardType.TRIP_STRAIGHT) {
				tripleStraightList.add(tmpHandCard);
			} else if (tmpHandCard.getCardType() == CardType.SINGLE && enemyHandCard.getCardType() == CardType.SINGLE) {
				// Only hands of the enemy's type become wings, and only those ranked below it:
				// against a single of rank 10, own singles of rank 4 and 12 give a wing of 4 while
				// the 12 stays a separate hand.
				if (tmpHandCard.getCardType() == enemyHandCard.getCardType()
						&& tmpHandCard.getHandCardRank() >= enemyHandCard.getHandCardRank()) {
					// 过滤
				} else {
					wingList.add(tmpHandCard);
				}
			} else if (tmpHandCard.getCardType() == CardType.DUAL && enemyHandCard.getCardType() == CardType.DUAL) {
				if (tmpHandCard.getCardType() == enemyHandCard.getCardType()
						&& tmpHandCard.getHandCardRank() >= enemyHandCard.getHandCardRank()) {
					// 过滤
				} else {
					wingList.add(tmpHandCard);
				}
			}
		}
		// With nothing to attach to or nothing to attach, false returns before the player's list
		// is touched.
		if (bombList.isEmpty() && tripleList.isEmpty() && tripleStraightList.isEmpty()) {
			return false;
		}
		if (wingList.isEmpty()) {
			return false;
		}
		combainTriple(myHandCardList, player);
		// True only when every wing collected above has been attached somewhere in the chain.
		if (wingList.isEmpty()) {
			return true;
		}
		return false;

	}

	private static void combainTriple(List<HandCard> myHandCardList, DdzAIPlayer player) {
		if (wingList.isEmpty()) {
			return;
		}
		if (tripleList.isEmpty()) {
			combainTripleStraight(myHandCardList, player);
			return;
		}
		HandCard triple;
		pickedWingList.clear();
		for (int i = 0; i < tripleList.size(); i++) {
			triple = tripleList.get(i);
			// Each triple takes one wing in wingList order, and the loop stops at the first triple
			// left without one.
			getAWing(1);
			if (currentWing.isEmpty()) {
				break;
			}
			pickedWingList.addAll(currentWing);
			// Wings leave wingList at once so the next getAWing sees fresh ones, but leave the
			// player's list only after the loop.
			wingList.removeAll(currentWing);
			StrengthSplitHandCard.combainAttachCard(triple, currentWing);
			HandCardUtil.calcStrength(triple, player);
		}
		myHandCardList.removeAll(pickedWingList);
		if (wingList.isEmpty()) {
			return;
		}
		combainTripleStraight(myHandCardList, player);
	}

	private static void combainTripleStraight(List<HandCard> myHandCardList, DdzAIPlayer player) {
		if (wingList.isEmpty()) {
			return;
		}
		if (tripleStraightList.isEmpty()) {
			combainBombDual(myHandCardList, player);
			return;
		}
		HandCard tripleStraight;
		pickedWingList.clear();
		for (int i = 0; i < tripleStraightList.size(); i++) {
			tripleStraight = tripleStraightList.get(i);
			// A triple straight takes as many wings as getStraightLen gives; with length 2 and one
			// wing left, getAWing returns none and the loop ends.
			getAWing(HandCardUtil.getStraightLen(tripleStraight));
			if (currentWing.isEmpty()) {
				break;
			}
			pickedWingList.addAll(currentWing);
			wingList.removeAll(currentWing);
			StrengthSplitHandCard.combainAttachCard(tripleStraight, currentWing);
			HandCardUtil.calcStrength(tripleStraight, player);
		}
		myHandCardList.removeAll(pickedWingList);
		if (wingList.isEmpty()) {
			return;
		}
		combainBombDual(myHandCardList, player);
	}

	private static void combainBombDual(List<HandCard> myHandCardList, DdzAIPlayer player) {
		if (bombList.isEmpty() || wingList.isEmpty()) {
			return;
		}
		HandCard bomb;
		pickedWingList.clear();
		for (int i = 0; i < bombList.size(); i++) {
			bomb = bombList.get(i);
			// Bombs take two wings each: with three wings and one bomb, one wing remains and the
			// merge returns false.
			getAWing(2);
			if (currentWing.isEmpty()) {
				break;
			}
			pickedWingList.addAll(currentWing);
			wingList.removeAll(currentWing);
			StrengthSplitHandCard.combainAttachCard(bomb, currentWing);
			HandCardUtil.calcStrength(bomb, player);
		}
		myHandCardList.removeAll(pickedWingList);
	}

	private static void getAWing(int num) {
		// Copies the first num wings, or none when fewer remain, and leaves wingList unchanged for
		// the caller to trim.
		currentWing.clear();
		if (wingList.size() >= num) {
			currentWing.addAll(wingList.subList(0, num));
			return;
		}
	}

}
