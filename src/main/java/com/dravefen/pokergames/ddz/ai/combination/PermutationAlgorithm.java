package com.dravefen.pokergames.ddz.ai.combination;

import java.math.BigInteger;

/**
 * 排列的算法接口
 */
public interface PermutationAlgorithm {

    /**
     *  获取排列
     * @param element               初始化元素数组
     * @param k                     排列序号
     */
    void fetchPermutation(Object[] element, BigInteger k);

    /**
     * 获取排列的总数
     * @param n                    数量
     * @return                      总数量
     */
    BigInteger getPermutationCount(int n);

    /**
     * 获取支持的最大数量
     * @return 支持的最大数量
     */
    int getMaxSupportedSize();
}
