package torralia.finance.IFRS9.geq.iLib.product.investment;

/** IProductContract defines a contract.
 * 
 */
public interface IProductContract extends IProductInvestment {
}
