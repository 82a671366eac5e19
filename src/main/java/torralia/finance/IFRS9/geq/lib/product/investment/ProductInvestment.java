/*
 * Marks a Product as an IProductInvestment with no added state; the contract, currency, equity,
 * fixed income, perpetuity and pooled classes extend it.
 */
package torralia.finance.IFRS9.geq.lib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.investment.IProductInvestment;
import torralia.finance.IFRS9.geq.lib.product.Product;

public class ProductInvestment extends Product implements IProductInvestment {

	public ProductInvestment()
	{
		super();
	}
}
