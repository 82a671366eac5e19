/*
 * Builds period-by-period bond cash-flow tables, and prices a fixed-coupon bond and solves for its
 * yield from calendar dates. The first cashFlows steps through periods, tracking outstanding
 * principal, accrued and paid interest, pay-in-kind capitalisation, amortisation and redemption
 * value. For each period it records a map of cash types. The second cashFlows parses keyed data
 * rows into those parameters and calls the first once per row. yield brackets and bisects over
 * repeated price calls, since price falls as yield rises.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IBondCalculator;
import torralia.finance.HW.Derivatives2003.lib.utils.DateCalculator;

import jkr.core.utils.data.DateUtils;

/**
 * Bond Calculator
 * 
 */

public class BondCalculator extends CashFlowCalculator implements IBondCalculator {
		
	
	public BondCalculator() {
		super();
	}
	

	/**
	 * Periods run inclusively from periodStart to max(periodEnd, periodMaturity). dayCount needs
	 * an entry for every period after periodStart up to maturity. redemptionPremium must be
	 * non-null because it is unboxed before the loop.
	 */
	@Override	
	public Map<Integer,Map<CashType,Double>> cashFlows(int periodStart, int periodMaturity, int periodEnd, 
			double principal, double cpnRate, int cpnFrequency, 
			Map<Integer,Double> dayCount, 
			int cpnDeferPeriod, boolean isCpnCompound,
			Map<Integer,Double> amortSchedule, 
			Map<Integer,Double> redemptionPremiums,
			Double redemptionPremium) {
		
		Map<Integer,Map<CashType,Double>> cf = new LinkedHashMap<>();
						
		double principalOutstanding = principal;							
		double interestAccrued 	= 0.0;
		double principalPaid	= 0.0;
		double interestPaid 	= 0.0;
		double _interestPaid 	= 0.0;
		
		periodEnd = Math.max(periodEnd,periodMaturity);
		
		// This is the value at periodStart, when accrued interest is still zero. Example:
		// principal 100 with premium 0.02 gives 102.
		double redemptionValue = principalOutstanding*(1.0+redemptionPremium) + interestAccrued;
		
    	for (int t = periodStart; t <= periodEnd; t++) {
    		
    		Map<CashType,Double> cft = new LinkedHashMap<>();
    		
    		if ((redemptionPremiums != null) && redemptionPremiums.containsKey(t)) {
    			// A listed premium replaces the current one and stays in force until the next
    			// listed period changes it.
    			redemptionPremium = redemptionPremiums.get(t); 
    		}
    		
    		// No interest, payment or amortisation happens at periodStart, so that row keeps the
    		// initial values.
    		if ((t > periodStart) && (t <= periodMaturity)) {
    			
    			double dt = dayCount.get(t);
    			// Coupon periods fall every cpnFrequency periods counted from periodStart.
    			// Example: start 0 with frequency 2 gives t = 2, 4, 6. A frequency of 0 throws
    			// ArithmeticException.
    			boolean isCpnPeriod = ((t-periodStart) % cpnFrequency == 0);
				double iPayable = principalOutstanding*cpnRate*dt;
				// Last period's payment is subtracted so that accrual restarts after each payment.
				// Example: if 3 was accrued and paid at t=2, then at t=3 accrued = 3 − 3 +
				// iPayable.
				interestAccrued += -_interestPaid + iPayable;
				// Redemption value is taken before this period's payment and amortisation, so it
				// includes the interest accrued up to now.
				redemptionValue = principalOutstanding*(1.0+redemptionPremium) + interestAccrued;
    			
				// Interest is paid on coupon periods once deferral has ended, and always at
				// maturity.
				if ( ( isCpnPeriod && (t >= cpnDeferPeriod) ) || (t == periodMaturity) ) {
					// coupon paid
					interestPaid = interestAccrued;
															
					// On the first payment date after pay-in-kind, the capitalised excess over the
					// original principal is paid as interest. Example: outstanding 106 on
					// principal 100 adds 6 to interest paid and resets outstanding to 100.
					if ((t == cpnDeferPeriod) && (principalOutstanding > principal)) {
						// initial interest with PIK
						interestPaid += (principalOutstanding-principal);
						principalOutstanding = principal;
					}
				} else {
					interestPaid = 0;
				}
								
				// During deferral with compounding, accrued interest moves into principal on
				// coupon periods. Resetting accrued to zero keeps it from being counted twice.
				if (isCpnPeriod && (t < cpnDeferPeriod) && (isCpnCompound)) { // PIK
					principalOutstanding 	+= interestAccrued;
					interestAccrued 		= 0;
				}
    				    			
				// Schedule entries are fractions of the original principal, not of the outstanding
				// amount. Example: 0.1 on principal 100 repays 10 each time it is listed.
				double amortAmountPct = ((amortSchedule != null) && amortSchedule.containsKey(t)) ? amortSchedule.get(t) : 0;				
				if (t < periodMaturity) {
					principalPaid 			= principal*amortAmountPct; 
					principalOutstanding 	-= principalPaid;
				} else {
					// At maturity all remaining principal is repaid and any schedule entry is
					// ignored.
					principalPaid = principalOutstanding;
				}
				
				// This keeps the payment so the next period's accrual can subtract it.
				_interestPaid = interestPaid;
    		}  			
    		
			// Rows after maturity report zeros for every cash type.
			if (t > periodMaturity) {
				principalOutstanding 	= 0.0;
				principalPaid		 	= 0.0;
				interestAccrued	 		= 0.0;				
				interestPaid			= 0.0;
				redemptionValue = 0;
			}
						 
			// TIME t 
			cft.put(CashType.PRINCIPAL_OUTSTANDING, 	principalOutstanding);
			cft.put(CashType.PRINCIPAL_PAID, 			principalPaid);
			cft.put(CashType.INTEREST_ACCRUED, 			interestAccrued);
			cft.put(CashType.INTEREST_PAID, 			interestPaid);
			cft.put(CashType.TOTAL_PAID, 				principalPaid+interestPaid);
			cft.put(CashType.REDEMPTION_VALUE, 			redemptionValue);
			
			// LinkedHashMap keeps the rows in period order.
			cf.put(t, cft);
		}
				
		return cf;		
	}
			
