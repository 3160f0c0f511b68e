/*
 * Static helpers for a Dou Dizhu-style card AI that classify a list of cards as a hand type,
 * search a player's cards for hands that can follow a leading hand, and score hands.
 * getAllPossibleFollowHandCard dispatches on the leading CardType to per-type builders. The
 * builders look for a body above the leader's first rank: a same-rank group, a run or a bomb. For
 * wing types they then attach wing groups taken from the cards left over, mostly in combinations
 * from Combination.of. getHandCardByPokers classifies raw cards by their count and rank groups,
 * and its two-argument form also checks the result against a previous hand. calcStrength, compare
 * and getWinPercentage turn hands into numbers for ordering and weighing candidates.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.uitl;

import com.dravefen.pokergames.ddz.ai.combination.Combination;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRank;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.PokerRankCollection;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * @description 牌型工具类
 * 
 * */
public class HandCardUtil{
    
    /**
     * Orders rank groups by size first and by rank second, so larger groups come first. For
     * example, a triple of 5s sorts ahead of a pair of 3s. pokerRankList2HandCard joins groups in
     * this order, which puts a hand's body ahead of its wings.
     */
    public static Comparator<PokerRankCollection> POKER_RANK_COMPARATOR = new Comparator<PokerRankCollection>() {
        
        @Override
        public int compare(PokerRankCollection o1, PokerRankCollection o2) {
            
            if(o1.getPokerList().size() > o2.getPokerList().size()){
                return -1;
            }else if(o1.getPokerList().size() < o2.getPokerList().size()){
                return 1;
            }
            
            // At equal group sizes the lower rank goes first: ranks 3 and 9 give a negative
            // result, so 3 sorts ahead.
            return o1.getPokerRank().getRank() - o2.getPokerRank().getRank();
        }
    };
    
    /**
     * 计算一手牌的作战力
     * @param handCard
     * @param player
     * @return
     * 
     * */
    public static int calcStrength(HandCard handCard, DdzAIPlayer player){
        
        // The result is built from 0 in three steps. It drops to -1 if the scan finds an enemy who
        // can beat the hand. It then gains 1, and gains 1 more for a BOMB. So an unbeaten bomb
        // scores 2, an unbeaten non-bomb 1, a beaten non-bomb 0 and a beaten bomb 1.
        int strength = 0;
        
        List<DdzAIPlayer> players = player.getTable().getEnemy(player);
        
        int index = 0;
        // Enemies are checked in the order getEnemy returns them, and the scan ends at the first
        // one that can answer the hand.
        while(index < players.size()){
            DdzAIPlayer p = players.get(index);
            // An enemy with no cards left ends the scan, so any enemies after it in the list are
            // not checked at all.
            if(p.getPokerList().isEmpty()){
                break;
            }
            // Only getEnemyHandCard's search is consulted, and it looks for a hand of the same
            // type one rank or more above. One hit is enough to lower the strength.
            if(getEnemyHandCard(handCard, p)!=null){
                strength -= 1;
                break;
            }
            index++;
        }
        
        // This is the base point every hand gets, so a hand no enemy can beat ends up positive.
        strength += 1;
        
        if(handCard.getCardType() == CardType.BOMB){
            strength += 1;
        }
        
        return strength;
    }
    
    /**
     * 获取对方能够管上主家这手牌的同类型手牌。
     * @param handCard
     * @param player
     * @return
     * 
     * */
    public static HandCard getEnemyHandCard(HandCard handCard, DdzAIPlayer player){
        
        // The search starts one rank above the leader's first card, so an equal-rank hand never
        // counts. For hands built in this file the body's cards come first, so pokers[0] carries
        // the body's rank.
        PokerRank startPokerRank = PokerRank.getNextPokerRank(handCard.getPokers()[0].getPokerRank());
        
        return getEnemyHandCard(handCard, player, startPokerRank);
    }
    
    private static HandCard getEnemyHandCard(HandCard handCard, DdzAIPlayer player, PokerRank startPokerRank){
        
        // STRAIGHT_RANGE_MAP has entries for run types only; a null range selects the same-rank
        // search below.
        Range range = HandCard.STRAIGHT_RANGE_MAP.get(handCard.getCardType());
        
        LinkedHashMap<PokerRank, PokerRankCollection> map = player.getPokerRankCollectionMap();
        
        HandCard enemyHandCard = null;
        
        CardType cardType = handCard.getCardType();
        
        // Wing types are reduced to their body type, so only the body has to be beaten here: a
        // double bomb is searched as a bomb and a triple-with-wing as a triple. A rocket returns
        // null at once.
        if(cardType == CardType.BOMB_DUAL){
            cardType = CardType.BOMB;
        }else if(cardType == CardType.TRIP_ONE){
            cardType  = CardType.TRIPLE;
        }else if(cardType == CardType.TRIP_STRAIGHT_WING){
            cardType = CardType.TRIP_STRAIGHT;
        }else if(cardType == CardType.ROCKET){
            return enemyHandCard;
        }
        
        
        if(range == null){//如果不是顺子，则这里是同张数的大牌型，无翅膀。
            enemyHandCard = PokerUtil.getTongZhang(map, cardType, startPokerRank);
        }else{
            // The pure run length is passed as both the minimum and the maximum, so only a run
            // exactly as long as the leader's can be returned.
            int len = HandCard.getPureStraightLength(handCard);
            
            enemyHandCard = PokerUtil.getStraight(map, cardType, startPokerRank, len, len);
        }
        
        return enemyHandCard;
    }
    
    /**
     * 从主家这手牌的同一点数起，查找对方的同类型手牌。
     * 
     * */
    public static HandCard getEnemyBiggestHandCard(HandCard handCard, DdzAIPlayer player){
        // The search starts at the hand's own rank rather than the next one, so a same-type hand
        // of equal rank can also be returned.
        return getEnemyHandCard(handCard, player, handCard.getPokers()[0].getPokerRank());
    }
    
    /**
     * 比较两手牌的大小
     * @param handCard1
     * @param handCard2
     * @return
     *      负数:handCard1排在前面，0:相等，正数:handCard2排在前面
     * 
     * */
    public static int compare(HandCard handCard1, HandCard handCard2){
        
        // Positive strengths rank first and the higher strength wins; at equal strength a double
        // bomb goes ahead of any other hand, then the higher first card goes first (two double
        // bombs too).
        if(handCard1.getStrength() > 0 && handCard2.getStrength() > 0){
            if(handCard1.getStrength() > handCard2.getStrength()){
                return -1;
            }else if(handCard1.getStrength() == handCard2.getStrength()){
                if(handCard2.getCardType() == CardType.BOMB_DUAL && handCard1.getCardType() != CardType.BOMB_DUAL){//双炸优先于单炸
                    return 1;
                }else if(handCard1.getCardType() == CardType.BOMB_DUAL && handCard2.getCardType() != CardType.BOMB_DUAL){//双炸优先于单炸
                    return -1;
                }
                // Within equal strength, and once the double-bomb check is settled, the higher
                // first card goes first. Ranks 9 and 5 give 5 - 9 = -4, so the hand of 9s is
                // placed ahead.
                return handCard2.getPokers()[0].getRank()-handCard1.getPokers()[0].getRank();
            }else{
                return 1;
            }
        }else if(handCard1.getStrength() <= 0 && handCard2.getStrength() <= 0){
            // When neither strength is positive, the order flips to ascending first-card rank, so
            // ranks 5 and 9 give -4 and the 5 goes first.
            return handCard1.getPokers()[0].getRank()-handCard2.getPokers()[0].getRank();
        }else{
            // With one strength positive and the other not, the strength difference decides.
            // Strengths 1 and 0 give 1, so by the documented sign the second hand, strength 0, is
            // placed first.
            return handCard1.getStrength()-handCard2.getStrength();
        }
        
        
    }
    
