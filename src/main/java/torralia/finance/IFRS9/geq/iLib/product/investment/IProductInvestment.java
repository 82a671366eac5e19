package torralia.finance.IFRS9.geq.iLib.product.investment;

import torralia.finance.IFRS9.geq.iLib.product.IProduct;

/** IProductInvestment defines an investment.
 * 
 */
public interface IProductInvestment extends IProduct {
}
