/*
 * Lists every hand a player could lead with when no earlier hand has to be beaten.
 * getAllPossibleHandCardByArray groups the pokers by rank, sorts each group by size into single,
 * pair, triple and bomb hands, then walks CARD_TYPE_ARRAY. For each type it appends the matching
 * hands to one result list, building the types with attached cards from those size lists.
 * Straights come from PokerUtil. The triple straights found for TRIP_STRAIGHT are kept in a local
 * variable that the TRIP_STRAIGHT_WING step reuses, so the order of the array matters.
 */
package com.dravefen.pokergames.ddz.ai.hint;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRankCollection;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.PokerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 假设是先开始，去出牌，提示
 */
public class PlayCardHint {

    /**
     * Fixes the order in which kinds of hands appear in the result. TRIP_STRAIGHT must stay before
     * TRIP_STRAIGHT_WING, because the wing step reads the triple straights that the earlier step
     * stores; otherwise it would see an empty list. NONE is not listed, so the switch's NONE case
     * never runs.
     */
    private static final CardType[] CARD_TYPE_ARRAY = {
            CardType.SINGLE,
            CardType.DUAL,
            CardType.TRIPLE,
            CardType.TRIP_ONE,
            CardType.SING_STRAIGHT,
            CardType.DUAL_STRAIGHT,
            CardType.TRIP_STRAIGHT,
            CardType.TRIP_STRAIGHT_WING,
            CardType.BOMB_DUAL,
            CardType.BOMB,
            CardType.ROCKET};


    /**
     * Smallest card count for each card type, e.g. 6 for BOMB_DUAL and 2 for ROCKET. Only
     * getHandCardFromPokerCollection reads it, matching a rank group whose size equals the count.
     */
    private static final Map<CardType, Integer> CARD_TYPE_MIN_COUNT_MAP;

    static {
        Map<CardType, Integer> tempMap = new HashMap<CardType, Integer>();
        tempMap.put(CardType.SINGLE, 1);
        tempMap.put(CardType.DUAL, 2);
        tempMap.put(CardType.TRIPLE, 3);

        tempMap.put(CardType.TRIP_ONE, 4);
        tempMap.put(CardType.SING_STRAIGHT, 5);
        tempMap.put(CardType.DUAL_STRAIGHT, 6);
        tempMap.put(CardType.TRIP_STRAIGHT, 6);
        tempMap.put(CardType.TRIP_STRAIGHT_WING, 8);
        tempMap.put(CardType.BOMB_DUAL, 6);
        tempMap.put(CardType.BOMB, 4);

        tempMap.put(CardType.ROCKET, 2);


        // Wrapped as unmodifiable so the shared static map cannot be changed after class
        // initialisation.
        CARD_TYPE_MIN_COUNT_MAP = Collections.unmodifiableMap(tempMap);
    }

