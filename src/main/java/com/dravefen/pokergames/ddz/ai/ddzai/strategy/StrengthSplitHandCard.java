/*
 * Splits an AI player's hand into playable groups and picks a split by strength. splitHandCard
 * works on copies of the player's cards and rank map and holds the rocket out. It then tries two
 * shortcuts, straights that cover the whole hand and a single straight equal to the remaining card
 * count, before making fixed groups from ranks outside every candidate straight. The rest is split
 * by repeated random draws in randomSplitHand under time and count limits. Candidate splits are
 * sorted by average strength, or by bomb count first, and the best one is returned with the rocket
 * appended, after checkBombDual may merge a bomb with two weak groups.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.DdzAIConstants;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRankCollection;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Range;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.PokerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//按照手牌强度分牌
public class StrengthSplitHandCard implements ISplitHandCard {

	public StrengthSplitHandCard() {
	}

	/**
	 * Adds the rank of every card in every hand card of hlist to straightPokers; a null or empty
	 * list leaves the set unchanged, so callers can pass lists that were never built.
	 */
	private void collectStraightPokers(List<HandCard> hlist,HashSet<PokerRank> straightPokers) {
		if (hlist == null || hlist.isEmpty()) {
			return;
		}

		for (HandCard hc : hlist) {
			for (int j = 0; j < hc.getPokers().length; j++) {
				straightPokers.add(hc.getPokers()[j].getPokerRank());
			}
		}
	}

	/**
	 * Returns the chosen list of hand cards; testMoreBomb only switches the comparator used to
	 * rank the random candidate splits.
	 */
	@Override
	public List<HandCard> splitHandCard(DdzAIPlayer aiplayer, DdzTable t,
			boolean testMoreBomb) {
		// Works on a copy of the player's card list, so pokers can be handed to
		// PokerUtil.getRocket and used for size checks without touching the player's list.
		List<Poker> pokers = new ArrayList<Poker>(aiplayer.getPokerList());
		// The rocket is held out of every split and appended to each result returned. msize
		// counts only the cards that remain for splitting.
		HandCard rocket = PokerUtil.getRocket(pokers, true);
		int msize = pokers.size();
		if (rocket != null) {
			// The rocket gets a fixed strength of 2 instead of going through
			// HandCardUtil.calcStrength like every other group.
			rocket.setStrength(2);
			msize -= 2;
		}
		// Start time for the MAX_SPLIT_TIME limit checked in the random split loop below.
		long starttime = System.currentTimeMillis();
		List<SplitHandCardList> splitList = new ArrayList<SplitHandCardList>();

		// 找出各种牌型的极限范围
		LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap = PokerUtil
				.clonePokerRankCollectionMap(aiplayer.getPokerRankCollectionMap());
		if (rocket != null) {
			PokerUtil.subPokerRankCollectionMapWithHandCard(pokerRankCollectionMap, rocket);
		}
		// Candidate straights are searched from THREE upward within each type's min and max
		// length; triple straights are only searched when getTriple finds at least one triple.
		List<HandCard> singlestraightList = PokerUtil.getSingleStraightList(
				pokerRankCollectionMap, PokerRank.THREE, HandCard.SINGLE_STRAIGHT_MIN_LEN, HandCard.SINGLE_STRAIGHT_MAX_LEN);
		HandCard trip = PokerUtil.getTriple(pokerRankCollectionMap,PokerRank.THREE);
		List<HandCard> dualStraightList = PokerUtil.getDualStraightList(pokerRankCollectionMap, PokerRank.THREE, HandCard.DUAL_STRAIGHT_MIN_LEN, HandCard.DUAL_STRAIGHT_MAX_LEN);
		List<HandCard> tripStraightList = null;
		if (trip != null) {
			tripStraightList = PokerUtil.getTripleStraightList(
					pokerRankCollectionMap, PokerRank.THREE, HandCard.TRIP_STRAIGHT_MIN_LEN, HandCard.TRIP_STRAIGHT_MAX_LEN);
		}

		// 获取测试随机牌型
		ArrayList<CardType> testCardList = new ArrayList<CardType>();
		Map<CardType, Range> CardTypeLengthRange = new HashMap<CardType, Range>();
		Map<CardType, Range> CardTypeRange = new HashMap<CardType, Range>();

		// Stays true only when no single, dual or triple straight was found; in that case the
		// random loop below makes exactly one attempt.
		boolean fullStraight = true;
		List<HandCard> smallCard = null;
		// When exactly one straight of a kind exists and its card count equals msize, that
		// straight alone is kept as smallCard. If several kinds match, the later check wins
		// (triple over dual over single). Example: msize 8 and one single straight of 8 cards
		// gives smallCard.
		if (singlestraightList != null && !singlestraightList.isEmpty()) {
			if (singlestraightList.size() == 1) {
				if (singlestraightList.get(0).getPokers().length == msize) {
					smallCard = singlestraightList;
				}
			}
			testCardList.add(CardType.SING_STRAIGHT);
			fullStraight = false;
			foundSingleStraightRange(singlestraightList, CardTypeLengthRange,
					CardTypeRange);
		}
		if (dualStraightList != null && !dualStraightList.isEmpty()) {
			if (dualStraightList.size() == 1) {
				if (dualStraightList.get(0).getPokers().length == msize) {
					smallCard = dualStraightList;
				}
			}
			testCardList.add(CardType.DUAL_STRAIGHT);
			fullStraight = false;
			foundDualStraightRange(dualStraightList, CardTypeLengthRange,
					CardTypeRange);
		}
		if (tripStraightList != null && !tripStraightList.isEmpty()) {
			if (tripStraightList.size() == 1) {
				if (tripStraightList.get(0).getPokers().length == msize) {
					smallCard = tripStraightList;
				}
			}
			testCardList.add(CardType.TRIP_STRAIGHT);
			fullStraight = false;
			foundTripleStraightRange(tripStraightList, CardTypeLengthRange,
					CardTypeRange);
		}

		//找出所有的顺子长龙
		List<HandCard> fullStraightList = foundAllStraightList(pokerRankCollectionMap, pokers, singlestraightList, dualStraightList, tripStraightList);
		// When straights alone can cover the hand, their strengths are computed and they are
		// returned at once, skipping the random search.
		if(fullStraightList != null && !fullStraightList.isEmpty()){
			for(HandCard hc:fullStraightList){
				hc.setStrength(HandCardUtil.calcStrength(hc, aiplayer));
			}
			if(rocket != null){
				fullStraightList.add(rocket);
			}
			return fullStraightList;
		}
		
		// Ranks used by any candidate straight stay in the map for the random split; all other
		// ranks become fixed groups below.
		HashSet<PokerRank> straightPokers = new HashSet<>();
		if (!fullStraight) {
			collectStraightPokers(singlestraightList, straightPokers);
			collectStraightPokers(dualStraightList, straightPokers);
			collectStraightPokers(tripStraightList, straightPokers);
		}
		
		// 首先对不连牌的组合作计算强度
		HandCard bomb = null;
		List<HandCard> singleAndDualList = new ArrayList<HandCard>();
		Iterator<Map.Entry<PokerRank, PokerRankCollection>> it = pokerRankCollectionMap.entrySet().iterator();
		ArrayList<PokerRank> needDeleteRankList = new ArrayList<PokerRank>();
		// Each rank outside the straights becomes one group by its card count: 1 single, 2 dual, 3
		// triple, 4 bomb; any other count throws IllegalArgumentException.
		while (it.hasNext()) {
			PokerRankCollection prc = it.next().getValue();
			if(straightPokers.contains(prc.getPokerRank())){
				continue;
			}
			HandCard hc = new HandCard();
			if (prc.getPokerList().size() == 1) {
				hc.setCardType(CardType.SINGLE);
			} else if (prc.getPokerList().size() == 2) {
				hc.setCardType(CardType.DUAL);
			} else if (prc.getPokerList().size() == 3) {
				hc.setCardType(CardType.TRIPLE);
			} else if (prc.getPokerList().size() == 4) {
				hc.setCardType(CardType.BOMB);
			} else {
				throw new IllegalArgumentException();
			}
			hc.setPokers(prc.getPokerList().toArray(new Poker[] {}));
			hc.setStrength(HandCardUtil.calcStrength(hc, aiplayer));
			singleAndDualList.add(hc);
			needDeleteRankList.add(prc.getPokerRank());
		}
		
		// Removal happens after the loop, because removing map entries during iteration over
		// entrySet without the iterator would make the next iterator call throw
		// ConcurrentModificationException.
		for (PokerRank pr : needDeleteRankList) {
			pokerRankCollectionMap.remove(pr);
		}
		// Short path: the matching straight plus every fixed group plus the rocket, with no random
		// search.
		if (smallCard != null) {
			if (singleAndDualList != null) {
				smallCard.addAll(singleAndDualList);
			}
			if (rocket != null) {
				smallCard.add(rocket);
			}
			return smallCard;
		}

		// 测试每一副牌的组合
		boolean hasTriple = isPureTriple(pokerRankCollectionMap);
		bomb = PokerUtil.getBomb(pokerRankCollectionMap, PokerRank.THREE);
		if (bomb != null) {
			testCardList.add(CardType.BOMB);
		}
		if (hasTriple) {
			testCardList.add(CardType.TRIPLE);
		}
		
		// The try budget scales with the number of card types to test, out of five. Example: two
		// types give MAX_SPLIT_COUNT * 0.4, truncated to an int.
		int testMaxCount = (int) (DdzAIConstants.MAX_SPLIT_COUNT * (testCardList.size() * 1.0 / 5.0));
		int count = 0;
		// The first pass always runs because splitList starts empty. After that the loop continues
		// while time remains and stops early after one try when there are no straights, or once
		// count reaches testMaxCount.
		while (splitList.isEmpty()
				|| System.currentTimeMillis() - starttime < DdzAIConstants.MAX_SPLIT_TIME) {
			SplitHandCardList shc = randomSplitHand(pokerRankCollectionMap,
					aiplayer, t, testCardList, CardTypeLengthRange,
					CardTypeRange, singleAndDualList);
			count++;
			if (shc != null) {
				splitList.add(shc);
			}
			if (fullStraight) {
				break;
			}
			if (count >= testMaxCount) {
				break;
			}
		}

		// Both comparators put the preferred split first, so index 0 below is the chosen one.
		if (testMoreBomb) {
			Collections.sort(splitList, moreBombComparator);
		} else {
			Collections.sort(splitList, strenthComparator);
		}
		List<HandCard> rst = splitList.get(0).cards;
		if(rocket != null){
			rst.add(rocket);
		}
		// Runs after the rocket is appended, so the rocket counts toward the four-group limit in
		// checkBombDual.
		checkBombDual(rst, splitList.get(0).averageStrength, aiplayer);
		splitList.clear();
		return rst;
	}

	@Override
	public List<HandCard> splitHandCard(DdzAIPlayer aiplayer, DdzTable t) {
		return this.splitHandCard(aiplayer, t, false);
	}

	/**
	 * Only acts when averageStrength is below 0.9 and the list has at most four groups. It takes
	 * the lowest-ranked bomb and collects singles and duals with strength at most 0. It then
	 * attaches two duals if there are at least two, otherwise two singles. Example: bomb, single 3
	 * and single 4 (both strength 0) turn into one BOMB_DUAL of six cards, and the list shrinks
	 * from three groups to one.
	 */
	private void checkBombDual(List<HandCard> handCardList, double averageStrength, DdzAIPlayer aiplayer) {
		//平均自由手数小于0.9则合理安排炸弹带牌
		if(averageStrength >= 0.9){
			return;
		}
		
		//1.牌数小于等于4
		//2.有炸弹
		
		if(handCardList.size() > 4){
			return;
		}
		
		HandCard bomb = null;
		List<HandCard> sList=new ArrayList<>();
		List<HandCard> dList=new ArrayList<>();
		
		for (Iterator<HandCard> iterator = handCardList.iterator(); iterator.hasNext();) {
			HandCard hc = iterator.next();
			if(hc.getCardType() == CardType.BOMB){
				if(bomb == null){
					bomb=hc;
				}else if(hc.getHandCardRank() < bomb.getHandCardRank()){
					bomb = hc;
				}
			}else{
				if(hc.getStrength() > 0){
					continue;
				}
				if(hc.getCardType() == CardType.SINGLE){
					sList.add(hc);
				}
				if(hc.getCardType() == CardType.DUAL){
					dList.add(hc);
				}
			}
		}
		
		// Nothing changes without a bomb or without two weak groups of one kind; mixing one single
		// and one dual is never done.
		if(bomb == null || (sList.size()<2 && dList.size()<2)){
			return;
		}
		
		List<HandCard> lower=sList;
		if(dList.size() >= 2){
			lower = dList;
		}
		
		List<Poker> pokers = new ArrayList<>(Arrays.asList(bomb.getPokers()));
		pokers.addAll(Arrays.asList(lower.get(0).getPokers()));
		pokers.addAll(Arrays.asList(lower.get(1).getPokers()));
		
		bomb.setCardType(CardType.BOMB_DUAL);
		bomb.setPokers(pokers.toArray(new Poker[]{}));
		bomb.setStrength(HandCardUtil.calcStrength(bomb, aiplayer));
		// The two attached groups leave the list, so their cards appear only inside the bomb.
		handCardList.remove(lower.get(0));
		handCardList.remove(lower.get(1));
	}

	// 只要存在一组三张即返回true
	private boolean isPureTriple(LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap) {
		// An empty map returns false.
		Iterator<PokerRankCollection> it = pokerRankCollectionMap.values().iterator();
		while (it.hasNext()) {
			PokerRankCollection prc = it.next();
			if (prc.getPokerList().size() == 3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns single straights that together cover the whole hand, or null. The first case is
	 * candidate straights whose card total equals pokers.size(). Otherwise there must be exactly
	 * one candidate single straight, no triple straights and no rank with more than two cards. The
	 * hand is then cut into straights around focus ranks: ranks holding a pair plus the candidate
	 * straight's two end ranks.
	 */
	private List<HandCard> foundAllStraightList(
			LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap,
			List<Poker> pokers, List<HandCard> singlestraightList, List<HandCard> dualList, List<HandCard> tripList) {
		
		
		//单顺子正好组成全部手牌，则直接返回
		int hmsize=0;
		for (int i = 0; i < singlestraightList.size(); i++) {
			HandCard hc = singlestraightList.get(i);
			hmsize += hc.getPokers().length;
		}
		if(hmsize == pokers.size()){
			return singlestraightList;
		}
		
		
		//如果存在一条单顺子并且没有3张组合，另外的只能由对子和单牌组成
		if(singlestraightList == null || singlestraightList.size() != 1){
			return null;
		}
		if(tripList != null && !tripList.isEmpty()){
			return null;
		}
		HandCard straight = singlestraightList.get(0);
		Poker focusMinPoker = straight.getPokers()[straight.getPokers().length-1];
		// Rejects hands whose first card in pokers ranks below the straight's hand-card rank or
		// whose last card ranks above the straight's last card.
		if(pokers.get(0).getRank() < straight.getHandCardRank() || pokers.get(pokers.size()-1).getRank() > focusMinPoker.getRank()){
			return null;
		}
		
		List<HandCard> straightlist = new ArrayList<>();
		List<PokerRank> focusPoker=new ArrayList<>();

		LinkedHashMap<PokerRank, PokerRankCollection> cloneMap = PokerUtil.clonePokerRankCollectionMap(pokerRankCollectionMap);
		Iterator<Map.Entry<PokerRank, PokerRankCollection>> it = cloneMap.entrySet().iterator();
		while (it.hasNext()) {
			PokerRankCollection prc = it.next().getValue();
			if (prc.getPokerList().size()>2) {
				return null;
			}else if(prc.getPokerList().size()==2){
				focusPoker.add(prc.getPokerRank());
			}
		}
		PokerRank p = straight.getPokers()[0].getPokerRank();
		if(!focusPoker.contains(p)){
			focusPoker.add(p);
		}
		p = straight.getPokers()[straight.getPokers().length-1].getPokerRank();
		if(!focusPoker.contains(p)){
			focusPoker.add(p);
		}
		Collections.sort(focusPoker, PokerRank.POKER_RANK_COMPARATOR);
		
		
		// Each pass starts at the first focus rank still in cloneMap and moves the end over later
		// focus ranks. It stops once a gap appears and the span is already at least 4. Example
		// with ranks 3,4,5,6,6,7,7,8,9,10, a candidate straight 3 to 10 and upward focus order
		// 3,6,7,10: pass one builds 3 to 7, and pass two starts at 6 and builds 6 to 10, which
		// empties the map.
		while(!cloneMap.isEmpty()){
			PokerRankCollection startPrc = null;
			PokerRankCollection endPrc = null;
			
			for (Iterator<PokerRank> iterator = focusPoker.iterator(); iterator.hasNext();) {
				PokerRank pr = iterator.next();
				startPrc=cloneMap.get(pr);
				if(startPrc != null){
					break;
				}
			}
			for (Iterator<PokerRank> iterator = focusPoker.iterator(); iterator.hasNext();) {
				PokerRank pr = iterator.next();
				if(pr == startPrc.getPokerRank()){
					continue;
				}
				PokerRankCollection prc = cloneMap.get(pr);
				if(prc == null){
					continue;
				}
				if(endPrc == null){
					endPrc = prc;
				}else if(endPrc.getPokerRank().getRank()+1 == pr.getRank()){
					endPrc = prc;
				}else if( endPrc.getPokerRank().getRank()-startPrc.getPokerRank().getRank() >= 4){
					break;
				}else{
					endPrc = prc;
				}
			}
			if(startPrc == null){
				return null;
			}
			if(endPrc == null){
				return null;
			}
			// A span under 4 means fewer than five ranks, too short for a straight, so the whole
			// attempt gives null.
			if(endPrc.getPokerRank().getRank()-startPrc.getPokerRank().getRank() < 4){
				return null;
			}
			
			List<Poker> plist = new ArrayList<>();
			// One card per rank is taken from start to end; any missing rank in between makes the
			// attempt fail with null.
			for(int i=startPrc.getPokerRank().getRank();i<=endPrc.getPokerRank().getRank();i++){
				PokerRankCollection prc = cloneMap.get(PokerRank.getPokerRank(i));
				if(prc == null){
					return null;
				}
				plist.add(prc.getPokerList().get(0));
			}
			HandCard prh = new HandCard();
			prh.setCardType(CardType.SING_STRAIGHT);
			prh.setPokers(plist.toArray(new Poker[]{}));
			straightlist.add(prh);
			// Subtracting the built straight shrinks cloneMap, so the loop ends once every card
			// belongs to a straight.
			PokerUtil.subPokerRankCollectionMapWithHandCard(cloneMap, prh);
		}
		return straightlist;
	}
	
	/**
	 * Records, across all candidates, the longest length and the lowest start and highest end
	 * rank, with 0 meaning unset. The length range runs from the type's minimum to the longest;
	 * randomSplitHand draws from both ranges.
	 */
	private void foundSingleStraightRange(List<HandCard> singlestraightList,
			Map<CardType, Range> CardTypeLengthRange,
			Map<CardType, Range> CardTypeRange) {
		int s_length = 0;
		int s_start_rank = 0;
		int s_end_rank = 0;
		for (HandCard hc : singlestraightList) {
			if (s_length == 0 || hc.getPokers().length > s_length) {
				s_length = hc.getPokers().length;
			}
			if (s_start_rank == 0 || s_start_rank > hc.getHandCardRank()) {
				s_start_rank = hc.getHandCardRank();
			}
			if (s_end_rank == 0
					|| s_end_rank < hc.getPokers()[hc.getPokers().length - 1]
							.getRank()) {
				s_end_rank = hc.getPokers()[hc.getPokers().length - 1].getRank();
			}
		}
		CardTypeLengthRange.put(CardType.SING_STRAIGHT, new Range(HandCard.SINGLE_STRAIGHT_MIN_LEN, s_length));
		CardTypeRange.put(CardType.SING_STRAIGHT, new Range(s_start_rank,
				s_end_rank));
	}

	private void foundDualStraightRange(List<HandCard> dualStraightList,
			Map<CardType, Range> CardTypeLengthRange,
			Map<CardType, Range> CardTypeRange) {
		int s_length = 0;
		int s_start_rank = 0;
		int s_end_rank = 0;
		for (HandCard hc : dualStraightList) {
			// Length is counted in pairs, so a ten-card dual straight has length 5.
			if (s_length == 0 || hc.getPokers().length / 2 > s_length) {
				s_length = hc.getPokers().length / 2;
			}
			if (s_start_rank == 0 || s_start_rank > hc.getHandCardRank()) {
				s_start_rank = hc.getHandCardRank();
			}
			if (s_end_rank == 0
					|| s_end_rank < hc.getPokers()[hc.getPokers().length - 1]
							.getRank()) {
				s_end_rank = hc.getPokers()[hc.getPokers().length - 1].getRank();
			}
		}
		CardTypeLengthRange.put(CardType.DUAL_STRAIGHT,
				new Range(HandCard.DUAL_STRAIGHT_MIN_LEN, s_length));
		CardTypeRange.put(CardType.DUAL_STRAIGHT, new Range(s_start_rank,
				s_end_rank));
	}

	private void foundTripleStraightRange(List<HandCard> tripleStraightList,
			Map<CardType, Range> CardTypeLengthRange,
			Map<CardType, Range> CardTypeRange) {
		int s_length = 0;
		int s_start_rank = 0;
		int s_end_rank = 0;
		for (HandCard hc : tripleStraightList) {
			// Length is counted in triples, so a six-card triple straight has length 2.
			if (s_length == 0 || hc.getPokers().length / 3 > s_length) {
				s_length = hc.getPokers().length / 3;
			}
			if (s_start_rank == 0 || s_start_rank > hc.getHandCardRank()) {
				s_start_rank = hc.getHandCardRank();
			}
			if (s_end_rank == 0
					|| s_end_rank < hc.getPokers()[hc.getPokers().length - 1]
							.getRank()) {
				s_end_rank = hc.getPokers()[hc.getPokers().length - 1].getRank();
			}
		}
		CardTypeLengthRange.put(CardType.TRIP_STRAIGHT,
				new Range(HandCard.TRIP_STRAIGHT_MIN_LEN, s_length));
		CardTypeRange.put(CardType.TRIP_STRAIGHT, new Range(s_start_rank,
				s_end_rank));
	}

	/**
	 * Builds one random split from copies of the rank map and fixed groups, so repeated calls do
	 * not disturb each other. Types are drawn at random until none are left or the map is empty.
	 * Then leftover pairs and singles, the fixed groups and wings for triples are added, and the
	 * total and per-group average strength are stored.
	 */
	public SplitHandCardList randomSplitHand(
			LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap,
			DdzAIPlayer aiplayer, DdzTable t, ArrayList<CardType> testCardList,
			Map<CardType, Range> CardTypeLengthRange,
			Map<CardType, Range> CardTypeRange,
			List<HandCard> singleAndDualList) {

		// 先生成随机连牌组合
		List<HandCard> preCardList = null;
		if (singleAndDualList != null && !singleAndDualList.isEmpty()) {
			preCardList = HandCardUtil
					.cloneHandCardList(singleAndDualList);
		}

		LinkedHashMap<PokerRank, PokerRankCollection> tpokerRankCollectionMap = PokerUtil
				.clonePokerRankCollectionMap(pokerRankCollectionMap);

		List<HandCard> cards = new ArrayList<HandCard>();
		int strength = 0;

		ArrayList<CardType> cList = new ArrayList<CardType>(testCardList);
		Collections.shuffle(cList);

		while (!cList.isEmpty() && !tpokerRankCollectionMap.isEmpty()) {
			int index = (int) (Math.random() * cList.size());
			CardType ct = cList.get(index);
			Range len_range = CardTypeLengthRange.get(ct);
			Range rank_range = CardTypeRange.get(ct);

			HandCard hc = null;

			// Types with no length range, bomb and triple, are taken as same-rank groups from
			// THREE upward.
			if (len_range == null) {
				hc = PokerUtil.getTongZhang(tpokerRankCollectionMap, ct, PokerRank.THREE);
			} else {
				// Random length within the range inclusive. Example: range 5 to 8 gives 5 +
				// (int)(4 * random), so 5, 6, 7 or 8.
				int len = len_range.getLow()
						+ (int) ((len_range.getHigh() - len_range.getLow() + 1) * Math
								.random());// 随机长度
				int rank = rank_range.getLow()
						+ (int) ((rank_range.getHigh() - rank_range.getLow() + 1) * Math
								.random());
				// Asks for a straight of exactly len starting at the random rank; it can fail even
				// when a straight of another length or start exists.
				hc = PokerUtil.getStraight(tpokerRankCollectionMap, ct,
						PokerRank.getPokerRank(rank), len, len);
			}
			// One failed draw drops this type for the rest of the attempt.
			if (hc == null) {
				cList.remove(ct); // 如果没有这个组合，则不能做为下次的抽样
				continue;
			}
			PokerUtil.subPokerRankCollectionMapWithHandCard(tpokerRankCollectionMap, hc);// 手牌移除
			int hc_strength = HandCardUtil.calcStrength(hc, aiplayer); // 当前手牌强度
			hc.setStrength(hc_strength);
			strength += hc_strength;
			cards.add(hc);
		}

		// 假如最终有对组合
		List<HandCard> dualList = PokerUtil.getDualList(tpokerRankCollectionMap, PokerRank.THREE);
		for (int i = 0; i < dualList.size(); i++) {
			HandCard hc = dualList.get(i);
			hc.setStrength(HandCardUtil.calcStrength(hc, aiplayer)); // 当前手牌强度
			PokerUtil.subPokerRankCollectionMapWithHandCard(tpokerRankCollectionMap, hc);
		}

		// 假如最终有单牌组合
		List<HandCard> singleList = PokerUtil
				.getSingleList(tpokerRankCollectionMap, PokerRank.THREE);
		for (int i = 0; i < singleList.size(); i++) {
			HandCard hc = singleList.get(i);
			hc.setStrength(HandCardUtil.calcStrength(hc, aiplayer)); // 当前手牌强度
			PokerUtil.subPokerRankCollectionMapWithHandCard(tpokerRankCollectionMap, hc);
		}

		// Fixed singles and duals move into the leftover lists and out of preCardList, so only
		// fixed triples and bombs are added to cards here.
		this.combainSingleAndDual(preCardList, dualList, singleList);
		if (preCardList != null && !preCardList.isEmpty()) {
			cards.addAll(preCardList);
		}

		// Wings are attached before the single and dual strengths are summed, so cards absorbed
		// into a triple no longer add their own strength, and the triple keeps its earlier
		// strength.
		this.makeWingHandCard(cards, dualList, singleList);
		for (int i = 0; i < dualList.size(); i++) {
			HandCard hc = dualList.get(i);
			strength += hc.getStrength();
		}
		for (int i = 0; i < singleList.size(); i++) {
			HandCard hc = singleList.get(i);
			strength += hc.getStrength();
		}

		SplitHandCardList shcl = new SplitHandCardList();
		shcl.cards = cards;
		cards.addAll(dualList);
		cards.addAll(singleList);
		shcl.strength = strength;
		// Average is total strength divided by the number of groups, counting every group once
		// whatever its size.
		shcl.averageStrength = shcl.strength * 1.0 / shcl.cards.size();
		return shcl;
	}

	/**
	 * Moves every SINGLE and DUAL from preCardList into singleList and dualList, then re-sorts
	 * each list it grew with HandCard.POKER_RANK_COMPARATOR; a null or empty preCardList changes
	 * nothing.
	 */
	private void combainSingleAndDual(List<HandCard> preCardList,
			List<HandCard> dualList, List<HandCard> singleList) {
		if (preCardList == null || preCardList.isEmpty()) {
			return;
		}
		boolean hasSingle = false;
		boolean hasDual = false;
		for (int i = 0; i < preCardList.size(); i++) {
			HandCard hc = preCardList.get(i);
			if (hc.getCardType() == CardType.SINGLE) {
				hasSingle = true;
				singleList.add(hc);
			} else if (hc.getCardType() == CardType.DUAL) {
				hasDual = true;
				dualList.add(hc);
			}
		}
		if (hasSingle) {
			preCardList.removeAll(singleList);
			Collections.sort(singleList, HandCard.POKER_RANK_COMPARATOR);
		}
		if (hasDual) {
			preCardList.removeAll(dualList);
			Collections.sort(dualList, HandCard.POKER_RANK_COMPARATOR);
		}
	}

	/**
	 * Gives each triple one wing and each triple straight one wing per triple, such as two wings
	 * for six cards. When both pairs and singles can serve, it compares wing count divided by rank
	 * sum. Example with rank values 5 for a pair and 3 for a single: 1/5 is below 1/3, so the pair
	 * is attached and the single goes back into singleList.
	 */
	private void makeWingHandCard(List<HandCard> cards,
			List<HandCard> dualList, List<HandCard> singleList) {
		HandCard hc = null;
		for (int i = 0; i < cards.size(); i++) {
			hc = cards.get(i);
			int winglen = 1;
			if (hc.getCardType() == CardType.TRIPLE
					|| hc.getCardType() == CardType.TRIP_STRAIGHT) {
				if (hc.getCardType() == CardType.TRIP_STRAIGHT) {
					winglen = hc.getPokers().length / 3;
				}
				List<HandCard> dualwing = this.findLowerStrengthFollowHandCard(
						hc, dualList, winglen);
				List<HandCard> singlewing = this
						.findLowerStrengthFollowHandCard(hc, singleList,
								winglen);
				if (dualwing != null && singlewing != null) {
					int drank = 0;
					for (int j = 0; j < dualwing.size(); j++) {
						drank += dualwing.get(j).getHandCardRank();
					}
					int srank = 0;
					for (int j = 0; j < singlewing.size(); j++) {
						srank += singlewing.get(j).getHandCardRank();
					}
					if ((dualwing.size() * 1.0 / drank) < ((singlewing.size() * 1.0) / srank)) {
						combainAttachCard(hc, dualwing);
						singleList.addAll(singlewing);
						Collections.sort(singleList,
								HandCard.POKER_RANK_COMPARATOR);
					} else {
						combainAttachCard(hc, singlewing);
						dualList.addAll(dualwing);
						Collections.sort(dualList,
								HandCard.POKER_RANK_COMPARATOR);
					}
				} else if (dualwing != null && singlewing == null) {
					combainAttachCard(hc, dualwing);
				} else if (singlewing != null && dualwing == null) {
					combainAttachCard(hc, singlewing);
				}
			}
		}
	}

	/**
	 * A plain triple takes only the first group of attachList; a triple straight and a bomb take
	 * every group. Other types are left unchanged.
	 */
	public static void combainAttachCard(HandCard hc, List<HandCard> attachList) {
		if (hc.getCardType() == CardType.TRIPLE) {
			// 三张只带第一手牌
			List<Poker> pokers = new ArrayList<>(Arrays.asList(hc.getPokers()));
			pokers.addAll(Arrays.asList(attachList.get(0).getPokers()));
			hc.setCardType(CardType.TRIP_ONE);
			hc.setPokers(pokers.toArray(new Poker[]{}));
		} else if (hc.getCardType() == CardType.TRIP_STRAIGHT) {
			List<Poker> pokers = new ArrayList<>(Arrays.asList(hc.getPokers()));
			for (int i = 0; i < attachList.size(); i++) {
				pokers.addAll(Arrays.asList(attachList.get(i).getPokers()));
			}
			hc.setCardType(CardType.TRIP_STRAIGHT_WING);
			hc.setPokers(pokers.toArray(new Poker[]{}));
		} else if (hc.getCardType() == CardType.BOMB) {
			List<Poker> pokers = new ArrayList<>(Arrays.asList(hc.getPokers()));
			for (int i = 0; i < attachList.size(); i++) {
				pokers.addAll(Arrays.asList(attachList.get(i).getPokers()));
			}
			hc.setCardType(CardType.BOMB_DUAL);
			hc.setPokers(pokers.toArray(new Poker[]{}));
		}
	}

	/**
	 * Takes count groups from the head of followList, skipping heads that share a rank with the
	 * triple or lie inside the triple straight. A head is only taken if its strength is at most 0
	 * and its rank is at most KING. A skipped or rejected head stays in place, so that pass picks
	 * nothing. If fewer than count are taken, they are put back, the list is re-sorted and null is
	 * returned; an empty list also gives null.
	 */
	private List<HandCard> findLowerStrengthFollowHandCard(HandCard hc,
			List<HandCard> followList, int count) {
		List<HandCard> rst = new ArrayList<HandCard>();
		if (followList == null || followList.isEmpty()) {
			return null;
		}
		for (int i = 0; i < count; i++) {
			HandCard singleHc = followList.get(0);
			if (hc.getCardType() == CardType.TRIP_STRAIGHT) {
				boolean inStraight = false;
				for (Poker t : hc.getPokers()) {
					if (t.getPokerRank().getRank() == singleHc
							.getHandCardRank()) {
						inStraight = true;
						break;
					}
				}
				if (inStraight) {
					continue;
				}
			} else if (hc.getHandCardRank() == singleHc.getHandCardRank()) {
				continue;
			}
			if (singleHc.getStrength() <= 0
					&& singleHc.getHandCardRank() <= PokerRank.KING.getRank()) {
				followList.remove(singleHc);
				rst.add(singleHc);
				if (followList.isEmpty()) {
					break;
				}
			}
		}
		if (rst.size() < count) {
			followList.addAll(rst);
			Collections.sort(followList, HandCard.POKER_RANK_COMPARATOR);
			rst = null;
		}
		return rst;
	}

	// 按平均强度从高到低排序
	Comparator<SplitHandCardList> strenthComparator = new Comparator<SplitHandCardList>() {
		public int compareLists(SplitHandCardList shcl1, SplitHandCardList shcl2) {
			double s1 = shcl1.averageStrength;
			double s2 = shcl2.averageStrength;
			if (s1 < s2) {
				return 1;
			}
			if (s1 == s2) {
				return 0;
			}
			return -1;
		}

		@Override
		public int compare(SplitHandCardList o1, SplitHandCardList o2) {
			return compareLists(o1, o2);
		}
	};

	// 炸弹多的优先，数量相同再比较平均强度
	private Comparator<SplitHandCardList> moreBombComparator = new Comparator<SplitHandCardList>() {
		private int countBombs(SplitHandCardList shcl) {
			int count = 0;
			for (HandCard hcs : shcl.cards) {
				if (hcs.getCardType() == CardType.BOMB
						|| hcs.getCardType() == CardType.ROCKET) {
					count++;
				}
			}
			return count;
		}

		public int compareLists(SplitHandCardList shcl1, SplitHandCardList shcl2) {
			int s1 = countBombs(shcl1);
			int s2 = countBombs(shcl2);
			if (s1 == s2) {
				return strenthComparator.compare(shcl1, shcl2);
			}
			return s2 - s1;
		}

		@Override
		public int compare(SplitHandCardList o1, SplitHandCardList o2) {
			return compareLists(o1, o2);
		}
	};

	/**
	 * One candidate split: its groups, the summed strength and that sum divided by the group
	 * count.
	 */
	static class SplitHandCardList {
		List<HandCard> cards;
		int strength;
		double averageStrength;

		SplitHandCardList() {
		}
	}
}
