/*
 * Computes leverage and coverage ratios over a sample of per-entity accounts. run first derives
 * composite accounts (PI_PLUS_INTX, EBIT, EBITDA, TOTDEBT, EFF_INT) into the caller's map. It then
 * optionally screens the sample through an IScreeningDCA, builds six ratio accounts from the final
 * accounts, and passes them with the requested stats to a CalculatorStatsAccounts. Every derived
 * account comes from operation, which pairs values entity by entity. setParameter and
 * setScreeningDCA only take effect if called before run, and the getters report the state left by
 * the last run.
 */
package torralia.finance.FSTP.lib.model.dca.calculator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorStatsAccounts;
import torralia.finance.FSTP.iLib.model.dca.calculator.ICalculatorDCA;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.account.sample.StatsAccount;
import torralia.finance.FSTP.lib.fsa.calculator.CalculatorStatsAccounts;

public class CalculatorDCA implements ICalculatorDCA {

	private Map<String, IStatsAccount> accountsInitial;
	private Map<String, IStatsAccount> accountsInitialAdjusted;
	private Map<String, IStatsAccount> accountsFinal;
	
	private Map<String, IStatsAccount> ratios;
		
	private IScreeningDCA screeningDCA;	
	private ICalculatorStatsAccounts calculatorStatsAccounts;
	
	/**
	 * Defaults to true, so EBIT is the OPI account unless setParameter switches it off.
	 */
	private boolean opiAsEBIT = true;	
		
	public CalculatorDCA() { 
		
		this.ratios = new LinkedHashMap<>();
		this.calculatorStatsAccounts = new CalculatorStatsAccounts();
	}
	
	@Override
	public void setScreeningDCA(IScreeningDCA screeningDCA) {
		
		this.screeningDCA = screeningDCA;		
	}
	
	/**
	 * Only the key opi-as-ebit is read and other keys are ignored; its value must be a Number or
	 * the cast throws ClassCastException.
	 */
	@Override
	public void setParameter(String key, Object value) {
		
		// a positive value uses OPI as EBIT, otherwise PI plus interest expense
		if (key.equals("opi-as-ebit")) this.opiAsEBIT = ((Number) value).intValue() > 0;
	}
	
	@Override
	public void run(Map<String,IStatsAccount> accounts, List<String> stats) {
		
		// The caller's map is kept by reference, and populateAccounts adds its derived entries to
		// that same map.
		this.accountsInitial = accounts;
		
		// Derivation runs before screening, so the map handed to the screener already holds the
		// derived accounts.
		populateAccounts();
		
		// Without a screener all three views are the same map, so getAccountsEliminated returns
		// accounts with empty samples.
		if (this.screeningDCA == null) {
			accountsInitialAdjusted = accountsInitial;
			accountsFinal = accountsInitial;
		} else {
			screeningDCA.screen(accounts);
			accountsInitialAdjusted = screeningDCA.getAccountsInitialAdjusted();
			accountsFinal = screeningDCA.getAccountsFinal();			
		}
		
		populateRatios(accountsFinal);
		
		calculatorStatsAccounts.stats(ratios, stats);			
	}

	@Override
	public Map<String, IStatsAccount> getAccountsInitial() {
		
		return accountsInitial;
	}
	
	@Override
	public Map<String, IStatsAccount> getAccountsInitialAdjusted() {
		
		return accountsInitialAdjusted;
	}
	
	@Override
	public Map<String, IStatsAccount> getAccountsFinal() {
		
		return accountsFinal;
	}
	
	@Override
	public Map<String, IStatsAccount> getAccountsEliminated() {
		
		Map<String, IStatsAccount> accounts = new LinkedHashMap<>();
		
		Map<String, IAccount> sampleInit;
		Map<String, IAccount> sampleFinal;
		Map<String, IAccount> sample;
		
		IStatsAccount account;
		
		// Needs a prior run, and every adjusted account name must also exist in accountsFinal or
		// get returns null. Example: adjusted sample A, B, C and final sample A, C give an
		// eliminated sample holding only B.
		for (String accname : accountsInitialAdjusted.keySet()) {
			
			sampleInit = accountsInitialAdjusted.get(accname).getSampleAccounts();
			sampleFinal = accountsFinal.get(accname).getSampleAccounts();
			
			account = new StatsAccount(null, 0);
			account.setId(accname);
			account.setName(accname);
			
			sample = account.getSampleAccounts();
			
			for (String entityid : sampleInit.keySet()) {
				if (!sampleFinal.containsKey(entityid)) {
					sample.put(entityid, sampleInit.get(entityid));
				}
			}
			
			accounts.put(accname, account);
		}
		
		return accounts;
	}
	
	@Override
	public Map<String, IStatsAccount> getRatios() {
		
		return ratios;
	}
	
	@Override
	public IScreeningDCA getScreeningDCA() {
		
		return screeningDCA;
	}
		
