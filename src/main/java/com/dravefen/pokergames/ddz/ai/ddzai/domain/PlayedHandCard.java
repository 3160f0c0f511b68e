/*
 * One entry of the table's play history, recording who played and which hand; a null handCard
 * marks a pass.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

public class PlayedHandCard {
	
	public PlayedHandCard(DdzAIPlayer player, HandCard handCard) {
		this.player = player;
		this.handCard = handCard;
	}
	
	public DdzAIPlayer player;
	public HandCard handCard;

}
