/*
 * Marks a ProductInvestment as an IProductContract, adding no state or behaviour of its own.
 */
package torralia.finance.IFRS9.geq.lib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.investment.IProductContract;

public class ProductContract extends ProductInvestment implements IProductContract {

	public ProductContract()
	{
		super();
	}
}