	/**
	 * Each row's values are matched to keys by position, so a row shorter than keys throws
	 * NoSuchElementException. Unrecognised keys consume their value and are ignored. Defaults are
	 * principal 100, a coupon every 2 periods, no deferral, compounding on and no amortisation.
	 */
	@Override
	public List<Map<Integer,Map<CashType,Double>>> cashFlows(List<String> keys, 
			List<List<Object>> data, 
    		int periodEnd,
    		double dt) {
				    		  
		List<Map<Integer,Map<CashType,Double>>> cfs = new ArrayList<>();
		for (List<Object> idata : data) {
			
			int periodStart = 0;
			int periodMaturity = 0;
			double principal = 100.0;
			double cpnRate = 0.0;
			int cpnFrequency = 2;
			int cpnDeferPeriod = 0;
			boolean isCpnCompound = true;
		    double redemptionPremium = 0;
		    int periodMW = 1;
		    
		    Map<Integer,Double> dayCount = new LinkedHashMap<Integer,Double>();
			// Every period gets the same year fraction dt.
			for (int t = periodStart; t <= periodEnd; t++) {
	    		dayCount.put(t, dt);
	    	}
	    	
	    	Map<Integer,Double> amortSchedule = new LinkedHashMap<Integer,Double>();
	    	Map<Integer,Double> redemptionPremiums = new LinkedHashMap<Integer,Double>();

			Iterator<Object> _idata = idata.iterator();
			for (String key : keys) {
				Object value = _idata.next();
				if (key.equals("tenor-remaining")) {
					Double tenor = ((Number)value).doubleValue();
					// Maturity in periods is truncated. Example: tenor 2.6 with dt 0.5 gives 5.
					periodMaturity = (int)(tenor/dt);
					
				} else if (key.equals("coupon-rate")) {
					cpnRate = ((Number)value).doubleValue();
					
				} else if (key.equals("coupon-frequency")) {
					cpnFrequency = ((Number)value).intValue();
					
				} else if (key.equals("make-whole-duration")) {
					double mwDuration = ((Number)value).doubleValue(); // duration									
					// Example: duration 1.0 with dt 0.25 gives periodMW 5, capped at periodEnd.
					// Periods 0 to 4 then carry premium 1.0.
					periodMW = (int) (mwDuration/dt) + 1;
					periodMW = Math.min(periodMW, periodEnd);
					for (int t=periodStart;t<periodMW;t++) {
						redemptionPremiums.put(t, 1.0);
					}
				
				} else if (key.equals("redemption-premium-post-make-whole")) {
					// premium declines linearly from the make-whole end to maturity
					double premium = ((Number)value).doubleValue();					
					// This uses periodMaturity and periodMW as set by earlier keys, so those keys
					// must come first. Example: premium 0.04, periodMW 5 and maturity 9 give delta
					// 0.01, so periods 5 to 9 get about 0.04, 0.03, 0.02, 0.01 and 0.
					double delta = premium/(periodMaturity-periodMW);
					
					for (int t=periodMW; t<=periodMaturity; t++) {						
						redemptionPremiums.put(t, premium);
						premium -= delta;
					}
				}
			}
			
			// The zero redemptionPremium applies only until the first period listed in
			// redemptionPremiums.
			Map<Integer,Map<CashType,Double>> cf = this.cashFlows(periodStart, periodMaturity, periodEnd, 
	    			principal, cpnRate, cpnFrequency, 
	    			dayCount,
	    			cpnDeferPeriod, isCpnCompound,
	    			amortSchedule,
	    			redemptionPremiums,
	    			redemptionPremium);
						
			cfs.add(cf);			
		}
		
    	return cfs;    	
	}
	
