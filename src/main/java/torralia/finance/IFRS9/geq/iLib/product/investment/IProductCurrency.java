package torralia.finance.IFRS9.geq.iLib.product.investment;

/** IProductCurrency defines a currency.
 * 
 */
public interface IProductCurrency extends IProductInvestment {
}