    /**
     * 获取跟牌的所有可行牌型
     * @param handCard 主家的手牌
     * @param player 跟牌的玩家
     * @return
     *      所有可行牌型
     * 
     * */
    public static List<HandCard> getAllPossibleFollowHandCard(HandCard handCard, DdzAIPlayer player){
        
        // Each branch returns same-type answers. Only the bomb branch adds the rocket, and only
        // the single branch adds the jokers. Callers must accept null as well as an empty list,
        // since different branches use both for "nothing".
        CardType cardType = handCard.getCardType();
        
        LinkedHashMap<PokerRank, PokerRankCollection> map = player.getPokerRankCollectionMap();
        
        if(cardType == CardType.ROCKET){
            
            // Nothing follows a rocket, so no search is made.
            return null;
            
        }else if(cardType == CardType.BOMB){
            
            // The player's full card list is passed along with the map so the rocket can be found
            // there.
            return getBombPossibleFollowHandCard(handCard, player.getPokerList(), map);
            
        }else if(cardType == CardType.SINGLE){
            
            // Singles are drawn from the player's already split hand list instead of the rank map,
            // see getSinglePossibleFollowHandCard.
            return getSinglePossibleFollowHandCard(handCard, player);
            
        }else if(cardType == CardType.DUAL || cardType == CardType.TRIP_ONE || cardType == CardType.TRIPLE){
            
            // TRIP_ONE shares this branch; its builder searches triples and then adds a wing.
            return getDualAndTripPossibleFollowHandCard(handCard, cardType, map);
            
        }else if(cardType == CardType.BOMB_DUAL){
            
            return getBombDualPossibleFollowHandCard(handCard, map);
            
        }else if(cardType == CardType.SING_STRAIGHT || cardType == CardType.DUAL_STRAIGHT || 
                cardType == CardType.TRIP_STRAIGHT || cardType == CardType.TRIP_STRAIGHT_WING){
            
            return getStraightPossibleFollowHandCard(handCard, cardType, map);
            
        }
            
        // Any type not handled above gets null, the same as a rocket.
        return null;
    }

    /**
     * 获取翅膀牌型的单翅膀。
     * 如果不能构成单翅膀返回null.
     * 
     * */
    public static HandCard getSlingHandCardForWingCardType(List<Poker> surplusPokers, HandCard handCard){
        
        // The follow builders are reused on the leftover cards to find the one hand that matches
        // the given wing type, so the given hand's type and first rank set the search. Only
        // TRIP_ONE, BOMB_DUAL and TRIP_STRAIGHT_WING are accepted; any other type throws
        // IllegalArgumentException.
        CardType cardType = handCard.getCardType();
        
        LinkedHashMap<PokerRank, PokerRankCollection> pokerRankMap = 
                PokerUtil.getPokerRankCollection(surplusPokers, false);
        
        List<HandCard> list = null;
        
        if(cardType == CardType.TRIP_ONE){
            list = getDualAndTripPossibleFollowHandCard(handCard, cardType, pokerRankMap);
        }else if(cardType == CardType.BOMB_DUAL){
            list = getBombDualPossibleFollowHandCard(handCard, pokerRankMap);
        }else if(cardType == CardType.TRIP_STRAIGHT_WING){
            list = getStraightPossibleFollowHandCard(handCard, cardType, pokerRankMap);
        }else{
            throw new IllegalArgumentException();
        }
        
        // Zero candidates and more than one both give null, so a result comes back only when the
        // leftover cards allow exactly one such hand.
        if(list == null || list.size() != 1){
            return null;
        }
        
        return list.get(0);
    }
    
    /**
     * clone手牌列表
     * 
     * */
    public static List<HandCard> cloneHandCardList(List<HandCard> list){
        
        // A null list gives null, and an empty list gives a new empty list.
        if(list == null){
            return null;
        }
        
        int size = list.size();
        
        List<HandCard> clone = new ArrayList<HandCard>();
        
        for(int i = 0; i < size; i++){
            HandCard handCard = list.get(i);
            
            // Each element is copied through HandCard.clone, so how deep the copy goes depends on
            // that method.
            clone.add(handCard.clone());
        }
        
        return clone;
    }
    
