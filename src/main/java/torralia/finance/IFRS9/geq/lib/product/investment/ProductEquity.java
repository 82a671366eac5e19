/*
 * Marks a ProductInvestment as an IProductEquity, adding no state or behaviour of its own.
 */
package torralia.finance.IFRS9.geq.lib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.investment.IProductEquity;

public class ProductEquity extends ProductInvestment implements IProductEquity {

	public ProductEquity()
	{
		super();
	}
}
