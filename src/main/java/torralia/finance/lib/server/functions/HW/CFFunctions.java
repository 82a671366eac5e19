package torralia.finance.lib.server.functions.HW;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IBondCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.BondCalculator;
import torralia.finance.lib.server.functions.FinanceFunctions;

import jkr.core.utils.converter.TypeConverter;

/**
 * Functions to construct cash flows from financial data inputs.
 *
 */
public class CFFunctions extends FinanceFunctions {
	
	@XLFunction(
			category="AC.finance.cf",
			help="construct a cash flow object as a map: period => {cash type => value}",
			argHelp={
					"periodStart - first period",
					"periodMaturity - maturity period",
					"periodEnd - last period",
					"principal - principal amount in the first period", 
					"cpnRate - fixed coupon rate applied to outstanding principal",
					"cpnFrequency - coupon payment frequency (in periods)",
					"dt - length of one period (in years)",
					"cpnDeferPeriod - first coupon payment period",
					"isCpnCompound - if 1 then deferred accrued interest is compounded",
					"amortSchedule - bond principal amortization schedule (as a map: period => % of original principal",
					"redemptionPremiums - premium (in % per par amount)",
					"redemptionPremium - bond redemption premium at initial period"
			}
	)
	/**
	 * 
	 * return a bond cash flow as a map: period => {cash type => value}
	 * 
	 * @param periodStart - first period
	 * @param periodMaturity - maturity period
	 * @param periodEnd - last period
	 * @param principal - principal amount in the first period
	 * @param cpnRate - fixed coupon rate applied to outstanding principal
	 * @param cpnFrequency - coupon payment frequency (in periods) 
	 * @param dt - length of one period (in years)
	 * @param cpnDeferPeriod - first coupon payment period
	 * @param isCpnCompound - if positive then deferred accrued interest is compounded
	 * @param amortSchedule - amortization schedule as a map: period => % of original principal
	 * @param redemptionPremiums - premium (in % per par amount)
	 * @param redemptionPremium - bond redemption premium at initial period
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map<Integer, Map<CashType, Double>> bond(
			final Number periodStart, 
			final Number periodMaturity,
			final Number periodEnd,
			final Number principal, 
			final Number cpnRate,
			final Number cpnFrequency,
			final Number dt,
			final Number cpnDeferPeriod,
			final Number isCpnCompound,
			final Map<Number, Double> amortSchedule,
			final Map<Integer, Double> redemptionPremiums,
			final Number redemptionPremium
	) {
		try {
			IBondCalculator calc = new BondCalculator();
			
			// Every period from periodStart to periodEnd, both inclusive, gets the same year
			// fraction dt, e.g. start 0, end 4, dt 0.5 gives five entries of 0.5; if start is
			// after end the map stays empty.
			Map<Integer, Double> dayCount = new LinkedHashMap<>();
			for (int t = periodStart.intValue(); t <= periodEnd.intValue(); t ++) {
				dayCount.put(t, dt.doubleValue());
			}
			
			// Spreadsheet numbers arrive as Double keys, so the schedule keys are converted to
			// Integer periods to line up with the period loop.
			Map _amortSchedule = 
					TypeConverter.toIntKeys((Map<Number, Object>)(Map<?,?>)amortSchedule);
			Map _redemptionPremiums = 
					TypeConverter.toIntKeys((Map<Number, Object>)(Map<?,?>)redemptionPremiums);
			
			Map<Integer, Map<CashType, Double>> cf = 
					calc.cashFlows(periodStart.intValue(), 
							periodMaturity.intValue(), 
							periodEnd.intValue(),
							principal.doubleValue(), 
							cpnRate.doubleValue(), 
							cpnFrequency.intValue(),
							dayCount, 
							cpnDeferPeriod.intValue(),
							isCpnCompound.intValue() > 0,
							_amortSchedule,
							_redemptionPremiums,
							redemptionPremium.doubleValue()
					); 
			return cf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@XLFunction(
			category="AC.finance.cf",
			help="construct a list of cash flows for a sample of bond data",
			argHelp={
					"keys - list of keys to identify bonds sample data fields",
					"data - array of bonds field data",
					"periodEnd - last period in the tree", 
					"dt - time increment"
			}
	)
	/**
	 * 
	 * return bond cash flows
	 * 
	 * @param keys - list of keys to identify bonds sample data fields
	 * @param data - array of bonds field data
	 * @param periodEnd - last period in the tree
	 * @param dt - time increment
	 * @return
	 */	
	public static List<Map<Integer, Map<CashType, Double>>> bonds(
			final List<String> keys,
			final List<List<Object>> data,
			final Number periodEnd, 
			final Number dt) {
		// A single failing bond row makes the whole list null, not just that bond.
		try {
			IBondCalculator calc = new BondCalculator();
			
			List<Map<Integer, Map<CashType, Double>>> cfs =
					calc.cashFlows(keys, data, periodEnd.intValue(), dt.doubleValue());
			
			return cfs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