    /*
     * 获取对应顺子牌型的所有可行动作。
     * 
     * */
    private static List<HandCard> getStraightPossibleFollowHandCard(HandCard handCard, CardType cardType, 
            LinkedHashMap<PokerRank, PokerRankCollection> pokerRankMap){
        
        // Chosen runs are later removed with subPokerRankCollectionMapWithHandCard, and those
        // removals are made on this clone rather than on the caller's map.
        LinkedHashMap<PokerRank, PokerRankCollection> clonePokerRankMap = 
                PokerUtil.clonePokerRankCollectionMap(pokerRankMap);
        
        CardType searchCardType = null;
        
        // A winged triple run is first searched as a bare triple run; wings are added after the
        // run is fixed.
        if(cardType == CardType.TRIP_STRAIGHT_WING){
            searchCardType = CardType.TRIP_STRAIGHT;
        }else{
            searchCardType = cardType;
        }
        
        Range range = HandCard.STRAIGHT_RANGE_MAP.get(searchCardType);
        
        // This is the number of ranks in the leader's run. For example, a pair run 5-5-6-6-7-7
        // gives 3.
        int straightLenOfHandCard = getStraightLen(handCard);
        
        // Runs are searched starting one rank above the leader's first card, with the leader's
        // length as the shortest allowed and the type's range high as the longest. The result can
        // therefore hold runs longer than needed.
        List<HandCard> mainStraightList = PokerUtil.getAllStraightList(
                clonePokerRankMap, searchCardType, handCard.getPokers()[0].getPokerRank().getNextPokerRank(), 
                straightLenOfHandCard, range.getHigh());
        
        // No run above the leader gives null, not an empty list.
        if(mainStraightList.isEmpty()){
            return null;
        }
        
        List<HandCard> followHandCardList = new ArrayList<HandCard>();
        
        // Cards per rank inside the run: 1 for singles, 2 for pairs, 3 for triples. The window
        // arithmetic below slices by this step.
        int singleElementLen = getSingleElementLenInStraight(handCard);
        
        //把长顺子拆成短顺子
        for(int i = 0; i < mainStraightList.size(); i++){
            HandCard mainHandCard = mainStraightList.get(i);
            
            int straightLenOfMainHandCard = getStraightLen(mainHandCard);
            
            // A run of exactly the leader's length is usable as it stands.
            if(straightLenOfMainHandCard == straightLenOfHandCard){
                followHandCardList.add(mainHandCard);
                continue;
            }
            
            // A longer run is cut into every window of the leader's length by sliding one rank at
            // a time. For example, a single run of 7 against a leader of 5 gives indexes 0 to 2,
            // so three windows starting at cards 0, 1 and 2. A pair run of 4 ranks against a
            // leader of 3 gives windows starting at cards 0 and 2, each 6 cards long.
            for(int index = 0; index <= (straightLenOfMainHandCard - straightLenOfHandCard); index++){
                
                int startIndex = index * singleElementLen;
                
                Poker[] pokers = new Poker[straightLenOfHandCard * singleElementLen];
                int pokerIndex = 0;
                
                HandCard followHandCard = new HandCard();
                
                for(int i1 = startIndex; i1 < (startIndex + straightLenOfHandCard * singleElementLen); i1++){
                    
                    pokers[pokerIndex++] = mainHandCard.getPokers()[i1];
                }
                
                // A window is typed as the body type; for a winged leader the full hand built
                // later takes the leader's type.
                followHandCard.setCardType(searchCardType);
                followHandCard.setPokers(pokers);
                
                followHandCardList.add(followHandCard);
            }
        }
        
        // Pure run types are finished here. The list cannot be empty, because the search above
        // returned at least one run.
        if(cardType == searchCardType){
            return followHandCardList;
        }
        
        if(followHandCardList.isEmpty()){
            return null;
        }
        
        //================寻找可行的翅膀。
        
        //移除已经选定的三顺。
        for(int index = 0; index < followHandCardList.size(); index++){
            // Every card of each chosen window is removed from the map, so no wing reuses a card
            // of a triple run.
            HandCard tempHandCard = followHandCardList.get(index);
            
            // Cards of all windows are removed before any wings are picked, so when windows
            // overlap, a rank used by any window is unavailable as a wing even for a window that
            // does not contain it.
            PokerUtil.subPokerRankCollectionMapWithHandCard(clonePokerRankMap, tempHandCard);
        }
        
        boolean isDualPreferred = true;
        
        // This gives the cards per rank in the leader. A winged triple run carries 3 plus its wing
        // for each rank: 3-3-3-4-4-4 plus two singles is 8 cards over 2 ranks, which gives 4, and
        // with two pairs it is 10 / 2 = 5.
        int len = handCard.getPokers().length/straightLenOfHandCard;
        
        // True asks getAttachHandCardList for pair wings, and false for single wings.
        if(len == 4){
            isDualPreferred = false;
        }
        
        List<HandCard> wingHandCardList = getAttachHandCardList(clonePokerRankMap, isDualPreferred);
        
        if(wingHandCardList.isEmpty()){
            return null;
        }
        
        // Each rank of the run needs its own wing, so fewer candidates than run ranks give null.
        if(wingHandCardList.size() < straightLenOfHandCard){
            return null;
        }
        
        List<HandCard> fullHandCardList = new ArrayList<HandCard>();

        for(int i = 0; i < followHandCardList.size();i++){
            HandCard straightHandCard = followHandCardList.get(i);
            
            // The wing groups come from Combination.of over the candidates with the run length as
            // the group size. They are computed again for each run, from the same input.
            List<List<HandCard>> wingBlockList = Combination.of(wingHandCardList, straightLenOfHandCard);
            
            for(List<HandCard> list : wingBlockList){
                
                HandCard fullHandCard = new HandCard();
                fullHandCard.setCardType(cardType);//这里卡死翅膀牌型，取消连牌的可行牌型扩展。
                
                // The run's cards come first and the wings follow, matching the body-first order
                // used elsewhere for pokers[0].
                List<Poker> pokerList = new ArrayList<Poker>(Arrays.asList(straightHandCard.getPokers()));
                
                for(int index = 0; index < list.size(); index++){
                    pokerList.addAll(Arrays.asList(list.get(index).getPokers()));
                }
                
                fullHandCard.setPokers(pokerList.toArray(new Poker[0]));
                
                fullHandCardList.add(fullHandCard);
            }
        }
        
        return fullHandCardList;
    }
    
    /*
     * 获取双炸的可跟的牌型。
     * 
     * */
    private static List<HandCard> getBombDualPossibleFollowHandCard(HandCard handCard, 
            LinkedHashMap<PokerRank, PokerRankCollection> pokerRankMap){
        
        // Only bombs above the leader's first card rank qualify. The map is only read here and
        // never changed, so it is not cloned.
        List<HandCard> bombList = PokerUtil.getBombList(pokerRankMap, 
                handCard.getPokers()[0].getPokerRank().getNextPokerRank());
        
        // With no bomb, the empty list itself is returned, not null.
        if(bombList.isEmpty()){
            return bombList;
        }
        
        boolean isDualPreferred = true;
        
        // This counts the leader's wing cards. 4+1+1 leaves 2, and 2 / 2 = 1 selects single wings;
        // 4+2+2 leaves 4, and 4 / 2 = 2 keeps pair wings. A remainder of 3 would also give 1.
        int surplusPokerLen = handCard.getPokers().length - HandCard.BOMB_POKER_COUNT;
        
        if(surplusPokerLen/2 == 1){
            isDualPreferred = false;
        }
        
        // getAttachHandCardList skips groups of more than three cards, so no bomb is split to make
        // a wing.
        List<HandCard> surplusHandCardList = getAttachHandCardList(pokerRankMap, isDualPreferred);
        
        // Fewer than two wing candidates make no double bomb, so only the bare bombs are answers.
        if(surplusHandCardList == null || surplusHandCardList.size() < 2){
            return bombList;
        }
        
        // The bare bombs are kept at the front, so even without wings they stay valid answers;
        // the combined hands follow.
        List<HandCard> fullHandCardList = new ArrayList<HandCard>(bombList);
        
        for(int i = 0; i < bombList.size();i++){
            HandCard bomb = bombList.get(i);
            
            // Wing pairs for the double bomb are taken from Combination.of with a group size of 2,
            // and the result is the same for every bomb.
            List<List<HandCard>> wingBlockList = Combination.of(surplusHandCardList, 2);
            
            for(List<HandCard> list : wingBlockList){
                
                HandCard fullHandCard = new HandCard();
                fullHandCard.setCardType(CardType.BOMB_DUAL);
                
                List<Poker> pokerList = new ArrayList<Poker>(Arrays.asList(bomb.getPokers()));
                
                for(int index = 0; index < list.size(); index++){
                    pokerList.addAll(Arrays.asList(list.get(index).getPokers()));
                }
                
                fullHandCard.setPokers(pokerList.toArray(new Poker[0]));
                
                fullHandCardList.add(fullHandCard);
            }
        }
        
        return fullHandCardList;
    }
    
