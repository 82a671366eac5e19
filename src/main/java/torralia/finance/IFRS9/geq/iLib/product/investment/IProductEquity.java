package torralia.finance.IFRS9.geq.iLib.product.investment;

/** IProductEquity defines a equity.
 * 
 */
public interface IProductEquity extends IProductInvestment {
}
