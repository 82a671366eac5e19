/*
 * Maps product kinds to lowercase labels and back. getProductType trims and lowercases its input,
 * then compares it with each label in turn, and any text that matches none of them gives UNDEF.
 * getProductTypeList returns every type except UNDEF.
 */
package torralia.finance.IFRS9.geq.iLib.product;

import java.util.LinkedList;
import java.util.List;

/** ProductType defines enumeration of product types.
 * 
 */
public enum ProductType {
	FINAL_GOOD("final good"), COMMODITY("commodity"), CAPITAL("capital"), LABOUR("labour"), DEBT("debt"), CASH("cash"), UNDEF("undefined");
	final String label;
	
	ProductType(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/** Get product type
	 * 
	 * @param type
	 * @return
	 */
	public static ProductType getProductType(String type) {
		ProductType productType;
		// A null type throws here. For example, "  Cash " becomes "cash" and maps to CASH.
		type = type.trim().toLowerCase();
		if (type.equals(FINAL_GOOD.label))
			productType = FINAL_GOOD;
		else if (type.equals(COMMODITY.label))
			productType = COMMODITY;
		else if (type.equals(CAPITAL.label))
			productType = CAPITAL;
		else if (type.equals(LABOUR.label))
			productType = LABOUR;
		else if (type.equals(DEBT.label))
			productType = DEBT;
		else if (type.equals(CASH.label))
			productType = CASH;
		else productType = UNDEF;
		return productType;
	}

	/** Get product list
	 * 
	 * @return
	 */
	public static List<ProductType> getProductTypeList() {
		// Each call builds a new list, and UNDEF is left out of it.
		List<ProductType> typeList = new LinkedList<>();
		typeList.add(FINAL_GOOD);
		typeList.add(COMMODITY);
		typeList.add(CAPITAL);
		typeList.add(LABOUR);
		typeList.add(DEBT);
		typeList.add(CASH);
		return typeList;
	}
}
