/*
 * Lists every hand a player could lay on top of the most recently played hand.
 * getAllPossibleHandCard groups the player's pokers by rank once through
 * PokerUtil.getPokerRankCollection and then switches on the played hand's card type. For each
 * type, a helper first appends candidates of that same type that beat the played hand; then
 * getAllBombs and CommonHintUtil.getRocketFromPokerList append bombs and the rocket. The result is
 * therefore ordered as same-type hands, then bombs, then the rocket. The helpers only read the
 * shared rank map and append to the one result list the caller passes in; none of them returns a
 * value.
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
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 跟随牌型，提示
 */
public class FollowCardHint {
    private FollowCardHint() {
    }

    /**
     * Returns an empty list when nothing fits, and a played hand of type NONE throws
     * IllegalArgumentException. Only for a played BOMB does getAllBombs receive the played hand's
     * own rank, taken from its first poker; every other case passes PokerRank.BAD_CARD.
     */
    public static List<HandCard> getAllPossibleHandCard(List<Poker> pokerList, HandCard recentlyHandCard) {
        List<HandCard> handCardList = new ArrayList<>();

        LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap = PokerUtil.getPokerRankCollection(pokerList, true);
        switch (recentlyHandCard.getCardType()) {
            case NONE:
                throw new IllegalArgumentException("wrong cardType while try to follow card hint");
            case SINGLE:


                // A single is answered in this order: a lone card or the first card of a pair
                // (both from getAllTongZhangHandCard), then a card split from a four-card group,
                // then one from a three-card group. E.g. a played single 6 against a hand of 7,
                // 88, 999 and JJJJ gives 7, 8, J, 9, followed by whatever getAllBombs returns.
                getAllTongZhangHandCard(handCardList, pokerRankCollectionMap, recentlyHandCard);
                getSingleFromBomb(handCardList, pokerRankCollectionMap, recentlyHandCard);
                getSingleFromTriple(handCardList, pokerRankCollectionMap, recentlyHandCard);

                getAllBombs(handCardList, pokerRankCollectionMap, PokerRank.BAD_CARD);
                CommonHintUtil.getRocketFromPokerList(handCardList, pokerList);
                break;
            case DUAL:
            case TRIPLE:
                // For DUAL the split candidates come from three-card groups, and for TRIPLE from
                // four-card groups. A four-card group is never cut down to a pair here.
                getAllTongZhangHandCard(handCardList, pokerRankCollectionMap, recentlyHandCard);

                getAllBombs(handCardList, pokerRankCollectionMap, PokerRank.BAD_CARD);
                CommonHintUtil.getRocketFromPokerList(handCardList, pokerList);
                break;

            case SING_STRAIGHT:
            case DUAL_STRAIGHT:
            case TRIP_STRAIGHT:
                getAllStraightList(recentlyHandCard, handCardList, pokerRankCollectionMap);
                getAllBombs(handCardList, pokerRankCollectionMap, PokerRank.BAD_CARD);
                CommonHintUtil.getRocketFromPokerList(handCardList, pokerList);
                break;
            case TRIP_ONE:
                getAllTripOne(handCardList, pokerRankCollectionMap, recentlyHandCard);
                getAllBombs(handCardList, pokerRankCollectionMap, PokerRank.BAD_CARD);
                CommonHintUtil.getRocketFromPokerList(handCardList, pokerList);
                break;
            case TRIP_STRAIGHT_WING:
                getAllTripStraightWing(handCardList, pokerRankCollectionMap, recentlyHandCard);
                getAllBombs(handCardList, pokerRankCollectionMap, PokerRank.BAD_CARD);
                CommonHintUtil.getRocketFromPokerList(handCardList, pokerList);
                break;
            case BOMB_DUAL:
                getAllBombDual(handCardList, pokerRankCollectionMap, recentlyHandCard);
                getAllBombs(handCardList, pokerRankCollectionMap, PokerRank.BAD_CARD);
                CommonHintUtil.getRocketFromPokerList(handCardList, pokerList);
                break;
            case BOMB:
                getAllBombs(handCardList, pokerRankCollectionMap, recentlyHandCard.getPokers()[0].getPokerRank());
                CommonHintUtil.getRocketFromPokerList(handCardList, pokerList);
                break;


            default:
                break;
        }
        return handCardList;
    }