	/**
	 * Returns the Bond price  
	 *
	 * @param settlementDate Date
	 * @param maturityDate Date
	 * @param coupon double
	 * @param yield double 
	 * @param redemption double 
	 * @param frequency int number of coupon payment date per year
	 * @param dayCount DayCount
	 * @param isClean boolean
	 * @return double
	 * 
	*/
	@Override
	public double price(Date settlementDate, Date maturityDate, double coupon, double yield, double redemption, int frequency, DayCount dayCount, boolean isClean) {
		
		// This is the number of months between coupons. Example: frequency 2 gives 6. Frequency 0
		// throws.
		int nMonth = 12/frequency;
		List<Date> cpnDates = DateCalculator.getCouponPaymentDates(settlementDate, maturityDate, frequency); // coupon payment dates		
		double D = 1, P = 0;
		// The previous coupon date is the first coupon date moved back one coupon interval plus
		// one day.
		Date datePrev = DateUtils.addDays(DateUtils.addMonths(cpnDates.get(0), -nMonth),1); //previous coupon payment date (could be before settlement date)
				
		int i=0;
		for (Date date : cpnDates) {
			// date 		is current coupon payment date
			// datePrev 	is previous coupon payment date
			
			// day count factor [datePrev, date]
			double dc = DateCalculator.getDayCountFactor(datePrev, date, dayCount);			
			
			// The first coupon is discounted over the fraction of its period that remains after
			// settlement. The exponent is the remaining days divided by the days in the period.
			if (i==0) {
				// discount coupon payment at settlement date
				double pow = DateUtils.getDayDifference(settlementDate, date) / DateUtils.getDayDifference(datePrev, date);
								
				D = 1/Math.pow((1 + dc * yield), pow);
								
				// A clean price subtracts the coupon accrued since the previous coupon date,
				// discounted by the same first factor.
				if (isClean) {
					double AI = coupon*DateCalculator.getDayCountFactor(datePrev, settlementDate, dayCount); //Amount accrued
					P -= AI*D;
				}
			} else {
				// Each later coupon is discounted by one more period factor, using that period's
				// own day-count fraction.
				D /= (1+dc*yield);
			}
						
			// Coupon and redemption are per unit of face value, and the final line scales the
			// result to per 100.
			P += D*coupon*dc; // coupon						
			if (i==cpnDates.size()-1) {
				P += D*redemption; // redemption price
			}
			datePrev = date;			
			i++;
		}
				
		return 100.0*P;
	}
	
	/** 
	 * Returns the Bond yield			 
	 * <p>
	 * Bracketing + Bisection method
	 * <p>
	 *
	 * @param settlementDate Date
	 * @param maturityDate Date
	 * @param coupon double
	 * @param price double
	 * @param redemption double
	 * @param frequency int number of coupon payment date per year
	 * @param dayCount DayCount
	 * @param isClean boolean
	 * @return double
	 * 
	*/	
	@Override	
	public double yield(Date settlementDate, Date maturityDate, double coupon, double price, double redemption, int frequency, DayCount dayCount, boolean isClean, double ymin, double ymax, double yeps) {
		
		// Pricing at ymax gives the lowest price in the bracket, and pricing at ymin gives the
		// highest. Targets outside that range return the nearer bound.
		double pmin = this.price(settlementDate, maturityDate, coupon, ymax, redemption, frequency, dayCount, isClean);
		double pmax = this.price(settlementDate, maturityDate, coupon, ymin, redemption, frequency, dayCount, isClean);
		
		if (price >= pmax) {
			// yield to maximum price
			return ymin;
		} else if (price <= pmin) {
			// yield to minimum price
			return ymax;
		} else {
			// bisection method
			while ((ymax - ymin) >= yeps) {
				double y = (ymin + ymax)/2;
				double p = this.price(settlementDate, maturityDate, coupon, y, redemption, frequency, dayCount, isClean);
								
				// A model price at or above the target means the trial yield is too low, so the
				// lower bound rises.
				if (p >= price) {
					ymin = y;
				} else {
					ymax = y;
				}
			}
		}
		
		// Example: with the bracket 0 to 2 and yeps 1e-6, the loop halves the bracket 21 times,
		// leaving a width of about 9.5e-7.
		return (ymin + ymax)/2;
		
	}
	
	
	
}
