/*
 * Base for lead-play strategies: isMatch decides whether the strategy applies to the player's
 * current hand, playHandCard picks the hand to lead, and getName labels it. findSmallCardForFriend
 * is a shared helper that picks one of the player's hands a teammate can cover.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.List;

public abstract class IPlayHandCard {
    // 当前牌桌
    protected DdzTable table;
    // 出牌人
    protected DdzAIPlayer player;
    
    public abstract boolean isMatch();
    
    public abstract HandCard playHandCard();
    
    /**
     * 构造函数
     * @param player
     * @param table
     */
    public IPlayHandCard(DdzAIPlayer player, DdzTable table) {
        this.player = player;
        this.table = table;
    }
    
    /**
     * 获取出牌策略名称
     * @return
     */
    public abstract String getName();
    
    /**
     * 从自己的手牌中找出一手队友能压住的手牌。
     * @return
     */
    protected static HandCard findSmallCardForFriend(DdzAIPlayer player, DdzAIPlayer friend) {
        // 首先找出队友大牌能压住的手牌
        for (HandCard hcFri : friend.getHandCardList()) {
            // 小手牌不处理
            if (hcFri.getStrength() < 1) {
                continue;
            }
            // First pass: for each strong friend hand (strength 1 or more), return the first of my
            // hands it beats, in my hand order.
            for (int i = 0, size = player.getHandCardList().size(); i < size; i++) {
                HandCard hc = player.getHandCardList().get(i);
                if (HandCardUtil.isGreater(hcFri, hc)) {
                    return hc;
                }
            }
        }
        // 如果都不能打出，则往下继续寻找其他策略
        for (HandCard hcFri : friend.getHandCardList()) {
            // 小手牌不处理
            if (hcFri.getStrength() < 1) {
                continue;
            }
            if (hcFri.getCardType() != CardType.SINGLE && hcFri.getCardType() != CardType.DUAL) {
                continue;
            }
            
            // 此处只处理单张和对子
            HandCard cha = new HandCard();
            cha.setCardType(hcFri.getCardType());
            if (hcFri.getCardType() == CardType.SINGLE) {
                cha.setPokers(new Poker[] { Poker.CLUBS_3 });
            } else {
                cha.setPokers(new Poker[] { Poker.CLUBS_3, Poker.HEARTS_3 });
            }
            
            List<HandCard> allHandCardList = HandCardUtil.getAllPossibleFollowHandCard(cha, player);
            if (allHandCardList == null || allHandCardList.isEmpty()) {
                continue;
            }
            // 寻找比队友这手牌小的手牌
            for (HandCard hc : allHandCardList) {
                // Returns the first candidate ranked below the friend's hand. Example: the friend
                // holds a strong single K and the candidates are J then A, so the J is returned.
                if (hc.getHandCardRank() < hcFri.getHandCardRank()) {
                    return hc;
                }
            }
        }
        
        // null when neither pass finds a hand.
        return null;
    }
}
