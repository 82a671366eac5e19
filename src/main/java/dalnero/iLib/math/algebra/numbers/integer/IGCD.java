/*
 * Declares calcGCD, which maps two int arguments to an int array.
 */
package dalnero.iLib.math.algebra.numbers.integer;

public interface IGCD 
{
	int[] calcGCD(int p, int q);
}
