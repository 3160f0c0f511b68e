/*
 * Runs one round of a three-player landlord card game: deal, bid for landlord, then leads and
 * follows until a hand is empty. Each step works out whose turn it is; for a robot it asks that
 * player's AI and calls the next step itself, so a table of robots plays a whole round inside one
 * call chain, while a human's turn stops the chain until the caller invokes callLoad, playCard or
 * followCard. turnPlayerIndex, lastPlayer and lastHandCard are the state those steps pass along,
 * and roundInfo collects the bid, bombs, rockets and spring flags. Listeners hear of each step
 * through IDdzOutComingEvent.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

import com.dravefen.pokergames.ddz.ai.ddzai.log.LogProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class DdzTable {
	
	private static final int PLAYER_NUM = 3;
	/**
	 * Kept sorted by seat id by setPlayers, so advancing turnPlayerIndex modulo the length moves
	 * play to the next seat.
	 */
	private DdzAIPlayer[] players = new DdzAIPlayer[PLAYER_NUM];
	/**
	 * Index into players of whoever must act now; -1 means not chosen yet, in which case
	 * checkCallLoad picks a random first bidder.
	 */
	private int turnPlayerIndex = -1;
	/**
	 * Landlord, either preset through setPlayers or won by bidding; null until then.
	 */
	private DdzAIPlayer loadPlayer;
	
	/**
	 * Player and hand that the next follow must beat; lastHandCard is cleared when the turn
	 * returns to lastPlayer after passes, which makes that player lead again.
	 */
	private DdzAIPlayer lastPlayer;
	private HandCard lastHandCard;
	private boolean isFinished;
	
	private IDdzOutComingEvent ddzOutComingEvent;
	/**
	 * Cards left after the three hands are dealt; dispatchCard only appends to this list, so reset
	 * must run before each new deal.
	 */
	private ArrayList<Poker> loadExtraCards = new ArrayList<>();
	
	private int callLoadCount = 0;
	
	/**
	 * Each seat's bid, keyed by seat id, kept in bidding order.
	 */
	private LinkedHashMap<Integer, Integer> callLoadMap = new LinkedHashMap<>();
	
	/**
	 * Highest bid so far and the seat that made it; a later bid replaces them only if it is
	 * strictly higher.
	 */
	private int lastCallLoadPoint = 0;
	private int lastCallLoadSeatId = 0;
    /**
     * Divisor that turns a robot's win percentage into bid points, e.g. 0.8 gives 80 / 32 = 2.
     */
    private int MIN_WIN_PERCENTAGE = 32;
    private int MAX_CALL_LOAD_POINT = 3;
	
	private DdzTableState tableState = DdzTableState.WAIT;
	
	/**
	 * Cleared by setPlayers when any player is human; only while it stays true does a redeal after
	 * three passes restart bidding by itself.
	 */
	private boolean isAllRobot = true;
	private DdzAIPlayer winner;
    
    /**
     * Robot think time in milliseconds; there is no delay while sleepTimeMin is 0, whatever
     * sleepTimeMax is.
     */
    private int sleepTimeMin = 0;
    private int sleepTimeMax = 0;
    
    private DdzRoundInfo roundInfo = new DdzRoundInfo();
    
    /**
     * Every lead and follow of the round in order, passes included as null hands; playCard uses
     * its emptiness to recognise the opening lead.
     */
    private List<PlayedHandCard> playedHandCardList = new ArrayList<>();
    
    private ICardWasher cardWasher = new DefaultCardWasher();
	
	/**
	 * Returns the table to WAIT for a new deal while keeping the seated players, listener, card
	 * washer and sleep times, and has each player reset itself. A landlord preset by setPlayers is
	 * dropped too, so the next pullTheTrigger starts bidding.
	 */
	public void reset() {
		this.tableState = DdzTableState.WAIT;
		this.callLoadMap.clear();
		this.isFinished = false;
		this.lastCallLoadPoint = 0;
		this.lastCallLoadSeatId = 0;
		
		this.lastHandCard = null;
		this.lastPlayer = null;
		this.loadPlayer = null;
		this.winner = null;
		
	    this.turnPlayerIndex = -1;
		this.loadExtraCards.clear();
		this.callLoadCount = 0;
		
		this.roundInfo.reset();
		this.playedHandCardList.clear();
		
		for (int i = 0; i < players.length; i++) {
			DdzAIPlayer player = players[i];
			player.reset();
			
		}
		
	}

	public HandCard getLastHandCard() {
		return lastHandCard;
	}

	/**
	 * Sets DISPATCH, takes one list from the card washer, logs it both by card and by ordinal, and
	 * deals it in list order: the player at index i gets positions 17*i to 17*i+16, e.g. index 2
	 * gets 34 to 50.
	 */
	public void dispatchCard() {
		Date date = new Date();
		LogProxy.d(date + "开始发牌");
		this.tableState = DdzTableState.DISPATCH;
		List<Poker> pockerList = new ArrayList<>();
		List<Poker> washedPokerList = cardWasher.getWashedPokerList();
		
		LogProxy.d("牌数据：" + washedPokerList);
		
		StringBuffer stringBuffer = new StringBuffer();
		
		for (int i = 0; i < washedPokerList.size(); i++) {
			Poker poker = washedPokerList.get(i);
			stringBuffer.append(poker.ordinal());
			stringBuffer.append(",");
			
		}
		
		LogProxy.d("牌数据:" + stringBuffer.toString());
		pockerList.addAll(washedPokerList);
		// 17 cards per player, the last 3 are the landlord's extra cards
		for (int i = 0; i < players.length; i++) {
			int start = i * 17;
			// Copied out of the sublist so that each hand is its own list, separate from
			// pockerList and from the other hands.
			players[i].setPokerList(new ArrayList<>(pockerList.subList(start, start + 17)));
			
		}
		
		// Held back until a landlord is chosen, then added to that player's hand in callLoad, or in
		// pullTheTrigger for a preset landlord.
		loadExtraCards.addAll(pockerList.subList(51, Poker.POKER_NUM));
		
		if (ddzOutComingEvent != null) {
			ddzOutComingEvent.onDispatchCard();
		}
		
	}
	
	public DdzTable(DdzAIPlayer[] players) {
		setPlayers(players);
	}
	
	/**
	 * Requires exactly three players; sorting by seat id fixes the turn order. Each player gets
	 * this table and is initialised, and a player already marked as landlord becomes loadPlayer
	 * and takes the first turn (the last such player if there are several).
	 */
	public void setPlayers(DdzAIPlayer[] players) {
		if (players.length != PLAYER_NUM) {
			throw new IllegalArgumentException();
		}
		
		// Copying into a new ArrayList lets the sort run without reordering the caller's array.
		ArrayList<DdzAIPlayer> list = new ArrayList<>(Arrays.asList(players));
		Collections.sort(list, new Comparator<DdzAIPlayer>() {

			@Override
			public int compare(DdzAIPlayer o1, DdzAIPlayer o2) {
				return o1.getSeatId() - o2.getSeatId();
			}
		});
		
		turnPlayerIndex = -1;
		for (int i = 0; i < this.players.length; i++) {
			this.players[i] = list.get(i);
			this.players[i].setTable(this);
			this.players[i].init();
			
			if (this.players[i].isLoad()) {
				turnPlayerIndex = i;
			}
			
			if (this.players[i].isHuman()) {
				this.isAllRobot = false;
			}
			
		}
		
		if (turnPlayerIndex != -1) {
			loadPlayer = this.players[turnPlayerIndex];
		}
		
	}
	

	public void setDdzOutComingEvent(IDdzOutComingEvent ddzOutComingEvent) {
		this.ddzOutComingEvent = ddzOutComingEvent;
	}

	/**
	 * Starts play directly when a landlord is preset, otherwise starts bidding. A preset landlord
	 * takes the three extra cards of a deal, and both spring flags start true as after bidding.
	 */
	public void pullTheTrigger() {
		if (loadPlayer != null) {
			loadPlayer.addPokers(loadExtraCards);
			roundInfo.setSpring(true);
			roundInfo.setFarmerSpring(true);
			this.tableState = DdzTableState.PLAY;
			checkPlayCard(loadPlayer);
		} else {
			this.tableState = DdzTableState.CALL_LOAD;
			checkCallLoad();
			
		}
	}

	/**
	 * Asks the current bidder for a bid. A human's bid arrives later through callLoad; a robot
	 * waits a fixed second and bids straight away.
	 */
	private void checkCallLoad() {
		if (turnPlayerIndex == -1) {
			turnPlayerIndex = (int) (Math.random() * PLAYER_NUM);
		}
		
		DdzAIPlayer player = players[turnPlayerIndex];
		
		if (ddzOutComingEvent != null) {
			ddzOutComingEvent.waitForCallLoad(player);
		}
		
		if (!player.isHuman()) {
			sleepAWhile(1000);
			
			// evaluate the hand as if this player already held the extra cards
			player.setLoad(true);
			player.addPokers(loadExtraCards);
			// Example: a win percentage of 0.8 gives 80 / 32 = 2 points; a result above 3 is
			// capped at 3, and one that does not beat the highest bid so far becomes 0, a pass.
			int score = (int)(player.getWinPercentage() * 100) / MIN_WIN_PERCENTAGE;
			if (score > this.MAX_CALL_LOAD_POINT) {
				score = this.MAX_CALL_LOAD_POINT;
			} else if (score <= this.lastCallLoadPoint) {
				score = 0;
			}
			// The trial is undone before callLoad, because callLoad adds the extra cards for real
			// to whoever wins the bidding.
			player.setLoad(false);
			player.removePokers(loadExtraCards);
			
			callLoad(player, score);
		}
	}

	/**
	 * Starts a lead by player, whose waitForPlay receives no hand to beat; it does nothing once
	 * the round has finished.
	 */
	private void checkPlayCard(DdzAIPlayer player) {
		if (this.isFinished) {
			return;
		}
		
		if (ddzOutComingEvent != null) {
			ddzOutComingEvent.waitForPlay(player, null);
		}
		
		if (!player.isHuman()) {
			sleepAWhile();
			
			playCard(player, player.playCard());
		}
	}
	
	private void sleepAWhile() {
		if (this.sleepTimeMin > 0) {
			// Picks a delay from sleepTimeMin up to, but not including, sleepTimeMax.
			int sleepTime = (int)((sleepTimeMax - sleepTimeMin) * Math.random()) + sleepTimeMin;
			sleepAWhile(sleepTime);
		}
	}

	private void sleepAWhile(int sleepTime) {
		try {
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			// An interruption is only printed and the game carries on.
			e.printStackTrace();
		}
	}

	/**
	 * Records one bid, from a robot via checkCallLoad or from a human caller, and decides what
	 * comes next: a top bid ends bidding at once, three bids with one above zero make the highest
	 * bidder landlord, three passes trigger a redeal, and otherwise the next seat bids. Example:
	 * bids of 1, 0 and 2 make the third bidder landlord at 2 points.
	 */
	public void callLoad(DdzAIPlayer player, int score) {
		if (ddzOutComingEvent != null) {
			ddzOutComingEvent.callLoad(player, score);
		}
		
		callLoadMap.put(player.getSeatId(), score);
		LogProxy.d("player:" + player.getName() + (score > 0 ? "叫" + score + "分" : "不叫"));
		
		callLoadCount++;
		// The strict comparison keeps the earlier seat when a later bid only equals the highest.
		if (score > lastCallLoadPoint) {
			lastCallLoadPoint = score;
			lastCallLoadSeatId = player.getSeatId();
		}
		
		if (score == this.MAX_CALL_LOAD_POINT || (callLoadCount == PLAYER_NUM && lastCallLoadPoint > 0)) {
			// The landlord takes the extra cards and leads the first hand.
			turnPlayerIndex = getPlayerIndexBySeatId(lastCallLoadSeatId);
			DdzAIPlayer loadPlayer = players[turnPlayerIndex];
			loadPlayer.setLoad(true);
			
			loadPlayer.addPokers(loadExtraCards);
			
			roundInfo.setCallLoadPoint(lastCallLoadPoint);
			// Both spring flags start true and are cleared by later play.
			roundInfo.setSpring(true);
			roundInfo.setFarmerSpring(true);
			
			if (ddzOutComingEvent != null) {
				ddzOutComingEvent.loadGen(loadPlayer);
			}
			
			this.loadPlayer = loadPlayer;
			this.tableState = DdzTableState.PLAY;
			checkPlayCard(loadPlayer);
		} else if (callLoadCount == PLAYER_NUM) {
			LogProxy.i("no one call load, re dispatch card");
			// reset sets turnPlayerIndex to -1, so the new bidding starts from a random seat; a
			// table with a human must call pullTheTrigger itself after this redeal.
			reset();
			dispatchCard();
			
			if (this.isAllRobot) {
				pullTheTrigger();
			}
		} else {
			turnPlayerIndex++;
			turnPlayerIndex %= players.length;
			checkCallLoad();
		}
	}

	/**
	 * Plays a leading hand. A play out of turn or a null handCard is refused before anything
	 * changes.
	 */
	public void playCard(DdzAIPlayer player, HandCard handCard) {
		DdzAIPlayer curPlayer = players[turnPlayerIndex];
		if (player != curPlayer) {
			LogProxy.e("it's " + curPlayer.getName() + "'s turn, but not " + player.getName());
			throw new IllegalArgumentException();
		}
		
		if (handCard == null) {
			throw new IllegalArgumentException();
		}
		
		// Checked before the hand is recorded, so the landlord's opening lead keeps farmerSpring
		// and only later leads by the landlord clear it.
		if (!this.playedHandCardList.isEmpty() && player == this.loadPlayer) {
			this.roundInfo.setFarmerSpring(false);
		}
		
		checkBombAndRocket(handCard);
		
		playedHandCardList.add(new PlayedHandCard(player, handCard));
		
		// A farmer leading ends the landlord's spring.
		if (player != this.loadPlayer) {
			this.roundInfo.setSpring(false);
		}
		
		if (LogProxy.isDebugEnabled()) {
			LogProxy.d(curPlayer.toString() + " 出 " + handCard + " 当前手牌:" + curPlayer.getHandCardList());
		}
		
		this.lastPlayer = player;
		this.lastHandCard = handCard;
		// The player who played is notified first, then the other two in seat order.
		player.notifyPlayCard(player, handCard);
		for (int i = 0; i < players.length; i++) {
			DdzAIPlayer other = players[i];
			if (other != player) {
				other.notifyPlayCard(player, handCard);
			}
		}
		
		if (ddzOutComingEvent != null) {
			ddzOutComingEvent.playHandCard(player, handCard);
		}
		
		// An empty hand ends the round: winner and BILL are set, and isFinished makes any later
		// checkPlayCard or checkFollowCard return at once.
		if (player.getPokerList().isEmpty()) {
			LogProxy.i("牌局结束");
			this.winner = player;
			this.tableState = DdzTableState.BILL;
			isFinished = true;
			if (ddzOutComingEvent != null) {
				ddzOutComingEvent.roundOver(player);
			}
			
			return;
		}
		
		turnPlayerIndex++;
		turnPlayerIndex %= players.length;
		checkFollowCard(player, handCard, players[turnPlayerIndex]);
	}

	/**
	 * Each bomb or rocket is counted in roundInfo, and listeners get the value of
	 * getMaginationWithOutSpring through magChange.
	 */
	private void checkBombAndRocket(HandCard handCard) {
		if (handCard == null) {
			// A null hand is a pass coming from followCard.
			return;// skip
		}
		
		if (handCard.getCardType() == CardType.BOMB) {
			this.roundInfo.addBomb();
			
			if (ddzOutComingEvent != null) {
				ddzOutComingEvent.magChange(this.roundInfo.getMaginationWithOutSpring());
			}
		}
		
		if (handCard.getCardType() == CardType.ROCKET) {
			this.roundInfo.addRocket();
			
			if (ddzOutComingEvent != null) {
				ddzOutComingEvent.magChange(this.roundInfo.getMaginationWithOutSpring());
			}
		}
		
	}

	/**
	 * Asks followPlayer to beat handCard as played by player; a robot's answer, which may be null
	 * for a pass, goes straight to followCard.
	 */
	private void checkFollowCard(DdzAIPlayer player, HandCard handCard, DdzAIPlayer followPlayer) {
		if (isFinished) {
			return;
		}
		
		if (ddzOutComingEvent != null) {
			ddzOutComingEvent.waitForPlay(followPlayer, handCard);
		}
		
		if (!followPlayer.isHuman()) {
			sleepAWhile();
			
			HandCard followHandCard = followPlayer.followCard(player, handCard);
			followCard(followPlayer, followHandCard);
		}
	}

	/**
	 * A null handCard is a pass. A follow out of turn, or of another type than the last hand
	 * (bomb and rocket aside), is refused before anything changes.
	 */
	public void followCard(DdzAIPlayer player, HandCard handCard) {
		DdzAIPlayer curPlayer = players[turnPlayerIndex];
		if (player != curPlayer) {
			LogProxy.e("it's " + curPlayer.getName() + "'s turn, but not " + player.getName());
			throw new IllegalArgumentException();
		}
		
		if (handCard != null && handCard.getCardType() != CardType.BOMB && handCard.getCardType() != CardType.ROCKET
				&& handCard.getCardType() != this.lastHandCard.getCardType()) {
			throw new IllegalArgumentException();
		}
		
		// Passes are recorded too, as null hands.
		playedHandCardList.add(new PlayedHandCard(player, handCard));
		
		// Only a real play counts: a farmer's play clears spring and the landlord's play clears
		// farmerSpring, while passes leave both flags alone.
		if (player != this.loadPlayer && handCard != null) {
			this.roundInfo.setSpring(false);
		}
		
		if (player == this.loadPlayer && handCard != null) {
			this.roundInfo.setFarmerSpring(false);
		}
		
		// check bomb and rocket
		checkBombAndRocket(handCard);
		
		LogProxy.d(curPlayer.toString() + (handCard == null ? " 不跟" : " 跟 " + handCard) + " 当前手牌:" + curPlayer.getHandCardList());
		
		// The turn moves on before the end-of-round check, so after a win it is left pointing at
		// the next seat.
		turnPlayerIndex++;
		turnPlayerIndex %= players.length;//move turn
		
		player.notifyPlayCard(player, handCard);
		for (int i = 0; i < players.length; i++) {
			DdzAIPlayer other = players[i];
			if (player != other) {
				other.notifyPlayCard(player, handCard);
			}
		}
		
		if (ddzOutComingEvent != null) {
			ddzOutComingEvent.followHandCard(player, handCard);
		}
		
		// Here roundOver is sent before isFinished is set.
		if (player.getPokerList().isEmpty()) {
			LogProxy.i("牌局结束~");
			this.winner = player;
			this.tableState = DdzTableState.BILL;
			if (ddzOutComingEvent != null) {
				ddzOutComingEvent.roundOver(player);
			}
			
			isFinished = true;
			return;
		}
		
		DdzAIPlayer nextPlayer = players[turnPlayerIndex];
		// Returning to lastPlayer on a pass means both other players passed, so the hand to beat
		// is dropped and lastPlayer leads afresh. Example: L leads, A and B pass, and the turn
		// comes back to L.
		if (nextPlayer == this.lastPlayer && handCard == null) {
			sleepAWhile(1000);
			this.lastHandCard = null;
			
			// no need to follow
			checkPlayCard(nextPlayer);
			return;
		}
		
		// A pass leaves the earlier hand and its player as the one to beat.
		if (handCard != null) {
			this.lastPlayer = player;
			this.lastHandCard = handCard;
		}
		
		checkFollowCard(this.lastPlayer, this.lastHandCard, nextPlayer);
	}

	/**
	 * For the landlord this returns the other two players; for a farmer it returns a one-element
	 * list holding loadPlayer, which is null before a landlord exists.
	 */
	public List<DdzAIPlayer> getEnemy(DdzAIPlayer player) {
		List<DdzAIPlayer> enemyPlayers = new ArrayList<>();
		
		if (player.isLoad()) {
			for (int i = 0; i < players.length; i++) {
				DdzAIPlayer enemyPlayer = players[i];
				if (enemyPlayer.getSeatId() != player.getSeatId()) {
					enemyPlayers.add(enemyPlayer);
				}
			}
			
			return enemyPlayers;
		}
		
		enemyPlayers.add(this.loadPlayer);
		
		return enemyPlayers;
	}
	
	/**
	 * Throws IllegalArgumentException through getPlayerIndexBySeatId when no seat matches.
	 */
	public DdzAIPlayer getPlayerBySeatId(int seatId) {
		int index = getPlayerIndexBySeatId(seatId);
		return players[index];
	}

	public int getPlayerIndexBySeatId(int seatId) {
		for (int i = 0; i < players.length; i++) {
			DdzAIPlayer player = players[i];
			if (player.getSeatId() == seatId) {
				return i;
			}
		}
		
		throw new IllegalArgumentException();
	}

	public DdzAIPlayer getLoad() {
		
		return this.loadPlayer;
	}
	
	/**
	 * Returns the seat after player, matched by identity, wrapping from the last index to the
	 * first, e.g. index 2 gives 3 % 3 = 0.
	 */
	public DdzAIPlayer getNextPlayer(DdzAIPlayer player) {
		int i = 0;
		for (DdzAIPlayer ddzAIPlayer : players) {
			if (ddzAIPlayer == player) {
				break;
			}
			
			i++;
		}
		
		i++;
		return players[i % players.length];
	}

	/**
	 * Throws when player is the landlord; otherwise returns the first other player not marked as
	 * landlord.
	 */
	public DdzAIPlayer getAnotherFarmer(DdzAIPlayer player) {
		if (player.isLoad()) {
			throw new IllegalArgumentException();
		}
		
		for (int i = 0; i < players.length; i++) {
			DdzAIPlayer other = players[i];
			if (other != player && !other.isLoad()) {
				return other;
			}
		}
		
		throw new IllegalArgumentException();
	}

	public DdzTableState getTableState() {
		return tableState;
	}

	/**
	 * Returns the live list, so any change to it changes what the landlord will receive.
	 */
	public ArrayList<Poker> getLoadExtraCards() {
		return loadExtraCards;
	}

	public void setSleepTimeMin(int sleepTimeMin) {
		this.sleepTimeMin = sleepTimeMin;
	}

	public void setSleepTimeMax(int sleepTimeMax) {
		this.sleepTimeMax = sleepTimeMax;
	}

	public DdzRoundInfo getRoundInfo() {
		return roundInfo;
	}

	/**
	 * Returns the table's own array in seat order, not a copy.
	 */
	public DdzAIPlayer[] getPlayers() {
		return players;
	}

	public void setCardWasher(ICardWasher cardWasher) {
		this.cardWasher = cardWasher;
	}

	public int getLastCallLoadPoint() {
		return lastCallLoadPoint;
	}
	
	/**
	 * Sets whose turn it is directly; playCard and followCard then throw for any other player.
	 */
	public void setTurnPlayerIndex(int turnPlayerIndex) {
        this.turnPlayerIndex = turnPlayerIndex;
    }

}
