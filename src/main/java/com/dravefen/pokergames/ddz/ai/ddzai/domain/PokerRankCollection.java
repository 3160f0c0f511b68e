/*
 * Groups cards that share one rank. setPokerRank must be called first, and calling it again
 * empties the list.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import java.util.ArrayList;

public class PokerRankCollection {

    private PokerRank pokerRank;
    private ArrayList<Poker> pokerList = new ArrayList<Poker>();

    public PokerRankCollection() {

    }

    public PokerRank getPokerRank() {
        return pokerRank;
    }

    public void setPokerRank(PokerRank pokerRank) {
        this.pokerRank = pokerRank;
        if (!pokerList.isEmpty()) {
            pokerList.clear();
        }
    }

    public ArrayList<Poker> getPokerList() {
        return pokerList;
    }

    public void addPoker(Poker p) {
        // The rank is null until setPokerRank is called, so every add before that throws.
        if (p.getPokerRank() != pokerRank) {
            throw new IllegalArgumentException("poker add to collection must be the same rank");
        }
        pokerList.add(p);
    }

    public void removePoker(Poker p) {
        // Resolves to ArrayList.remove(Object), which removes only the first equal card; a card
        // that is not present leaves the list unchanged.
        pokerList.remove(p);
    }

    @Override
    public PokerRankCollection clone() {
        PokerRankCollection clone = new PokerRankCollection();
        clone.pokerRank = this.pokerRank;
        // The copy gets its own list, so adding to or removing from it leaves the original
        // untouched.
        clone.pokerList = new ArrayList<Poker>(this.pokerList);
        return clone;
    }
}
