package com.dravefen.pokergames.ddz.ai.ddzai;

/**
 * 斗地主AI常量配置类
 */
public class DdzAIConstants {
    /**
     * 最大分析时间
     */
    public static final int MAX_SPLIT_TIME = 300;

    /**
     * 最大组合数
     */
    public static final int MAX_SPLIT_COUNT = 400;
}