    /*
     * 获取对子牌型和三张牌形可以跟的所有的牌型。
     * 
     * */
    private static List<HandCard> getDualAndTripPossibleFollowHandCard(HandCard handCard, 
            CardType cardType, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankMap){
        
        // The clone is needed because the chosen triples are removed from it before the wing
        // search.
        LinkedHashMap<PokerRank, PokerRankCollection> clonePokerRankMap = 
                PokerUtil.clonePokerRankCollectionMap(pokerRankMap);
        
        CardType searchCardType = null;
        
        // TRIP_ONE is searched as a bare triple and gets its single wing attached below.
        if(cardType == CardType.TRIP_ONE){
            searchCardType = CardType.TRIPLE;
        }else{
            searchCardType = cardType;
        }
        
        // Same-rank groups are searched starting one rank above the leader's first card.
        List<HandCard> dualList = PokerUtil.getTongZhangList(clonePokerRankMap, searchCardType, 
                handCard.getPokers()[0].getPokerRank().getNextPokerRank(), Integer.MAX_VALUE);
        
        // Bombs are found only so their ranks can be excluded from the body list below.
        List<HandCard> bombList = PokerUtil.getBombList(clonePokerRankMap, 
                handCard.getPokers()[0].getPokerRank().getNextPokerRank());
        
        if(!bombList.isEmpty()){
            //不拆炸弹
            List<HandCard> removeHandCardList = new ArrayList<HandCard>();
            
            for(int index = 0; index < dualList.size(); index++){
                
                HandCard dual = dualList.get(index);
                
                for(int i = 0; i < bombList.size(); i++){
                    HandCard bomb = bombList.get(i);
                    
                    // Any pair or triple whose rank equals a bomb's rank is dropped, so holding
                    // four 8s never yields a pair or triple of 8s here.
                    if(bomb.getHandCardRank() == dual.getHandCardRank()){
                        removeHandCardList.add(dual);
                    }
                }
            }
            
            // removeAll drops elements by equals, which matches the very objects collected above.
            dualList.removeAll(removeHandCardList);
        }
        
        // For DUAL and TRIPLE the filtered list is the answer, and it may be empty.
        if(searchCardType == cardType){
            return dualList;
        }
        
        // An empty body list is returned as it is; a lack of wings below returns null instead.
        if(dualList.isEmpty()){
            return dualList;
        }
        
        //移除已选定的同张牌
        for(int index = 0; index < dualList.size(); index++){
            HandCard tempHandCard = dualList.get(index);
            
            PokerUtil.subPokerRankCollectionMapWithHandCard(clonePokerRankMap, tempHandCard);
        }
        
        boolean isDualPreferred = true;
        
        // A four-card leader is 3+1 and so takes a single wing; a five-card leader is 3+2 and
        // takes a pair.
        if(handCard.getPokers().length == 4){
            isDualPreferred = false;
        }
        
        //匹配翅膀。
        List<HandCard> wingHandCardList = getAttachHandCardList(clonePokerRankMap, isDualPreferred);
        
        if(wingHandCardList.isEmpty()){
            return null;
        }
        
        List<HandCard> fullHandCardList = new ArrayList<HandCard>();
        
        // Every triple is combined with every wing, so 2 triples and 3 wings give 6 hands, each
        // triple first.
        for(int i = 0; i < dualList.size();i++){
            HandCard dual = dualList.get(i);
            
            for(int eleIndex = 0; eleIndex < wingHandCardList.size(); eleIndex++){
                
                HandCard wing = wingHandCardList.get(eleIndex);
                
                HandCard fullHandCard = new HandCard();
                fullHandCard.setCardType(CardType.TRIP_ONE);//这里卡死翅膀牌型，取消连牌的可行牌型扩展。
                
                List<Poker> pokerList = new ArrayList<Poker>(Arrays.asList(dual.getPokers()));
                
                pokerList.addAll(Arrays.asList(wing.getPokers()));
                
                fullHandCard.setPokers(pokerList.toArray(new Poker[0]));
                
                fullHandCardList.add(fullHandCard);
            }
        }
        
        return fullHandCardList;
    }
    
    /*
     * 获取所有可跟的出的单牌
     * @param handCard 跟牌玩家的一手牌
     * @param followHandCard 主家的牌
     * @param linkedHashSet 可行的手牌集合。
     * 
     * */
    private static void getSingleFromHandCard(HandCard handCard, HandCard followHandCard, 
            LinkedHashSet<HandCard> linkedHashSet){
        
        // A single or pair that ranks above the leading card gives one single, made from its first
        // card.
        if(handCard.getCardType() == CardType.SINGLE || handCard.getCardType() == CardType.DUAL){
            
            if(handCard.getHandCardRank() > followHandCard.getHandCardRank()){
                
                HandCard single = new HandCard();
                
                single.setCardType(CardType.SINGLE);
                
                single.setPokers(new Poker[]{handCard.getPokers()[0]});
                
                linkedHashSet.add(single);
            }else{
                // A single or pair that is not higher ends the method; the triple check below
                // could not match these types anyway.
                return;
            }
        }
        
        // Triples, including the body of a triple-with-wing, are broken for a single only when
        // they are twos and the twos outrank the leader. A triple of 7s against a leading 5 yields
        // nothing.
        if(handCard.getCardType() == CardType.TRIP_ONE || handCard.getCardType() == CardType.TRIPLE){
            
            if(handCard.getHandCardRank() == PokerRank.TWO.getRank() && 
                    handCard.getHandCardRank() > followHandCard.getHandCardRank()){
                
                HandCard single = new HandCard();
                
                single.setCardType(CardType.SINGLE);
                
                single.setPokers(new Poker[]{handCard.getPokers()[0]});
                
                linkedHashSet.add(single);
            }
        }
    }
    
    /*
     * 获取所有可跟的单牌。
     * 
     * */
    private static List<HandCard> getSinglePossibleFollowHandCard(HandCard followHandCard, DdzAIPlayer player){
        
        // The set keeps insertion order. It drops a candidate only when HandCard.equals matches
        // one already added.
        LinkedHashSet<HandCard> linkedHashSet = new LinkedHashSet<HandCard>();
        
        // Candidates come from the player's split hand list, so cards inside runs and bombs are
        // not offered as singles.
        int handCardSize = player.getHandCardList().size();
        
        for(int index = 0; index < handCardSize; index++){
            HandCard handCard = player.getHandCardList().get(index);
            
            getSingleFromHandCard(handCard, followHandCard, linkedHashSet);
            
            // Wing-type hands also give their loose singles and pairs as candidates; for other
            // types getWingFromHandCard returns null and is skipped.
            List<HandCard> wings = getWingFromHandCard(handCard);
            
            if(wings == null){
                continue;
            }
            
            for(int index1 = 0; index1 < wings.size(); index1++){
                getSingleFromHandCard(wings.get(index1), followHandCard, linkedHashSet);
            }
        }
        
        //有王炸时，大小王可各自作为单牌跟出。
        HandCard rocket = PokerUtil.getRocket(player.getPokerList(), true);
        
        if(rocket != null){
            
            HandCard bigJoker = new HandCard();
            
            bigJoker.setCardType(CardType.SINGLE);
            bigJoker.setPokers(new Poker[]{Poker.BIG_JOKER});
            
            linkedHashSet.add(bigJoker);
            
            HandCard smallJoker = new HandCard();
            
            smallJoker.setCardType(CardType.SINGLE);
            smallJoker.setPokers(new Poker[]{Poker.SMALL_JOKER});
            
            linkedHashSet.add(smallJoker);
            
        }
        
        return new ArrayList<HandCard>(linkedHashSet);
    }
    
    /*
     * 获取可跟的炸弹牌型。
     * 
     * */
    private static List<HandCard> getBombPossibleFollowHandCard(HandCard followHandCard, 
            List<Poker> pokerList, LinkedHashMap<PokerRank, PokerRankCollection> pokerRankMap){
        //检查已存在的炸弹
        List<HandCard> bombHandCardList = PokerUtil.getBombList(pokerRankMap, 
                followHandCard.getPokers()[0].getPokerRank().getNextPokerRank());
        
        // A null bomb list is replaced with an empty one so the rocket can still be added.
        if(bombHandCardList == null){
            bombHandCardList = new ArrayList<HandCard>();
        }
        
        //检查王炸。
        HandCard rocket = PokerUtil.getRocket(pokerList, true);
        
        // A rocket, when present, is appended after the ordinary bombs.
        if(rocket != null){
            bombHandCardList.add(rocket);
        }
        
        return bombHandCardList;
    }
    
