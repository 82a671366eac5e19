/*
 * A script function that builds a CMO from a name, one coupon rate, a period count and a list of
 * fund allocations. The single rate is copied into one entry per period before the factory call,
 * so the factory always receives a flat coupon schedule whose length equals the period count.
 */
package torralia.finance.jmc.function.FSTP.cmo;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.factory.FactoryCMO;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * 
 * Create an instance of a CMO (collateralized mortgage obligation) object.
 *
 */
public class FunctionFstpCMO extends Function {

	/** factory **/
	private FactoryCMO factory = new FactoryCMO();

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpCMO() {
		super();
	}

	@Override
	public Object evaluate() throws EvalException {

		// 1. Get arguments
		String name = args.get(0).toString();
		Double couponRate = ((Number) args.get(1)).doubleValue();
		int periodCount = ((Number) args.get(2)).intValue();
		List<Map<String, Object>> fundAllocations = (List<Map<String, Object>>) args.get(3);

		// For example, a coupon of 0.05 with 3 periods gives {0.05, 0.05, 0.05}. Zero periods
		// gives an empty array, and a negative count throws NegativeArraySizeException.
		Double[] couponRates = new Double[periodCount];
		for (int i = 0; i < periodCount; i++) {
			couponRates[i] = couponRate;
		}

		// 2. Construct CMO object
		CMO cmo = factory.buildCMO(name, couponRates, periodCount, fundAllocations);

		return cmo;
	}

	@Override
	public String getUsage() {
		return "FSTP_CMO(String name, Number cpn, Number periods, List<Map<String, Object>> tranches)";
	}

	@Override
	public String getDescription() {
		return "An instance of CMO object";
	}

}
