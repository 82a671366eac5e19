/*
 * Marks a ProductInvestment as an IProductFixedIncome, adding no state or behaviour of its own.
 */
package torralia.finance.IFRS9.geq.lib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.investment.IProductFixedIncome;

public class ProductFixedIncome extends ProductInvestment implements IProductFixedIncome {

	public ProductFixedIncome()
	{
		super();
	}
}
