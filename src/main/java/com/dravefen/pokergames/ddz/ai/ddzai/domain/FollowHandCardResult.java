/*
 * Public fields only, with no behaviour: a played hand, a follow hand, the hands left, and a
 * remaining winning percentage.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import java.util.List;

public class FollowHandCardResult {
    public HandCard playedCard;
    public HandCard followCard;
    public List<HandCard> remainedHandCardList;
    public double remainWinningPercentage;
}
