/*
 * Tests an AI seat's view of its own hand: how it splits the cards into playable hands, which hand
 * it leads, how it follows, and two follow strategies that answer with a bomb. Seats are built
 * with the five-argument constructor (name, seat id, landlord flag, human flag, cards) and are
 * placed in a DdzTable before they are asked anything. Their card lists come from
 * DdzTableTest.cards, so each seat gets a resizable list.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import static com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTableTest.cards;
import static com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTableTest.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowBombNRocketHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowBombNRocketThenAllMaxHandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DdzAIPlayerTest {

    @Test
    public void seatSplitsItsHandAndChoosesLeadsAndFollows() {
        // Seventeen cards: a 3-to-7 straight, three nines, a pair of jacks, a single queen, king
        // and ace, a pair of twos and both jokers.
        DdzAIPlayer load = new DdzAIPlayer("l", 0, true, false, cards(Poker.CLUBS_3, Poker.HEARTS_4, Poker.SPADES_5,
                Poker.DIAMONDS_6, Poker.CLUBS_7, Poker.CLUBS_9, Poker.DIAMONDS_9, Poker.HEARTS_9, Poker.SPADES_J,
                Poker.CLUBS_J, Poker.HEARTS_Q, Poker.DIAMONDS_K, Poker.CLUBS_A, Poker.SPADES_2, Poker.HEARTS_2,
                Poker.BIG_JOKER, Poker.SMALL_JOKER));
        DdzAIPlayer farmer = new DdzAIPlayer("f1", 1, false, false, cards(Poker.DIAMONDS_5, Poker.SPADES_8, Poker.HEARTS_10));
        new DdzTable(new DdzAIPlayer[] { load, farmer,
                new DdzAIPlayer("f2", 2, false, false, cards(Poker.DIAMONDS_3, Poker.HEARTS_3, Poker.CLUBS_4)) });

        List<HandCard> split = load.getHandCardList();
        List<Poker> splitCards = new ArrayList<>();
        for (HandCard handCard : split) {
            splitCards.addAll(Arrays.asList(handCard.getPokers()));
        }
        splitCards.sort(Poker.POKER_COMPARATOR);
        // The split must use every card exactly once. Flattened and sorted with POKER_COMPARATOR,
        // it equals the seat's card list, which holds only if that list is kept in the same order.
        assertEquals(load.getPokerList(), splitCards);
        assertTrue(split.stream().anyMatch(h -> h.getCardType() == CardType.SING_STRAIGHT));
        assertTrue(split.stream().anyMatch(h -> h.getCardType() == CardType.ROCKET && h.getStrength() == 2));
        // Against a farmer holding only a 5, an 8 and a 10, the landlord's hand must rate higher.
        assertTrue(load.getWinPercentage() > farmer.getWinPercentage());

        assertTrue(split.contains(load.playCard()));
        // Every one of the farmer's cards beats a lone 3, so it must follow with one of its own
        // singles.
        HandCard follow = farmer.followCard(load, hand(Poker.SPADES_3));
        assertEquals(CardType.SINGLE, follow.getCardType());
        assertTrue(farmer.getPokerList().contains(follow.getPokers()[0]));

        List<HandCard> pairs = HandCardUtil.getAllPossibleFollowHandCard(hand(Poker.CLUBS_4, Poker.DIAMONDS_4), load);
        // The landlord can make pairs above four in nines, jacks and twos, one pair per rank even
        // with three nines on hand. The rocket is not listed, since every entry must be a pair.
        assertEquals(3, pairs.size());
        for (HandCard pair : pairs) {
            assertEquals(CardType.DUAL, pair.getCardType());
            assertTrue(pair.getHandCardRank() > PokerRank.FOUR.getRank());
            assertTrue(load.getPokerList().containsAll(Arrays.asList(pair.getPokers())));
        }
    }

    /**
     * The timeout fails the test if choosing the lead does not return within 20 seconds.
     */
    @Test(timeout = 20000)
    public void farmerLeadsWhilePartnerHoldsOneStraight() {
        DdzAIPlayer farmer1 = new DdzAIPlayer("f1", 1, false, false, cards(Poker.DIAMONDS_4, Poker.DIAMONDS_6, Poker.DIAMONDS_8));
        new DdzTable(new DdzAIPlayer[] {
                new DdzAIPlayer("l", 0, true, false, cards(Poker.CLUBS_3, Poker.DIAMONDS_3, Poker.SPADES_9, Poker.CLUBS_J, Poker.CLUBS_K)),
                farmer1,
                new DdzAIPlayer("f2", 2, false, false, cards(Poker.HEARTS_3, Poker.SPADES_4, Poker.SPADES_5, Poker.SPADES_6, Poker.SPADES_7)) });

        // The partner's five cards form one 3-to-7 straight, yet the lead must still come from
        // farmer1's own diamonds.
        HandCard lead = farmer1.playCard();
        assertTrue(farmer1.getPokerList().containsAll(Arrays.asList(lead.getPokers())));
    }

    @Test
    public void splitKeepsTheRocketBesideAWholeStraight() {
        DdzAIPlayer load = new DdzAIPlayer("l", 0, true, false, cards(Poker.CLUBS_3, Poker.HEARTS_4, Poker.SPADES_5,
                Poker.DIAMONDS_6, Poker.CLUBS_7, Poker.BIG_JOKER, Poker.SMALL_JOKER));
        new DdzTable(new DdzAIPlayer[] { load, new DdzAIPlayer("f1", 1, false, false, cards(Poker.DIAMONDS_5)),
                new DdzAIPlayer("f2", 2, false, false, cards(Poker.HEARTS_3)) });

        List<HandCard> split = load.getHandCardList();
        // Seven cards split into exactly two hands, the five-card straight and the rocket, rather
        // than a longer list of singles.
        assertEquals(2, split.size());
        assertTrue(split.stream().anyMatch(h -> h.getCardType() == CardType.ROCKET));
    }

    @Test
    public void bombFollowsKeepEveryBombTheSeatHolds() {
        DdzAIPlayer load = new DdzAIPlayer("l", 0, true, false, cards(Poker.CLUBS_5, Poker.HEARTS_5, Poker.SPADES_5,
                Poker.DIAMONDS_5, Poker.CLUBS_3));
        DdzAIPlayer farmer1 = new DdzAIPlayer("f1", 1, false, false, cards(Poker.CLUBS_6, Poker.HEARTS_9));
        DdzTable table = new DdzTable(new DdzAIPlayer[] { load, farmer1,
                new DdzAIPlayer("f2", 2, false, false, cards(Poker.CLUBS_7, Poker.HEARTS_10)) });
        FollowBombNRocketThenAllMaxHandCard allMax = new FollowBombNRocketThenAllMaxHandCard(load, table);
        // The landlord holds a bomb of fives and a 3; against farmer1's single 4, the strategy
        // applies and answers with the bomb.
        assertTrue(allMax.isMatch(farmer1, hand(Poker.CLUBS_4)));
        assertEquals(CardType.BOMB, allMax.followHandCard().getCardType());

        // one of two enemy bombs is covered, the other is not: the all-bomb hand still bombs
        DdzAIPlayer bomber = new DdzAIPlayer("f1", 1, false, false, cards(Poker.CLUBS_4, Poker.HEARTS_4, Poker.SPADES_4,
                Poker.DIAMONDS_4, Poker.CLUBS_5, Poker.HEARTS_5, Poker.SPADES_5, Poker.DIAMONDS_5, Poker.CLUBS_K,
                Poker.HEARTS_K, Poker.SPADES_K, Poker.DIAMONDS_K));
        DdzAIPlayer enemy = new DdzAIPlayer("l", 0, true, false, cards(Poker.CLUBS_3, Poker.HEARTS_3, Poker.SPADES_3,
                Poker.DIAMONDS_3, Poker.CLUBS_A, Poker.HEARTS_A, Poker.SPADES_A, Poker.DIAMONDS_A, Poker.CLUBS_9));
        table = new DdzTable(new DdzAIPlayer[] { enemy, bomber, new DdzAIPlayer("f2", 2, false, false, cards(Poker.DIAMONDS_6)) });
        FollowBombNRocketHandCard bombs = new FollowBombNRocketHandCard(bomber, table);
        // A single king from the bomber's hand would beat the landlord's 8, yet the strategy still
        // answers with a bomb.
        assertTrue(bombs.isMatch(enemy, hand(Poker.CLUBS_8)));
        assertEquals(CardType.BOMB, bombs.followHandCard().getCardType());
    }
}
