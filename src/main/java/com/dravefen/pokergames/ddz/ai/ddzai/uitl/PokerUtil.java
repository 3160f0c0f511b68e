/*
 * Static helpers that find playable combinations in a hand of cards. getPokerRankCollection groups
 * a list of Poker into a LinkedHashMap from rank to that rank's cards, in the order
 * Poker.POKER_COMPARATOR puts them. Most finders then take that map and a levelRank that works as
 * an inclusive lower bound. Same-rank groups come from getTongZhangList and runs of consecutive
 * ranks come from getStraight. getAllStraightList repeatedly takes a straight and subtracts its
 * cards from a cloned map until none is left, and the only shared state is the fixed
 * CARD_TYPE_COUNT_MAP.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.uitl;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRankCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PokerUtil {
    public static final int TRIPLE_POKER_COUNT = 3;
    public static final int BOMB_POKER_COUNT = 4;
    public static final int DUAL_POKER_COUNT = 2;
    public static final int SINGLE_POKER_COUNT = 1;
    public static final int SINGLE_STRAIGHT_COUNT = 5;
    public static final int DUAL_STRAIGHT_COUNT = 3;
    public static final int TRIPLE_STRAIGHT_COUNT = 2;
    /**
     * For SINGLE, DUAL, TRIPLE and BOMB the value is how many cards of one rank form the group;
     * for the three straight types it is the default minimum number of ranks in a run when
     * getStraight gets minCount <= 0. A type with no entry, such as ROCKET, makes getTongZhangList
     * throw.
     */
    private static final HashMap<CardType, Integer> CARD_TYPE_COUNT_MAP = new HashMap<CardType, Integer>();

    static {
        CARD_TYPE_COUNT_MAP.put(CardType.TRIPLE, TRIPLE_POKER_COUNT);
        CARD_TYPE_COUNT_MAP.put(CardType.DUAL, DUAL_POKER_COUNT);
        CARD_TYPE_COUNT_MAP.put(CardType.BOMB, BOMB_POKER_COUNT);
        CARD_TYPE_COUNT_MAP.put(CardType.SINGLE, SINGLE_POKER_COUNT);
        CARD_TYPE_COUNT_MAP.put(CardType.SING_STRAIGHT, SINGLE_STRAIGHT_COUNT);
        CARD_TYPE_COUNT_MAP.put(CardType.DUAL_STRAIGHT, DUAL_STRAIGHT_COUNT);
        CARD_TYPE_COUNT_MAP.put(CardType.TRIP_STRAIGHT, TRIPLE_STRAIGHT_COUNT);
    }

    /**
     * Rejects null and empty lists, so getPokerRankCollection and getRocket never return anything
     * for them.
     */
    private static void checkPokers(List<Poker> pokers) {
        if (pokers == null || pokers.isEmpty()) throw new IllegalArgumentException("pokers is null or isEmpty");
    }

    /**
     * Sorts the caller's list in place, so after a call with isOrdered false the caller sees its
     * list reordered.
     */
    private static void sortPokers(List<Poker> pokers, boolean isOrdered) {
        if (!isOrdered) {
            Collections.sort(pokers, Poker.POKER_COMPARATOR);
        }
    }


    /**
     * The map's key order is the order in which ranks first appear in the sorted list, and
     * getStraight's consecutive-rank check relies on that order. Within each collection, cards
     * keep their sorted order.
     */
    public static LinkedHashMap<PokerRank, PokerRankCollection> getPokerRankCollection(List<Poker> sourceList, boolean isOrderedList) {
        checkPokers(sourceList);
        sortPokers(sourceList, isOrderedList);
        LinkedHashMap<PokerRank, PokerRankCollection> resultMap = new LinkedHashMap<PokerRank, PokerRankCollection>();
        for (int i = 0; i < sourceList.size(); i++) {
            Poker poker = sourceList.get(i);
            PokerRankCollection collection = resultMap.get(poker.getPokerRank());
            if (collection == null) {
                collection = new PokerRankCollection();
                collection.setPokerRank(poker.getPokerRank());
                resultMap.put(poker.getPokerRank(), collection);
            }
            collection.addPoker(poker);
        }
        return resultMap;
    }

    /**
     * Appends the first copyCount cards of source to target; it throws if source is too short or
     * target is null, and existing content of target is kept.
     */
    private static void copyPoker2List(Poker[] source, List<Poker> target, int copyCount) {
        if (source.length < copyCount) throw new IllegalArgumentException("failed to copy poker array to list");
        if (target == null) throw new IllegalArgumentException("pokerList is null while try to copy pokers to");
        for (int i = 0; i < copyCount; i++) target.add(source[i]);
    }

    /**
     * Returns a new array holding the first copyCount cards of source and throws if source has
     * fewer.
     */
    public static Poker[] copyPoker2Array(List<Poker> source, int copyCount) {
        if (source.size() < copyCount) throw new IllegalArgumentException();
        Poker[] result = new Poker[copyCount];
        for (int i = 0; i < copyCount; i++) result[i] = source.get(i);
        return result;
    }

    public static HandCard getTriple(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank) {
        return getTongZhang(records, CardType.TRIPLE, levelRank);
    }

    public static HandCard getDual(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank) {
        return getTongZhang(records, CardType.DUAL, levelRank);
    }

    public static HandCard getBomb(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank) {
        return getTongZhang(records, CardType.BOMB, levelRank);
    }

    public static List<HandCard> getTripleList(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank) {
        return getTongZhangList(records, CardType.TRIPLE, levelRank, Integer.MAX_VALUE);
    }

    public static List<HandCard> getDualList(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank) {
        return getTongZhangList(records, CardType.DUAL, levelRank, Integer.MAX_VALUE);
    }

    public static List<HandCard> getSingleList(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank) {
        return getTongZhangList(records, CardType.SINGLE, levelRank, Integer.MAX_VALUE);
    }

    public static List<HandCard> getBombList(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank) {
        return getTongZhangList(records, CardType.BOMB, levelRank, Integer.MAX_VALUE);
    }

    public static HandCard getSingleStraight(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank, int minCount, int maxCount) {
        return getStraight(records, CardType.SINGLE, levelRank, minCount, maxCount);
    }

    public static HandCard getDualStraight(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank, int minCount, int maxCount) {
        return getStraight(records, CardType.DUAL, levelRank, minCount, maxCount);
    }

    public static HandCard getTripleStraight(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank, int minCount, int maxCount) {
        return getStraight(records, CardType.TRIPLE, levelRank, minCount, maxCount);
    }

    public static List<HandCard> getSingleStraightList(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank, int minCount, int maxCount) {
        return getAllStraightList(records, CardType.SINGLE, levelRank, minCount, maxCount);
    }

    public static List<HandCard> getDualStraightList(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank, int minCount, int maxCount) {
        return getAllStraightList(records, CardType.DUAL, levelRank, minCount, maxCount);
    }

    public static List<HandCard> getTripleStraightList(LinkedHashMap<PokerRank, PokerRankCollection> records, PokerRank levelRank, int minCount, int maxCount) {
        return getAllStraightList(records, CardType.TRIPLE, levelRank, minCount, maxCount);
    }

    /**
     * Gives the first group in map order, or null when no rank qualifies.
     */
    public static HandCard getTongZhang(LinkedHashMap<PokerRank, PokerRankCollection> records, CardType handCardType, PokerRank levelRank) {
        List<HandCard> list = getTongZhangList(records, handCardType, levelRank, 1);
        if (list.isEmpty()) return null;
        return list.get(0);
    }


    /**
     * A rank equal to levelRank is accepted because only strictly lower ranks are skipped. Each
     * qualifying rank is cut into consecutive chunks of count cards. For example, a rank holding
     * four cards asked for DUAL yields two duals (cards 0-1 and 2-3), while asked for TRIPLE it
     * yields one triple and the fourth card is left out.
     */
    public static List<HandCard> getTongZhangList(LinkedHashMap<PokerRank, PokerRankCollection> records, CardType handCardType, PokerRank levelRank, int maxCount) {
        Integer count = CARD_TYPE_COUNT_MAP.get(handCardType);
        if (count == null) {
            throw new IllegalArgumentException("card type is not match get tongZhang list:" + handCardType);
        }
        List<HandCard> result = new ArrayList<HandCard>();
        int resultCount = 0;
        for (Map.Entry<PokerRank, PokerRankCollection> entry : records.entrySet()) {
            PokerRankCollection collection = entry.getValue();
            int startIndex = 0;
            //张数不足或没有大过levelRank则跳过
            if (startIndex + count > collection.getPokerList().size()) continue;
            if (collection.getPokerRank().getRank() < levelRank.getRank()) continue;
            // The break on maxCount leaves only this inner loop for the current rank.
            while (startIndex + count <= collection.getPokerList().size()) {
                HandCard handCard = new HandCard();
                Poker[] pokers = new Poker[count];
                for (int i = startIndex, j = 0; i < startIndex + count; i++, j++) {
                    pokers[j] = collection.getPokerList().get(i);
                }
                handCard.setPokers(pokers);
                handCard.setCardType(handCardType);
                result.add(handCard);
                resultCount++;
                if (resultCount >= maxCount) break;
                startIndex += count;
            }
        }
        return result;
    }


    /**
     * Straights are taken greedily, the earliest-found run first, and its cards are subtracted
     * before the next search, so no card is used twice in the result. Entries are removed from the
     * new map built by clonePokerRankCollectionMap, never from records itself.
     */
    public static List<HandCard> getAllStraightList(LinkedHashMap<PokerRank, PokerRankCollection> records,
                                                    CardType handCardType, PokerRank levelRank, int minCount, int maxCount) {
        LinkedHashMap<PokerRank, PokerRankCollection> cloneRecords = clonePokerRankCollectionMap(records);
        List<HandCard> result = new ArrayList<HandCard>();
        HandCard straight = getStraight(cloneRecords, handCardType, levelRank, minCount, maxCount);
        while (straight != null) {
            result.add(straight);
            subPokerRankCollectionMapWithHandCard(cloneRecords, straight);
            straight = getStraight(cloneRecords, handCardType, levelRank, minCount, maxCount);
        }
        return result;
    }

    /**
     * Cards whose rank has no entry are ignored. A rank left with no cards is removed from the
     * map, so later searches do not meet empty collections.
     */
    public static void subPokerRankCollectionMapWithHandCard(LinkedHashMap<PokerRank, PokerRankCollection> records, HandCard handCard) {
        for (int i = 0; i < handCard.getPokers().length; i++) {
            Poker tmpPoker = handCard.getPokers()[i];
            PokerRankCollection collection = records.get(tmpPoker.getPokerRank());
            if (collection != null) {
                collection.removePoker(tmpPoker);
                if (collection.getPokerList().isEmpty()) records.remove(tmpPoker.getPokerRank());
            }
        }
    }

    /**
     * Builds a new map with the same keys and order, holding the clone() of each collection.
     */
    public static LinkedHashMap<PokerRank, PokerRankCollection> clonePokerRankCollectionMap(LinkedHashMap<PokerRank, PokerRankCollection> records) {
        LinkedHashMap<PokerRank, PokerRankCollection> result = new LinkedHashMap<PokerRank, PokerRankCollection>();
        for (Map.Entry<PokerRank, PokerRankCollection> entry : records.entrySet()) {
            result.put(entry.getKey(), entry.getValue().clone());
        }
        return result;
    }

    /**
     * Scans the map in order and builds a run of consecutive straight-eligible ranks, taking the
     * first subSize cards of each rank. minCount and maxCount count ranks, not cards. Example with
     * singles, minCount 5, maxCount 12, and eligible ranks whose getRank() values are 3,4,5,6,7,9:
     * the run grows 3..7. At 9 the gap is 2 and the length 5 is at least minCount, so the five
     * singles 3..7 are returned and 9 is not part of the result.
     */
    public static HandCard getStraight(LinkedHashMap<PokerRank, PokerRankCollection> records, CardType inputCardType,
                                       PokerRank levelRank, int minCount, int maxCount) {
        // A startRank of 0 means no run has been started yet.
        int startRank = 0, resultRank = 0;
        CardType resultCardType, subCardType;
        if (inputCardType == CardType.SINGLE) {
            resultCardType = CardType.SING_STRAIGHT;
            subCardType = CardType.SINGLE;
        } else if (inputCardType == CardType.DUAL) {
            resultCardType = CardType.DUAL_STRAIGHT;
            subCardType = CardType.DUAL;
        } else if (inputCardType == CardType.TRIPLE) {
            resultCardType = CardType.TRIP_STRAIGHT;
            subCardType = CardType.TRIPLE;
        } else if (inputCardType == CardType.SING_STRAIGHT) {
            resultCardType = inputCardType;
            subCardType = CardType.SINGLE;
        } else if (inputCardType == CardType.DUAL_STRAIGHT) {
            resultCardType = inputCardType;
            subCardType = CardType.DUAL;
        } else if (inputCardType == CardType.TRIP_STRAIGHT) {
            resultCardType = inputCardType;
            subCardType = CardType.TRIPLE;
        } else {
            throw new IllegalArgumentException();
        }
        // subSize is the number of cards taken from each rank of the run: 1, 2 or 3.
        Integer subSize = CARD_TYPE_COUNT_MAP.get(subCardType);
        if (subSize == null) {
            throw new IllegalArgumentException();
        }
        // With no minimum given, the default is five ranks for single straights, three for dual
        // and two for triple.
        if (minCount <= 0) minCount = CARD_TYPE_COUNT_MAP.get(resultCardType);
        if (minCount > maxCount) throw new IllegalArgumentException();
        List<Poker> pokerList = new ArrayList<Poker>();
        for (Map.Entry<PokerRank, PokerRankCollection> entry : records.entrySet()) {
            PokerRankCollection values = entry.getValue();
            // A rank is skipped if it cannot be part of a straight, is below levelRank, or has too
            // few cards. A skipped rank does not end the current run, because the next accepted
            // rank is still compared with resultRank.
            if (!values.getPokerRank().isStraight()) continue;
            if (values.getPokerRank().getRank() < levelRank.getRank()) continue;
            if (values.getPokerList().size() < subSize) continue;
            if (startRank == 0) {
                startRank = values.getPokerRank().getRank();
                resultRank = values.getPokerRank().getRank();
                pokerList.clear();
                copyPoker2List(copyPoker2Array(values.getPokerList(), subSize), pokerList, subSize);
            } else if (resultRank - startRank + 1 >= maxCount) {
                HandCard resultCard = new HandCard();
                resultCard.setCardType(resultCardType);
                resultCard.setPokers(pokerList.toArray(new Poker[0]));
                return resultCard;
            } else if (values.getPokerRank().getRank() - resultRank == 1) {
                resultRank = values.getPokerRank().getRank();
                copyPoker2List(copyPoker2Array(values.getPokerList(), subSize), pokerList, subSize);
            } else if (resultRank - startRank + 1 >= minCount) {
                HandCard resultCard = new HandCard();
                resultCard.setCardType(resultCardType);
                resultCard.setPokers(pokerList.toArray(new Poker[0]));
                return resultCard;
            } else {
                // The run was too short, so it is discarded and a new run starts at this rank.
                startRank = values.getPokerRank().getRank();
                resultRank = values.getPokerRank().getRank();
                pokerList.clear();
                copyPoker2List(copyPoker2Array(values.getPokerList(), subSize), pokerList, subSize);
            }
        }
        // Handles a run that reaches the end of the map. With nothing found, startRank stays 0 and
        // null is returned, whatever minCount is.
        if (startRank != 0 && resultRank - startRank + 1 >= minCount) {
            HandCard resultCard = new HandCard();
            resultCard.setCardType(resultCardType);
            resultCard.setPokers(pokerList.toArray(new Poker[0]));
            return resultCard;
        }
        return null;
    }

    /**
     * Relies on the comparator placing jokers last, so only the trailing block of joker-ranked
     * cards is counted. The rocket is built from the Poker.BIG_JOKER and Poker.SMALL_JOKER
     * constants, not from the list's own objects.
     */
    public static HandCard getRocket(List<Poker> pokers, boolean isOrdered) {
        checkPokers(pokers);
        sortPokers(pokers, isOrdered);
        // count the jokers at the end of the sorted list
        int jokerCount = 0;
        for (int i = pokers.size() - 1; i >= 0; i--) {
            Poker poker = pokers.get(i);
            if (poker.getPokerRank() != PokerRank.BIG_JOKER && poker.getPokerRank() != PokerRank.SMALL_JOKER) break;
            jokerCount++;
        }
        // Exactly two trailing jokers are needed; any other count gives null.
        if (jokerCount == 2) {
            HandCard result = new HandCard();
            result.setCardType(CardType.ROCKET);
            result.setPokers(new Poker[]{Poker.BIG_JOKER, Poker.SMALL_JOKER});
            return result;
        }
        return null;
    }

    /**
     * Despite the name, this does not just reverse the input: it returns a new array sorted by the
     * comparator and then reversed, so the result is in descending comparator order. Null and
     * one-element arrays are returned unchanged as the same object, while an empty array yields a
     * new empty array.
     */
    public static Poker[] reversePokerArray(Poker[] pokers) {
        if (pokers == null || pokers.length == 1) return pokers;
        ArrayList<Poker> list = new ArrayList<Poker>(Arrays.asList(pokers));
        Collections.sort(list, Poker.POKER_COMPARATOR);
        Collections.reverse(list);
        return list.toArray(new Poker[0]);
    }

    /**
     * No instances are made; every member is static.
     */
    private PokerUtil() {

    }
}
