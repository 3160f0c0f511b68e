/*
 * Produces a new mutable list holding each Poker constant once, shuffled twice, first with the
 * default source of randomness and then with a fresh Random.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DefaultCardWasher implements ICardWasher{
	
	@Override
	public List<Poker> getWashedPokerList() {
		List<Poker> pokerList = new ArrayList<>(Arrays.asList(Poker.values()));
		Collections.shuffle(pokerList);
		Collections.shuffle(pokerList, new Random());
		
		return pokerList;
	}

}
