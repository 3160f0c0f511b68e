/*
 * Supplies the deck that DdzTable.dispatchCard deals in list order; it must hold at least
 * Poker.POKER_NUM cards, since the table slices it up to that index.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import java.util.List;

public interface ICardWasher {

	List<Poker> getWashedPokerList();

}
