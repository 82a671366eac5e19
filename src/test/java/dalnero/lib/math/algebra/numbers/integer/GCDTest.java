/*
 * Checks that calcGCD returns the greatest common divisor followed by two Bezout coefficients, and
 * {-1, -1, -1} when one argument is zero.
 */
package dalnero.lib.math.algebra.numbers.integer;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GCDTest {

	@Test
	public void extendedGcdGivesDivisorAndBezoutCoefficients() {
		GCD gcd = new GCD();
		// 4 = -1*12 + 2*8, whichever order the arguments come in
		assertArrayEquals(new int[] {4, -1, 2}, gcd.calcGCD(12, 8));
		// Swapping the arguments leaves the coefficients in place: -1 still goes with 12 and 2
		// with 8, because -1*8 + 2*12 would give 16.
		assertArrayEquals(new int[] {4, -1, 2}, gcd.calcGCD(8, 12));
		// 5 = 1*15 - 2*5
		assertArrayEquals(new int[] {5, 1, -2}, gcd.calcGCD(15, 5));
	}

	@Test
	public void nonPositiveInputGivesMinusOnes() {
		assertArrayEquals(new int[] {-1, -1, -1}, new GCD().calcGCD(0, 7));
	}
}
