/*
 * Marks a ProductInvestment as an IProductPerpetuity, adding no state or behaviour of its own.
 */
package torralia.finance.IFRS9.geq.lib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.investment.IProductPerpetuity;

public class ProductPerpetuity extends ProductInvestment implements IProductPerpetuity {

	public ProductPerpetuity()	{		super();	}
}