    /*
     * 获取单张手牌或者同张手牌可以翅膀的可跟的手牌翅膀
     * @param map 手牌
     * @param isDualPreferred 为true时取对子翅膀，否则取单张翅膀
     * @return
     * */
    private static List<HandCard> getAttachHandCardList(LinkedHashMap<PokerRank, PokerRankCollection> map, boolean isDualPreferred){
        
        // Wings are taken in the map's iteration order, one per rank.
        List<HandCard> list = new ArrayList<HandCard>();
        
        Iterator<Map.Entry<PokerRank, PokerRankCollection>> iterator = map.entrySet().iterator();
        
        int rocketFlag = 0;
        
        // When both jokers are present they are kept together and skipped as wings, so the rocket
        // is not broken.
        if(map.containsKey(PokerRank.BIG_JOKER) && 
                map.containsKey(PokerRank.SMALL_JOKER)){
            rocketFlag = 1;
        }
        
        while(iterator.hasNext()){
            Map.Entry<PokerRank, PokerRankCollection> entry = iterator.next();
            
            PokerRankCollection pokerRankCollection = entry.getValue();
            
            // Groups of four or more, which are bombs, are never split into wings.
            if(pokerRankCollection.getPokerList().size() > 3){//超过三张的牌不拆作翅膀。
                continue;
            }
            
            if(rocketFlag != 0 && (pokerRankCollection.getPokerRank() == PokerRank.BIG_JOKER || 
                    pokerRankCollection.getPokerRank() == PokerRank.SMALL_JOKER)){
                continue;
            }
            
            HandCard wing = new HandCard();
            
            int len = 0;
            // Pair mode needs a group of two or three and takes two of its cards; single mode
            // takes one card from any group. For example, with groups {5:[5], 7:[7,7], 9:[9,9,9]},
            // pair mode gives 7-7 and 9-9, and single mode gives 5, 7 and 9.
            if(isDualPreferred){
                wing.setCardType(CardType.DUAL);//这里强制翅膀转换为对牌，
                len = 2;
            }else{
                len = 1;
                wing.setCardType(CardType.SINGLE);
            }
            
            // A group smaller than the wing size is skipped, so in pair mode a lone card never
            // becomes a wing.
            if(pokerRankCollection.getPokerList().size() < len){
                continue;
            }
            
            wing.setPokers(PokerUtil.copyPoker2Array(pokerRankCollection.getPokerList(), len));
            
            list.add(wing);
        }
        
        return list;
    }
    
