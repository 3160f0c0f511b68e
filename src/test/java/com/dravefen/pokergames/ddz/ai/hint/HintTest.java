/*
 * Exercises the four hint helpers against hand-built hands: lead hints, follow hints that must
 * beat a previous hand, click hints that grow a partial selection, and sling hints that pick one
 * hand to throw. Each test builds comparator-sorted input with sorted, classifies fixed card sets
 * with hand, and compares results as the strings produced by cards, so expectations read as card
 * lists with their CardType.
 */
package com.dravefen.pokergames.ddz.ai.hint;

import static com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class HintTest {

    /**
     * Copies into an ArrayList sorted by POKER_COMPARATOR, so every hint call gets its cards in
     * the same order whatever order the test writes them in.
     */
    private static List<Poker> sorted(Poker... pokers) {
        List<Poker> list = new ArrayList<>(Arrays.asList(pokers));
        list.sort(Poker.POKER_COMPARATOR);
        return list;
    }

    private static HandCard hand(Poker... pokers) {
        return HandCardUtil.getHandCardByPokers(Arrays.asList(pokers));
    }

    /**
     * Returns null for a null hand, so assertEquals can compare a missing hint directly against an
     * expected string.
     */
    private static String cards(HandCard handCard) {
        return handCard == null ? null : Arrays.toString(handCard.getPokers());
    }

    @Test
    public void leadHintsListEveryHandThatCanBeLed() {
        List<HandCard> hints = PlayCardHint.getAllPossibleHandCardByArray(
                sorted(CLUBS_3, HEARTS_3, DIAMONDS_4, SPADES_5, CLUBS_6, DIAMONDS_7, CLUBS_9, HEARTS_9, SPADES_9));
        Set<String> all = new HashSet<>();
        for (HandCard hint : hints) {
            // Re-classifying each hint's cards must give the same type the hint reports, so no
            // hint carries a type its cards don't make.
            assertEquals(cards(hint), hint.getCardType(), hand(hint.getPokers()).getCardType());
            all.add(hint.getCardType() + " " + cards(hint));
        }
        assertTrue(all.contains("SINGLE [♦4]"));
        assertTrue(all.contains("DUAL [♣3, ♥3]"));
        assertTrue(all.contains("TRIPLE [♣9, ♥9, ♠9]"));
        // The three nines carrying the pair of threes are expected under TRIP_ONE.
        assertTrue(all.contains("TRIP_ONE [♣9, ♥9, ♠9, ♣3, ♥3]"));
        assertTrue(all.contains("SING_STRAIGHT [♣3, ♦4, ♠5, ♣6, ♦7]"));
    }

    @Test
    public void followHintsBeatThePreviousHandWithBombsAndRocketLast() {
        List<HandCard> hints = FollowCardHint.getAllPossibleHandCard(sorted(CLUBS_3, HEARTS_3, CLUBS_7, DIAMONDS_7, CLUBS_9,
                HEARTS_9, SPADES_9, CLUBS_K, HEARTS_K, SPADES_K, DIAMONDS_K, SMALL_JOKER, BIG_JOKER), hand(CLUBS_5, HEARTS_5));
        List<String> types = new ArrayList<>();
        for (HandCard hint : hints) {
            types.add(hint.getCardType() + " " + cards(hint));
        }
        // The exact list pins the order: pairs that beat the fives, ascending (7s, then 9s split
        // from the triple), then the bomb of kings, then the rocket. No pair of threes is
        // expected, since it can't beat the fives, and no pair of kings.
        assertEquals(Arrays.asList("DUAL [♣7, ♦7]", "DUAL [♣9, ♥9]", "BOMB [♣K, ♥K, ♠K, ♦K]", "ROCKET [☺B, ☺S]"), types);
    }

    @Test
    public void followHintsForAPlaneListEachWingChoiceOnce() {
        // A plane of triple 3s and 4s with single wings 5 and 6; the hand's triple 7s and 8s with
        // singles 10, J and Q give three ways to pick two wings.
        HandCard plane = hand(CLUBS_3, HEARTS_3, SPADES_3, CLUBS_4, HEARTS_4, SPADES_4, CLUBS_5, CLUBS_6);
        List<HandCard> hints = FollowCardHint.getAllPossibleHandCard(sorted(CLUBS_7, HEARTS_7, SPADES_7, CLUBS_8,
                HEARTS_8, SPADES_8, CLUBS_10, DIAMONDS_J, HEARTS_Q), plane);
        Set<String> distinct = new HashSet<>();
        for (HandCard hint : hints) {
            assertEquals(CardType.TRIP_STRAIGHT_WING, hint.getCardType());
            distinct.add(cards(hint));
        }
        assertEquals(3, hints.size());
        // Three distinct card strings for three hints shows no wing choice is listed twice.
        assertEquals(3, distinct.size());
    }

    @Test
    public void clickHintsGrowASelection() {
        List<Poker> hand = sorted(CLUBS_3, DIAMONDS_4, SPADES_5, CLUBS_6, DIAMONDS_7, HEARTS_8, CLUBS_9, HEARTS_9,
                CLUBS_J, HEARTS_J, CLUBS_Q, HEARTS_Q, CLUBS_K, HEARTS_K, SPADES_K);
        assertEquals("[♣3, ♦4, ♠5, ♣6, ♦7, ♥8]", cards(ClickCardHint.getPlayClickHint(new Poker[] { CLUBS_3, DIAMONDS_4 }, hand)));
        // Selecting J, J, Q grows into the pair straight J–Q–K, using two of the three kings.
        assertEquals("[♣J, ♥J, ♣Q, ♥Q, ♣K, ♥K]",
                cards(ClickCardHint.getPlayClickHint(new Poker[] { CLUBS_J, HEARTS_J, CLUBS_Q }, hand)));
        assertEquals(CardType.TRIPLE, ClickCardHint.getPlayClickHint(new Poker[] { CLUBS_K, HEARTS_K }, hand).getCardType());
        // A lone 3 gives no click hint.
        assertNull(ClickCardHint.getPlayClickHint(new Poker[] { CLUBS_3 }, hand));

        HandCard straight = hand(CLUBS_3, HEARTS_4, SPADES_5, DIAMONDS_6, CLUBS_7);
        assertEquals("[♦4, ♠5, ♣6, ♦7, ♥8]",
                cards(ClickCardHint.getFollowClickHint(new Poker[] { DIAMONDS_4, SPADES_5 }, hand, straight)));
        // A straight starting from 3 can't beat the 3–7 straight, so selecting 3 and 4 gives null.
        assertNull(ClickCardHint.getFollowClickHint(new Poker[] { CLUBS_3, DIAMONDS_4 }, hand, straight));
        // Selecting one jack against a pair of tens grows into a pair of jacks.
        assertEquals("[♣J, ♥J]", cards(ClickCardHint.getFollowClickHint(new Poker[] { CLUBS_J }, hand, hand(CLUBS_10, HEARTS_10))));
    }

    @Test
    public void slingHintGivesTheOneHandToThrow() {
        // The whole hand, a triple with a pair, is expected as the hand to throw.
        assertEquals("[♣3, ♥3, ♠3, ♣5, ♥5]", cards(SlingCardHintUtil.getSlingHandCardHint(sorted(CLUBS_3, HEARTS_3, SPADES_3, CLUBS_5, HEARTS_5))));
        assertNull(SlingCardHintUtil.getSlingHandCardHint(sorted(CLUBS_3, HEARTS_3, SPADES_3)));
        HandCard straight = hand(CLUBS_3, HEARTS_4, SPADES_5, DIAMONDS_6, CLUBS_7);
        assertEquals("[♣8, ♦9, ♥T, ♠J, ♣Q]",
                cards(SlingCardHintUtil.getSlingHandCardHint(sorted(CLUBS_8, DIAMONDS_9, HEARTS_10, SPADES_J, CLUBS_Q, CLUBS_2), straight)));
        assertEquals(CardType.ROCKET, HandCardUtil.getMostSuitedHandCardInPokers(sorted(CLUBS_3, BIG_JOKER, SMALL_JOKER)).getCardType());
        assertNull(HandCardUtil.getMostSuitedHandCardInPokers(sorted(BIG_JOKER, SMALL_JOKER)));
    }

    @Test
    public void slingHintForAPairOffersOnlyAPairThatBeats() {
        HandCard pair = hand(CLUBS_5, HEARTS_5);
        // The held fives tie the led fives rather than beat them, and no other pair is held, so
        // there is no sling hint.
        assertNull(SlingCardHintUtil.getSlingHandCardHint(sorted(SPADES_5, DIAMONDS_5, HEARTS_8, SPADES_9, CLUBS_J), pair));
        assertEquals("[♥9, ♠9]",
                cards(SlingCardHintUtil.getSlingHandCardHint(sorted(SPADES_5, DIAMONDS_5, HEARTS_9, SPADES_9, CLUBS_J), pair)));
    }
}
