package com.dravefen.pokergames.ddz.ai.combination;

import java.math.BigInteger;

/**
 * 组合算法接口
 */
public interface CombinationAlgorithm {

    /**
     * 获取组合
     * @param elements          初始元素数组
     * @param selected          组合内元素数组
     * @param k                 组合序号
     */
    void fetchCombination(Object[] elements, Object[] selected, BigInteger k);

    /**
     * 获取组合总数
     * @param n                 总数量
     * @param m                 取数量
     * @return 组合总数
     */
    BigInteger getCombinationCount(int n, int m);

    /**
     * 获取支持的最大数量
     * @return 支持的最大数量
     */
    int getMaxSupportedSize();
}