    /**
     * Passes 3 so that a three-card group yields a single. In the SINGLE case it runs after
     * getSingleFromBomb, so singles taken from bombs are listed before those taken from triples.
     */
    private static void getSingleFromTriple(List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, HandCard recentlyHandCard) {
        getSingleFromTripleOrBomb(handCardList, pokerRankCollectionMap, recentlyHandCard, 3);
    }

    /**
     * Adds one SINGLE, the first card, from each rank group that has exactly groupSize cards and
     * ranks above the played hand. Groups of any other size are ignored here.
     */
    private static void getSingleFromTripleOrBomb(List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, HandCard recentlyHandCard, int groupSize) {
        for (PokerRankCollection pokerRankCollection : pokerRankCollectionMap.values()) {
            if (pokerRankCollection.getPokerRank().getRank() > recentlyHandCard.getHandCardRank() && pokerRankCollection.getPokerList().size() == groupSize) {
                HandCard handCard = new HandCard();
                handCard.setCardType(CardType.SINGLE);
                handCard.setPokers(new Poker[]{pokerRankCollection.getPokerList().get(0)});
                handCardList.add(handCard);
            }
        }
    }

    private static void getSingleFromBomb(List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, HandCard recentlyHandCard) {
        getSingleFromTripleOrBomb(handCardList, pokerRankCollectionMap, recentlyHandCard, 4);
    }


    /**
     * Finds triple straights of exactly the played length that start at the rank after the played
     * hand's first poker. It then picks the wing kind from the cards left after the triples. E.g.
     * 333444+5+6 has straightLen 2 and wingLen 8-6=2, which is not 2*2, so the wings are singles.
     * 333444+55+66 gives wingLen 4 = 2*2, so the wings are pairs.
     */
    private static void getAllTripStraightWing(List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, HandCard recentlyHandCard) {
        int straightLen = HandCardUtil.getStraightLen(recentlyHandCard);
        PokerRank firstPorkerRank = recentlyHandCard.getPokers()[0].getPokerRank().getNextPokerRank();
        List<HandCard> tripStraightList = PokerUtil.getTripleStraightList(pokerRankCollectionMap, firstPorkerRank, straightLen, straightLen);
        if (tripStraightList == null || tripStraightList.isEmpty())
            return;

        // tripStraightWingType doubles as the size of the groups a wing is taken from: 1 for
        // single wings, 2 for pair wings.
        int tripStraightWingType = 1;
        CardType pairCardType = CardType.SINGLE;

        int wingLen = recentlyHandCard.getPokers().length - straightLen * 3;

        if (wingLen == straightLen * 2) {
            tripStraightWingType = 2;
            pairCardType = CardType.DUAL;
        }

        List<HandCard> tripStraightWingListWing = new ArrayList<>();

        // Three- and four-card groups never become wings. With single wings, a pair also gives one
        // single (its first card), so a hand holding 5 and 77 offers two single wings. With pair
        // wings, only exact pairs count.
        for (PokerRankCollection pokerRankCollection : pokerRankCollectionMap.values()) {
            if (pokerRankCollection.getPokerList().size() == tripStraightWingType) {
                HandCard wingHandCard = new HandCard();
                wingHandCard.setCardType(pairCardType);
                wingHandCard.setPokers(pokerRankCollection.getPokerList().toArray(new Poker[0]));
                tripStraightWingListWing.add(wingHandCard);
            } else {
                if (pairCardType == CardType.SINGLE && pokerRankCollection.getPokerList().size() == 2) {
                    HandCard wingHandCard = new HandCard();
                    wingHandCard.setCardType(pairCardType);
                    wingHandCard.setPokers(new Poker[]{pokerRankCollection.getPokerList().get(0)});
                    tripStraightWingListWing.add(wingHandCard);
                }
            }
        }

        // Each triple in the straight takes one wing, so fewer than straightLen candidates means
        // no hand can be built.
        if (tripStraightWingListWing.isEmpty() || tripStraightWingListWing.size() < straightLen)
            return;


        // CommonHintUtil.combainMultiWing combines each qualifying triple straight with
        // straightLen wings and appends the finished hands to handCardList.
        for (HandCard handCard : tripStraightList) {
            CommonHintUtil.combainMultiWing(handCardList, handCard, tripStraightWingListWing, straightLen, CardType.TRIP_STRAIGHT_WING);
        }
    }

