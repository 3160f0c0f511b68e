/*
 * Phases of a table: WAIT after reset, DISPATCH while dealing, CALL_LOAD for bidding, PLAY, then
 * BILL once a hand empties.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

public enum DdzTableState {
	WAIT,
	DISPATCH,
	CALL_LOAD,
	PLAY,
	/**
	 * 结算
	 */
	BILL;
}
