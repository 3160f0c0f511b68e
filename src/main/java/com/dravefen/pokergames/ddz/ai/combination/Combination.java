/*
 * Lists the m-element combinations of a list by decoding each index k, from 0 to C(n, m) - 1, into
 * one combination, in lexicographic order of element positions. of runs k over that range on one
 * shared instance. fetchCombination picks each position by skipping whole blocks of combinations,
 * using getCombinationCount, which builds binomials from Calculator factorials in BigInteger.
 */
package com.dravefen.pokergames.ddz.ai.combination;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 组合算法：按序号取出 n 个元素中 m 个元素的组合
 */
public class Combination implements CombinationAlgorithm {

    /**阶乘缓存所及的最大元素数量*/
    private static final int MAX_SUPPORTED_SIZE = 1023;

    private static final Combination INSTANCE = new Combination();

    /**
     * 获取所有组合，每个组合内的元素保持原有顺序
     * @param elements          初始元素列表
     * @param m                 取数量
     * @return 所有组合，m 大于元素数量时为空
     */
    @SuppressWarnings("unchecked")
    public static <T> List<List<T>> of(List<T> elements, int m) {
        Object[] source = elements.toArray();
        // The count is zero when m is greater than the element count, so the loop never runs and
        // the result is empty.
        BigInteger count = INSTANCE.getCombinationCount(source.length, m);
        List<List<T>> result = new ArrayList<List<T>>();
        for (BigInteger k = BigInteger.ZERO; k.compareTo(count) < 0; k = k.add(BigInteger.ONE)) {
            Object[] selected = new Object[m];
            INSTANCE.fetchCombination(source, selected, k);
            List<T> combination = new ArrayList<T>();
            for (Object element : selected) {
                combination.add((T) element);
            }
            result.add(combination);
        }
        return result;
    }

    @Override
    public void fetchCombination(Object[] elements, Object[] selected, BigInteger k) {
        int n = elements.length;
        int m = selected.length;
        if (n > MAX_SUPPORTED_SIZE || k.signum() < 0 || k.compareTo(getCombinationCount(n, m)) >= 0) {
            throw new IllegalArgumentException();
        }
        int start = 0;
        // Example with a, b, c, d, m = 2 and k = 4: C(3,1) = 3 skips a (k becomes 1), then C(2,1)
        // = 2 picks b; next C(1,0) = 1 skips c (k becomes 0), then C(0,0) = 1 picks d, giving [b,
        // d].
        for (int i = 0; i < m; i++) {
            // 第 i 个位置取 elements[j] 时，剩余位置共有 C(n-j-1, m-i-1) 种组合
            for (int j = start; j < n; j++) {
                BigInteger count = getCombinationCount(n - j - 1, m - i - 1);
                if (k.compareTo(count) < 0) {
                    selected[i] = elements[j];
                    // Later positions search only after this element, so the original order is
                    // kept and no element repeats.
                    start = j + 1;
                    break;
                }
                k = k.subtract(count);
            }
        }
    }

    @Override
    public BigInteger getCombinationCount(int n, int m) {
        if (m < 0 || m > n) {
            return BigInteger.ZERO;
        }
        return Calculator.factorial(n).divide(Calculator.factorial(m).multiply(Calculator.factorial(n - m)));
    }

    @Override
    public int getMaxSupportedSize() {
        return MAX_SUPPORTED_SIZE;
    }
}
