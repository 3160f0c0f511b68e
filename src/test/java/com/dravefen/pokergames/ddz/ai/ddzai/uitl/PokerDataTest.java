/*
 * Checks that the line built by PokerData.genData parses back into all 54 distinct cards, split
 * into three hands that are each sorted, and that a batch of three deals reads back as three full
 * decks, with a missing file giving an empty list.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class PokerDataTest {

    @Test
    public void dealLineReadsBackAsTheWholeDeckInSortedHands() {
        List<Poker> deal = PokerData.getPokerLists(PokerData.genData());
        assertEquals(54, new HashSet<>(deal).size());
        for (int i = 1; i < 54; i++) {
            // Indices 20 and 37 start new hands, so the hands hold cards 0–19, 20–36 and 37–53
            // (20, 17 and 17 cards), and order is checked only inside each hand.
            if (i != 20 && i != 37) {
                assertTrue(Poker.POKER_COMPARATOR.compare(deal.get(i - 1), deal.get(i)) <= 0);
            }
        }
    }

    @Test
    public void batchFileHoldsOneDealALine() {
        File file = new File("card.dat");
        try {
            PokerData.genBatchData(3);
            List<List<Poker>> deals = PokerData.getBatchData();
            assertEquals(3, deals.size());
            assertEquals(54, new HashSet<>(deals.get(2)).size());
            assertTrue(PokerData.getBatchData("no-such-file.dat").isEmpty());
        } finally {
            file.delete();
        }
    }
}
