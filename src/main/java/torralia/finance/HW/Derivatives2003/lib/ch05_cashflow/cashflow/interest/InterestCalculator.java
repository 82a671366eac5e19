/*
 * Computes interest on a preset base amount for the span between two integer periods. The rate is
 * either fixed, or floating: a base rate looked up by period plus a spread. Either rate is scaled
 * by a year fraction from the day-count basis. calculateInterest reads whatever base was last set,
 * so the instruments shown set it before each call.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.interest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.CouponType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;

/**
 * A class to compute interest
 * Support both FIXED and FLOATING interest rates
 */
public class InterestCalculator implements IInterestCalculator
{
	protected DayCount dayCount;
	protected Double interestBase;
	protected CouponType interestType;
	protected double fixedRate;
	protected double spread;
	
	/* Base rates by period */
	protected Map<Integer, Double> baseRates;
	
	/**
	 * Copy of the rate keys used for binary search, so the map passed in must iterate its keys in
	 * ascending order.
	 */
	private List<Integer> periods;
	
	@Override
	public void setCouponType(CouponType type)
	{
		this.interestType = type;
	}
	
	@Override
	public void setInterestBase(Double interestBase)
	{
		this.interestBase = interestBase;
	}
	
	@Override
	public void setDayCount(DayCount dayCount)
	{
		this.dayCount = dayCount;
	}
	
	@Override
	public void setFixedRate(double fixedRate) 
	{
		this.fixedRate = fixedRate;
	}
	
	@Override
	public void setSpread(double spread)
	{
		this.spread = spread;
	}
	
	@Override
	public void setBaseRates(Map<Integer, Double> baseRates)
	{
		this.baseRates = baseRates;
		this.periods = new ArrayList<Integer>(baseRates.keySet());
	}

	@Override
	public double calculateInterest(Integer _t, Integer t)
	{
		if(interestType == CouponType.FIXED)
		{				
			double c = dayCount(_t, t);
			
			return interestBase * fixedRate * c;
		} else {
			double c = dayCount(_t, t);
			
			// The base rate is taken at the start of the span and the spread is divided by 100.
			// For example, base 1000, a base rate of 0.04 at _t and a spread of 1.0 give a rate of
			// 0.05; over 180 days with ACT_360 the interest is 25.
			return interestBase * (getBaseRate(_t) + spread/100.0) * c;
		}
	}
	
	@Override
	public Double getInterestBase()
	{
		return interestBase;
	}
	
	@Override
	public DayCount getDayCount()
	{
		return dayCount;
	}
	
	@Override
	public CouponType getInterestType()
	{
		return interestType;
	}
	
	@Override
	public Double getFixedRate()
	{
		return fixedRate;
	}
	
	@Override
	public double getSpread()
	{
		return spread;
	}
	
	@Override
	public Map<Integer, Double> getBaseRates()
	{
		return baseRates;
	}
	
	protected double getBaseRate(Integer t)
	{
		int n = baseRates.size();
		
		int index = Collections.binarySearch(periods, t);
		
		if(index >= 0)
			return baseRates.get(periods.get(index));
		
		// On a miss, binarySearch returns minus the insertion point minus one, so this recovers
		// the index of the first larger period; an empty rate map gives index 0 and periods.get(0)
		// throws.
		index = -index - 1;
		
		if(index == 0)
		{
			/* If before the first period, just get first period's */
			return baseRates.get(periods.get(0));
		}
		
		if(index == n)
		{
			/* If after the last period, just get last period's */
			return baseRates.get(periods.get(n-1));
		}
		
		Integer t1 = periods.get(index - 1);
		Integer t2 = periods.get(index);
		
		// For example, between periods 0 and 180 with rates 0.04 and 0.06, period 90 gives
		// (0.04*90 + 0.06*90)/180 = 0.05.
		double r1 = baseRates.get(t1);
		double r2 = baseRates.get(t2);
		
		if(t1.equals(t2))
			return r1;
		
		/* By linear interpolation */
		return (r1 * (t2 - t) + r2 * (t - t1))/ (t2 - t1);
	}
	
	protected double dayCount(int _t, int t)
	{
		// Year fraction from the period difference; any basis other than ACT_360 and ACT_365
		// divides by 365.25. For example, 90 periods under ACT_360 give 0.25.
		if(this.dayCount.equals(DayCount.ACT_360))
		{
			return (t - _t) / 360.0;
		} else if(this.dayCount.equals(DayCount.ACT_365))
		{
			return (t - _t) / 365.0;
		} else {
			return (t - _t) / 365.25;
		}
	}
}
