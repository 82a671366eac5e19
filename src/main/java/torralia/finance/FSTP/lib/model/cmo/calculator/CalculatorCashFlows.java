/*
 * Runs the per-period cash-flow waterfall of a CMO. For each period it carries each tranche's
 * balance forward and charges coupons on that opening balance. It then spreads the root's losses
 * down the loss tree and rolls sums up into parents listed in only one parent set. Next it spreads
 * planned plus prepaid amortization down the amortization tree and rolls sums up again. Residuals
 * of 1.0 or more are logged and pushed down again, at most 20 times in a row. The CMO and the log
 * list must be set before any run.
 */
package torralia.finance.FSTP.lib.model.cmo.calculator;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.TrancheRanking;
import torralia.finance.FSTP.lib.model.cmo.log.LogCMO;

public class CalculatorCashFlows 
{
	private CMO cmo;
	private List<LogCMO> logs;
	
	//constructor
	public CalculatorCashFlows()
	{
		
	}
	
	//setters
	public void setCmo(CMO cmo)
	{
		this.cmo = cmo;
	}
	
	public void setLogs(List<LogCMO> logs)
	{
		this.logs = logs;
	}
	
	//run cash-flows with constant rates
	public void runBalanceCalculations(Double lossRateMean, 
			Double amortRateMean,
			Map<String, Object> params)
	{
		//update parameters
		params.put(CalculatorCMO.PARAM_LOSS_RATE, lossRateMean);
		// The caller's map is written, so CalculatorCMO's parameters record these rates.
		params.put(CalculatorCMO.PARAM_AMORTIZATION_RATE, amortRateMean);
		
		//get params for generating balances
		int periodCount = cmo.getPeriodCount();
		Double[] lossRates = new Double[periodCount];
		Double[] amortRates = new Double[periodCount];
		for (int i = 0; i < periodCount; i++)
		{
			lossRates[i] = lossRateMean;
			amortRates[i] = amortRateMean;
		}
		
		//run cash-flows dependent on rates
		runBalanceCalculations(lossRates, amortRates);
	}
	
	//run cash-flows
	public void runBalanceCalculations(Double[] lossRates, Double[] amortRates)
	{
		//extract roots, periods and coupon rates
		Tranche root = cmo.getRoot();
		int periodCount = cmo.getPeriodCount();
		Double[] cpnRates = cmo.getCpnRates();
		
		// Periods run in order because allocateBalances reads the balance the previous period
		// ended with.
		for (int i = 0; i < periodCount; i++)
		{
			//node balances
			allocateBalances(i);
			
			//node coupons
			allocateCoupons(i);
			
			//miltiplicative losses
			Double losses = lossRates[i] * root.getBalance(i);
			allocateByRanking(root, losses, i, true, 0);
			// After the loss walk, each parent listed in only one set takes its balance and losses
			// as sums over its amortization-tree children, so tranches outside the loss tree see
			// the new figures.
			allocateNonoverlapParents(root, i, false);
			
			//multiplicative prepayment
			Double balance = root.getBalance(i);
			// Annuity principal part: rate r, balance B and n remaining periods give
			// r*B/((1+r)^n-1); r=0.1, B=1000, n=2 gives about 476.2. A zero rate uses the limit B/n.
			Double amortPlanned = (cpnRates[i] == 0.0 ? balance / (periodCount - i) :
					cpnRates[i] * balance / (Math.pow(1.0 + cpnRates[i], periodCount - i) - 1.0));
			// Prepayment uses the root balance after losses, since this read follows the loss
			// allocation.
			Double amortPrepaid = amortRates[i] * root.getBalance(i);
			allocateByRanking(root, amortPlanned + amortPrepaid, i, false, 0);
			// The same roll-up in the other direction: these parents take their balance and
			// amortization from their loss-tree children.
			allocateNonoverlapParents(root, i, true);
		}
	}
	
	//allocate balances
	private void allocateBalances(int i)
	{
		Map<String, Tranche> tranches = cmo.getTranches();
		// Period 0 starts from the principal; later periods start from the previous period's
		// closing balance.
		for (Tranche tranche: tranches.values())
		{
			//get balance
			Double balance = (i == 0 ? 
					tranche.getPrinciple() : tranche.getBalance(i - 1));
			
			//add balance
			tranche.setBalance(balance, i);
		}
	}
	    
