/*
 * Bidder interface: best bundle at given prices, bundle value, marginal value.
 */
package torralia.matching.lib.economics.auctions.english;

public abstract class Buyer {

	abstract public int[] optBundle(double[] prices);
	abstract public double totalValue(int[] bundle);
	abstract public double marginalValue(int[] bundle, int j);
}
