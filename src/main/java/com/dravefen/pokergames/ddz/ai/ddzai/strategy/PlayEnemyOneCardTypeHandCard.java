/*
 * Matches when some enemy holds hands of only one card type and has a win percentage of at least
 * 0.5. isMatch records that type in currentCardType, which the comparator in playHandCard reads,
 * so isMatch must run first. playHandCard sorts the player's list so hands of that type go to the
 * back, then plays from the front, skipping bombs and rockets while another hand exists.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 对手手中只剩一种牌型
 *
 */
public class PlayEnemyOneCardTypeHandCard extends IPlayHandCard {
	private static final String NAME = "PlayEnemyOneCardTypeHandCard";
	/**
	 * Written only by isMatch; stays null, or keeps the last matched type, when isMatch has not
	 * matched.
	 */
	CardType currentCardType = null;
	

	public PlayEnemyOneCardTypeHandCard(DdzAIPlayer player, DdzTable table) {
		super(player, table);
	}

	@Override
	public boolean isMatch() {
		List<DdzAIPlayer> enemyList = table.getEnemy(this.player);
		DdzAIPlayer enemy;
		HashSet<CardType> enemyCardTypeSet;
		for(int i=0;i<enemyList.size();i++){
			enemy = enemyList.get(i);
			enemyCardTypeSet = PlayEnemyOneCardTypeHandCard.getEnemyCardTypeSet(enemy);
			// An enemy with no hands gives an empty set and never matches; the first qualifying
			// enemy in list order wins.
			if(enemyCardTypeSet.size() == 1 && enemy.getWinPercentage() >= 0.5){
				this.currentCardType = enemyCardTypeSet.toArray(new CardType[0])[0];
				return true;
			}
		}
		return false;
	}
	
	public static HashSet<CardType> getEnemyCardTypeSet(DdzAIPlayer enemy){
		List<HandCard> enemyHandCardList = enemy.getHandCardList();
		HashSet<CardType> set = new HashSet<CardType>();
		for(int i=0;i<enemyHandCardList.size();i++){
			set.add(enemyHandCardList.get(i).getCardType());
		}
		return set;
	}


	@Override
	public HandCard playHandCard() {
		Collections.sort(player.getHandCardList(), new Comparator<HandCard>(){

			@Override
			public int compare(HandCard o1, HandCard o2) {
				if(o1.getCardType() == currentCardType && o2.getCardType() == currentCardType){
					// Hands of the recorded type compare by the rank of their first card, higher
					// first: ranks 5 and 9 give 4, so the 9 sorts ahead of the 5.
					return o2.getPokers()[0].getRank() - o1.getPokers()[0].getRank();
				}else if(o1.getCardType() == currentCardType && o2.getCardType() != currentCardType){
					return 1;
				}else if(o1.getCardType() != currentCardType && o2.getCardType() == currentCardType){
					return -1;
				}
				return HandCardUtil.compare(o1, o2);
			}
		});
		
		HandCard card;
		int handCardListLen = this.player.getHandCardList().size();
		for(int i=0;i<handCardListLen;i++){
			card = this.player.getHandCardList().get(i); 
			if(card.getCardType() != CardType.BOMB && card.getCardType() != CardType.ROCKET){
				return card;
			}
		}
		
		// Reached only when every hand is a bomb or rocket; an empty list throws here.
		return this.player.getHandCardList().get(0);
	}

	@Override
	public String getName() {
		return NAME;
	}

	

	

}