    /**
     * An eight-card BOMB_DUAL is read as a bomb with two pairs, and any other length as a bomb
     * with two singles. Main candidates are exact four-card groups above the played rank,
     * attachments are groups of exactly the wing size, and each bomb is combined with two
     * attachments. In the eight-card case singList holds pairs.
     */
    private static void getAllBombDual(List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, HandCard recentlyHandCard) {

        List<HandCard> bombList = new ArrayList<>();
        List<HandCard> singList = new ArrayList<>();
        int wingLen = recentlyHandCard.getPokers().length == 8 ? 2 : 1;
        getTripAndBombMainCardAndAttachList(pokerRankCollectionMap, recentlyHandCard, bombList, singList, wingLen, 4);

        if (bombList.isEmpty() || singList.isEmpty() || singList.size() < 2)
            return;

        for (HandCard handCard : bombList)
            CommonHintUtil.combainMultiWing(handCardList, handCard, singList, 2, CardType.BOMB_DUAL);
    }

    /**
     * Derives the kicker size from the played length. Four cards give 4 % 3 = 1, a single kicker
     * with a main size of 3. Five cards give 5 % 3 = 2, a pair kicker with a main size of 5 - 2 =
     * 3. Beating triples and kickers are gathered in one pass, and CommonHintUtil.combainWing
     * joins them.
     */
    private static void getAllTripOne(List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, HandCard recentlyHandCard) {

        List<HandCard> tripList = new ArrayList<>();
        List<HandCard> wingList = new ArrayList<>();


        int wingLen = recentlyHandCard.getPokers().length % 3;

        int maxMainNum = recentlyHandCard.getPokers().length - wingLen;

        getTripAndBombMainCardAndAttachList(pokerRankCollectionMap, recentlyHandCard, tripList, wingList, wingLen, maxMainNum);

        if (tripList.isEmpty() || wingList.isEmpty())
            return;

        CommonHintUtil.combainWing(handCardList, tripList, wingList, CardType.TRIP_ONE);
    }

    /**
     * Puts each rank group into at most one list. Groups of exactly the main size that rank above
     * the played hand become main hands, typed like the played hand. Otherwise, groups of exactly
     * wingLen cards, of any rank, become attachments: SINGLE when wingLen is 1 and DUAL otherwise.
     * Groups larger than either size are never split.
     */
    private static void getTripAndBombMainCardAndAttachList(LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap,
                                                            HandCard recentlyHandCard, List<HandCard> mainCardList, List<HandCard> attachCardList, int wingLen, int mainCardPairLen) {
        CardType attachCardType;
        if (wingLen == 1)
            attachCardType = CardType.SINGLE;
        else
            attachCardType = CardType.DUAL;
        for (PokerRankCollection pokerRankCollection : pokerRankCollectionMap.values()) {
            if (pokerRankCollection.getPokerList().size() == mainCardPairLen && pokerRankCollection.getPokerRank().getRank() > recentlyHandCard.getHandCardRank()) {
                HandCard handCard = new HandCard();
                handCard.setCardType(recentlyHandCard.getCardType());
                handCard.setPokers(pokerRankCollection.getPokerList().toArray(new Poker[0]));
                mainCardList.add(handCard);
            } else if (pokerRankCollection.getPokerList().size() == wingLen) {
                HandCard wingHandCard = new HandCard();
                wingHandCard.setCardType(attachCardType);
                wingHandCard.setPokers(pokerRankCollection.getPokerList().toArray(new Poker[0]));
                attachCardList.add(wingHandCard);
            }
        }
    }

