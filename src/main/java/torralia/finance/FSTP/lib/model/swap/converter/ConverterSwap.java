/*
 * Selects one premium curve of a CalculatorSwapFX by key and passes it, with the dates, averaging
 * frequency and stats key, to ConverterIRB.getCurveData for tabular output; any other key returns
 * null.
 */
package torralia.finance.FSTP.lib.model.swap.converter;

import java.util.Date;
import java.util.List;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.model.irb.converter.benchmark.ConverterIRB;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;

public class ConverterSwap {

	public static String KEY_FXSWAP_INTERCEPT = "fxswap-intercept" ;
	public static String KEY_FXSWAP_SLOPE = "fxswap-slope" ;
	public static String KEY_FXSWAP_PROXY = "fxswap-proxy" ;
	
	private ConverterIRB converterIRB = new ConverterIRB() ;
	
	/**
	 * A null key throws NullPointerException at the first equals call, because key is the
	 * receiver.
	 */
	public List<List<Object>> swapfxToArray(CalculatorSwapFX calc, List<Date> dates, String key, String avgFreq, String statsKey) {
		
		Curve curve = null ;
		if (key.equals(KEY_FXSWAP_INTERCEPT))
			curve = calc.getPremiumIntercept() ;
		else if (key.equals(KEY_FXSWAP_SLOPE))
			curve = calc.getPremiumSlope() ;
		if (key.equals(KEY_FXSWAP_PROXY))
			curve = calc.getPremiumProxy() ;
		
		if (curve!=null) {
			return converterIRB.getCurveData(curve, dates, avgFreq, statsKey);
		}
		
		return null ;
	}
}
