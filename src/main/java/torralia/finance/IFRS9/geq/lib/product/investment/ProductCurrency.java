/*
 * Marks a ProductInvestment as an IProductCurrency, adding no state or behaviour of its own.
 */
package torralia.finance.IFRS9.geq.lib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.investment.IProductCurrency;

public class ProductCurrency extends ProductInvestment implements IProductCurrency {

	public ProductCurrency()
	{
		super();
	}
}