    /**
     * Each rank group feeds at most one size list, so a pair is never also offered as two singles
     * and a bomb never as a triple. Only the straight and rocket steps read the rank map or the
     * raw pokers directly. A hand of 3, 3, 5 begins with the single 5, then the pair of 3s.
     */
    public static List<HandCard> getAllPossibleHandCardByArray(List<Poker> pokerList) {

        LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap = PokerUtil.getPokerRankCollection(pokerList, true);

        List<HandCard> resultList = new ArrayList<>();
        List<HandCard> singleList = new ArrayList<>();
        List<HandCard> pairList = new ArrayList<>();
        List<HandCard> tripleList = new ArrayList<>();
        List<HandCard> bombList = new ArrayList<>();
        List<HandCard> tripleStraightList = new ArrayList<>();

        getAllSingleDualTripleBomb(pokerRankCollectionMap, singleList, pairList, tripleList, bombList);

        for (CardType cardType : CARD_TYPE_ARRAY) {
            switch (cardType) {
                case ROCKET:
                    CommonHintUtil.getRocketFromPokerList(resultList, pokerList);
                    break;
                case BOMB:
                    if (!bombList.isEmpty()) {
                        resultList.addAll(bombList);
                    }
                    break;
                case TRIP_ONE:

                    getTripleOne(resultList, tripleList, singleList, pairList);

                    break;
                case TRIP_STRAIGHT_WING:

                    getTripStraightWing(resultList, tripleStraightList, singleList, pairList);

                    break;
                case BOMB_DUAL:
                    getBombDual(resultList, bombList, singleList, pairList);

                    break;
                case SINGLE:
                    if (!singleList.isEmpty()) {
                        resultList.addAll(singleList);
                    }
                    break;
                case DUAL:
                    if (!pairList.isEmpty()) {
                        resultList.addAll(pairList);
                    }
                    break;
                case TRIPLE:
                    if (!tripleList.isEmpty()) {
                        resultList.addAll(tripleList);
                    }
                    break;
                case SING_STRAIGHT:
                    // Searches from PokerRank.THREE with -1 and Integer.MAX_VALUE in the positions
                    // where FollowCardHint passes the played straight's length twice. A null
                    // result is treated as no straights.
                    List<HandCard> singlePokerStraightList = PokerUtil.getSingleStraightList(pokerRankCollectionMap, PokerRank.THREE, -1, Integer.MAX_VALUE);
                    if (singlePokerStraightList != null && !singlePokerStraightList.isEmpty()) {
                        resultList.addAll(singlePokerStraightList);
                    }
                    break;
                case DUAL_STRAIGHT:
                    List<HandCard> pairStraightList = PokerUtil.getDualStraightList(pokerRankCollectionMap, PokerRank.THREE, -1, Integer.MAX_VALUE);
                    if (pairStraightList != null && !pairStraightList.isEmpty()) {
                        resultList.addAll(pairStraightList);
                    }
                    break;
                case TRIP_STRAIGHT:
                    // Assigned rather than appended, because the later TRIP_STRAIGHT_WING step
                    // reads this variable. It may become null here, which getTripStraightWing
                    // checks for.
                    tripleStraightList = PokerUtil.getTripleStraightList(pokerRankCollectionMap, PokerRank.THREE, -1, Integer.MAX_VALUE);
                    if (tripleStraightList != null && !tripleStraightList.isEmpty()) {
                        resultList.addAll(tripleStraightList);
                    }
                    break;
                case NONE:
                    throw new IllegalArgumentException("card type is wrong");
                default:
                    break;
            }
        }
        return resultList;
    }

    /**
     * Builds wings from single-card groups and, separately, from pair groups, so one hand never
     * mixes the two. When both jokers are held they are missing from the singles. Pairs are not
     * split into single wings as they are in FollowCardHint.
     */
    private static void getTripStraightWing(List<HandCard> handCardList, List<HandCard> tripleStraightList, List<HandCard> singleList, List<HandCard> pairList) {
        if (tripleStraightList == null || tripleStraightList.isEmpty())
            return;


        if (!singleList.isEmpty()) {
            makeTripStraightWing(handCardList, tripleStraightList, singleList);
        }

        if (!pairList.isEmpty()) {
            makeTripStraightWing(handCardList, tripleStraightList, pairList);
        }
    }

    /**
     * Each straight takes one wing per triple, so a straight longer than the wing supply, e.g.
     * three triples against two singles, is skipped.
     */
    private static void makeTripStraightWing(List<HandCard> handCardList, List<HandCard> tripleStraightList, List<HandCard> wingList) {

        for (HandCard handCard : tripleStraightList) {
            int len = HandCardUtil.getStraightLen(handCard);
            if (len > wingList.size())
                continue;
            CommonHintUtil.combainMultiWing(handCardList, handCard, wingList, len, CardType.TRIP_STRAIGHT_WING);
        }
    }

