/*
 * Drives DdzTable through whole rounds and single turns, and checks the events it sends, the seat
 * it waits on, and its bidding, scoring and multiplier rules. The Recorder listener turns each
 * event into a short string and remembers the last seat and hand the table waited on, so a test
 * can answer for the human seat that was asked. With robots only, pullTheTrigger runs the round to
 * its end. With human seats, the table stops at each human turn until the test calls callLoad,
 * playCard or followCard for that seat. Seats built with cards and a landlord flag are started
 * without dealing and go straight to play.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DdzTableTest {

    /** Records every event as one line, and keeps the last seat the table waits for. */
    static class Recorder implements IDdzOutComingEvent {
        List<String> events = new ArrayList<>();
        DdzAIPlayer waiting;
        /**
         * This is the hand the waiting seat must beat, or null when it is asked to lead; bid waits
         * leave it unchanged.
         */
        HandCard waitingFor;
        /**
         * Counts the cards laid by plays and follows, with passes counting zero; together with the
         * cards still held, it must add up to the whole deck.
         */
        int playedCards;

        public void onDispatchCard() {
            events.add("dispatch");
        }

        public void waitForCallLoad(DdzAIPlayer player) {
            waiting = player;
        }

        public void waitForPlay(DdzAIPlayer player, HandCard handCard) {
            waiting = player;
            waitingFor = handCard;
        }

        public void callLoad(DdzAIPlayer player, int score) {
            events.add("call " + player.getName() + " " + score);
        }

        public void loadGen(DdzAIPlayer loadPlayer) {
            events.add("load " + loadPlayer.getName() + " " + loadPlayer.getPokerList().size());
        }

        public void playHandCard(DdzAIPlayer player, HandCard handCard) {
            events.add("play " + player.getName());
            playedCards += handCard.getPokers().length;
        }

        public void followHandCard(DdzAIPlayer player, HandCard handCard) {
            events.add(handCard == null ? "pass " + player.getName() : "follow " + player.getName());
            playedCards += handCard == null ? 0 : handCard.getPokers().length;
        }

        public void roundOver(DdzAIPlayer player) {
            events.add("over " + player.getName());
        }

        public void magChange(int magnification) {
            events.add("mag " + magnification);
        }
    }

    /**
     * Returns a resizable copy, unlike the fixed-size list from Arrays.asList, for seats whose
     * card lists change during play.
     */
    static List<Poker> cards(Poker... pokers) {
        return new ArrayList<>(Arrays.asList(pokers));
    }

    /**
     * Yields null when the cards form no hand, as for an empty set.
     */
    static HandCard hand(Poker... pokers) {
        return HandCardUtil.getHandCardByPokers(Arrays.asList(pokers));
    }

    private static DdzAIPlayer seat(String name, int seatId, boolean isLoad, boolean isHuman, Poker... pokers) {
        return new DdzAIPlayer(name, seatId, isLoad, isHuman, cards(pokers));
    }

    @Test
    public void robotRoundDealsBidsAndPlaysToTheEnd() {
        DdzAIPlayer[] robots = { new DdzAIPlayer("r0", 0, false), new DdzAIPlayer("r1", 1, false),
                new DdzAIPlayer("r2", 2, false) };
        DdzTable table = new DdzTable(robots);
        Recorder recorder = new Recorder();
        table.setDdzOutComingEvent(recorder);
        // Replaces the card supplier with one that returns every Poker constant in declaration
        // order.
        table.setCardWasher(() -> cards(Poker.values()));
        table.reset();
        table.dispatchCard();
        table.pullTheTrigger();

        assertEquals("dispatch", recorder.events.get(0));
        assertTrue(recorder.events.get(1).startsWith("call "));
        assertEquals(1, recorder.events.stream().filter(e -> e.startsWith("load ")).count());
        // The landlord holds 20 cards when it is announced: its 17 dealt plus the 3 extra, and 3 ×
        // 17 + 3 = 54.
        assertTrue(recorder.events.contains("load " + table.getLoad().getName() + " 20"));
        String last = recorder.events.get(recorder.events.size() - 1);
        assertTrue(last.startsWith("over "));
        // Seat names are r followed by the seat id, so the name in the over event gives the id:
        // over r2 yields 2.
        DdzAIPlayer winner = table.getPlayerBySeatId(Integer.parseInt(last.substring("over r".length())));
        assertTrue(winner.getPokerList().isEmpty());
        assertEquals(DdzTableState.BILL, table.getTableState());
        int left = 0;
        for (DdzAIPlayer player : table.getPlayers()) {
            left += player.getPokerList().size();
        }
        // Cards left in hands plus cards laid must come to the full 54, so no card is lost or
        // counted twice.
        assertEquals(54, left + recorder.playedCards);
    }

    @Test
    public void humanSeatIsAskedAndRobotsCarryOn() {
        // The human landlord holds 3, 4 and 9; the robot farmers hold 5 and 6, and 7 and 8.
        DdzAIPlayer human = seat("h", 0, true, true, Poker.CLUBS_3, Poker.DIAMONDS_4, Poker.SPADES_9);
        DdzTable table = new DdzTable(new DdzAIPlayer[] { human, seat("r1", 1, false, false, Poker.CLUBS_5, Poker.HEARTS_6),
                seat("r2", 2, false, false, Poker.CLUBS_7, Poker.HEARTS_8) });
        Recorder recorder = new Recorder();
        table.setDdzOutComingEvent(recorder);
        // No deal happens here; the table asks the human to lead, so no hand is waiting to be
        // beaten.
        table.pullTheTrigger();
        assertSame(human, recorder.waiting);
        assertNull(recorder.waitingFor);

        try {
            // A lead cannot be a pass; null is accepted only by followCard.
            table.playCard(human, null);
            fail("a null lead is refused");
        } catch (IllegalArgumentException expected) {
        }
        table.playCard(human, hand(Poker.CLUBS_3));

        // After the human's 3, r1 follows and r2 passes, so the turn comes back to the human with
        // r1's single to beat.
        assertEquals(Arrays.asList("play h", "follow r1", "pass r2"), recorder.events);
        assertSame(human, recorder.waiting);
        assertEquals(CardType.SINGLE, recorder.waitingFor.getCardType());

        // No card the farmers hold beats a 9, so both pass and the human leads again; its last
        // card, the 4, then ends the round.
        table.followCard(human, hand(Poker.SPADES_9));
        assertSame(human, recorder.waiting);
        assertNull(recorder.waitingFor);
        table.playCard(human, hand(Poker.DIAMONDS_4));
        assertEquals("over h", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void presetLandlordLeadsAtOnce() {
        // The landlord sits at seat 1 with a pair of threes; it leads first and empties its hand
        // in one play, so only two events occur.
        DdzAIPlayer load = seat("l", 1, true, false, Poker.CLUBS_3, Poker.HEARTS_3);
        DdzTable table = new DdzTable(new DdzAIPlayer[] { seat("f0", 0, false, false, Poker.CLUBS_5), load,
                seat("f2", 2, false, false, Poker.CLUBS_6) });
        Recorder recorder = new Recorder();
        table.setDdzOutComingEvent(recorder);
        table.pullTheTrigger();

        assertEquals(Arrays.asList("play l", "over l"), recorder.events);
        assertSame(load, table.getLoad());
        assertTrue(load.getPokerList().isEmpty());
    }

    @Test
    public void biddingEndsOnThreeOrTheHighestBidAndDealsAgainWhenAllPass() {
        Recorder recorder = new Recorder();
        DdzTable table = humanTableDealt(recorder);
        // With human bidders, the table reports the first seat asked through waitForCallLoad.
        DdzAIPlayer first = recorder.waiting;
        // A bid of 3 ends bidding at once: that seat becomes landlord with 20 cards, play starts,
        // and it is asked to lead.
        table.callLoad(first, 3);
        assertSame(first, table.getLoad());
        assertEquals(20, first.getPokerList().size());
        assertEquals(3, table.getRoundInfo().getCallLoadPoint());
        assertEquals(DdzTableState.PLAY, table.getTableState());
        assertSame(first, recorder.waiting);

        recorder = new Recorder();
        table = humanTableDealt(recorder);
        DdzAIPlayer bidder1 = recorder.waiting;
        table.callLoad(bidder1, 1);
        DdzAIPlayer bidder2 = recorder.waiting;
        table.callLoad(bidder2, 2);
        // After bids of 1 and 2, the third seat still speaks before a landlord is named; its pass
        // gives the landlord seat to the highest bid, 2.
        assertNull(table.getLoad());
        table.callLoad(recorder.waiting, 0);
        assertSame(bidder2, table.getLoad());
        assertEquals(2, table.getRoundInfo().getCallLoadPoint());
        assertEquals(17, bidder1.getPokerList().size());

        recorder = new Recorder();
        table = humanTableDealt(recorder);
        // Three passes start a new deal: a second dispatch event, no landlord, and 17 fresh cards
        // for each seat.
        for (int i = 0; i < 3; i++) {
            table.callLoad(recorder.waiting, 0);
        }
        assertNull(table.getLoad());
        assertEquals(2, recorder.events.stream().filter("dispatch"::equals).count());
        assertEquals(DdzTableState.DISPATCH, table.getTableState());
        for (DdzAIPlayer player : table.getPlayers()) {
            assertEquals(17, player.getPokerList().size());
        }
    }

    /**
     * Builds three human seats, resets and deals; pullTheTrigger returns once the first bidder has
     * been asked.
     */
    private DdzTable humanTableDealt(Recorder recorder) {
        DdzTable table = new DdzTable(new DdzAIPlayer[] { new DdzAIPlayer("h0", 0, true), new DdzAIPlayer("h1", 1, true),
                new DdzAIPlayer("h2", 2, true) });
        table.setDdzOutComingEvent(recorder);
        table.reset();
        table.dispatchCard();
        table.pullTheTrigger();
        return table;
    }

    @Test
    public void refusedPlayOutOfTurnLeavesTheSpring() {
        DdzAIPlayer load = seat("l", 0, true, true, Poker.CLUBS_3, Poker.HEARTS_3, Poker.SPADES_3, Poker.CLUBS_4, Poker.CLUBS_A);
        DdzAIPlayer farmer1 = seat("f1", 1, false, true, Poker.CLUBS_5, Poker.HEARTS_6);
        DdzAIPlayer farmer2 = seat("f2", 2, false, true, Poker.CLUBS_7, Poker.HEARTS_8);
        DdzTable table = new DdzTable(new DdzAIPlayer[] { load, farmer1, farmer2 });
        // All seats are human, and the landlord at seat 0 must lead first.
        table.pullTheTrigger();
        try {
            table.playCard(farmer1, hand(Poker.CLUBS_5));
            fail("out of turn");
        } catch (IllegalArgumentException expected) {
        }
        // The landlord leads three 3s with a 4, both farmers pass, and its ace ends the round
        // before any farmer has laid a card.
        table.playCard(load, hand(Poker.CLUBS_3, Poker.HEARTS_3, Poker.SPADES_3, Poker.CLUBS_4));
        table.followCard(farmer1, null);
        table.followCard(farmer2, null);
        table.playCard(load, hand(Poker.CLUBS_A));

        assertEquals(DdzTableState.BILL, table.getTableState());
        // That makes the round a spring, which doubles the multiplier to 2; the refused
        // out-of-turn lead did not count as a farmer play.
        assertEquals(2, table.getRoundInfo().getMagination());
    }

    @Test
    public void presetLandlordOfADealTakesTheExtraCards() {
        // With the landlord flag set before dispatchCard, this seat holds its 17 dealt cards plus
        // the extra three without any bid being made.
        DdzAIPlayer load = new DdzAIPlayer("l", 1, true);
        load.setLoad(true);
        DdzTable table = new DdzTable(new DdzAIPlayer[] { new DdzAIPlayer("f0", 0, true), load, new DdzAIPlayer("f2", 2, true) });
        Recorder recorder = new Recorder();
        table.setDdzOutComingEvent(recorder);
        table.dispatchCard();
        table.pullTheTrigger();

        assertEquals(20, load.getPokerList().size());
        assertTrue(load.getPokerList().containsAll(table.getLoadExtraCards()));
        assertSame(load, recorder.waiting);
        assertEquals(4, table.getRoundInfo().getMagination());
    }

    @Test
    public void refusedFollowOfAnotherTypeLeavesTheRoundMovable() {
        DdzAIPlayer load = seat("l", 0, true, true, Poker.CLUBS_3, Poker.HEARTS_3, Poker.SPADES_9, Poker.CLUBS_10);
        DdzAIPlayer farmer1 = seat("f1", 1, false, true, Poker.CLUBS_5, Poker.HEARTS_6, Poker.CLUBS_K);
        DdzAIPlayer farmer2 = seat("f2", 2, false, true, Poker.CLUBS_7, Poker.HEARTS_8);
        DdzTable table = new DdzTable(new DdzAIPlayer[] { load, farmer1, farmer2 });
        Recorder recorder = new Recorder();
        table.setDdzOutComingEvent(recorder);
        table.pullTheTrigger();
        table.playCard(load, hand(Poker.CLUBS_3, Poker.HEARTS_3));
        try {
            // A single cannot follow a pair: the follow is refused, the farmer keeps all three
            // cards, and no event is sent.
            table.followCard(farmer1, hand(Poker.CLUBS_K));
            fail("a single on a pair");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(3, farmer1.getPokerList().size());
        assertEquals(Arrays.asList("play l"), recorder.events);

        // After two passes the leader leads again, with no hand to beat.
        table.followCard(farmer1, null);
        table.followCard(farmer2, null);
        assertSame(load, recorder.waiting);
        assertNull(recorder.waitingFor);
    }

    @Test
    public void bombsAndRocketRaiseTheMultiplierDuringPlay() {
        DdzAIPlayer load = seat("l", 0, true, true, Poker.CLUBS_5, Poker.HEARTS_5, Poker.SPADES_5, Poker.DIAMONDS_5, Poker.CLUBS_3);
        DdzAIPlayer farmer1 = seat("f1", 1, false, true, Poker.BIG_JOKER, Poker.SMALL_JOKER, Poker.CLUBS_4);
        DdzTable table = new DdzTable(new DdzAIPlayer[] { load, farmer1, seat("f2", 2, false, true, Poker.CLUBS_7) });
        Recorder recorder = new Recorder();
        table.setDdzOutComingEvent(recorder);
        table.pullTheTrigger();
        table.playCard(load, hand(Poker.CLUBS_5, Poker.HEARTS_5, Poker.SPADES_5, Poker.DIAMONDS_5));
        table.followCard(farmer1, hand(Poker.BIG_JOKER, Poker.SMALL_JOKER));

        // Each multiplier change is reported before the play or follow that caused it: the bomb
        // doubles it to 2 and the rocket to 4.
        assertEquals(Arrays.asList("mag 2", "play l", "mag 4", "follow f1"), recorder.events);
        // the landlord has led only once, so the farmer spring still stands
        assertEquals(8, table.getRoundInfo().getMagination());
    }

    @Test
    public void roundPointsMultiplyBaseBidAndEachDoubling() {
        DdzRoundInfo info = new DdzTable(new DdzAIPlayer[] { new DdzAIPlayer("a", 0, true), new DdzAIPlayer("b", 1, true),
                new DdzAIPlayer("c", 2, true) }).getRoundInfo();
        // The score is 100 times the bid times the multiplier: 100 × 3 × 1 = 300 here.
        info.setCallLoadPoint(3);
        assertEquals(300, info.calcPoint());
        info.addBomb();
        info.addBomb();
        info.addRocket();
        info.addRocket();
        assertEquals(8, info.getMaginationWithOutSpring());
        info.setSpring(true);
        assertEquals(16, info.getMagination());
        // Each spring flag doubles the multiplier again, from 8 to 16 and then 32, so the score is
        // 100 × 3 × 32 = 9600.
        info.setFarmerSpring(true);
        assertEquals(100 * 3 * 32, info.calcPoint());
        // reset drops the bid and all doublings, leaving the score at 100.
        info.reset();
        assertEquals(100, info.calcPoint());
    }
}