    //allocate losses or amortization by ranking
    private void allocateByRanking(Tranche tranche, 
    		Double amount, int i, 
    		boolean isLossRanking, 
    		int iter)
    {
    	Double balance = tranche.getBalance(i);
    	TrancheRanking ranking = tranche.getRanking(isLossRanking);

    	// Stops when the tranche and each of its direct children are under 1.0, or once the
    	// residual has been pushed down 20 times.
    	if (isZeroBalance(balance, ranking, i) || (iter >= 20))
    		return;
    	
    	// Only the first visit charges the tranche itself; later rounds only push the residual to
    	// the children. The charge is capped at the balance: a balance of 100 and an amount of 150
    	// add 100 and leave 0.
    	if (iter == 0)
		{
    		//amount already allocated to tranche
			Double _amount = (isLossRanking ? 
					tranche.getLoss(i) : tranche.getAmortization(i));
			
			//allocate whole balance of current tranche
			if (amount >= balance)
			{
				setAllocatedAmount(tranche, _amount + balance, i, isLossRanking);
				tranche.setBalance(0.0,  i);
			}
			
			//subtract all amount from current tranche
			else
			{
				setAllocatedAmount(tranche, _amount + amount, i, isLossRanking);
				tranche.setBalance(balance - amount,  i);
			}
		}
    	
    	List<Tranche> childs = ranking.getChilds();
    	if (childs.size() > 0)
    	{
    		//find total weight
            Double weightTotal = 0.0;
            // Sums the weights of children holding more than 1.0; the total stays 0.0 when the
            // first child's weight is not positive.
            if (childs.get(0).getRanking(isLossRanking).getWeight() > 0)
            {
                for(Tranche child : childs)
                {
                	double childBalance = child.getBalance(i);
                    if (childBalance > 1.0)
                    {
                        //find loss and tracnche weight
                        TrancheRanking _ranking = child.getRanking(isLossRanking);
                        weightTotal += _ranking.getWeight();
                    }
                }
            }
            
            //allocate amount among childs
            Double _amountTotal = 0.0;
            for(Tranche child : childs)
            {
            	TrancheRanking _ranking = child.getRanking(isLossRanking);
                if(_ranking.isProRata())
                {
                	//share proportional to child balance
                	Double weight = child.getBalance(i) / balance;
                    Double _amount = weight * amount;
                    allocateByRanking(child, _amount, i, isLossRanking, 0);
                    _amountTotal += getAllocatedAmount(child, i, isLossRanking);
                }
                else if (_ranking.getWeight() > 0)
                {
                	// Weighted share: weights 1 and 3 among the live children split 80 into 20 and
                	// 60.
                	Double weight = _ranking.getWeight() / weightTotal;
                    Double _amount = weight * amount;
                    allocateByRanking(child, _amount, i, isLossRanking, 0);
                    _amountTotal += getAllocatedAmount(child, i, isLossRanking);
                }
                else
                {
                	// A sequential child gets the whole remaining amount, and what it then holds
                	// for the period is subtracted before the next child; 100 with a first child
                	// holding 30 leaves 70.
                	allocateByRanking(child, amount, i, isLossRanking, 0);
                	amount -= getAllocatedAmount(child, i, isLossRanking);
                }
            }

            //reallocate residual amount
            amount -= _amountTotal;
            // The amount held by the pro-rata and weighted children is subtracted as well; a
            // remainder of 1.0 or more is logged and pushed down again with the counter raised.
            if (amount >= 1.0)
            {
                LogCMO log = new LogCMO(
                		"Residual " + 
                		(isLossRanking ? "losses" : "prepaid amortizatin") +
                		"=" + amount + " where reallocated to child transhes " +
                		"of tranche "+tranche.getName() + " in period "+i);
                logs.add(log);
                allocateByRanking(tranche, amount, i, isLossRanking, iter + 1);
            }
    	}
    }
    
    //allocate coupons
    private void allocateCoupons(int i)
    {
    	Map<String, Tranche> tranches = cmo.getTranches();
    	Double[] cpnRate = cmo.getCpnRates();
    	
    	for (Tranche tranche: tranches.values())
    	{
    	    Double balance = tranche.getBalance(i);
            // Coupons use the opening balance, since this runs before losses and amortization
            // reduce it; setCoupon also adds the coupon onto payout.
            Double coupon = cpnRate[i] * balance;
            tranche.setCoupon(coupon, i);
    	}
    }
    
    //allocate non-overlap parents
    private void allocateNonoverlapParents(
    		Tranche tranche, 
    		int i, 
    		boolean isLossRanking)
    {
    	List<Tranche> childs = tranche.getRanking(isLossRanking).getChilds();
    	// Children come first, so a nested parent's sum is current before its own parent reads it.
    	for (Tranche child : childs)
    		allocateNonoverlapParents(child, i, isLossRanking);
        if (cmo.isNonoverlapParent(tranche))
        {
            Double balance = 0.0;
            Double losses = 0.0;
            Double amort = 0.0;
            for (Tranche child : childs)
            {
                balance += child.getBalance(i);
                losses += child.getLoss(i);
                amort += child.getAmortization(i);
            }
            tranche.setBalance(balance, i);
            if (isLossRanking)
            	tranche.setAmortization(amort, i);
            else
            	tranche.setLoss(losses, i);
        }
    }
    
    /**
     * Overwrites the period's loss or amortization, so callers pass the running total.
     */
    private void setAllocatedAmount(
	    	Tranche tranche, 
	    	Double amount, 
	    	int i, 
	    	boolean isLossRanking)
	{
		if (isLossRanking)
			tranche.setLoss(amount, i);
		else
			tranche.setAmortization(amount, i);
	}
	
	private double getAllocatedAmount(Tranche tranche, int i, boolean isLossRankig)
	{
		return (isLossRankig ? tranche.getLoss(i) : tranche.getAmortization(i));
	}
	
	/**
	 * A leaf counts as empty below 1.0, and a parent only when it and each direct child are below
	 * 1.0.
	 */
	private boolean isZeroBalance(Double balance, TrancheRanking ranking, int i)
    {
        boolean isZeroBalance = (balance < 1.0);
        for(Tranche child : ranking.getChilds())
        	isZeroBalance = isZeroBalance && (child.getBalance(i) < 1.0);
        return isZeroBalance;
    }
}
