package torralia.finance.IFRS9.geq.iLib.product;

/** IProductCash defines an economy cash.
 * 
 */
public interface IProductCash extends IProduct {
}
