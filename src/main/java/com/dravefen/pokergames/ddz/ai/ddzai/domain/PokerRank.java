/*
 * Enumerates card ranks with an integer strength and a one-character label: BAD_CARD at -1, THREE
 * through TWO at 1 to 13, and the jokers at 100 and 101. For THREE through TWO the ordinal equals
 * the rank, so rank lookup and stepping between neighbouring ranks can index straight into the
 * cached values array.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import java.util.Comparator;

public enum PokerRank {
    BAD_CARD(-1, "~"), THREE(1, "3"), FOUR(2, "4"), FIVE(3, "5"), SIX(4, "6"), SEVEN(5, "7"), EIGHT(6, "8"), NINE(7, "9"),
    TEN(8, "T"), JACK(9, "J"), QUEEN(10, "Q"), KING(11, "K"), ACE(12, "A"), TWO(13, "2"), SMALL_JOKER(100, "S"),
    BIG_JOKER(101, "B");

    public static final Comparator<PokerRank> POKER_RANK_COMPARATOR = new Comparator<PokerRank>() {

        public int compare(PokerRank pr1, PokerRank pr2) {
            return pr1.getRank() - pr2.getRank();
        }
    };

    private static PokerRank[] values = null;

    private static PokerRank[] getValues() {
        if (null == values) {
            values = PokerRank.values();
        }
        return values;
    }

    private PokerRank(int rank, String value) {
        this.rank = rank;
        this.value = value;
    }

    private int rank;
    private String value;

    public int getRank() {
        return rank;
    }

    public String getValue() {
        return value;
    }

    // 是否连
    public boolean isStraight() {
        // Only THREE through ACE (ranks 1 to 12) qualify; TWO, the jokers and BAD_CARD cannot be
        // part of a run.
        if (this.rank >= THREE.rank && this.rank <= ACE.rank) {
            return true;
        }
        return false;
    }

    /**
     * 牌等级为 2-10-J-Q-K-A 大小王 则为 2-T-J-Q-K-A-S-B
     */
    @Override
    public String toString() {
        return value;
    }

    public static PokerRank getNextPokerRank(PokerRank pr) {
        // Steps by ordinal and stops at the end: ACE gives TWO, TWO gives SMALL_JOKER, and
        // BIG_JOKER returns itself.
        int index = pr.ordinal() + 1;
        if (index >= PokerRank.getValues().length) {
            index--;
        }
        return PokerRank.getValues()[index];
    }

    public PokerRank getNextPokerRank() {
        return getNextPokerRank(this);
    }

    public static PokerRank getPrevPokerRank(PokerRank pr) {
        int index = pr.ordinal() - 1;
        // The floor at ordinal 1 keeps the result at THREE or above, so both THREE and BAD_CARD
        // map to THREE.
        if (index < 1) {
            index = 1;
        }
        return PokerRank.getValues()[index];
    }

    public static PokerRank getPokerRank(int rank) {
        if (rank == BAD_CARD.getRank()) {
            return BAD_CARD;
        } else if (rank == SMALL_JOKER.getRank()) {
            return SMALL_JOKER;
        } else if (rank == BIG_JOKER.getRank()) {
            return BIG_JOKER;
        }
        // Other ranks index by ordinal, so 5 gives SEVEN and 14 gives SMALL_JOKER. A value below
        // -1 or above 15 throws ArrayIndexOutOfBoundsException.
        return PokerRank.getValues()[rank];
    }
}
