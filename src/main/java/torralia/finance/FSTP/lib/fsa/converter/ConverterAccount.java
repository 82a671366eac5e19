package torralia.finance.FSTP.lib.fsa.converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterAccount;
import torralia.finance.FSTP.lib.fsa.account.Account;

import jkr.core.utils.data.FormatUtils;

/**
 * This class <code>ConverterAccount</code> makes conversions of different objects to arrays (2D), which 
 * can be easily exported as Excel files.
 * 
 */
public class ConverterAccount implements IConverterAccount {

	//Threshold for balance check
	private Double balanceDelta = 1.;
	
    /**
     * Creates a list of list of objects
     * 
     * @param fs, a financial statement to convert to array
     * 
     * @param levelsAccounts, levels of accounts -return all accounts below the levels
     * 
     * @return the formatted account
     */	
	@Override
	public List<List<Object>> accountsToArray(IFinancialStatement fs, Map<String, Integer> levelsAccounts){
		
		List<List<Object>> out = new ArrayList<>();

		//Accounts tree from the root of financial statement are sorted
		IAccount root = fs.getRoot();
		// Sorting happens in place on the root's own child list, so this reorders the statement
		// itself and not a copy; every later reader of the tree sees the new order.
		Collections.sort(root.getChildList());
		
		//Header: name of accounts, dates, and units
		List<Object> header = new ArrayList<>();
		// The unit multiplier is rendered by swapping every digit 1 in its integer form for an
		// apostrophe. For example, units 1000 give "'000", so a currency USD yields "USD'000";
		// zeros and other digits stay as they are.
		String units = fs.getCurrency() + (fs.getUnits().intValue() + "").replace("1", "'");
		header.add( fs.getAgent().getName() + ": " + fs.getName() + " ("  + units + ")");
		header.add( "not balanced" );
		header.add( "level" );
		List<Date> dates= fs.getDates();
		for (Date date: dates) header.add( FormatUtils.format(date));
		out.add(header);
		
		//Levels of accounts, which is used to select a subset of accounts, it daughter should be expanded
		List<IAccount> accounts = root.getChildList();
		for (IAccount account: accounts){				
			// Lookup by account name wins over lookup by id; an account found under neither key
			// gets level 0, which prints only its own row and no children.
			int level = (levelsAccounts.containsKey(account.getName())? levelsAccounts.get(account.getName()) :
				(levelsAccounts.containsKey(account.getId())? levelsAccounts.get(account.getId()) : 0));
			accountToArray(out, account, 0, 0, level, level, levelsAccounts, null, null, true, false, false);
		}
			
		// The root's children are sorted a second time after the export, leaving the statement in
		// sorted order even if a conversion step reordered it.
		Collections.sort(fs.getRoot().getChildList());
		return out;		
	}

	
    /**
     * Creates a list of list of objects
     * 
     * @param accounts, list of account or metrics to convert to array
     * 
     * @param levelsMetric, levels of metrics -return all roots of sub-tree of metrics above the levels
     * 
     * @param levelsAccount, levels of accounts -return all accounts below all roots of sub-tree of metrics, as leaves of the tree
     * 
     * @return the formatted account
     */	
	@Override
	public <A extends IAccount> List<List<Object>> accountsToArray(List<Date> dates, List<String> periods, Map<String, A> accounts, Map<String, Integer> levelsMetric, Map<String, Integer> levelsAccount) {
			
		List<List<Object>> out = new ArrayList<>();

		//Header: account id, metric boolean flag, dates, and period column
		List<Object> header = new ArrayList<>();
		header.add("Account Name");header.add("level");header.add("is metric");
		for (Date date: dates) header.add( FormatUtils.format(date));
		for (String period: periods) header.add(period);
		out.add(header);
		
		//Levels of accounts, which is used to unfold metrics not higher defined level (leaf - all constituent standard accounts)
		for (A account: accounts.values()){
			int levelMax = 0;
			if (account instanceof IMetric) {
				// Metrics take their depth from levelsMetric and plain accounts from
				// levelsAccount, both keyed by id only. Neither is looked up by name here, unlike
				// in the statement export.
				levelMax = (levelsMetric.containsKey(account.getId())? levelsMetric.get(account.getId()) : 0);
			}else {
				levelMax = (levelsAccount.containsKey(account.getId())? levelsAccount.get(account.getId()) : 0);
			}
			accountToArray(out, account, 0, 0, levelMax, levelMax, levelsMetric, levelsAccount, periods, false, true, true);
		}
	
		return out;
	}

