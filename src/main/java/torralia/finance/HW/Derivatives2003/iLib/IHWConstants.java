/*
 * Shared string keys and labels for model parameters, bond inputs and outputs, summary rows and
 * model variables, held as public static constants with no behaviour. The first block carries the
 * same key strings that ICalculatorDerivativeR1 declares, so either set of constants reads the
 * same map entries.
 */
package torralia.finance.HW.Derivatives2003.iLib;

import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

public class IHWConstants {

	/*
	 * Keys
	 */
	
	// Model parameters
	public static final String KEY_rf = "rf";
	public static final String KEY_B = "B";
	public static final String KEY_p = "p";
	public static final String KEY_mu = "mu";
	public static final String KEY_sigma = "sigma";
	public static final String KEY_alpha = "alpha";
	public static final String KEY_nmin = "nimn";
	
	public static final String PARAM_OPTION = "option";
	/**
	 * Taken from the DerivativeType labels when the class is initialized, so these two values
	 * change whenever those enum labels do.
	 */
	public static final String OPTION_CALL = DerivativeType.CALL.getLabel();
	public static final String OPTION_PUT = DerivativeType.PUT.getLabel();
	public static final String OPTION_CONVERT = "convert";
	
	public static final String METHOD_STATE_PRICES = "state-prices";
	
	// Bond instruments
	public static final String KEY_BOND_CASH_FLOWS = "bond-cash-flows";
	public static final String KEY_YIELD_MIN = "yield-min";
	public static final String KEY_YIELD_MAX = "yield-max";
	public static final String KEY_YIELD = "yield";
	public static final String KEY_YIELD_ITER = "yield-iter";
	public static final String KEY_NPV_DELTA = "npv-delta";
	
	// Model methods
	public static final String METHOD_VALUE_OPTION = "value-option";
	
	// State parameters
	public static final String PARAM_THETA = "theta";
	
	// Model parameters
	public static final String PARAM_ALPHA = "alpha";
	public static final String PARAM_SIGMA = "sigma^2";
	
	// Bond data
	public static final String KEY_BOND_PRICE = "bond-price";
	public static final String KEY_BOND_PRICE_BULLET = "bond-price-bullet";
	public static final String KEY_BOND_YTM = "bond-ytm";
	public static final String KEY_BOND_YTM_BULLET = "bond-ytm-bullet";
	
	// Summary entries
	public static final String SUMMARY_BOND_PRICE_FULL = "Bond price (dirty/full)";
	public static final String SUMMARY_BOND_PRICE_BULLET = "Bond price bullet (dirty/full)";
	
	// Model variables
	public static final String KEY_MODEL_PARAMETERS = "model-parameters";
	public static final String KEY_YIELD_CURVE = "yield-curve";
	
}