    /**
     * Combines each bomb with two singles and then with two pairs; a kind with fewer than two
     * candidates is skipped. The bomb hands passed in still carry type BOMB, and the BOMB_DUAL
     * type is handed to combainMultiWing.
     */
    private static void getBombDual(List<HandCard> handCardList, List<HandCard> bombList, List<HandCard> singleList, List<HandCard> pairList) {
        if (bombList == null || bombList.isEmpty())
            return;
        if (!singleList.isEmpty() && singleList.size() >= 2) {
            for (HandCard handCard : bombList)
                CommonHintUtil.combainMultiWing(handCardList, handCard, singleList, 2, CardType.BOMB_DUAL);
        }
        if (!pairList.isEmpty() && pairList.size() >= 2) {
            for (HandCard handCard : bombList)
                CommonHintUtil.combainMultiWing(handCardList, handCard, pairList, 2, CardType.BOMB_DUAL);
        }
    }

    /**
     * Joins every triple with single kickers and then with pair kickers through
     * CommonHintUtil.combainWing. Nothing is added when there is no triple.
     */
    private static void getTripleOne(List<HandCard> handCardList, List<HandCard> tripleList, List<HandCard> singleList, List<HandCard> pairList) {

        if (tripleList == null || tripleList.isEmpty())
            return;

        if (!singleList.isEmpty()) {
            CommonHintUtil.combainWing(handCardList, tripleList, singleList, CardType.TRIP_ONE);
        }

        if (!pairList.isEmpty()) {
            CommonHintUtil.combainWing(handCardList, tripleList, pairList, CardType.TRIP_ONE);
        }
    }

    /**
     * When both jokers are held they are left out of the singles, so they reach the result only as
     * the rocket. Any group larger than four cards throws IllegalArgumentException.
     */
    private static void getAllSingleDualTripleBomb(LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, List<HandCard> singleList, List<HandCard> pairList, List<HandCard> tripleList, List<HandCard> bombList) {
        boolean smallJokerExisted = pokerRankCollectionMap.containsKey(PokerRank.SMALL_JOKER);
        boolean bigJokerExisted = pokerRankCollectionMap.containsKey(PokerRank.BIG_JOKER);

        boolean bothJokersExisted = smallJokerExisted && bigJokerExisted;

        for (PokerRankCollection pokerRankCollection : pokerRankCollectionMap.values()) {
            HandCard handCard = new HandCard();
            handCard.setPokers(pokerRankCollection.getPokerList().toArray(new Poker[0]));
            if (pokerRankCollection.getPokerList().size() == 1) {
                if (bothJokersExisted && pokerRankCollection.getPokerRank().getRank() >= PokerRank.SMALL_JOKER.getRank()) {
                    continue;
                }
                handCard.setCardType(CardType.SINGLE);
                singleList.add(handCard);
            } else if (pokerRankCollection.getPokerList().size() == 2) {
                handCard.setCardType(CardType.DUAL);
                pairList.add(handCard);
            } else if (pokerRankCollection.getPokerList().size() == 3) {
                handCard.setCardType(CardType.TRIPLE);
                tripleList.add(handCard);
            } else if (pokerRankCollection.getPokerList().size() == 4) {
                handCard.setCardType(CardType.BOMB);
                bombList.add(handCard);
            } else {
                throw new IllegalArgumentException("wrong size of the poker collection");
            }
        }
    }

    /**
     * Appends the same new HandCard to both retList and resultList, so a later change to one entry
     * shows in both lists. A cardType missing from CARD_TYPE_MIN_COUNT_MAP gives null, and
     * unboxing it in the comparison throws NullPointerException.
     */
    private static void getHandCardFromPokerCollection(List<HandCard> resultList, List<HandCard> retList, CardType
            cardType, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap) {
        for (PokerRank pokerRank : pokerRankCollectionMap.keySet()) {
            PokerRankCollection pokerRankCollection = pokerRankCollectionMap.get(pokerRank);
            if (pokerRankCollection.getPokerList().size() == CARD_TYPE_MIN_COUNT_MAP.get(cardType)) {
                HandCard handCard = new HandCard();
                handCard.setCardType(cardType);
                handCard.setPokers(pokerRankCollection.getPokerList().toArray(new Poker[0]));
                retList.add(handCard);
                resultList.add(handCard);
            }
        }
    }

    private PlayCardHint() {
    }

}
