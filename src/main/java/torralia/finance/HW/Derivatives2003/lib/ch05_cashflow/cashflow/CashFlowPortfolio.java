/*
 * Aggregates several cash flows into one. Each member is added with a weight. Its amounts are
 * scaled and summed into the inherited period map, and the portfolio's date range widens to the
 * earliest effective date and latest maturity date seen so far. Members are also kept in a list in
 * the order they were added. After each addition the inherited period list is rebuilt from the map
 * and sorted ascending.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlowPortfolio;

public class CashFlowPortfolio extends CashFlow implements ICashFlowPortfolio {

	protected List<ICashFlow> cashFlowPortfolio = new ArrayList<ICashFlow>();
		
	@Override
	public void addCashFlow(ICashFlow cashFlow, double weight) {
				
		// No duplicate check: adding the same member twice counts its amounts twice.
		cashFlowPortfolio.add(cashFlow);
		Date effectiveDate_ = cashFlow.getEffectiveDate();
		// The first member sets the date, since the field starts null; later members replace it
		// only if earlier. A member with a null date throws once a date is set.
		if (effectiveDate == null || effectiveDate_.before(effectiveDate)) {
			effectiveDate = effectiveDate_;
		}

		Date maturityDate_ = cashFlow.getMaturityDate();
		if (maturityDate == null || maturityDate_.after(maturityDate)) {
			maturityDate = maturityDate_;
		}
		
		Map<Integer, Double> cashData = cashFlow.getCashFlow();
		// Keys are merged as raw period numbers, whatever each member's own effective date. For
		// example, a member {10: 100.0} at weight 0.5 adds 50.0, giving 70.0 where period 10
		// already held 20.0.
		for (Integer t : cashFlow.getCashFlow().keySet()) { 
			Double cash = cashData.get(t);
			if (!this.cashFlow.containsKey(t)) {
				this.cashFlow.put(t, weight*cash);
			} else {
				this.cashFlow.put(t, this.cashFlow.get(t) + weight*cash);
			}
		}
		
		// The inherited periods field is rebuilt from the aggregated map.
		periods = new ArrayList<Integer>(this.cashFlow.keySet());
		// Sorting makes getPeriods ascending even though the map itself keeps insertion order.
		Collections.sort(periods);
    	
    	Map<Integer, Double> cashFlowSorted = new LinkedHashMap<Integer, Double>();

    	for (Integer t : periods) {
    		cashFlowSorted.put(t, this.cashFlow.get(t));
    	}
    			
	}

	@Override
	public List<ICashFlow> getCashFlowPortfolio() {
		return cashFlowPortfolio;
	}
		
}
