/*
 * Holds one playable hand: a card type, its cards and a strength score, along with shared
 * comparators and straight length limits. Strength ordering is delegated to HandCardUtil.compare,
 * whereas POKER_RANK_COMPARATOR and getHandCardRank look only at the first card in the array.
 * Equality depends on the type and on the cards in array order, and clone copies the fields but
 * shares the cards array.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class HandCard {
    
    private CardType cardType;
    
    private Poker[] pokers;
    
    /**
     * Stays 0 until setStrength is called.
     */
    private int strength = 0;
    
    public static final Comparator<HandCard> STRENGTH_COMPARATOR = new Comparator<HandCard>() {

        @Override
        public int compare(HandCard o1, HandCard o2) {
            return HandCardUtil.compare(o1, o2);
        }
    };
    
    public static final Comparator<HandCard> POKER_RANK_COMPARATOR = new Comparator<HandCard>() {

        @Override
        public int compare(HandCard o1, HandCard o2) {
            // Orders hands by the rank of their first card, ascending; both hands need a non-empty
            // pokers array.
            return o1.getPokers()[0].getRank() - o2.getPokers()[0].getRank();
        }
    };
    
    /**
     * Length limits per straight type, counted in groups as getPureStraightLength counts them; for
     * example, DUAL_STRAIGHT maps to a Range built from 3 and 10.
     */
    public static final HashMap<CardType, Range> STRAIGHT_RANGE_MAP = new HashMap<>();
    
    public static final int SINGLE_STRAIGHT_MIN_LEN = 5;
    public static final int SINGLE_STRAIGHT_MAX_LEN = 12;
    
    public static final int DUAL_STRAIGHT_MIN_LEN = 3;
    public static final int DUAL_STRAIGHT_MAX_LEN = 10;
    
    public static final int TRIP_STRAIGHT_MIN_LEN = 2;
    public static final int TRIP_STRAIGHT_MAX_LEN = 7;
    
    public static final int DUAL_POKER_COUNT = 2;
    public static final int TRIPLE_POKER_COUNT = 3;
    public static final int BOMB_POKER_COUNT = 4;
    
    static {
        STRAIGHT_RANGE_MAP.put(CardType.SING_STRAIGHT, new Range(SINGLE_STRAIGHT_MIN_LEN, SINGLE_STRAIGHT_MAX_LEN));
        STRAIGHT_RANGE_MAP.put(CardType.DUAL_STRAIGHT, new Range(DUAL_STRAIGHT_MIN_LEN, DUAL_STRAIGHT_MAX_LEN));
        STRAIGHT_RANGE_MAP.put(CardType.TRIP_STRAIGHT, new Range(TRIP_STRAIGHT_MIN_LEN, TRIP_STRAIGHT_MAX_LEN));
    }

    /**
     * Counts the rank groups in a straight: six cards of DUAL_STRAIGHT give 6 / 2 = 3 and six of
     * TRIP_STRAIGHT give 2; any other type throws.
     */
    public static int getPureStraightLength(HandCard handCard) {
        if (handCard.getCardType() == CardType.SING_STRAIGHT) {
            return handCard.getPokers().length;
        }
        if (handCard.getCardType() == CardType.DUAL_STRAIGHT) {
            return handCard.getPokers().length/2;
        }
        
        if (handCard.getCardType() == CardType.TRIP_STRAIGHT) {
            return handCard.getPokers().length/3;
        }
        
        throw new IllegalArgumentException();
    }
    

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public Poker[] getPokers() {
        return pokers;
    }

    public void setPokers(Poker[] pokers) {
        this.pokers = pokers;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    /**
     * Order-sensitive, so the same cards in a different order are unequal; two hands of the same
     * type whose arrays are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (obj == null) {
            return false;
        }
        
        if (!(obj instanceof HandCard)) {
            return false;
        }
        
        HandCard that = (HandCard)obj;
        
        if (that.getCardType() != this.cardType) {
            return false;
        }
        
        if (that.getPokers() == null && this.getPokers() == null) {
            return true;
        }
        
        if (that.getPokers() == null) {
            return false;
        }
        
        if (this.getPokers() == null) {
            return false;
        }
        
        if (that.getPokers().length != this.getPokers().length) {
            return false;
        }
        
        for (int i = 0; i < that.getPokers().length; i++) {
            if (that.getPokers()[i] != this.getPokers()[i]) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        builder.append(cardType.getName());
        builder.append(" ");
        builder.append(Arrays.toString(pokers));
        builder.append(" ");
        builder.append(strength);
        
        return builder.toString();
    }

    /**
     * Rank of the first card in the array; fails when pokers is null or empty.
     */
    public int getHandCardRank() {
        return pokers[0].getRank();
    }
    
    public PokerRank getHandCardPokerRank() {
        return pokers[0].getPokerRank();
    }
    
    @Override
    public HandCard clone() {
        HandCard handCard = new HandCard();
        handCard.setCardType(getCardType());
        handCard.setPokers(getPokers());
        handCard.setStrength(strength);
        
        return handCard;
    }
}
