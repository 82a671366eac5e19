/*
 * Holds one cash flow instrument. It stores party ids and names, issue and maturity dates,
 * currency, payment frequency, and a map from period to amount. setCashFlow stores the map and
 * rebuilds the period list from its keys, so the two stay in step only when the map is replaced
 * through that setter. getCashFlow(Date) turns a date into a period and looks up its amount. copy
 * makes a new instance that shares the field values but has its own map.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.Currency;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.Frequency;

import jkr.core.utils.data.DateUtils;
import jkr.core.utils.data.FormatUtils;

public class CashFlow implements ICashFlow {

	protected String id;
	
	protected String borrowerId;
	
	protected String lenderId;
	
	protected String borrowerName;
	
	protected String lenderName;

 	/**
 	 * Period-to-amount map; iteration order is the insertion order of whatever map was last set.
 	 */
 	protected Map<Integer, Double> cashFlow = new LinkedHashMap<Integer, Double>();

 	/**
 	 * Keys of the map in the map's own order, not sorted; changes made to the map through
 	 * getCashFlow do not update this list.
 	 */
 	protected List<Integer> periods = new ArrayList<Integer>();
 	
 	protected Date effectiveDate;
	
	protected Date maturityDate;

	protected Currency currency;

	protected Frequency paymentFrequency;
	
	@Override
	public void setId(String id) {
		this.id = id;		
	}
	
	@Override
	public void setBorrowerId(String borrowerId) {
		this.borrowerId = borrowerId;					
	}
	
	@Override
	public void setLenderId(String sellerId) {
		this.lenderId = sellerId;					
	}
	
	@Override
	public void setBorrowerName(String borrowerName) {
		this.borrowerName = borrowerName;					
	}
	
	@Override
	public void setLenderName(String lenderName) {
		this.lenderName = lenderName;					
	}
	
	/**
	 * The issue date is stored as the effective date, which is period 0 for date lookups.
	 */
	@Override
	public void setIssueDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	@Override
	public void setMaturityDate(Date maturityDate) {
		this.maturityDate = maturityDate;
	}

	@Override
	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Override
	public void setCashFlow(Map<Integer, Double> cashFlow) {
		// The caller's map is kept by reference, so later edits by the caller show up here.
		this.cashFlow = cashFlow;
		periods = new ArrayList<Integer>(cashFlow.keySet());
	}
	
	@Override
	public void setFrequency(Frequency paymentFrequency) {
		this.paymentFrequency = paymentFrequency;
	}

	@Override
	public void buildCashFlow() {
	}

	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public String getBorrowerId() {
		return borrowerId;
	}
	
	@Override
	public String getLenderId() {
		return lenderId;
	}
	
	@Override
	public String getBorrowerName() {
		return borrowerName;
	}
	
	@Override
	public String getLenderName() {
		return lenderName;
	}
		
	@Override
	public Date getEffectiveDate() {
		return effectiveDate;
	}

	@Override
	public Date getMaturityDate() {
		return maturityDate;
	}
	
	@Override
	public Currency getCurrency() {
		return currency;
	}
	
	@Override
	public Frequency getFrequency() {
		return paymentFrequency;
	}
	
	@Override
	public Map<Integer, Double> getCashFlow() {
		return cashFlow;
	}
	
	@Override
	public List<Integer> getPeriods() {
		return periods;
	}
	
	@Override
	public Double getCashFlow(Date date) {
		// The map is keyed by period, the number of days from the effective date (period 0).
		Integer t = DateUtils.getDayDifference(effectiveDate, date);
		// Dates with no entry, including dates before the effective date, give 0.0; for example, a
		// date 30 days after the effective date reads key 30.
		return cashFlow.get(t) == null ? 0.0 : cashFlow.get(t);
	}
	
	@Override
	public ICashFlow copy() {
		ICashFlow copyObj = new CashFlow();
		
		// A null id becomes "null_copy" through string concatenation.
		String id_ = this.id + "_copy";
		
		copyObj.setId(id_);
		copyObj.setLenderId(lenderId);
		copyObj.setLenderName(lenderName);
		copyObj.setBorrowerId(borrowerId);	
		copyObj.setBorrowerName(borrowerName);
		copyObj.setCurrency(currency);
		copyObj.setIssueDate(effectiveDate);
		copyObj.setMaturityDate(maturityDate);
		copyObj.setFrequency(paymentFrequency);
		
    	// Only the map is rebuilt, in the same key order. The Double values are immutable, so
    	// editing the copy's map leaves this one unchanged. Dates and other fields are passed as
    	// the same references.
    	Map<Integer, Double> _cashFlow = new LinkedHashMap<Integer, Double>();
    	for (Integer t : cashFlow.keySet()) {
    		_cashFlow.put(t, cashFlow.get(t));
    	}
    	// Going through setCashFlow also rebuilds the copy's period list.
    	copyObj.setCashFlow(_cashFlow);
       			
		return copyObj;
	}
		
	@Override
	public String toString() {
		StringBuilder sout = new StringBuilder();
		// Reports the number of map entries, not the length of the period list.
		sout.append("cash flow: " + id + "; ["
				+ FormatUtils.format(effectiveDate) + ", " + FormatUtils.format(maturityDate) + "]; "
				+ "num dates=" + cashFlow.size());

		return sout.toString();
	}
		
}
