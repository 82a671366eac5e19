/*
 * Computes the gcd of two positive ints by recursive Euclidean division and returns {g, x, y} with
 * x*a + y*b = g when a >= b; if either input is zero or negative, it returns all -1.
 */
package dalnero.lib.math.algebra.numbers.integer;

import dalnero.iLib.math.algebra.numbers.integer.IGCD;

public class GCD implements IGCD
	{

	@Override
	public int[] calcGCD(int a, int b)
		{
		int[] res = new int[3];
		if (a<=0 || b<=0)
			{
			res[0] = -1;
			res[1] = -1;
			res[2] = -1;
			}
		else
			{
			if (a<b)
				{
				return calcGCD(b,a);
				}
			else if (a == b)
				{
				res[0] = a;
				res[1] = 1;
				res[2] = 0;
				}
			else
				{//a>b
				int n = a/b;
				int m = a-n*b;
				if (m == 0)
					{
					res[0] = b;
					res[1] = 1;
					res[2] = -(n-1);
					}
				else
					{
					int[] sub = calcGCD(b, m);
					res[0] = sub[0];
					res[1] = sub[2];
					// Back-substitutes with m = a - n*b. For example, (10, 4) gives n=2 and m=2,
					// and the recursion gives {2, 1, -1}, so the result is {2, -1, 3}, since -10 +
					// 12 = 2.
					res[2] = sub[1]-n*sub[2]; 
					}
				}			
			}
		return res;
		}

	}
