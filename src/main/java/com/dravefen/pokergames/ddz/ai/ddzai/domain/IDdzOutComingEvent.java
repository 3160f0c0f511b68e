/*
 * DdzTable calls these as a round goes on: after dealing, before and after each bid, when a
 * landlord is chosen, before each lead (with a null hand) or follow, after each play or pass, when
 * a bomb or rocket changes the multiplier, and when a hand empties.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

public interface IDdzOutComingEvent {

	void onDispatchCard();

	void waitForCallLoad(DdzAIPlayer player);
	
	void waitForPlay(DdzAIPlayer player, HandCard handCard);

	void callLoad(DdzAIPlayer player, int score);

	void loadGen(DdzAIPlayer loadPlayer);

	void playHandCard(DdzAIPlayer player, HandCard handCard);

	void followHandCard(DdzAIPlayer player, HandCard handCard);

	void roundOver(DdzAIPlayer player);

	void magChange(int magnification);

}
