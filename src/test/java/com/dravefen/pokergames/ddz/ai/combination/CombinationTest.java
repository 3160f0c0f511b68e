/*
 * Checks that Combination.of returns each choice of m elements once, in the elements' own order,
 * and nothing when m is too large. It also checks that Calculator.factorial gives exact values and
 * refuses a negative argument.
 */
package com.dravefen.pokergames.ddz.ai.combination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CombinationTest {

    @Test
    public void everyChoiceOnceInTheElementsOrder() {
        assertEquals("[[a, b], [a, c], [a, d], [b, c], [b, d], [c, d]]", Combination.of(Arrays.asList("a", "b", "c", "d"), 2).toString());
        assertEquals("[[a, b, c]]", Combination.of(Arrays.asList("a", "b", "c"), 3).toString());
        assertTrue(Combination.of(Arrays.asList("a", "b"), 3).isEmpty());
        List<List<Integer>> fives = Combination.of(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), 5);
        // C(10,5) = 10!/(5!·5!) = 252 choices, and the last index, 251, decodes to the five
        // highest elements.
        assertEquals(252, fives.size());
        assertEquals(Arrays.asList(6, 7, 8, 9, 10), fives.get(251));
    }

    @Test
    public void factorials() {
        assertEquals(BigInteger.ONE, Calculator.factorial(0));
        assertEquals(BigInteger.valueOf(120), Calculator.factorial(5));
        assertEquals(new BigInteger("2432902008176640000"), Calculator.factorial(20));
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeFactorialIsRefused() {
        Calculator.factorial(-1);
    }
}
