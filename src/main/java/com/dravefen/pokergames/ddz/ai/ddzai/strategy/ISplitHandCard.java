package com.dravefen.pokergames.ddz.ai.ddzai.strategy;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;

import java.util.List;

public interface ISplitHandCard {
    /**
     * 根据手牌，统计当前比较好拆分的牌型排列
     * @param player
     * @param table
     * @return
     */
    public List<HandCard> splitHandCard(DdzAIPlayer player, DdzTable table);
    
    /**
     * 根据手牌，统计当前比较好拆分的牌型排列
     * @param player
     * @param table
     * @param testMoreBomb
     * @return
     */
    public List<HandCard> splitHandCard(DdzAIPlayer player, DdzTable table, boolean testMoreBomb);
}
