package torralia.finance.IFRS9.geq.iLib.product.investment;

/** IProductPerpetuity defines a perpetuity.
 * 
 */
public interface IProductPerpetuity extends IProductInvestment {
}
