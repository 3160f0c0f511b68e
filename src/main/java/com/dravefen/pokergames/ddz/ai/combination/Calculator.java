/*
 * Computes n! as a BigInteger by multiplying 2 through n, and memoizes each result for n below
 * 1024 in a static array so that a repeated call returns the stored value instead of looping
 * again.
 */
package com.dravefen.pokergames.ddz.ai.combination;

import java.math.BigInteger;

/**
 * 阶乘计算类
 */
public final class Calculator {
    /**阶乘结果缓存*/
    private static final BigInteger[] FACT_RESULT_POOL = new BigInteger[1024];

    private Calculator() {
    }

    /**
     * 阶乘计算
     * @param n             计算参数n
     * @return 计算结果
     */
    public static BigInteger factorial(int n) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        // 结果缓存中已有直接返回
        BigInteger result = null;
        if (n < FACT_RESULT_POOL.length) {
            result = FACT_RESULT_POOL[n];
        }
        if (result == null) {
            // 否则计算并加入缓存
            result = BigInteger.ONE;
            // For n of 0 or 1 the loop body never runs, so the result stays ONE.
            for (int k = 2; k <= n; k++) {
                result = result.multiply(BigInteger.valueOf(k));
            }
            // Values of n of 1024 or more are recomputed on every call and never stored.
            if (n < FACT_RESULT_POOL.length) {
                FACT_RESULT_POOL[n] = result;
            }
            return result;
        } else {
            return result;
        }
    }

}
