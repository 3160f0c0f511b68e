/*
 * Models the 54-card deck as enum constants that pair a Suit with a PokerRank, with null as the
 * suit of both jokers. A card's strength comes from its PokerRank, so comparison and ranking go
 * through that enum. The full values array and the joker-free deck are built lazily on first use
 * and then shared by all callers.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import java.util.Comparator;

public enum Poker {
    /**
     * Each suit lists its ranks from 2 up to A. getDeckExceptJokers depends on every suited
     * constant being declared before the jokers.
     */
    CLUBS_2(Suit.CLUBS, PokerRank.TWO), CLUBS_3(Suit.CLUBS, PokerRank.THREE), CLUBS_4(Suit.CLUBS, PokerRank.FOUR),
    CLUBS_5(Suit.CLUBS, PokerRank.FIVE), CLUBS_6(Suit.CLUBS, PokerRank.SIX), CLUBS_7(Suit.CLUBS, PokerRank.SEVEN),
    CLUBS_8(Suit.CLUBS, PokerRank.EIGHT), CLUBS_9(Suit.CLUBS, PokerRank.NINE), CLUBS_10(Suit.CLUBS, PokerRank.TEN),
    CLUBS_J(Suit.CLUBS, PokerRank.JACK), CLUBS_Q(Suit.CLUBS, PokerRank.QUEEN), CLUBS_K(Suit.CLUBS, PokerRank.KING),
    CLUBS_A(Suit.CLUBS, PokerRank.ACE),

    DIAMONDS_2(Suit.DIAMONDS, PokerRank.TWO), DIAMONDS_3(Suit.DIAMONDS, PokerRank.THREE),
    DIAMONDS_4(Suit.DIAMONDS, PokerRank.FOUR), DIAMONDS_5(Suit.DIAMONDS, PokerRank.FIVE),
    DIAMONDS_6(Suit.DIAMONDS, PokerRank.SIX), DIAMONDS_7(Suit.DIAMONDS, PokerRank.SEVEN),
    DIAMONDS_8(Suit.DIAMONDS, PokerRank.EIGHT), DIAMONDS_9(Suit.DIAMONDS, PokerRank.NINE),
    DIAMONDS_10(Suit.DIAMONDS, PokerRank.TEN), DIAMONDS_J(Suit.DIAMONDS, PokerRank.JACK),
    DIAMONDS_Q(Suit.DIAMONDS, PokerRank.QUEEN), DIAMONDS_K(Suit.DIAMONDS, PokerRank.KING),
    DIAMONDS_A(Suit.DIAMONDS, PokerRank.ACE),

    HEARTS_2(Suit.HEARTS, PokerRank.TWO), HEARTS_3(Suit.HEARTS, PokerRank.THREE), HEARTS_4(Suit.HEARTS, PokerRank.FOUR),
    HEARTS_5(Suit.HEARTS, PokerRank.FIVE), HEARTS_6(Suit.HEARTS, PokerRank.SIX), HEARTS_7(Suit.HEARTS, PokerRank.SEVEN),
    HEARTS_8(Suit.HEARTS, PokerRank.EIGHT), HEARTS_9(Suit.HEARTS, PokerRank.NINE), HEARTS_10(Suit.HEARTS, PokerRank.TEN),
    HEARTS_J(Suit.HEARTS, PokerRank.JACK), HEARTS_Q(Suit.HEARTS, PokerRank.QUEEN), HEARTS_K(Suit.HEARTS, PokerRank.KING),
    HEARTS_A(Suit.HEARTS, PokerRank.ACE),

    SPADES_2(Suit.SPADES, PokerRank.TWO), SPADES_3(Suit.SPADES, PokerRank.THREE), SPADES_4(Suit.SPADES, PokerRank.FOUR),
    SPADES_5(Suit.SPADES, PokerRank.FIVE), SPADES_6(Suit.SPADES, PokerRank.SIX), SPADES_7(Suit.SPADES, PokerRank.SEVEN),
    SPADES_8(Suit.SPADES, PokerRank.EIGHT), SPADES_9(Suit.SPADES, PokerRank.NINE), SPADES_10(Suit.SPADES, PokerRank.TEN),
    SPADES_J(Suit.SPADES, PokerRank.JACK), SPADES_Q(Suit.SPADES, PokerRank.QUEEN), SPADES_K(Suit.SPADES, PokerRank.KING),
    SPADES_A(Suit.SPADES, PokerRank.ACE),

    BIG_JOKER(null, PokerRank.BIG_JOKER), SMALL_JOKER(null, PokerRank.SMALL_JOKER);

    // 2 排在 A 之后
    public static Comparator<Poker> POKER_COMPARATOR = new Comparator<Poker>() {

        @Override
        public int compare(Poker p1, Poker p2) {
            // TWO already has rank 13, which equals ACE plus one, so the adjustments below leave
            // the value unchanged. For example, HEARTS_2 against SPADES_A gives 13 - 12 = 1, and
            // two cards of equal rank but different suits compare as 0.
            int rank1 = p1.getRank();
            int rank2 = p2.getRank();
            if (p1.getPokerRank() == PokerRank.TWO) {
                rank1 = PokerRank.ACE.getRank() + 1;
            }
            if (p2.getPokerRank() == PokerRank.TWO) {
                rank2 = PokerRank.ACE.getRank() + 1;
            }
            return rank1 - rank2;
        }
    };

    public static Poker[] values = null;
    private static Poker[] POKERS_WITHOUT_JOKER;
    public static int POKER_NUM = 54;
    public static int POKER_NUM_WITHOUT_JOKER = 52;

    public static Poker[] getValues() {
        // Enum values() returns a fresh copy on each call, so caching it avoids repeated
        // allocation, and every caller then shares this one array.
        if (null == values) {
            values = Poker.values();
        }
        return values;
    }

    private Poker(Suit suit, PokerRank pokerRank) {
        this.suit = suit;
        this.pokerRank = pokerRank;
    }

    private Suit suit;
    private PokerRank pokerRank;
    private String value;

    public Suit getSuit() {
        return suit;
    }

    public PokerRank getPokerRank() {
        return pokerRank;
    }

    public int getRank() {
        return pokerRank.getRank();
    }

    public static Poker[] getDeckExceptJokers() {
        // Copies the first 52 entries of values, which are exactly the suited cards. The array is
        // built once and the same instance is returned afterwards.
        if (POKERS_WITHOUT_JOKER == null) {
            POKERS_WITHOUT_JOKER = new Poker[POKER_NUM_WITHOUT_JOKER];
            for (int i = 0; i < POKER_NUM_WITHOUT_JOKER; i++) {
                POKERS_WITHOUT_JOKER[i] = Poker.getValues()[i];
            }
        }
        return POKERS_WITHOUT_JOKER;
    }

    /**
     * 花色加牌等级，大小王没有花色，用 ☺ 代替
     */
    @Override
    public String toString() {
        if (value == null) {

            // The string is built once and cached in value. A joker becomes the placeholder
            // followed by S or B from PokerRank.
            String s = suit == null ? "☺" : suit.toString();
            value = s + pokerRank;
        }
        return value;
    }

    public static Poker getPokerByIndex(int index) {
        // Accepts ordinals 0 to 53. BIG_JOKER is declared before SMALL_JOKER, so index 52 returns
        // the big joker and 53 the small one; any other index throws.
        if (index < 0 || index >= POKER_NUM) {
            throw new IllegalArgumentException("poker index " + index + " is not in range [0, 54)");
        }
        return Poker.getValues()[index];
    }


}
