/*
 * Lists the play categories a set of cards can form, each pairing a numeric code with a Chinese
 * display name; getCardTypeByValue turns a stored code back into its constant.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

public enum CardType {

    NONE(0, "不出"),
    ROCKET(1, "火箭"),
    BOMB(2, "炸弹"),
    SINGLE(3, "单张"),
    DUAL(4, "对牌"),
    TRIPLE(5, "三同张"),
    SING_STRAIGHT(6, "单顺"),
    DUAL_STRAIGHT(7, "对顺"),
    TRIP_STRAIGHT(8, "三顺"),
    /**
     * One constant stands for both variants in its display name, so the kicker size cannot be told
     * from the type alone.
     */
    TRIP_ONE(9, "三带一,三带对"),
    TRIP_STRAIGHT_WING(10, "飞机带翅膀"),
    BOMB_DUAL(11, "四带二单,四带二对");

    private CardType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    private int value;
    private String name;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each case returns the constant whose value equals the code, so codes 0 through 11 round-trip
     * with getValue.
     */
    public static CardType getCardTypeByValue(int value){
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return ROCKET;
            case 2:
                return BOMB;
            case 3:
                return SINGLE;
            case 4:
                return DUAL;
            case 5:
                return TRIPLE;
            case 6:
                return SING_STRAIGHT;
            case 7:
                return DUAL_STRAIGHT;
            case 8:
                return TRIP_STRAIGHT;
            case 9:
                return TRIP_ONE;
            case 10:
                return TRIP_STRAIGHT_WING;
            case 11:
                return BOMB_DUAL;
        }
        // Any code outside 0 to 11 falls through the switch and yields null, so callers must check
        // the result before use.
        return null;
    }
}
