/*
 * Adds a product type to the inherited object and reports it in getInfo as a "Product:" header,
 * then the inherited info, then the type line.
 */
package torralia.finance.IFRS9.geq.lib.product;

import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.iLib.product.ProductType;
import torralia.finance.IFRS9.geq.lib.objects.EcoObject;

public class Product extends EcoObject implements IProduct {
								
//	Variables
	
	private ProductType 	type;
	
// Set

	public void setType(ProductType type) 	{		this.type = type;	}
		
// Get

	public ProductType	getType()	{	return this.type;	}	
		
// Info

	public	String getInfo()	{
    	
		String objInfo = super.getInfo();
    	
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append("Product: \n");
    	sb.append(objInfo);
    	// A type never set prints as "null" through string concatenation.
    	sb.append("type: "+type+"\n");
		return sb.toString();

	}
	

}