	private void populateAccounts() {
		
		// PI and INTX must be present, because operation dereferences both accounts.
		IStatsAccount pi_plus_intx = operation(accountsInitial.get("PI"), accountsInitial.get("INTX"), "PI_PLUS_INTX", '+');
		
		accountsInitial.put("PI_PLUS_INTX", pi_plus_intx);
		// When opiAsEBIT is set, EBIT is the OPI object itself rather than a copy.
		accountsInitial.put("EBIT", opiAsEBIT ? accountsInitial.get("OPI") : accountsInitial.get("PI_PLUS_INTX"));
				
		IStatsAccount ebitda = operation(accountsInitial.get("EBIT"), accountsInitial.get("DPAM"), "EBITDA", '+');						
		IStatsAccount totdebt = operation(accountsInitial.get("TOTLTDEBT"), accountsInitial.get("CURIBLIA"), "TOTDEBT", '+');
		// Divides value by value, for example INTX 5 over TOTDEBT 100 gives 0.05.
		IStatsAccount effint = operation(accountsInitial.get("INTX"), totdebt, "EFF_INT", '/');
		
		accountsInitial.put("EBITDA", ebitda);
		accountsInitial.put("TOTDEBT", totdebt);
		accountsInitial.put("EFF_INT", effint);
	}
	
	private void populateRatios(Map<String, IStatsAccount> accounts) {
		
		// Cleared first, so the map holds only ratios built from the latest accounts.
		ratios.clear();
		
		IStatsAccount opi_intx = operation(accounts.get("EBIT"), accounts.get("INTX"), "EBIT / Interest Expense", '/');
		IStatsAccount ebitda_intx = operation(accounts.get("EBITDA"), accounts.get("INTX"), "EBITDA / Interest Expense", '/');
		IStatsAccount debt_ebitda = operation(accounts.get("TOTDEBT"), accounts.get("EBITDA"), "Debt / EBITDA", '/');
		IStatsAccount debt_eqty = operation(accounts.get("TOTDEBT"), accounts.get("EQTY"), "Debt / Equity", '/');
		IStatsAccount ebitda_debt = operation(accounts.get("EBITDA"), accounts.get("TOTDEBT"), "EBITDA / Debt", '/');
		IStatsAccount eqty_debt = operation(accounts.get("EQTY"), accounts.get("TOTDEBT"), "Equity / Debt", '/');
		
		ratios.put("EBIT / Interest Expense", opi_intx);
		ratios.put("EBITDA / Interest Expense", ebitda_intx);
		ratios.put("Debt / EBITDA", debt_ebitda);
		ratios.put("Debt / Equity", debt_eqty);
		ratios.put("EBITDA / Debt", ebitda_debt);
		ratios.put("Equity / Debt", eqty_debt);
	}
	
	// combines two accounts value by value for each entity; unknown operators give NaN
	private IStatsAccount operation(IStatsAccount ac1, IStatsAccount ac2, String accname, char op) {
		
		IStatsAccount ac3 = new StatsAccount(null, 0);
		
		ac3.setId(accname);
		ac3.setName(accname);
		// Entity names come from the first operand only.
		ac3.setEntityNames(ac1.getEntityNames());
		
		Map<String, IAccount> s1 = ac1.getSampleAccounts();
		Map<String, IAccount> s2 = ac2.getSampleAccounts();
		Map<String, IAccount> s3 = ac3.getSampleAccounts();
		
		IAccount ch1;
		IAccount ch2;
		IAccount ch3;
		
		Iterator<Double> values1;
		Iterator<Double> values2;
		List<Double> values3;
		
		Double v1;
		Double v2;
		Double v3;
		
		// Iterates the first operand's entities, so an entity missing from ac2 makes ch2 null and
		// fails. Entities present only in ac2 are ignored.
		for (String name : s1.keySet()) {
			
			ch1 = s1.get(name);
			ch2 = s2.get(name);
			
			ch3 = new Account(null, 0);
			ch3.setId(accname);
			ch3.setName(accname);
						
			values1 = ch1.getValues().iterator();
			values2 = ch2.getValues().iterator();
			values3 = ch3.getValues();
			
			// Pairs values until the shorter list ends, so 3 values against 2 yields 2 results.
			while (values1.hasNext() && values2.hasNext()) {
				
				v1 = values1.next();
				v2 = values2.next();
				v3 = Double.NaN;
				
				switch(op) {
					case '+' : v3 = v1+v2; break;
					case '-' : v3 = v1-v2; break;
					case '*' : v3 = v1*v2; break;
					// Division follows double arithmetic, so a zero denominator gives Infinity or
					// NaN instead of an exception.
					case '/' : v3 = v1/v2; break;
				}
				
				values3.add(v3);								
			}
				
			// The operands become children of the result, which links each derived value back to
			// its inputs.
			ch3.addChild(ch1);
			ch3.addChild(ch2);
			
			s3.put(name, ch3);
		}				
		
		return ac3;		
	}
}
