/*
 * Adds candidate plays to a caller-supplied result list rs instead of returning them: a rocket
 * when the cards contain one, and airplane hands built by appending wing cards to airplane cards.
 * Every new hand gets the card type passed in by the caller.
 */
package com.dravefen.pokergames.ddz.ai.hint;

import com.dravefen.pokergames.ddz.ai.combination.Combination;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.PokerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * AI提示
 *
 */
public class CommonHintUtil {

    /**
     * The class has only static members, so it is never instantiated.
     */
    private CommonHintUtil(){}

    public static void getRocketFromPokerList(List<HandCard> rs, List<Poker> pokerList) {
        // rs gains an entry only when PokerUtil finds a rocket; otherwise it is left unchanged.
        HandCard rocket = PokerUtil.getRocket(pokerList, true);
        if(rocket != null){
            rs.add(rocket);
        }
    }

    /**
     * 合并飞机的翅膀
     * @param rs
     *          最终结果
     * @param aircraftList
     *          飞机
     * @param wingList
     *          翅膀
     * @param wingType
     *          翅膀类型
     */
    public static void combainWing(List<HandCard> rs, List<HandCard> aircraftList, List<HandCard> wingList, CardType wingType) {
        // Every airplane is paired with every wing, so 2 airplanes and 3 wings add 6 hands. In
        // each hand the airplane's cards come before the wing's cards, and a fresh list is built
        // for every pair.
        for(HandCard aircraft : aircraftList){
            for(HandCard wing : wingList){
                List<Poker> rsList = new ArrayList<>(Arrays.asList(aircraft.getPokers()));
                rsList.addAll(Arrays.asList(wing.getPokers()));
                HandCard hand = new HandCard();
                hand.setCardType(wingType);
                hand.setPokers(rsList.toArray(new Poker[0]));
                rs.add(hand);
            }
        }
    }

    /**
     * 合并飞机的翅膀
     * @param rs
     *          最终结果
     * @param aircraft
     *          飞机
     * @param wingList
     *          翅膀
     * @param wingNum
     *          翅膀数量
     * @param wingType
     *          翅膀类型
     */
    public static void combainMultiWing(List<HandCard> rs, HandCard aircraft, List<HandCard> wingList, int wingNum, CardType wingType) {
        // 获取飞机翅膀组合
        Collection<List<HandCard>> wingListColec = Combination.of(wingList, wingNum);
        // Each group from Combination.of becomes one hand: the airplane's cards followed by the
        // cards of every wing in that group, in the group's order.
        for(List<HandCard> tempList : wingListColec){
            List<Poker> rsList = new ArrayList<>(Arrays.asList(aircraft.getPokers()));
            for(HandCard wing : tempList){
                rsList.addAll(Arrays.asList(wing.getPokers()));
            }
            HandCard hand = new HandCard();
            hand.setCardType(wingType);
            hand.setPokers(rsList.toArray(new Poker[0]));
            rs.add(hand);
        }
    }

}
