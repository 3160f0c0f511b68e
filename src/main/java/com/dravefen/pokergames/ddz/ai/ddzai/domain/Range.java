/*
 * An int range given as its low and high ends, both set only in the constructor and read through
 * getters.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

/**
 * 取值范围 low..high
 */
public class Range {

    private int low;
    private int high;

    public Range(int low, int high) {
        this.low = low;
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }
}
