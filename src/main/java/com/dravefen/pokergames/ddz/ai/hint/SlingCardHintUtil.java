/*
 * Suggests one play from a hand, or null when there is no single clear choice. The overload that
 * takes a previous play branches on its CardType. ROCKET, SINGLE and unlisted types give null at
 * once. TRIP_ONE, TRIP_STRAIGHT_WING and BOMB_DUAL go to
 * HandCardUtil.getSlingHandCardForWingCardType. The other types group the hand by rank with
 * PokerUtil.getPokerRankCollection, ask PokerUtil for candidates, and return one only when exactly
 * one candidate exists. All methods are static and no state is kept between calls.
 */
package com.dravefen.pokergames.ddz.ai.hint;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRankCollection;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.PokerUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class SlingCardHintUtil {

	/**
	 * A null hand or one of three or fewer cards gives null. Larger hands take HandCardUtil's most
	 * suited combination, with no previous play to beat.
	 */
	public static HandCard getSlingHandCardHint(List<Poker> pokerListInHand) {
		if (pokerListInHand == null || pokerListInHand.size() <= 3) {
            return null;
        }

        return HandCardUtil.getMostSuitedHandCardInPokers(pokerListInHand);
	}
	
	/**
	 * A null previous play falls back to the free-play overload. Otherwise the hand must hold more
	 * cards than the previous play and more than three. For example, a four-card hand facing a
	 * five-card straight fails 4 <= 5 and gives null, and a three-card hand gives null even
	 * against a single card.
	 */
	public static HandCard getSlingHandCardHint(List<Poker> pokerListInHand, HandCard previousHandCard) {
		 if (previousHandCard == null) {
	            return getSlingHandCardHint(pokerListInHand);
	        }

	        if (pokerListInHand == null ||
	                pokerListInHand.size() <= 3 ||
	                pokerListInHand.size() <= previousHandCard.getPokers().length) {
	            return null;
	        }

	        CardType cardType = previousHandCard.getCardType();
	        // Only the listed types reach a search. ROCKET, SINGLE and any type not listed return
	        // null, so no hint is offered against them.
	        switch (cardType) {
	            case ROCKET:
	                return null;
	            case BOMB:
	                return getSlingHandCardWhenBomb(pokerListInHand, previousHandCard);
	            case SINGLE:
	                return null;
	            case DUAL:
	                return getSlingHandCardWhenDual(pokerListInHand, previousHandCard);
	            case TRIPLE:
	                return getSlingTriple(pokerListInHand, previousHandCard);
	            case SING_STRAIGHT:
	                return getSlingHandCardWhenSingleStraight(pokerListInHand, previousHandCard);
	            case DUAL_STRAIGHT:
	                return getSlingHandCardWhenDualStraight(pokerListInHand, previousHandCard);
	            case TRIP_STRAIGHT:
	                return getSlingTripleStraight(pokerListInHand, previousHandCard);
	            case TRIP_ONE:
	                return getSlingHandCardWhenTripleOne(pokerListInHand, previousHandCard);
	            case TRIP_STRAIGHT_WING:
	                return getSlingTripleStraightWing(pokerListInHand, previousHandCard);
	            case BOMB_DUAL:
	                return getSlingHandCardWhenBombDual(pokerListInHand, previousHandCard);
	            default:
	                return null;
	        }
	}
	
	private static HandCard getSlingTriple(List<Poker> pokerListInHand, HandCard previousHandCard) {
		// 只有唯一一个可出的三条时返回它，否则返回null
        LinkedHashMap<PokerRank, PokerRankCollection> group = PokerUtil.getPokerRankCollection(pokerListInHand, false);
        // The lower bound passed here is the rank of the previous play's first card, as it stands.
        // The dual and straight cases instead pass the next rank after the play's rank.
        List<HandCard> handCards = PokerUtil.getTripleList(group, previousHandCard.getPokers()[0].getPokerRank());
        // The size test alone decides the result. If getTripleList finds triples of two different
        // ranks, size is 2 and null comes back rather than either triple.
        if (handCards != null && !handCards.isEmpty() && handCards.size() == 1) {
            return handCards.get(0);
        }
        return null;
	}
	
	private static HandCard getSlingTripleStraightWing(List<Poker> pokerListInHand, HandCard previousHandCard) {
		// The three wing-style types share this one HandCardUtil routine. Whatever it decides for
		// attached cards applies to all of them alike.
		return HandCardUtil.getSlingHandCardForWingCardType(pokerListInHand, previousHandCard);
	}
	
	private static HandCard getSlingTripleStraight(List<Poker> pokerListInHand, HandCard previousHandCard) {
        // 只有唯一一个同长度的三顺时返回它，否则返回null
        LinkedHashMap<PokerRank, PokerRankCollection> group = PokerUtil.getPokerRankCollection(pokerListInHand, false);
        // Minimum and maximum length are both straightLen, so only straights of exactly the
        // previous length count. The search starts one rank above the previous play's rank.
        int straightLen = HandCardUtil.getStraightLen(previousHandCard);
        List<HandCard> handCards = PokerUtil.getTripleStraightList(
                group,
                previousHandCard.getHandCardPokerRank().getNextPokerRank(),
                straightLen,
                straightLen);

        if (handCards != null && !handCards.isEmpty() && handCards.size() == 1) {
            return handCards.get(0);
        }
        return null;
	}
	
	private static HandCard getSlingHandCardWhenTripleOne(List<Poker> pokerListInHand, HandCard previousHandCard) {
        // Same delegation as the wing case. A triple with one attached card is left wholly to
        // HandCardUtil.
        return HandCardUtil.getSlingHandCardForWingCardType(
                pokerListInHand, previousHandCard);
	}
	
	private static HandCard getSlingHandCardWhenSingleStraight(List<Poker> pokerListInHand, HandCard previousHandCard) {
		// 只有唯一一个同长度的顺子时返回它，否则返回null
        LinkedHashMap<PokerRank, PokerRankCollection> group = PokerUtil.getPokerRankCollection(pokerListInHand, false);
        int straightLen = HandCardUtil.getStraightLen(previousHandCard);
        // A longer straight in hand is not offered against a shorter one, because both length
        // limits are fixed to the previous play's length.
        List<HandCard> handCards = PokerUtil.getSingleStraightList(
                group,
                previousHandCard.getHandCardPokerRank().getNextPokerRank(),
                straightLen,
                straightLen);

        if (handCards != null && !handCards.isEmpty() && handCards.size() == 1) {
            return handCards.get(0);
        }
        return null;
	}
	
	private static HandCard getSlingHandCardWhenDualStraight(List<Poker> pokerListInHand, HandCard previousHandCard) {
		// 只有唯一一个同长度的连对时返回它，否则返回null
        LinkedHashMap<PokerRank, PokerRankCollection> group = PokerUtil.getPokerRankCollection(pokerListInHand, false);
        int straightLen = HandCardUtil.getStraightLen(previousHandCard);
        // Consecutive pairs follow the same fixed-length rule. Two equal-length runs above the
        // previous rank both count as candidates, so the result is null.
        List<HandCard> handCards = PokerUtil.getDualStraightList(
                group,
                previousHandCard.getHandCardPokerRank().getNextPokerRank(),
                straightLen,
                straightLen);

        if (handCards != null && !handCards.isEmpty() && handCards.size() == 1) {
            return handCards.get(0);
        }
        return null;
	}
	
	private static HandCard getSlingHandCardWhenDual(List<Poker> pokerListInHand, HandCard previousHandCard) {
		// 只有唯一一个可出的对子时返回它，否则返回null
        LinkedHashMap<PokerRank, PokerRankCollection> group = PokerUtil.getPokerRankCollection(pokerListInHand, false);
        // Same single-candidate rule as the triple case, applied to pairs above the previous one.
        List<HandCard> handCards = PokerUtil.getDualList(group, previousHandCard.getHandCardPokerRank().getNextPokerRank());
        if (handCards != null && !handCards.isEmpty() && handCards.size() == 1) {
            return handCards.get(0);
        }
        return null;
	}
	
	private static HandCard getSlingHandCardWhenBombDual(List<Poker> pokerListInHand, HandCard previousHandCard) {
		// A bomb with attached pairs is also treated as a wing-style play.
		return HandCardUtil.getSlingHandCardForWingCardType(pokerListInHand, previousHandCard);
	}
	
	private static HandCard getSlingHandCardWhenBomb(List<Poker> pokerListInHand, HandCard previousHandCard) {
		 LinkedHashMap<PokerRank, PokerRankCollection> group = PokerUtil.getPokerRankCollection(pokerListInHand, false);
		 // The bound here is the previous bomb's own rank, not the next one, and the same
		 // single-candidate rule decides the result. This case is reached only when the hand holds
		 // more cards than the previous bomb.
		 List<HandCard> handCards = PokerUtil.getBombList(group, previousHandCard.getHandCardPokerRank());
		 if (handCards != null && !handCards.isEmpty() && handCards.size() == 1) {
	            return handCards.get(0);
	        }
		 return null;
	}
	
	/**
	 * The private constructor stops instantiation. The class is used only through its static
	 * methods.
	 */
	private SlingCardHintUtil() {

    }
}
