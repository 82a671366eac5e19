/*
 * Adds key strings to the IRB converter and otherwise inherits its table-building methods
 * unchanged.
 */
package torralia.finance.FSTP.lib.model.irb.converter.benchmark;

public class ConverterMYCA extends ConverterIRB {
	public static String KEY_MYCA_YLD_UNADJ = "myca-sample-unadjusted";
	public static String KEY_MYCA_YLD_ADJ = "myca-sample-fully-adjusted";
	public static String KEY_MYCA_SWP_ADJ = "myca-final-swap-adjustment";
	public static String KEY_MYCA_SPREAD = "myca-sample-spreads";
	public static String KEY_MYCA_OUTPUT_FULL = "myca-output-full";	
	
	public ConverterMYCA(){
		super();
	}
}