	/**
	 * Creates a list of ratios
	 * 
	 * @param dates list of dates
	 * 
	 * @param periods list of periods (average, month, quarter, year)
	 * 
	 * @param ratios map of ratios 
	 * 
	 * @param levelsRatios levels of ratios
	 * 
	 * @param levelsMetric levels of metrics
	 * 
	 * @param levelsAccount levels of accounts
	 * 
	 * @return ratios
	 */
	@Override
	public List<List<Object>> ratiosToArray(List<Date> dates, List<String> periods, Map<String, IRatio> ratios, Map<String, Integer> levelsRatios, Map<String, Integer> levelsMetric, Map<String, Integer> levelsAccount) {
		
		List<List<Object>> out = new ArrayList<>();

		//Header: id, dates, period
		List<Object> header = new ArrayList<>();
		header.add("Account Name");header.add("level");header.add("format");
		for (Date date: dates) header.add( FormatUtils.format(date));
		for (String period: periods) header.add(period);
		out.add(header);

		//Levels of accounts, which is used to unfold metrics not higher defined level (leaf - all constituent standard accounts)
		for (IRatio ratio: ratios.values()){
			int level = (levelsRatios.containsKey(ratio.getName())? levelsRatios.get(ratio.getName()) : (levelsRatios.containsKey(ratio.getId())? levelsRatios.get(ratio.getId()) : 0));
			// The ratio row itself is always written with zero depth, so it never expands through
			// the generic recursion; its operands are added explicitly below.
			accountToArray(out, ratio, 0, 0, 0, 0,  levelsMetric, levelsAccount, periods, false, true, true);			
			
			//The numerator and denominator of the ratio
			if (level >= 1 ) {
				List<IAccount> childs = ratio.getChildList();
				if (childs.size()==2) {
					IAccount ax = childs.get(0);
					IAccount ay = childs.get(1);
					// One is added to the metric's configured level because the operand rows start
					// at depth 1. Without it, a metric configured with level 1 would stop at its
					// own row.
					int lx = (levelsMetric.containsKey(ax.getName())? levelsMetric.get(ax.getName()) : (levelsMetric.containsKey(ax.getId())? levelsMetric.get(ax.getId()) : 0)) + 1;
					int ly = (levelsMetric.containsKey(ay.getName())? levelsMetric.get(ay.getName()) : (levelsMetric.containsKey(ay.getId())? levelsMetric.get(ay.getId()) : 0)) + 1;
					accountToArray(out, ax, 1, 1, lx, lx, levelsMetric, levelsAccount, periods, false, true, true);
					accountToArray(out, ay, 1, 1, ly, ly, levelsMetric, levelsAccount, periods, false, true, true);
				}else {
					System.out.println("Ratio " + ratio.getId() + " does not have two child elements: numerator and denominator");
				}
			}
		}
		
		return out;
	}	
	
	
	//=====================================================================
	//Private methods
	//=====================================================================	
	
