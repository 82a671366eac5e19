/*
 * Marks a Product as an IProductCash, adding no state or behaviour.
 */
package torralia.finance.IFRS9.geq.lib.product;

import torralia.finance.IFRS9.geq.iLib.product.IProductCash;

public class ProductCash extends Product implements IProductCash {

	public ProductCash()
	{
		super();
	}
}
