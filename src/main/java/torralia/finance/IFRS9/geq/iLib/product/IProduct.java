package torralia.finance.IFRS9.geq.iLib.product;

import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;

/** IProduct defines an economy product.
 * 
 */
public interface IProduct extends IEcoObject {
	/** Set product type
	 * 
	 * @param type
	 */
	public void setType(ProductType type);
	/** Get product type
	 * 
	 * @return
	 */
	public ProductType getType();
}
