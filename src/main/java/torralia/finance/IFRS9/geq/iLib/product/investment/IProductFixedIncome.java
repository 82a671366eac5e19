package torralia.finance.IFRS9.geq.iLib.product.investment;

/** IProductFixedIncome defines a fixed income.
 * 
 */
public interface IProductFixedIncome extends IProductInvestment {
}
