/*
 * Holds one round's scoring state. It keeps the base point, the call multiplier, the bomb, rocket,
 * spring and base multipliers, the outcome points for three seats, a fee and two seat names.
 * calcPoint combines the base point, callLoadPoint and getMagination into the round score. reset
 * restores the base point and multipliers for a new round, and clone and copyFields duplicate
 * every field.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.domain;

public class DdzRoundInfo {

    /**
     * Starting base point, restored by reset.
     */
    private static final int DEFAULT_BASE_POINT = 100;

    public int getBasePoint() {
        return basePoint;
    }

    public void setBasePoint(int basePoint) {
        this.basePoint = basePoint;
    }

    private int basePoint = DEFAULT_BASE_POINT;
	
	/**
	 * Extra multiplier applied in both getMagination and getMaginationWithOutSpring; 1 means no
	 * effect.
	 */
	private int baseMag = 1;

    private int callLoadPoint = 1;
    private int bomb = 1;
    private boolean spring;
    private boolean farmerSpring;
    private int rocket = 1;
    private boolean loadWin;

    private int playerPoint;
    private int leftPlayerPoint;
    private int rightPlayerPoint;

    private int teaFee;

    public int getCallLoadPoint() {
        return callLoadPoint;
    }

    public void setCallLoadPoint(int callLoadPoint) {
        this.callLoadPoint = callLoadPoint;
    }

    public int getBomb() {
        return bomb;
    }

    /**
     * Each bomb doubles the factor, so after three bombs bomb is 8.
     */
    public void addBomb() {
        bomb = bomb * 2;
    }

    /**
     * Sets the factor to 2 rather than doubling it, so rocket is only ever 1 or 2 however often
     * this is called.
     */
    public void addRocket() {
        rocket = 2;
    }

    public int getRocket() {
        return rocket;
    }

    public boolean isSpring() {
        return spring;
    }

    public void setSpring(boolean spring) {
        this.spring = spring;
    }

    public boolean isFarmerSpring() {
        return farmerSpring;
    }

    public void setFarmerSpring(boolean farmerSpring) {
        this.farmerSpring = farmerSpring;
    }

    /**
     * Leaves loadWin, the three player points, teaFee and the seat names as they are; those keep
     * their values until set again.
     */
    public void reset() {
        this.basePoint = DEFAULT_BASE_POINT;
        this.bomb = 1;
        this.rocket = 1;
        this.callLoadPoint = 1;
        this.farmerSpring = false;
        this.spring = false;
		this.baseMag = 1;
    }

    /**
     * Example: base 100, callLoadPoint 3, two bombs (bomb 4), a rocket (2), spring set, baseMag 1
     * gives 100 * 3 * (4 * 2 * 1 * 2 * 1) = 2400.
     */
    public int calcPoint() {
        return basePoint * callLoadPoint * getMagination();
    }

    public int getMagination() {
        return bomb * (spring ? 2 : 1) * (farmerSpring ? 2 : 1) * rocket * baseMag;
    }

    /**
     * Same product without either spring factor: with bomb 4, rocket 2 and baseMag 1 it is 8,
     * where getMagination with both spring flags set would give 32.
     */
    public int getMaginationWithOutSpring() {
        return bomb * rocket * baseMag;
    }


    public boolean isLoadWin() {
        return loadWin;
    }

    public void setLoadWin(boolean loadWin) {
        this.loadWin = loadWin;
    }

    public int getPlayerPoint() {
        return playerPoint;
    }

    public void setPlayerPoint(int playerPoint) {
        this.playerPoint = playerPoint;
    }

    public int getLeftPlayerPoint() {
        return leftPlayerPoint;
    }

    public void setLeftPlayerPoint(int leftPlayerPoint) {
        this.leftPlayerPoint = leftPlayerPoint;
    }

    public int getRightPlayerPoint() {
        return rightPlayerPoint;
    }

    public void setRightPlayerPoint(int rightPlayerPoint) {
        this.rightPlayerPoint = rightPlayerPoint;
    }

    public int getTeaFee() {
        return teaFee;
    }

    public void setTeaFee(int teaFee) {
        this.teaFee = teaFee;
    }

    /**
     * Builds a fresh object instead of calling super.clone, so Cloneable is not needed. leftPlayer
     * and rightPlayer must be non-null, because new String(null) throws NullPointerException.
     */
    @Override
    protected Object clone() {
        DdzRoundInfo roundInfo = new DdzRoundInfo();
        roundInfo.setBasePoint(basePoint);
        roundInfo.setCallLoadPoint(callLoadPoint);
        roundInfo.setFarmerSpring(farmerSpring);
        roundInfo.setLeftPlayerPoint(leftPlayerPoint);
        roundInfo.setLoadWin(loadWin);
        roundInfo.setPlayerPoint(playerPoint);
        roundInfo.setRightPlayerPoint(rightPlayerPoint);
        roundInfo.setSpring(spring);
        roundInfo.setTeaFee(teaFee);
        roundInfo.bomb = bomb;
        roundInfo.rocket = rocket;
        roundInfo.leftPlayer = new String(leftPlayer);
        roundInfo.rightPlayer = new String(rightPlayer);
		roundInfo.baseMag = baseMag;
        return roundInfo;
    }

    /**
     * Copies from this object into the argument, overwriting all its fields; it has the same
     * non-null requirement for the two seat names.
     */
    public void copyFields(DdzRoundInfo roundInfo) {
        roundInfo.setBasePoint(basePoint);
        roundInfo.setCallLoadPoint(callLoadPoint);
        roundInfo.setFarmerSpring(farmerSpring);
        roundInfo.setLeftPlayerPoint(leftPlayerPoint);
        roundInfo.setLoadWin(loadWin);
        roundInfo.setPlayerPoint(playerPoint);
        roundInfo.setRightPlayerPoint(rightPlayerPoint);
        roundInfo.setSpring(spring);
        roundInfo.setTeaFee(teaFee);
        roundInfo.bomb = bomb;
        roundInfo.rocket = rocket;
        roundInfo.leftPlayer = new String(leftPlayer);
        roundInfo.rightPlayer = new String(rightPlayer);
		roundInfo.baseMag = baseMag;
    }

    public String getLeftPlayer() {
        return leftPlayer;
    }

    public void setLeftPlayer(String leftPlayer) {
        this.leftPlayer = leftPlayer;
    }

    public String getRightPlayer() {
        return rightPlayer;
    }

    public void setRightPlayer(String rightPlayer) {
        this.rightPlayer = rightPlayer;
    }

    private String leftPlayer;
    private String rightPlayer;

	public void setBaseMag(int baseMag) {
		this.baseMag = baseMag;
	}

	public int getBaseMag() {
		return baseMag;
	}
}
