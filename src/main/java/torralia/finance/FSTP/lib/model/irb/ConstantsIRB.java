/*
 * Holds the string keys for bond data fields, the four day-count convention names and a units
 * value, plus a helper that maps a free-text day-count description onto one of those four names.
 */
package torralia.finance.FSTP.lib.model.irb;

/**
 * Constants for calculator functions of implied rate bond data. 
 */
public class ConstantsIRB{
	
	/**Key constants**/
	
	public static String KEY_BB_TICKER = "BB_TICKER";
	public static String KEY_NAME = "NAME";
	public static String KEY_DAY_CNT_DES = "DAY_CNT_DES";
	public static String KEY_DAY_CNT_DES_FROM = "DAY_CNT_FROM";
	public static String KEY_DAY_CNT_DES_TO = "DAY_CNT_TO";
	public static String KEY_CPN_FREQ = "CPN_FREQ";
	public static String KEY_CPN_FREQ_FROM = "CPN_FREQ_FROM";
	public static String KEY_CPN_FREQ_TO = "CPN_FREQ_TO";
	public static String KEY_RTG = "RTG";
	public static String KEY_TENOR = "TENOR";
	public static String KEY_MATURITY = "MATURITY";
	public static String KEY_CRNCY = "CRNCY";
	public static String KEY_CRNCY_FROM = "CRNCY_FROM";
	public static String KEY_CRNCY_TO = "CRNCY_TO";
	public static String KEY_YLD = "YLD";
	public static String KEY_YLD_RF = "YLD_RISK_FREE";	
	public static String KEY_DATE = "DATE";
	
	/**
	 * These are the values getDayCount returns; they are final, unlike the key fields above.
	 */
	public static final String DAY_CNT_30_360 = "30/360";
	public static final String DAY_CNT_ACT_ACT = "ACT/ACT";
	public static final String DAY_CNT_ACT_360 = "ACT/360";
	public static final String DAY_CNT_ACT_365 = "ACT/365";
	
	public static String KEY_DATE_LIST = "date-list";
	
	
	public static Double units = 100.0;
	
	
	/**
	 * Returns the day count convention contained in the given description, 30/360 by default.
	 */
	public static String getDayCount(String dayCount) {
		// Trimming and upper-casing let an input such as "act/360 " match; a null argument throws
		// NullPointerException here.
		dayCount = dayCount.trim().toUpperCase();
		// The tests run in this order and use contains, so the first name found anywhere in the
		// text wins; for example "ACT/360 NON-EOM" gives ACT/360.
		if(dayCount.contains(DAY_CNT_30_360)) {
			return DAY_CNT_30_360;
		}else if(dayCount.contains(DAY_CNT_ACT_ACT)) {
			return DAY_CNT_ACT_ACT;
		}else if(dayCount.contains(DAY_CNT_ACT_360)) {
			return DAY_CNT_ACT_360;
		}else if(dayCount.contains(DAY_CNT_ACT_365)) {
			return DAY_CNT_ACT_365;
		}
		
		// Text that matches none of the four names falls back to 30/360 rather than failing.
		return DAY_CNT_30_360;
	}
	
}