    /**
     * Isolated method to convert one accounts to a table (2D list of objects).
     * This method is called from several different methods.
     * 
     * @param out a list to add list of objects
     * 
     * @param account, an account to format
     * 
     * @param rowLevel, a level account in a tree in a table
     * 
     * @param accountLevel a level of account in hierarchical tree
     * 
     * @param parentLevelMax a level of parent account in a tree, if too small, then the method does not develop all children
     * 
     * @param accountLevelMax a level of account in a tree, if too small, then the method does not develop all children
     * 
     * @param addBalanced add boolean info if the account is balanced
     * 
     * @param levelsMetric levels of metrics, which formate a structure of the table
     * 
     * @param levelsAccount a level of accounts, which indicates what to return (leaves or nodes) and in what order
     * 
     * @param periods prescribed periods
     */	
	private void accountToArray(List<List<Object>> out, IAccount account, int rowLevel, int accountLevel, int parentLevelMax, int accountLevelMax, Map<String, Integer> levelsMetric, Map<String, Integer> levelsAccount, List<String> periods, boolean addBalanced, boolean addValuePeriod, boolean addFormat) {

		List<Object> row = new ArrayList<>();
		row.add(margin(rowLevel) + account.getName());
		
		//Checks if all child elements correctly compose parent element
		if (addBalanced) {
			boolean isBalanced = isBalanced(account);
			// An unbalanced account is flagged with the number 1.0 in the "not balanced" column,
			// and a balanced one with an empty cell, so the column can be summed or filtered as
			// numbers.
			row.add(isBalanced? "" : 1.);
		}
		row.add(rowLevel);

		//Format of numbers
		if (addFormat) {
			if (account instanceof IRatio) {
				IRatio ratio = (IRatio)account;
				row.add(ratio.getRatioFormat());
			}else {
				row.add(account instanceof IMetric? 1 : 0 );
			}
		}

		//Values for each dates
		List<Double> values = account.getValues();
		// Missing and NaN values become empty strings so the exported cell stays blank rather than
		// showing "NaN".
		for (Double v: values) row.add((v != null && !v.equals(Double.NaN)? v : ""));

		//Values according to periods
		if (addValuePeriod) {
			if (periods!= null) {
				for (String period: periods) {
					Double value = account.getValuesPeriodAvg(period);
					row.add(value != null && !value.equals(Double.NaN) ? value : "");
				}
			}
		}

		out.add(row);
		
		//if accountMax is too small then use info provided from metrics levels
		if (accountLevelMax > 0 && accountLevel < accountLevelMax) {
			for (IAccount child: account.getChildList()) {
				int _accountLevel = 0;
				if (child instanceof IMetric) {
					// For metric and standard children the budget is reset from their own
					// configured level, capped at one less than the parent's. This means the
					// deepest nesting shrinks by one at each step down.
					accountLevelMax = Math.min(parentLevelMax-1, (levelsMetric.containsKey(child.getId())? levelsMetric.get(child.getId()) : 0));
				} else {
					if (child.isStandard()) {
						accountLevelMax = Math.min(parentLevelMax-1, (levelsAccount.containsKey(child.getId())? levelsAccount.get(child.getId()) : 0));
					} else {
						// Non-standard, non-metric children keep the inherited budget and advance
						// the depth counter instead, so they unfold until the same limit is used
						// up.
						_accountLevel = accountLevel + 1;
					}
				}
				accountToArray(out, child, rowLevel+1, _accountLevel, parentLevelMax-1, accountLevelMax, levelsMetric, levelsAccount, periods, addBalanced, addValuePeriod, addFormat);
			}
		}
	}
	
	/**
	 * Method checks if the account is balanced, i.e., if sum of all child accounts is equal to parent.
	 * Note: the threshold <code>balanceDelta</code> is important here.
	 * 
	 * @param account, an account in analysis
	 * 
	 * @return boolean result, true if the account is balanced 
	 */
	private boolean isBalanced(IAccount account) {
		List<IAccount> childs = account.getChildList();
		// A leaf account has nothing to compare against and counts as balanced.
		if (childs.size()==0) return true;
		
		IAccount test = new Account(account.getFinancialStatement(), 0); 
		// The children's values are summed into a scratch account and the parent's values are then
		// subtracted. The account is balanced when every per-date residual stays within
		// balanceDelta; for example, children 60 and 40.5 against a parent of 100 leave 0.5, which
		// is balanced under the threshold of 1.
		for (IAccount child: childs) test.addValues(child.getValues(), 1.);
		test.addValues(account.getValues(), -1.);
		
		for (Double vi: test.getValues()) if (Math.abs(vi) > balanceDelta) return false;
		return true;
	}
	
	/**
	 * Method defines text margin for sub-accounts
	 * 
	 * @param level, level of account in the hierarchical tree
	 * 
	 * @return text with spaces to define margin (i.e., level)
	 */
	private String margin(int level) {
		String margin = "";
		// Each tree level indents the name by five spaces; level 2 gives ten spaces.
		for (int i=0; i < level; i++) margin += "     ";
		return margin;
	}
	

	
}
