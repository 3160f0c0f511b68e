/*
 * Used when the player's isLoad() is false and its partner from table.getAnotherFarmer has one
 * hand left. It first takes any own hand of the partner's type with a lower getHandCardRank;
 * failing that, when the partner is the next player, it asks FollowCommonHandCard.findBestFollow
 * to follow a simulated hand of the partner's type led by Poker.CLUBS_3. Null means no hand is
 * picked.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.FollowHandCardResult;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;

import java.util.Iterator;

/**
 * 当前玩家是农民，另一个农民手中只剩一手牌
 * 优先打出与该手牌同类型且点数更小的牌，让另一个农民接走
 *
 */
public class PlayForFarmerOneCardTypeHandCard extends IPlayHandCard {

	private static final String NAME = "PlayForFarmerOneCardTypeHandCard";

	public PlayForFarmerOneCardTypeHandCard(DdzAIPlayer player,DdzTable table){
		super(player,table);
	}

	@Override
	public boolean isMatch() {
		if(player.isLoad()){
			return false;
		}
		DdzAIPlayer anotherFarmer = this.table.getAnotherFarmer(this.player);
		if(anotherFarmer.getHandCardList().size() == 1  ){
			return true;
		}
		return false;
	}

	@Override
	public HandCard playHandCard() {
		DdzAIPlayer anotherFarmer = this.table.getAnotherFarmer(this.player);
		// isMatch saw exactly one hand, so index 0 is the partner's whole hand.
		HandCard anotherFarmerMinHandCard =  anotherFarmer.getHandCardList().get(0);
		for(HandCard tmpCard:this.player.getHandCardList()){
			// Returns the first match in list order, not the lowest: with the partner on a dual of
			// rank 10, own duals of rank 7 and 4 in that order give the 7.
			if(tmpCard.getCardType() == anotherFarmerMinHandCard.getCardType() && tmpCard.getHandCardRank() < anotherFarmerMinHandCard.getHandCardRank()){
				return tmpCard;
			}
		}
		HandCard followCard = null;
		FollowHandCardResult followCardResult;
		// These three types get no simulated follow and always produce null here.
		if(anotherFarmerMinHandCard.getCardType() == CardType.BOMB_DUAL || anotherFarmerMinHandCard.getCardType() == CardType.TRIP_ONE || anotherFarmerMinHandCard.getCardType() == CardType.TRIP_STRAIGHT_WING){
			return null;
		}
		DdzAIPlayer nextPlayer = this.table.getNextPlayer(this.player);
		if(nextPlayer != anotherFarmer){//下家不是另一个农民时不出
			return null;
		}
		HandCard simulateHandCard = new HandCard();
		simulateHandCard.setCardType(anotherFarmerMinHandCard.getCardType());
		// A hand of the partner's type and card count, the lowest card first, used to find the
		// player's smallest hand of that type that follows it.
		Poker[] simulatePokers = new Poker[anotherFarmerMinHandCard.getPokers().length];
		simulatePokers[0] = Poker.CLUBS_3;
		simulateHandCard.setPokers(simulatePokers);
		// A null result and a result without followCard both mean nothing follows, so null is
		// returned either way.
		followCardResult = FollowCommonHandCard.findBestFollow(this.player, simulateHandCard);
		if(followCardResult == null){
			return null;
		}
		followCard = followCardResult.followCard;
		if(followCard == null){//压不过
			return null;
		} 
		return followCard;
	}
	


	@Override
	public String getName() {
		return NAME;
	}




	
	
}
