/*
 * Checks how HandCardUtil reads cards as a hand, which card sets it refuses, which hands may beat
 * which, and how it lists every follow a seat could make. hand reads cards with nothing to beat.
 * beat reads them against a previous hand and gives null when they do not beat it, with a null
 * previous hand meaning a lead. follows puts the cards in a farmer seat outside any table.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.uitl;

import static com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class HandCardUtilTest {

    static HandCard hand(Poker... pokers) {
        return HandCardUtil.getHandCardByPokers(Arrays.asList(pokers));
    }

    private static void assertType(CardType type, Poker... pokers) {
        assertEquals(Arrays.toString(pokers), type, hand(pokers).getCardType());
    }

    private static HandCard beat(HandCard previous, Poker... pokers) {
        return HandCardUtil.getHandCardByPokers(Arrays.asList(pokers), previous);
    }

    @Test
    public void straightOfFiveReadsAsOneSingleStraight() {
        HandCard straight = hand(CLUBS_3, HEARTS_4, SPADES_5, DIAMONDS_6, CLUBS_7);
        // A hand prints as its type name, its cards shown by suit symbol and rank, and a trailing
        // number.
        assertEquals("单顺 [♣3, ♥4, ♠5, ♦6, ♣7] 0", straight.toString());
        assertEquals("火箭 [☺B, ☺S] 0", hand(BIG_JOKER, SMALL_JOKER).toString());
    }

    @Test
    public void recognisesEachCardType() {
        assertType(CardType.SINGLE, HEARTS_K);
        assertType(CardType.DUAL, HEARTS_K, SPADES_K);
        assertType(CardType.ROCKET, SMALL_JOKER, BIG_JOKER);
        assertType(CardType.TRIPLE, HEARTS_K, SPADES_K, CLUBS_K);
        assertType(CardType.BOMB, HEARTS_K, SPADES_K, CLUBS_K, DIAMONDS_K);
        assertType(CardType.TRIP_ONE, HEARTS_3, SPADES_K, CLUBS_K, DIAMONDS_K);
        // A triple with one card and a triple with a pair are the same type.
        assertType(CardType.TRIP_ONE, HEARTS_3, SPADES_3, CLUBS_K, DIAMONDS_K, HEARTS_K);
        // Six cards given out of order still read as a 9-to-ace straight.
        assertType(CardType.SING_STRAIGHT, CLUBS_10, HEARTS_J, SPADES_Q, DIAMONDS_K, CLUBS_A, HEARTS_9);
        assertType(CardType.DUAL_STRAIGHT, CLUBS_5, HEARTS_5, CLUBS_6, HEARTS_6, CLUBS_7, HEARTS_7);
        assertType(CardType.TRIP_STRAIGHT, CLUBS_5, HEARTS_5, SPADES_5, CLUBS_6, HEARTS_6, SPADES_6);
        // Two consecutive triples with either two singles or two pairs form the winged type.
        assertType(CardType.TRIP_STRAIGHT_WING, CLUBS_5, HEARTS_5, SPADES_5, CLUBS_6, HEARTS_6, SPADES_6, CLUBS_9, CLUBS_J);
        assertType(CardType.TRIP_STRAIGHT_WING, CLUBS_5, HEARTS_5, SPADES_5, CLUBS_6, HEARTS_6, SPADES_6, CLUBS_9,
                HEARTS_9, CLUBS_J, HEARTS_J);
        // Four of a kind with two singles, one pair or two pairs counts as the same type.
        assertType(CardType.BOMB_DUAL, CLUBS_5, HEARTS_5, SPADES_5, DIAMONDS_5, CLUBS_9, CLUBS_J);
        assertType(CardType.BOMB_DUAL, CLUBS_5, HEARTS_5, SPADES_5, DIAMONDS_5, CLUBS_9, HEARTS_9);
        assertType(CardType.BOMB_DUAL, CLUBS_5, HEARTS_5, SPADES_5, DIAMONDS_5, CLUBS_9, HEARTS_9, CLUBS_J, HEARTS_J);
        // The rank of a triple with one is the triple's rank, the king, not the kicker's.
        assertEquals(SPADES_K.getRank(), hand(HEARTS_3, SPADES_K, CLUBS_K, DIAMONDS_K).getHandCardRank());
    }

    @Test
    public void refusesCardsThatFormNoHand() {
        assertNull(hand());
        assertNull(hand(HEARTS_3, SPADES_K));
        assertNull(hand(HEARTS_3, SPADES_3, CLUBS_K));
        assertNull(hand(HEARTS_3, SPADES_3, CLUBS_K, DIAMONDS_K));
        // A 2 cannot be part of a straight, and 3-4-5-6-8 has a gap.
        assertNull(hand(CLUBS_J, HEARTS_Q, SPADES_K, DIAMONDS_A, CLUBS_2));
        assertNull(hand(CLUBS_3, HEARTS_4, SPADES_5, DIAMONDS_6, CLUBS_8));
        assertNull(hand(SMALL_JOKER, BIG_JOKER, CLUBS_3));
        // Two bombs together are not four with two pairs, and triples of 5 and 7 are not
        // consecutive.
        assertNull(hand(CLUBS_5, HEARTS_5, SPADES_5, DIAMONDS_5, CLUBS_9, HEARTS_9, SPADES_9, DIAMONDS_9));
        assertNull(hand(CLUBS_5, HEARTS_5, SPADES_5, CLUBS_7, HEARTS_7, SPADES_7, CLUBS_9, CLUBS_J));
    }

    @Test
    public void onlyAHigherHandOfTheSameTypeOrABombBeats() {
        HandCard pair = hand(HEARTS_8, SPADES_8);
        assertEquals(CardType.DUAL, beat(pair, HEARTS_9, SPADES_9).getCardType());
        assertNull(beat(pair, HEARTS_7, SPADES_7));
        // A pair of the same rank does not beat, and a 9 with a 10 is no pair at all.
        assertNull(beat(pair, CLUBS_8, DIAMONDS_8));
        assertNull(beat(pair, CLUBS_9, DIAMONDS_10));
        assertNull(beat(pair, CLUBS_9, DIAMONDS_9, HEARTS_9));
        HandCard straight = hand(CLUBS_3, HEARTS_4, SPADES_5, DIAMONDS_6, CLUBS_7);
        // A straight must match the led length, so six cards cannot beat five, and a triple with a
        // pair is not a straight.
        assertNull(beat(straight, CLUBS_4, HEARTS_5, SPADES_6, DIAMONDS_7, CLUBS_8, HEARTS_9));
        assertEquals(CardType.SING_STRAIGHT, beat(straight, CLUBS_4, HEARTS_5, SPADES_6, DIAMONDS_7, CLUBS_8).getCardType());
        assertNull(beat(straight, CLUBS_8, HEARTS_8, SPADES_8, DIAMONDS_7, CLUBS_7));

        // A bomb beats a pair and a straight, and between bombs the higher rank wins. The rocket
        // beats a bomb, while even four twos cannot beat the rocket.
        HandCard bomb = beat(pair, CLUBS_4, HEARTS_4, SPADES_4, DIAMONDS_4);
        assertEquals(CardType.BOMB, bomb.getCardType());
        assertEquals(CardType.BOMB, beat(straight, CLUBS_4, HEARTS_4, SPADES_4, DIAMONDS_4).getCardType());
        assertNull(beat(bomb, CLUBS_3, HEARTS_3, SPADES_3, DIAMONDS_3));
        assertEquals(CardType.BOMB, beat(bomb, CLUBS_2, HEARTS_2, SPADES_2, DIAMONDS_2).getCardType());
        HandCard rocket = beat(bomb, BIG_JOKER, SMALL_JOKER);
        assertEquals(CardType.ROCKET, rocket.getCardType());
        assertNull(beat(rocket, CLUBS_2, HEARTS_2, SPADES_2, DIAMONDS_2));
        // A null previous hand means a lead, so any valid hand is accepted.
        assertEquals(CardType.SINGLE, beat(null, CLUBS_2).getCardType());
    }

    private static List<HandCard> follows(HandCard previous, Poker... pokers) {
        // Builds seat 1, not landlord and not human, holding exactly the given cards; it is not
        // placed in a table.
        DdzAIPlayer player = new DdzAIPlayer("f", 1, false, false, new ArrayList<>(Arrays.asList(pokers)));
        return HandCardUtil.getAllPossibleFollowHandCard(previous, player);
    }

    @Test
    public void wingedFollowsUseEachCardOnceAndKeepBareBombs() {
        HandCard plane = hand(CLUBS_3, HEARTS_3, SPADES_3, CLUBS_4, HEARTS_4, SPADES_4, CLUBS_5, CLUBS_6);
        List<HandCard> planes = follows(plane, CLUBS_7, HEARTS_7, SPADES_7, CLUBS_8, HEARTS_8, SPADES_8, CLUBS_9,
                HEARTS_9, SPADES_9, CLUBS_J, CLUBS_Q);
        // The led run is 3-4, so the runs 7-8 and 8-9 can each top it, giving two follows; the
        // distinct-card check rules out a kicker that reuses a card of the triples.
        assertEquals(2, planes.size());
        for (HandCard follow : planes) {
            assertEquals(8, new HashSet<>(Arrays.asList(follow.getPokers())).size());
            assertEquals(CardType.TRIP_STRAIGHT_WING, hand(follow.getPokers()).getCardType());
        }

        HandCard fourWithTwo = hand(CLUBS_3, HEARTS_3, SPADES_3, DIAMONDS_3, CLUBS_5, CLUBS_6);
        List<HandCard> bombs = follows(fourWithTwo, CLUBS_7, HEARTS_7, SPADES_7, DIAMONDS_7, CLUBS_9);
        // 7777 with a 9 has only one kicker, so it cannot be four with two; the bomb alone is
        // still offered.
        assertEquals(1, bombs.size());
        assertEquals(CardType.BOMB, bombs.get(0).getCardType());
    }

    @Test(timeout = 5000)
    public void straightSearchEndsWhenNoRankIsLeft() {
        DdzAIPlayer player = new DdzAIPlayer("f", 1, false, false, new ArrayList<>(Arrays.asList(CLUBS_3, CLUBS_5)));
        // With these arguments the search returns each held rank, 3 and 5, as a one-card run; the
        // timeout fails the test if the search keeps going after the ranks run out.
        List<HandCard> straights = PokerUtil.getSingleStraightList(player.getPokerRankCollectionMap(), PokerRank.THREE, 1, 12);
        assertEquals(2, straights.size());
        assertTrue(straights.stream().allMatch(h -> h.getPokers().length == 1));
    }
}
