package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

/**
 * Calculating values on tree.
 * 
 * @param <N> state type
 */
public interface ICalculatorSRM<N extends IStateShortRate> extends ICalculatorDerivativeR1<N> {

	/** Short-rate cash-flows key. */
	public static final String KEY_BOND_CASH_FLOWS = "bond-cash-flows";	// key
	/** Short-rate sample cash-flows key. */
	public static final String KEY_SAMPLE_CASH_FLOWS = "sample-cash-flows";	// key
	/** Minimum yield-to-maturity key. */
	public static final String KEY_YIELD_MIN = "yield-min";	// key
	/** Maximum yield-to-maturity key. */
	public static final String KEY_YIELD_MAX = "yield-max";	// key
	/** Yield-to-maturity key. */
	public static final String KEY_YIELD = "yield";	// key
	/** Yield-to-maturity iteration key. */
	public static final String KEY_YIELD_ITER = "yield-iter";	// key
	/** NPV difference (delta) key. */
	public static final String KEY_NPV_DELTA = "npv-delta";	// key
	/** Minimum yield parameter-delta key. */
	public static final String KEY_DX_MIN = "dx-min";	// key
	/** Maximum yield parameter-delta key. */
	public static final String KEY_DX_MAX = "dx-max";	// key
	/** Difference for numerical forward-difference gradient key. */
	public static final String KEY_DF_EPS = "dF-eps";	// key
	/** Yield-to-maturity parameter-delta iteration key. */
	public static final String KEY_DX_ITER = "dx-iter";	// key
	/** Adjust to par key. */
	public static final String KEY_ADJUST_TO_PAR = "adjust-to-par";	// key for adjust to par
	
	
	/** Value options method. */
	public static final String METHOD_VALUE_OPTION = "value-option";
	/** Bond yields method. */
	public static final String METHOD_BOND_YIELDS = "bond-yields";	// method
	
	
	/**
	 * Valuation (under calibration).
	 * 
	 * @return valuation
	 */
	public Double runParValue();
	
	/**
	 * Gets sample prices.
	 * 
	 * @return list of maps (bond-values and state-prices)
	 */
	public List<Map<String, Double>> getSamplePrices();
	
	/**
	 * Gets par yield rate.
	 * 
	 * @return the yield rate
	 */
	public Double getY0Par();
}
