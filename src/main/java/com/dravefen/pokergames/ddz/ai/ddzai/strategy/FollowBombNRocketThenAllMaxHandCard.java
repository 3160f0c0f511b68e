/*
 * Decides whether the AI answers the current play with a bomb or rocket. It accepts only when it
 * holds at least one, its hand grouping passes PlayAllMaxHandCard.isMatchAllMax, and
 * isAllBombCovered approves the list. When an enemy is down to one single or one pair, it also
 * refuses if more than one of its own weak hand cards share that type. The following itself is
 * inherited, so isMatch must run first to set currentHandCard, currentPlayer and myBombList.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.OneSingleOrOneDualStrategyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩家有炸弹和或者火箭，手牌满足全顶牌条件，并且所有炸弹都能压住时，使用炸弹跟牌。
 * 如果敌人只剩一手单张或对子，而自己同类型的小手牌超过一手，则不匹配。
 * @see com.dravefen.pokergames.ddz.ai.ddzai.strategy.FollowBombNRocketHandCard
 */
public class FollowBombNRocketThenAllMaxHandCard extends FollowBombNRocketHandCard {
    
    private static final String NAME = "FollowBombNRocketThenAllMaxHandCard";

    public FollowBombNRocketThenAllMaxHandCard(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    @Override
    public boolean isMatch(DdzAIPlayer currentPlayer, HandCard currentHandCard) {
        this.currentHandCard = currentHandCard;
        this.currentPlayer = currentPlayer;
        
        // The inherited list is emptied before the local variable below shadows it, so a failed
        // match leaves no bombs from an earlier turn; the field only receives a new list once a
        // non-empty one is found.
        myBombList.clear();
        // getBombList returns null rather than an empty list when the player holds neither a bomb
        // nor a rocket.
        List<HandCard> myBombList = this.getBombList(player);
        if (myBombList == null || myBombList.isEmpty()) {
            return false;
        }
        this.myBombList = myBombList;
        
        // 1、手牌需满足全顶牌条件
        if (!PlayAllMaxHandCard.isMatchAllMax(player.getHandCardList())) {
            return false;
        }
        
        // 2、所有炸弹和或者火箭都能压住
        if (this.isAllBombCovered(myBombList)) {
            // 3、敌人只剩一手单张或对子时，同类型的小手牌不能超过一手
            HandCard enemyOnly = OneSingleOrOneDualStrategyUtil.getEnemyOneSingleOrOneDual(this.table, this.player);
            if (enemyOnly != null) {
                // Example: the enemy holds one single and my weak hands are two singles and a
                // pair, so num is 2 and the match is refused; with only one weak single it still
                // matches.
                List<HandCard> lowerHandCardList = FollowBombNRocketThenAllMaxHandCard.foundLowerHandCard(player.getHandCardList());
                int num = 0;
                if (lowerHandCardList.size() >= 1) {
                    for (HandCard hc : lowerHandCardList) {
                        if (hc.getCardType() == enemyOnly.getCardType()) {
                            num++;
                        }
                    }
                }
                if (num > 1) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Collects hand cards whose strength is zero or negative; returns an empty list, never null,
     * when none qualify.
     */
    public static List<HandCard> foundLowerHandCard(List<HandCard> handCardList) {
        List<HandCard> lowerHandCardList = new ArrayList<HandCard>();
        for (int i = 0; i < handCardList.size(); i++) {
            HandCard hc = handCardList.get(i);
            if (hc.getStrength() <= 0) {
                lowerHandCardList.add(hc);
            }
        }
        return lowerHandCardList;
    }

    @Override
    public boolean isContinueFollow() {
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
