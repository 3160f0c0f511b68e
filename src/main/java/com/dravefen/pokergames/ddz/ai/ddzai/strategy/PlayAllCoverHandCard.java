/*
 * Decides whether to lead weak hands first because stronger hands can cover them. isMatch sorts
 * the player's hand cards by strength in place and pairs each weak hand (strength 0 or less) with
 * a distinct strong hand that beats it, recording the covered weak hands. For singles, pairs and
 * straights, the strong hand must be one no enemy can beat. playHandCard then leads the first
 * recorded weak hand, or the strongest hand when none was recorded, so isMatch must run first.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.CardType;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.uitl.HandCardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拼盘策略：
 *    如果小手牌（strength为0或者负数）基本都能被自己的大牌顶掉，
 *    并且敌人压不住这些大牌，则先出小手牌
 */
public class PlayAllCoverHandCard extends IPlayHandCard {
    
    private static final String NAME = "PlayAllCoverHandCard";
    
    /**
     * Filled by isMatch in ascending strength order and cleared at the start of each isMatch.
     */
    private List<HandCard> smallHandCardList = new ArrayList<HandCard>();

    public PlayAllCoverHandCard(DdzAIPlayer player, DdzTable table) {
        super(player, table);
    }

    @Override
    public boolean isMatch() {
        smallHandCardList.clear();
        List<HandCard> handCardList = this.player.getHandCardList();
        // The sort reorders the player's own list, which playHandCard also relies on; weak hands
        // come first and strong ones last.
        Collections.sort(handCardList, HandCard.STRENGTH_COMPARATOR);
        // Working copy from which each used strong hand is removed, so one strong hand covers at
        // most one weak hand.
        List<HandCard> otherList = new ArrayList<HandCard>(handCardList);
        
        int count = 0;
        int rocketCount = 0;
        for (int i = 0; i < handCardList.size(); i++) {
            HandCard small = handCardList.get(i);
            // More than one uncovered weak hand so far ends the match early, before rockets are
            // credited.
            if (count > 1) {
                return false;
            }
            if (small.getStrength() > 0) {
                // 后面都不是小手牌
                break;
            }
            HandCard max = null;
            // Scans strong hands from the strongest down; reaching a weak one means no cover
            // remains for this hand.
            for (int j = otherList.size() - 1; j >= 0; j--) {
                max = otherList.get(j);
                if (max.getStrength() <= 0) {
                    max = null;
                    break;
                } else if (max.getCardType() == CardType.ROCKET) {
                    // 统计火箭数量
                    rocketCount++;
                }
                if (HandCardUtil.isGreater(max, small)) {
                    if (small.getCardType() == CardType.SINGLE
                            || small.getCardType() == CardType.DUAL
                            || small.getCardType() == CardType.SING_STRAIGHT
                            || small.getCardType() == CardType.DUAL_STRAIGHT) {
                        // 单张、对子和顺子需要确认敌人压不住这手大牌
                        List<DdzAIPlayer> enemyList = this.table.getEnemy(player);
                        // Any enemy with a hand that beats this cover disqualifies it; the scan
                        // then tries the next weaker strong hand.
                        for (int k = 0; k < enemyList.size(); k++) {
                            HandCard enemyMax = HandCardUtil.getEnemyBiggestHandCard(max, enemyList.get(k));
                            if (enemyMax == null) {
                                continue;
                            }
                            max = null;
                            break;
                        }
                        
                        if (max != null) {
                            break;
                        }
                    } else {
                        // For other types, such as triples, any strong hand that beats the weak
                        // one is taken without checking enemies.
                        break;
                    }
                }
            }
            if (max == null) {
                count++;
            } else {
                otherList.remove(max);
                this.smallHandCardList.add(small);
            }
        }
        
        // Example: one uncovered weak hand and no rocket gives 1 - 0 = 1, so the strategy still
        // matches.
        if (count - rocketCount > 1) {
            return false;
        }

        return true;
    }

    @Override
    public HandCard playHandCard() {
        if (smallHandCardList.isEmpty()) {
            // With nothing recorded, the last hand after sorting, which is the strongest, is led.
            Collections.sort(this.player.getHandCardList(), HandCard.STRENGTH_COMPARATOR);
            return this.player.getHandCardList().get(this.player.getHandCardList().size() - 1);
        } else {
            // The first recorded weak hand is the weakest one that was covered.
            return smallHandCardList.get(0);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

}
