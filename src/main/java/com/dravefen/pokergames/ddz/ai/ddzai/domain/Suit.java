/*
 * The four card suits, each of which prints as its suit symbol instead of its constant name.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

/**
 * 花色，toString 为花色符号：♣ ♦ ♥ ♠
 */
public enum Suit {
    CLUBS("♣"), DIAMONDS("♦"), HEARTS("♥"), SPADES("♠");

    private String symbol;

    private Suit(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