    /**
     * 获取顺子的顺子长度
     * @param handCard
     * @return
     * 
     * */
    public static int getStraightLen(HandCard handCard){
        
        if(handCard.getCardType()==CardType.SING_STRAIGHT 
                || handCard.getCardType()==CardType.DUAL_STRAIGHT
                || handCard.getCardType() == CardType.TRIP_STRAIGHT){
            // For a pure run the length is card count divided by cards per rank: a pair run of 10
            // cards gives 5.
            return handCard.getPokers().length/getSingleElementLenInStraight(handCard);
        }else if(handCard.getCardType()==CardType.TRIP_STRAIGHT_WING){
            //检索三张牌的长度
            int len = 0;
            
            // For a winged triple run, the ranks holding three or more cards are counted. Wings
            // hold one or two cards, so 3-3-3-4-4-4-7-9 counts 2.
            LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollection = 
                    PokerUtil.getPokerRankCollection(Arrays.asList(handCard.getPokers()), true);
            
            Iterator<Map.Entry<PokerRank, PokerRankCollection>> iterator = pokerRankCollection.entrySet().iterator();
            
            while(iterator.hasNext()){
                Map.Entry<PokerRank, PokerRankCollection> entry = iterator.next();
                
                if(entry.getValue().getPokerList().size() >= 3){
                    len++;
                }
            }
            
            return len;
            
        }else{
            // Types that are not runs throw IllegalArgumentException.
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * 获取顺子里单个元素的一组牌的个数
     * 
     * */
    public static int getSingleElementLenInStraight(HandCard handCard){
        // A single run steps by one card per rank, a pair run by two, and a triple run, with or
        // without wings, by three; any other type throws IllegalArgumentException.
        if(handCard.getCardType() == CardType.SING_STRAIGHT){
            return 1;
        }else if(handCard.getCardType() == CardType.DUAL_STRAIGHT){
            return 2;
        }else if(handCard.getCardType() == CardType.TRIP_STRAIGHT ||
                handCard.getCardType() == CardType.TRIP_STRAIGHT_WING){
            return 3;
        }else{
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * 计算出牌的胜率。
     * 
     * */
    public static double getWinPercentage(List<HandCard> list){
        // Only positive strengths count toward the score; beaten hands add nothing.
        int winScore = 0;
        
        for(int i = 0; i < list.size(); i++){
            HandCard handCard = list.get(i);
            
            if(handCard.getStrength() > 0){
                winScore += handCard.getStrength();
            }
        }
        
        // Adding 3 to both top and bottom smooths the ratio. Strengths [2, 0, 1] give (3+3)/(3+3)
        // = 1.0, [0, 0] gives 3/5 = 0.6, an empty list gives 1.0, and [2] gives 5/4 = 1.25, so the
        // result can exceed 1.
        return (winScore + 3) * 1.0/(list.size() + 3);
    }
    
    /**
     * 手牌lhs是否可以管上rhs。
     * 
     * */
    public static boolean isGreater(HandCard lhs, HandCard rhs){
        // Only same-type hands of equal card count are compared, so a bomb never beats a hand of
        // another type here.
        if(lhs.getCardType() != rhs.getCardType()){
            return false;
        }
        
        if(lhs.getPokers().length != rhs.getPokers().length){
            return false;
        }
        
        // Comparison uses getHandCardRank; an equal rank gives false.
        if(lhs.getHandCardRank() > rhs.getHandCardRank()){
            return true;
        }
        
        return false;
    }
    
    /**
     * 从handCard中获取翅膀牌型。
     * 
     * */
    public static List<HandCard> getWingFromHandCard(HandCard handCard){
        
        // Only wing-carrying types have wings; every other type returns null.
        if(handCard.getCardType() != CardType.TRIP_ONE && 
                handCard.getCardType() != CardType.TRIP_STRAIGHT_WING &&
                handCard.getCardType() != CardType.BOMB_DUAL){
            return null;
        }
        
        List<HandCard> wings = new ArrayList<HandCard>();
        
        Poker tmp = null;
        List<Poker> list = new ArrayList<Poker>();
        
        // Cards are grouped by runs of equal adjacent rank, so the hand's cards must keep each
        // rank together. Groups of one or two become SINGLE or DUAL wings, and groups of three or
        // more, the body, are skipped. For example, 5-5-5-9-9 yields a single DUAL wing of 9s.
        for(int index = 0; index < handCard.getPokers().length; index++){
            Poker poker = handCard.getPokers()[index];
            
            if(tmp == null){//初始化开始取牌
                
                list.clear();
                
                tmp = poker;
                
                list.add(poker);
                
            }else if(tmp.getRank() == poker.getRank()){//同点数的牌继续收集
                
                list.add(poker);
                
            }else {
                
                // A group ends when the rank changes; it is kept only if it is wing-sized.
                if(list.size() <= 2){
                    
                    HandCard wing = new HandCard();
                    
                    wing.setPokers(list.toArray(new Poker[0]));
                    
                    if(list.size() == 2){
                        wing.setCardType(CardType.DUAL);
                    }else{
                        wing.setCardType(CardType.SINGLE);
                    }
                    wings.add(wing);
                }
                
                tmp = poker;
                
                list.clear();
                
                list.add(poker);
            }
        }
        
        // The last group never meets a rank change inside the loop, so it is handled here.
        if(list.size() <= 2){
            
            HandCard wing = new HandCard();
            
            wing.setPokers(list.toArray(new Poker[0]));
            
            if(list.size() == 2){
                wing.setCardType(CardType.DUAL);
            }else{
                wing.setCardType(CardType.SINGLE);
            }
            wings.add(wing);
        }
        
        return wings;
    }
    
    /*
     * 检查pokerRankList中的rank是否是升序的。
     * @param pokerRankList 有序的
     * 
     * */
    private static boolean isPokerRankAsend(List<PokerRank> pokerRankList){
        
        // Each rank must be usable in a run according to isStraight and exactly one above the one
        // before it. [5, 6, 7] passes and [5, 7] fails, while an empty list passes.
        PokerRank tmpPokerRank = null;
        
        Iterator<PokerRank> iterator = pokerRankList.iterator();
        
        while(iterator.hasNext()){
            PokerRank pokerRank = iterator.next();
            
            if(!pokerRank.isStraight()){
                return false;
            }
            
            if(tmpPokerRank == null){
                tmpPokerRank = pokerRank;
            }else if(tmpPokerRank.getRank()+1 != pokerRank.getRank()){
                return false;
            }else{
                tmpPokerRank = pokerRank;
            }
        }
        
        return true;
    }
    
    /**
     * 在自由出牌的情况下，选择一手看起来比较不错的牌。无牌则返回null。
     * 
     * */
    public static HandCard getMostSuitedHandCardInPokers(List<Poker> pokerList){
        
        // Fewer than three cards always give null.
        if(pokerList == null || pokerList.isEmpty() || pokerList.size() <= 2){
            return null;
        }
        
        HandCard handCard = new HandCard();
        
        LinkedHashMap<PokerRank, PokerRankCollection> pokerRankMap = 
                PokerUtil.getPokerRankCollection(pokerList, false);
        
        //王炸
        if(pokerRankMap.containsKey(PokerRank.BIG_JOKER) && 
                pokerRankMap.containsKey(PokerRank.SMALL_JOKER)){
            
            handCard.setCardType(CardType.ROCKET);
            handCard.setPokers(new Poker[]{Poker.BIG_JOKER, Poker.SMALL_JOKER});
            
            return handCard;
        }
        
        //筛选出双炸。
        //筛选出翅膀。
        PokerRank bombRank = null;
        // Ranks are sorted into lists by group size in the map's order. Only the last four-card
        // rank seen is kept as bombRank.
        List<PokerRank> tripleRankList = new ArrayList<PokerRank>();
        List<PokerRank> dualRankList = new ArrayList<PokerRank>();
        List<PokerRank> singleRankList = new ArrayList<PokerRank>();
        List<Poker> tmpPokerList = new ArrayList<Poker>();
        
        Iterator<PokerRank> iterator = pokerRankMap.keySet().iterator();
        
        while(iterator.hasNext()){
            PokerRank pokerRank = iterator.next();
            PokerRankCollection pokerRankCollection = pokerRankMap.get(pokerRank);

            if(pokerRankCollection.getPokerList().size() == 4){
                bombRank = pokerRank;
            }else if(pokerRankCollection.getPokerList().size() == 3){
                tripleRankList.add(pokerRank);
            }else if(pokerRankCollection.getPokerList().size() == 2){
                dualRankList.add(pokerRank);
            }else if(pokerRankCollection.getPokerList().size() == 1){
                singleRankList.add(pokerRank);
            }
        }
        
        if(bombRank != null){//产生双炸
            List<PokerRank> wings = null;
            
            // Pairs are preferred over singles as the bomb's two wings, and the first two ranks in
            // map order are used.
            if(dualRankList.size() >= 2){
                wings = dualRankList;
            }else if(singleRankList.size() >= 2){
                wings = singleRankList;
            }
            
            if(wings != null){
                handCard.setCardType(CardType.BOMB_DUAL);
                tmpPokerList.addAll(pokerRankMap.get(bombRank).getPokerList());
                
                for(int i = 0; i < 2; i++){
                    tmpPokerList.addAll(pokerRankMap.get(wings.get(i)).getPokerList());
                }
                
                handCard.setPokers(tmpPokerList.toArray(new Poker[0]));
                
                return handCard;
            }else{
                // With a bomb but no two pairs or two singles to attach, the result is null, even
                // if other hands could be formed.
                return null;
            }
            
        }else if(tripleRankList.size() > 1){//检查是否需要挂翅膀的连三
            
            // Two or more triples must form one unbroken run, or the result is null.
            if(!isPokerRankAsend(tripleRankList)){
                return null;
            }
            
            List<PokerRank> wings = null;
            
            // Wings need as many pairs, or failing that singles, as there are triples. Without
            // enough of either, the triples are played as a bare triple run.
            if(dualRankList.size() >= tripleRankList.size()){
                wings = dualRankList;
            }else if(singleRankList.size() >= tripleRankList.size()){
                wings = singleRankList;
            }
            
            if(wings != null){
                handCard.setCardType(CardType.TRIP_STRAIGHT_WING);
                
                for(int i = 0; i < tripleRankList.size(); i++){
                    tmpPokerList.addAll(pokerRankMap.get(tripleRankList.get(i)).getPokerList());
                }
                
                for(int i = 0; i < tripleRankList.size(); i++){
                    tmpPokerList.addAll(pokerRankMap.get(wings.get(i)).getPokerList());
                }
                handCard.setPokers(tmpPokerList.toArray(new Poker[0]));
                
                return handCard;
            }else{
                handCard.setCardType(CardType.TRIP_STRAIGHT);
                
                for(int i = 0; i < tripleRankList.size(); i++){
                    tmpPokerList.addAll(pokerRankMap.get(tripleRankList.get(i)).getPokerList());
                }
                
                handCard.setPokers(tmpPokerList.toArray(new Poker[0]));
                return handCard;
            }
            
        }
        
        //优先考虑出连对
        if((dualRankList.size() + tripleRankList.size()) >= 3){
            HandCard dualStraightHandCard = PokerUtil.getDualStraight(pokerRankMap, PokerRank.THREE, HandCard.DUAL_STRAIGHT_MIN_LEN, HandCard.DUAL_STRAIGHT_MAX_LEN);
            
            if(dualStraightHandCard != null){
                return dualStraightHandCard;
            }
        }

        
        //其次考虑出单顺子。
        if(pokerRankMap.size() >= 5){
            HandCard singleStraightHandCard = PokerUtil.getSingleStraight(pokerRankMap, PokerRank.THREE, HandCard.SINGLE_STRAIGHT_MIN_LEN, HandCard.SINGLE_STRAIGHT_MAX_LEN);
            
            if(singleStraightHandCard != null){
                return singleStraightHandCard;
            }
        }
        
        //考虑一个三带，寻找单和双
        if(tripleRankList.size() == 1){
            
            List<PokerRank> wings = null;
            
            if(dualRankList.size() >= 1){
                wings = dualRankList;
            }else if(singleRankList.size() >= 1){
                wings = singleRankList;
            }
            
            if(wings != null){
                handCard.setCardType(CardType.TRIP_ONE);
                tmpPokerList.addAll(pokerRankMap.get(tripleRankList.get(0)).getPokerList());
                tmpPokerList.addAll(pokerRankMap.get(wings.get(0)).getPokerList());
                handCard.setPokers(tmpPokerList.toArray(new Poker[0]));
        
                return handCard;
            }
        }
    
        // Cards that reach here, such as loose singles and pairs with no run, give null.
        return null;
    }
    
    /**
     * 从一堆Poker中确定能够管上pastHandCard的牌型。
     * 
     * */
    public static HandCard getHandCardByPokers(List<Poker> pokerList, HandCard pastHandCard){
        
        if(pokerList == null || pokerList.isEmpty()){
            return null;
        }
        
        // With no previous hand, any valid hand is returned.
        if(pastHandCard == null){
            return getHandCardByPokers(pokerList);
        }
        
        // Nothing can follow a rocket.
        if(pastHandCard.getCardType() == CardType.ROCKET){
            return null;
        }
        
        //张数相同：王炸、炸非炸弹，或同牌型且更大
        if(pokerList.size() == pastHandCard.getPokers().length){
            
            HandCard newHandCard = getHandCardByPokers(pokerList);
            
            if(newHandCard == null){
                return null;
            }else if(newHandCard.getCardType() == CardType.ROCKET){
                // A rocket of equal count means the previous hand was also two cards, and the
                // rocket wins.
                return newHandCard;
            }else if(newHandCard.getCardType() == CardType.BOMB &&
                    pastHandCard.getCardType() != CardType.BOMB){
                // A four-card bomb beats any same-count hand that is not a bomb, which at four
                // cards is a three-plus-one.
                return newHandCard;
            }
            
            // Otherwise the hand must have the same type and a higher first card, which for hands
            // built here is the body's rank.
            if(newHandCard!=null && 
                    newHandCard.getCardType() == pastHandCard.getCardType() && 
                    newHandCard.getPokers()[0].getRank() > pastHandCard.getPokers()[0].getRank()){
                return newHandCard;
            }
            
            return null;
        }
        
        //张数不同时，只有炸弹或王炸可管
        HandCard newHandCard = getHandCardByPokers(pokerList);
        
        // A bomb or rocket is returned here without comparing ranks or checking the previous
        // hand's type.
        if(newHandCard != null && 
                (newHandCard.getCardType() == CardType.BOMB || newHandCard.getCardType() == CardType.ROCKET)){
            return newHandCard;
        }

        return null;
    }
    
    /**
     * 从一堆Poker中确定最符合逻辑的牌型。
     * 
     * */
    public static HandCard getHandCardByPokers(List<Poker> pokerList){
        
        if(pokerList == null || pokerList.isEmpty()){
            return null;
        }
        
        // Both jokers alongside other cards never form a valid hand.
        if(pokerList.contains(Poker.BIG_JOKER) && pokerList.contains(Poker.SMALL_JOKER) && 
                pokerList.size() != 2){
            return null;
        }
        
        // The caller's list is copied so the sorting below leaves it unchanged.
        List<Poker> sortedPokerList = new ArrayList<Poker>(pokerList);
        
        HandCard handCard = null;
        
        // Any one card is a single.
        if(sortedPokerList.size() == 1){//单张
            
            handCard = new HandCard();
            handCard.setCardType(CardType.SINGLE);
            handCard.setPokers(new Poker[]{sortedPokerList.get(0)});
            
            return handCard;
        }
        
        // Two cards form a pair when their ranks match, a rocket when they are the two jokers, and
        // otherwise nothing.
        if(sortedPokerList.size() == 2){//对牌或者王炸
            
            if(sortedPokerList.get(0).getRank() == sortedPokerList.get(1).getRank()){
                
                handCard = new HandCard();
                handCard.setCardType(CardType.DUAL);
                handCard.setPokers(new Poker[]{sortedPokerList.get(0), sortedPokerList.get(1)});
                
                return handCard;
            }
            
            if((sortedPokerList.get(0) == Poker.BIG_JOKER && sortedPokerList.get(1) == Poker.SMALL_JOKER)||
                    (sortedPokerList.get(1) == Poker.BIG_JOKER && sortedPokerList.get(0) == Poker.SMALL_JOKER)){
                
                handCard = new HandCard();
                
                handCard.setCardType(CardType.ROCKET);
                handCard.setPokers(new Poker[]{sortedPokerList.get(0), sortedPokerList.get(1)});
                
                return handCard;
            }
            
            return null;
        }
        
        if(sortedPokerList.size() == 3){//三不带
            
            if(sortedPokerList.get(0).getRank() == sortedPokerList.get(1).getRank() &&
                    sortedPokerList.get(1).getRank() == sortedPokerList.get(2).getRank()){
                handCard = new HandCard();
                handCard.setCardType(CardType.TRIPLE);
                handCard.setPokers(new Poker[]{sortedPokerList.get(0), sortedPokerList.get(1), sortedPokerList.get(2)});
                
                return handCard;
            }
            
            return null;
        }
        
        // Sorting is needed only from four cards up; the adjacent-rank checks below rely on
        // Poker.POKER_COMPARATOR's order.
        Collections.sort(sortedPokerList, Poker.POKER_COMPARATOR);
        
        // Four equal ranks make a bomb. Otherwise two rank groups with one of three make TRIP_ONE;
        // 2+2 and other splits give null.
        if(sortedPokerList.size() == 4){//炸弹或者3+1=4
            
            if(sortedPokerList.get(0).getRank() == sortedPokerList.get(1).getRank() &&
                    sortedPokerList.get(1).getRank() == sortedPokerList.get(2).getRank() &&
                    sortedPokerList.get(2).getRank() == sortedPokerList.get(3).getRank()){
                
                handCard = new HandCard();
                handCard.setCardType(CardType.BOMB);
                
                handCard.setPokers(new Poker[]{sortedPokerList.get(0), sortedPokerList.get(1), sortedPokerList.get(2), sortedPokerList.get(3)});
                
                return handCard;
            }
            
            LinkedHashMap<PokerRank, PokerRankCollection> map = 
                    PokerUtil.getPokerRankCollection(sortedPokerList, true);
            
            if(map.size() == 2){
                Iterator<PokerRankCollection> iterator = map.values().iterator();
                
                while(iterator.hasNext()){
                    
                    PokerRankCollection pokerRankCollection = iterator.next();
                    
                    if(pokerRankCollection.getPokerList().size() == 3){
                        
                        // The sort in this helper puts the triple ahead of its wing.
                        return pokerRankCollecitonMap2HandCard(map, CardType.TRIP_ONE);
                    }
                }
                
                return null;
            }else{
                return null;
            }        
        }
        
        if(sortedPokerList.size() == 5){//单顺子或者三带二
            
            // Five consecutive ranks whose end ranks both pass isStraight make a single run, for
            // example 3-4-5-6-7.
            if(sortedPokerList.get(0).getRank()+1 == sortedPokerList.get(1).getRank() &&
                    sortedPokerList.get(1).getRank()+1 == sortedPokerList.get(2).getRank() &&
                    sortedPokerList.get(2).getRank()+1 == sortedPokerList.get(3).getRank() &&
                    sortedPokerList.get(3).getRank()+1 == sortedPokerList.get(4).getRank() &&
                    sortedPokerList.get(0).getPokerRank().isStraight()&&
                    sortedPokerList.get(4).getPokerRank().isStraight()){
                
                handCard = new HandCard();
                handCard.setCardType(CardType.SING_STRAIGHT);
                
                handCard.setPokers(new Poker[]{sortedPokerList.get(0), sortedPokerList.get(1), sortedPokerList.get(2), sortedPokerList.get(3), sortedPokerList.get(4)});
                
                return handCard;
            }
            
            LinkedHashMap<PokerRank, PokerRankCollection> map = 
                    PokerUtil.getPokerRankCollection(sortedPokerList, true);
            
            // Two groups with one of three, a 3+2, give TRIP_ONE. A 4+1 has no group of three and
            // gives null.
            if(map.size() == 2){
                Iterator<PokerRankCollection> iterator = map.values().iterator();
                
                while(iterator.hasNext()){
                    
                    PokerRankCollection pokerRankCollection = iterator.next();
                    
                    if(pokerRankCollection.getPokerList().size() == 3){
                        
                        return pokerRankCollecitonMap2HandCard(map, CardType.TRIP_ONE);
                    }
                }
                
                return null;
            }else{
                return null;
            }        
        }
        
        // From six cards up, the hand is classified from its rank groups.
        LinkedHashMap<PokerRank, PokerRankCollection> pokerRankCollectionMap = 
                PokerUtil.getPokerRankCollection(sortedPokerList, true);
        
        // All ranks distinct: the hand is valid only as a single run covering every card, up to 13
        // long.
        if(pokerRankCollectionMap.size() == sortedPokerList.size()){//顺子
            HandCard singleStraight = PokerUtil.getSingleStraight(pokerRankCollectionMap, PokerRank.THREE, HandCard.SINGLE_STRAIGHT_MIN_LEN, 13);
            
            if(singleStraight!=null && singleStraight.getPokers().length == sortedPokerList.size()){
                return singleStraight;
            }
            
            return null;
        }
        
        if((sortedPokerList.size() == 6 || sortedPokerList.size() == 8) && pokerRankCollectionMap.size() == 3){
            
            List<PokerRankCollection> list = new ArrayList<PokerRankCollection>(pokerRankCollectionMap.values());
            
            Collections.sort(list, POKER_RANK_COMPARATOR);
            
            // Six or eight cards in three groups make a double bomb when they are a four plus two
            // singles or two pairs, for example 7-7-7-7-3-9. The sort puts the bomb first and its
            // wings by ascending rank.
            if(list.get(0).getPokerList().size() == 4 && ((list.get(1).getPokerList().size() == 1 
                    && list.get(2).getPokerList().size() == 1) || (list.get(1).getPokerList().size() == 2 
                    && list.get(2).getPokerList().size() == 2))){
                
                return pokerRankList2HandCard(CardType.BOMB_DUAL, list);
            }
        }
        
        if(sortedPokerList.size() == 6 && pokerRankCollectionMap.size() == 2){
            
            List<PokerRankCollection> list = new ArrayList<PokerRankCollection>(pokerRankCollectionMap.values());
            
            Collections.sort(list, POKER_RANK_COMPARATOR);
            
            // Six cards in two groups with a four, such as 7-7-7-7-9-9, are also taken as a double
            // bomb. A 3+3 fails this test and falls through to the run checks.
            if(list.get(0).getPokerList().size() == 4){
                
                return pokerRankList2HandCard(CardType.BOMB_DUAL, list);
            }
        }
        
        
        // A pair run must cover every card to count.
        HandCard dualStraight = PokerUtil.getDualStraight(pokerRankCollectionMap, PokerRank.THREE, HandCard.DUAL_STRAIGHT_MIN_LEN, 13);
        
        if(dualStraight!=null && dualStraight.getPokers().length == sortedPokerList.size()){
            return dualStraight;
        }
        
        // Cards made only of four-of-a-kinds, for example 4-4-4-4-5-5-5-5, count as no hand.
        if(pokerRankCollectionMap.size() == (sortedPokerList.size()/4) && sortedPokerList.size() % 4 == 0){//全由四张同点组成时不作为牌型
            return null;
        }
        
        HandCard tripleStraight = PokerUtil.getTripleStraight(pokerRankCollectionMap, PokerRank.THREE, HandCard.TRIP_STRAIGHT_MIN_LEN, 13);
        
        // A triple run that covers every card is returned as a bare triple run.
        if(tripleStraight!=null && tripleStraight.getPokers().length == sortedPokerList.size()){
            return tripleStraight;
        }
        
        if(tripleStraight != null){
            // The groups are copied before the run's cards are removed, so wingsList still holds
            // every group for building the final hand.
            List<PokerRankCollection> wingsList = new ArrayList<PokerRankCollection>(PokerUtil.clonePokerRankCollectionMap(pokerRankCollectionMap).values());
            
            PokerUtil.subPokerRankCollectionMapWithHandCard(pokerRankCollectionMap, tripleStraight);
            
            int straightLen = HandCard.getPureStraightLength(tripleStraight);
            
            // For single wings, the leftover card count must equal the run length: 3-3-3-4-4-4-5-6
            // leaves 2 cards for a run of 2.
            if(straightLen == (sortedPokerList.size()-tripleStraight.getPokers().length)){//检查翅膀是单的
                for(Poker poker : tripleStraight.getPokers()){
                    // A run rank still present after removal means a wing shares that rank, for
                    // example a fourth 3, and the hand is rejected.
                    if(pokerRankCollectionMap.containsKey(poker.getPokerRank())){
                        return null;
                    }
                }
                
                Collections.sort(wingsList, POKER_RANK_COMPARATOR);
                
                return pokerRankList2HandCard(CardType.TRIP_STRAIGHT_WING, wingsList);
            }
            
            List<HandCard> dualList = PokerUtil.getDualList(pokerRankCollectionMap, PokerRank.THREE);
            if(straightLen == dualList.size()){//检查翅膀是对的
                //检查对的数量是否符合条件
                if((dualList.size()*2+tripleStraight.getPokers().length) == sortedPokerList.size()){
                    Collections.sort(wingsList, POKER_RANK_COMPARATOR);
                    
                    return pokerRankList2HandCard(CardType.TRIP_STRAIGHT_WING, wingsList);
                }
            }
            
        }
        
        return null;
    }
    
    /*
     * 把一个rank => PokerRankCollection的有序集合转成HandCard。
     * 
     * @param map 有序的map，列表
     * @param cardType 牌型
     * */
    private static HandCard pokerRankCollecitonMap2HandCard(LinkedHashMap<PokerRank, PokerRankCollection> map, CardType cardType){
        // Groups are ordered by size and then rank, so a triple's cards come before its wing's.
        List<PokerRankCollection> list = new ArrayList<PokerRankCollection>(map.values());
        
        Collections.sort(list, POKER_RANK_COMPARATOR);
        
        return pokerRankList2HandCard(cardType, list);
    }
    
    /*
     * 将一个排好序的list转换成HandCard
     * */
    private static HandCard pokerRankList2HandCard(CardType cardType, List<PokerRankCollection> pokerRankCollectionList){
        
        // The groups' cards are joined in list order, so the caller's sort decides which cards
        // come first.
        HandCard handCard = new HandCard();
        
        handCard.setCardType(cardType);
        
        List<Poker> pokerList = new ArrayList<Poker>();
        
        for(PokerRankCollection pokerRankCollection : pokerRankCollectionList){
            pokerList.addAll(pokerRankCollection.getPokerList());
        }
        
        handCard.setPokers(pokerList.toArray(new Poker[0]));
        
        return handCard;
    }
    
    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private HandCardUtil(){}
    
}
