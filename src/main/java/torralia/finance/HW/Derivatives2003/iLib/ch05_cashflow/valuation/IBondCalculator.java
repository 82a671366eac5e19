/*
 * Extends cash-flow calculation with bond work. It builds cash flows keyed by period and then by
 * CashType, either for one set of arguments or in batches driven by parameter names and input
 * lists. It also declares price and yield methods driven by dates, coupon rate, face amount,
 * coupon scaler and DayCount. The KEY_ constants name bond inputs and results.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;

/**
 * <p>
 * Interface for bond calculations
 * </p>
 */
public interface IBondCalculator extends ICashFlowCalculator {

	/**
	 * Interface fields are implicitly public static final, so these keys are shared constants.
	 */
	String KEY_PRICECLEAN = "price-clean";
	String KEY_PRICEDIRTY = "price-dirty";
	String KEY_TENOR_REMAINING = "tenor-remaining";
	String KEY_CPN_RATE = "coupon-rate";
	String KEY_CPN_FREQUENCY = "coupon-frequency";
	String KEY_MW_DURATION = "make-whole-duration";
	String KEY_REDEEM_PREMIUM = "redemption-premium-post-make-whole";

	Map<Integer, Map<CashType, Double>> cashFlows(int settlementPeriods,
			int maturityPeriods, int minMaturityPeriods, double coupon,
			double couponSpread, int redemption,
			Map<Integer, Double> payments, int scaler,
			boolean isEndOfMonth, Map<Integer, Double> stepup,
			Map<Integer, Double> discountRates, Double discountSpread);


	List<Map<Integer, Map<CashType, Double>>> cashFlows(
			List<String> parameters, List<List<Object>> inputs,
			int iterations, double epsilon);

	double price(Date settlementDate, Date maturityDate,
			double couponRate, double cleanYield, double faceAmount,
			int couponScaler, DayCount scaler, boolean isEndOfMonth);


	/**
	 * Mirrors price, taking cleanPrice where price takes cleanYield and adding guessYieldMin,
	 * guessYieldMax and epsilon for implementations to use.
	 */
	double yield(Date settlementDate, Date maturityDate,
			double couponRate, double cleanPrice, double faceAmount,
			int couponScaler, DayCount scaler, boolean isEndOfMonth,
			double guessYieldMin, double guessYieldMax, double epsilon);
}
