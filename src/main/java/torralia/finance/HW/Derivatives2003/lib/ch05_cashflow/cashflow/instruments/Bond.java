/*
 * Builds a bond's cash flows period by period. buildCashFlow starts from the principal and accrued
 * interest at period 0. For each later period it computes interest on the previous period's state,
 * then passes that state and the interest through an ordered chain of cash transforms that decide
 * principal paid, principal left, accrued interest and interest paid. The constructor installs a
 * default transform that pays all interest each period and repays all principal on the last
 * period, and issue and maturity dates set on the bond are passed on to the transforms.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.instruments;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashTransform;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.CouponType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.CashFlow;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.CashTransform;

import jkr.core.utils.data.DateUtils;

public class Bond extends CashFlow implements IBond
{	
	/**
	 * State after each period, keyed by period; each entry is the input for computing the next
	 * period.
	 */
	protected Map<Integer, Map<CashType, Double>> bondCashFlows;
	
	protected List<ICashTransform> cashTransformList;
	protected IInterestCalculator interestCalculator;
	
	/**
	 * Interest is stored before the transforms run, so it records interest due rather than
	 * interest paid.
	 */
	protected Map<Integer, Double> interestPayable;
	
	/* If true, compute interest based on accrued interest */
	protected boolean isInterestCompound = true;
	
	protected double principalOutstanding;
	protected double interestAccrued;

	/** 
	 * Default cash transform for bond, with all principal at the end
	 * and interest paid at each period
	 */
	public Bond()
	{
		super();
		
		interestPayable = new LinkedHashMap<Integer, Double>();
		
		cashTransformList =  new ArrayList<ICashTransform>();
		
    	bondCashFlows = new LinkedHashMap<Integer, Map<CashType, Double>>();
    	
		ICashTransform cashTransform = new CashTransform()
		{
			@Override
			public Map<CashType, Double> transform(Integer t, Map<CashType, Double> cashMap, double iPayable)
			{
				// Builds a fresh map, so any key not put here is gone for the next transform and
				// the next period.
				Map<CashType,Double> _cashMap = new HashMap<CashType,Double>();
				
				// The last period is the maturity.
				if(t.equals(periods.get(periods.size() - 1)))
				{
					/* For bond, repay all principal on last period */
					_cashMap.put(CashType.PRINCIPAL_OUTSTANDING, 0.0);
					// On the last entry of periods the whole outstanding principal is paid and
					// nothing remains.
					_cashMap.put(CashType.PRINCIPAL_PAID, cashMap.get(CashType.PRINCIPAL_OUTSTANDING));
				} else {
					_cashMap.put(CashType.PRINCIPAL_OUTSTANDING, cashMap.get(CashType.PRINCIPAL_OUTSTANDING));
					_cashMap.put(CashType.PRINCIPAL_PAID, 0.0);
				}
				// Accrued interest is reset because all interest due is paid in this period.
				_cashMap.put(CashType.INTEREST_ACCRUED, 0.0);
				_cashMap.put(CashType.INTEREST_PAID, iPayable);
				
				return _cashMap;
			}
			
		};
		
		/* Add cash transform */
		cashTransformList.add(cashTransform);
	}
	
	@Override
	public void setInterestCalculator(IInterestCalculator interestCalculator)
	{
		this.interestCalculator = interestCalculator;
	}
	
	@Override
	public void setIssueDate(Date effectiveDate)
	{		
		super.setIssueDate(effectiveDate);
		
		// Only transforms already in the list at this point receive the date.
		for(ICashTransform cashTransform : cashTransformList)
		{
			cashTransform.setEffectiveDate(effectiveDate);
		}
	}

	@Override
	public void setMaturityDate(Date maturityDate)
	{		
		super.setMaturityDate(maturityDate);
		
		for(ICashTransform cashTransform : cashTransformList)
		{
			cashTransform.setMaturityDate(maturityDate);
		}
	}
		
	@Override
	public void setPrincipal(double principalOutstanding)
	{
		this.principalOutstanding = principalOutstanding;
	}

	@Override
	public void setAccruedInterest(double interestAccrued)
	{
		this.interestAccrued = interestAccrued;
	}
	
	@Override
	public void setInterestCompound(boolean isInterestCompound)
	{
		this.isInterestCompound = isInterestCompound;
	}
	
	@Override
	public void addCashTransform(ICashTransform cashTransform)
	{
		this.cashTransformList.add(cashTransform);
		
		// The sort uses the transforms' own ordering, which fixes the order they are chained in
		// buildCashFlow.
		Collections.sort(cashTransformList);
	}

	@Override
	public IInterestCalculator getInterestCalculator() 
	{
		return interestCalculator;
	}

	@Override
	public boolean isInterestCompound()
	{
		return isInterestCompound;
	}
	
	@Override
	public double getPrincipalOutstanding()
	{
		return principalOutstanding;
	}
	
	@Override
	public double getInterestAccrued()
	{
		return interestAccrued;
	}
	
	@Override
	public Map<Integer, Double> getInterestPayable()
	{
		return interestPayable;
	}
	
	@Override
	public Map<Integer, Map<CashType, Double>> getBondCashFlows()
	{
		return bondCashFlows;
	}

	@Override
	public void buildCashFlow()
	{		
		Integer _t = 0;
		
		Map<CashType, Double> cashMap = new HashMap<CashType, Double>();
    	cashMap.put(CashType.PRINCIPAL_OUTSTANDING, principalOutstanding);
    	cashMap.put(CashType.PRINCIPAL_PAID, 0.0);
    	cashMap.put(CashType.INTEREST_ACCRUED, interestAccrued);
    	cashMap.put(CashType.INTEREST_PAID, 0.0);
    	bondCashFlows.put(0, cashMap);
		
    	// Nothing is paid at issue, so period 0 has a zero cash flow and zero interest payable.
    	cashFlow.put(0, 0.0);
    	interestPayable.put(0, 0.0);
    	
    	/* Compute bond cash flow based on list of cashTransform */
		for(Integer t : periods)
		{
			// Skips the issue period, which is already recorded as period 0.
			if(t.equals(0))
				continue;
			
			// State of the previous period. Every transform must leave PRINCIPAL_OUTSTANDING and
			// INTEREST_ACCRUED in its result, because unboxing a missing entry here throws.
			cashMap = bondCashFlows.get(_t);
			
			double P = cashMap.get(CashType.PRINCIPAL_OUTSTANDING);
			double AI = cashMap.get(CashType.INTEREST_ACCRUED);
			
			// With compounding, accrued interest also earns interest. For example, principal 1000
			// and accrued 20 give a base of 1020, which at a fixed 5% over 365 days with ACT_365
			// yields 51.
			double iBase = P + (isInterestCompound ? AI : 0.0);
			interestCalculator.setInterestBase(iBase);
			double iPayable = interestCalculator.calculateInterest(_t, t);
			
			interestPayable.put(t, iPayable);
			
			for(ICashTransform cashTransform : cashTransformList)
			{
				// Each transform receives the previous transform's output, so their order changes
				// the result.
				cashMap = cashTransform.transform(t, cashMap, iPayable);
			}
			bondCashFlows.put(t, cashMap);
			
			/* Bond cash flow: principal paid plus interest paid */
			double CF = (cashMap.containsKey(CashType.PRINCIPAL_PAID) ? cashMap.get(CashType.PRINCIPAL_PAID) : 0.0) 
					+ (cashMap.containsKey(CashType.INTEREST_PAID) ? cashMap.get(CashType.INTEREST_PAID) : 0.0);
			
			// Keys that a transform omits count as zero; at maturity, principal 1000 plus interest
			// 50 gives a flow of 1050.
			cashFlow.put(t, CF);
			
			_t = t;
		}
	}
	
	@Override
	public String toString()
	{
		NumberFormat nf = NumberFormat.getInstance();
		
		// Needs the interest calculator to be set; a fixed coupon shows the fixed rate, any other
		// type shows the spread.
		CouponType iType = interestCalculator.getInterestType();
		
		StringBuilder out = new StringBuilder();
		
		/* Basic info */
		out.append("Bond: " + id + "; " + lenderName + "=>" + borrowerName + "; " + currency + " " + nf.format(principalOutstanding) + "; ");
		
		out.append("effective date=" + DateUtils.convertDateToString(effectiveDate, "dd-MMM-yy") + "; maturity date=" + DateUtils.convertDateToString(maturityDate, "dd-MMM-yy") + "; ");
		
		/* Interest type */
		out.append(iType.equals(CouponType.FIXED) ? ("fixed interest=" + interestCalculator.getFixedRate()) : ("floating interest, spread=" + interestCalculator.getSpread()));
		
		return out.toString();
	}
}
