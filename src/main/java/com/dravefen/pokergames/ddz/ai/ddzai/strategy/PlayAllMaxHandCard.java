/*
 * Decides whether the player is close to winning, meaning at most one of its hands has strength
 * zero or below, and if so picks the hand at the strong end of its strength-sorted list, passing
 * over bombs and rockets while any other hand remains.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;

import java.util.Collections;
import java.util.List;

/**
 * 当前玩家手中除了最多一手牌以外，其余手牌强度都大于0
 *
 */
public class PlayAllMaxHandCard extends IPlayHandCard {
	private static final String NAME = "PlayAllMaxHandCard";
	
	

	public PlayAllMaxHandCard(DdzAIPlayer player,DdzTable table){
		super(player,table);
	}
	/**
	 * 强度不大于0的手牌最多只有一手时返回true
	 */
	public static boolean isMatchAllMax(List<HandCard> handCardList){
		// Counts hands with strength at or below zero and stops at the second: strengths -2, 3, 5
		// match, -1, 0, 4 do not, and an empty list matches.
		int notMax=0;
		for(int i=0;i<handCardList.size();i++){
			if(handCardList.get(i).getStrength()<=0){
				notMax++;
				if(notMax > 1){
					return false;
				}
			}
		}
		return true;
	}




	@Override
	public boolean isMatch() {
		return isMatchAllMax(this.player.getHandCardList());
	}
	
	

	@Override
	public HandCard playHandCard() { 
		// Sorts the player's own list in place, so the new order outlasts this call; the last
		// element is taken as strongest, so the list must not be empty.
		Collections.sort(player.getHandCardList(), HandCard.STRENGTH_COMPARATOR);
		int maxIndex = this.player.getHandCardList().size()-1;
		HandCard maxCard = this.player.getHandCardList().get(maxIndex); 
		if(maxCard.getCardType()==CardType.BOMB || maxCard.getCardType()==CardType.ROCKET){
			// Scans down from the strongest and keeps the first hand that is neither bomb nor
			// rocket; if every hand is a bomb or rocket, the strongest is played.
			for(int i=maxIndex-1;i>=0;i--){
				if( this.player.getHandCardList().get(i).getCardType() != CardType.BOMB && this.player.getHandCardList().get(i).getCardType() != CardType.ROCKET){
					maxCard =  this.player.getHandCardList().get(i);
					break;
				}
			} 
		}
		return maxCard;
	}


	@Override
	public String getName() {
		return NAME;
	}




	
	
}
