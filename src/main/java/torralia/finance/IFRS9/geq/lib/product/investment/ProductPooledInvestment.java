/*
 * Marks a ProductInvestment as an IProductPooledInvestment, adding no state or behaviour of its
 * own.
 */
package torralia.finance.IFRS9.geq.lib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.investment.IProductPooledInvestment;

public class ProductPooledInvestment extends ProductInvestment implements IProductPooledInvestment {

	public ProductPooledInvestment()
	{
		super();
	}
}
