package torralia.finance.IFRS9.geq.iLib.product.investment;

/** IProductPooledInvestment defines a pooled investment.
 * 
 */
public interface IProductPooledInvestment extends IProductInvestment {
}