    /**
     * Collects every straight of the played type and exactly the played length, passing
     * straightLen as both bounds. The first PokerUtil.getStraight search starts at the rank after
     * the played hand's first poker, and each later one starts at the rank after the previous
     * find's hand rank. The loop ends at the first null.
     */
    private static void getAllStraightList(HandCard recentlyHandCard, List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap) {
        int straightLen = HandCardUtil.getStraightLen(recentlyHandCard);
        PokerRank firstPorkerRank = recentlyHandCard.getPokers()[0].getPokerRank().getNextPokerRank();
        HandCard handCard = null;
        do {
            handCard = PokerUtil.getStraight(pokerRankCollectionMap, recentlyHandCard.getCardType(), firstPorkerRank, straightLen, straightLen);
            if (handCard != null) {
                handCardList.add(handCard);
                firstPorkerRank = handCard.getHandCardPokerRank().getNextPokerRank();
            }

        } while (handCard != null);
    }


    /**
     * Offers groups of exactly the played size first, then groups one card larger cut down to
     * their first n cards; both kinds must rank above the played hand. E.g. a played single 5
     * against a 7 and a pair of 9s yields the 7, then one 9.
     */
    private static void getAllTongZhangHandCard(List<HandCard> handCardList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap, HandCard recentlyHandCard) {

        List<HandCard> sameHandCardList = new ArrayList<>();
        List<HandCard> pairUpHandCardList = new ArrayList<>();


        // When the hand holds both jokers, a played SINGLE is never answered with either joker
        // alone, so the jokers appear only in the rocket the caller appends afterwards.
        boolean bigJokerExisted = pokerRankCollectionMap.containsKey(PokerRank.BIG_JOKER);
        boolean smallJokerExisted = pokerRankCollectionMap.containsKey(PokerRank.SMALL_JOKER);
        boolean bothJokersExisted = bigJokerExisted && smallJokerExisted;

        for (PokerRankCollection pokerRankCollection : pokerRankCollectionMap.values()) {
            if (pokerRankCollection.getPokerRank().getRank() <= recentlyHandCard.getHandCardRank())
                continue;
            // The comparison with SMALL_JOKER's rank covers both the small and the big joker.
            boolean existSmallOrBigJokers = pokerRankCollection.getPokerRank().getRank() >= PokerRank.SMALL_JOKER.getRank();
            if (bothJokersExisted && recentlyHandCard.getCardType() == CardType.SINGLE && existSmallOrBigJokers)
                continue;

            if (pokerRankCollection.getPokerList().size() == recentlyHandCard.getPokers().length) {
                HandCard sameCardTypeHandCard = new HandCard();
                sameCardTypeHandCard.setCardType(recentlyHandCard.getCardType());
                sameCardTypeHandCard.setPokers(pokerRankCollection.getPokerList().toArray(new Poker[0]));
                sameHandCardList.add(sameCardTypeHandCard);
            } else if (pokerRankCollection.getPokerList().size() == recentlyHandCard.getPokers().length + 1) {
                HandCard pairUpHandCard = new HandCard();
                pairUpHandCard.setCardType(recentlyHandCard.getCardType());
                pairUpHandCard.setPokers(pokerRankCollection.getPokerList().subList(0, recentlyHandCard.getPokers().length).toArray(new Poker[0]));
                pairUpHandCardList.add(pairUpHandCard);
            }
        }
        if (!sameHandCardList.isEmpty()) {
            handCardList.addAll(sameHandCardList);
        }
        if (!pairUpHandCardList.isEmpty()) {
            handCardList.addAll(pairUpHandCardList);
        }
    }

    /**
     * Delegates to PokerUtil.getBombList with the given rank and appends its hands; a null or
     * empty list adds nothing.
     */
    private static void getAllBombs(List<HandCard> resultList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionLinkedHashMap, PokerRank rank) {
        List<HandCard> bombList = PokerUtil.getBombList(pokerRankCollectionLinkedHashMap, rank);
        if (bombList != null && !bombList.isEmpty()) {
            resultList.addAll(bombList);
        }
    }

}
