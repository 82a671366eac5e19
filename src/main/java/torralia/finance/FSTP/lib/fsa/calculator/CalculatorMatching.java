/*
 * Classifies the rows of a table where each row has a label in names and one value per period, and
 * for each row returns a level, a sign and a standard id. It first marks the rows that hold real
 * amounts and drops near-copies of a neighbouring row. It then splits the table at total labels
 * and, within each section, links the rows that add up to a row below them as that row's children.
 * The remaining top-level labels are matched against the keyword groups that lie between the
 * section's bounding totals. All working sets are instance fields that match clears first, so one
 * instance cannot serve two concurrent calls.
 */
package torralia.finance.FSTP.lib.fsa.calculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMatching;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;

public class CalculatorMatching implements ICalculatorMatching {

	/**
	 * Child row index mapped to the row index of the subtotal it sums into; getLevel walks this
	 * chain.
	 */
	private Map<Integer, Integer> childs;
	/**
	 * Rows already given a block of children; a further block found for the same row is marked
	 * duplicate instead of nested.
	 */
	private Set<Integer> parents;

	/**
	 * Labels that split the table into sections and map to total metrics, compared ignoring case
	 * and surrounding spaces.
	 */
	private List<String> accountsTotal;
	private List<String> accountsSkip;

	private Map<Integer, AccountName> stdAccountMatching;
	private Map<Integer, MetricName> totalAccountMatching;

	/**
	 * Absolute tolerance used both for sum checks and for duplicate detection.
	 */
	private Double eps = 1.0D;

	private IConverterBasic converterBasic;

	/**
	 * Rows with a non-blank label outside the skip and total lists whose period values do not sum
	 * to exactly zero.
	 */
	private Set<Integer> isAccount;
	private Set<Integer> isDuplicateAccount;

	/**
	 * Total label, then standard account, then alternatives, each a list of substrings that must
	 * all occur in the lowercased label.
	 */
	private Map<String, Map<AccountName, List<List<String>>>> matchKeys;

	public CalculatorMatching() {
		childs = new LinkedHashMap<Integer, Integer>();
		parents = new LinkedHashSet<Integer>();
		accountsTotal = Arrays.asList(
				"Total Current Assets", "Total Non-Current Assets", "Total Assets",
				"Total Current Liabilities", "Total Non-Current Liabilities", "Total Liabilities",
				"Total Equity");
		accountsSkip = Arrays.asList(
				"Stockholders' Equity",
				"Total Partnership Capital", 
				"Deferred Credits and Other Non-Current Liabilities");
		stdAccountMatching = new LinkedHashMap<Integer, AccountName>();
		totalAccountMatching = new LinkedHashMap<Integer, MetricName>();

		isAccount = new LinkedHashSet<Integer>();
		isDuplicateAccount = new LinkedHashSet<Integer>();

		converterBasic = new ConverterBasic();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEps(Double eps) {
		this.eps = eps;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMatchKeys(Map<String, Map<AccountName, List<List<String>>>> matchKeys) {
		this.matchKeys = matchKeys;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] match(Object[] names, Object[][] valuesObj) {
		// Every working set is rebuilt per call, so results from an earlier table cannot leak into
		// this one.
		isAccount.clear();
		isDuplicateAccount.clear();
		childs.clear();
		parents.clear();
		stdAccountMatching.clear();
		totalAccountMatching.clear();

		int n = names.length;
		// Column 0 holds the level, column 1 the sign and column 2 the standard id; cells no rule
		// fills stay as empty strings.
		Object[][] matches = new Object[n][3];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < 3; j++) {
				matches[i][j] = "";
			}
		}

		// The order matters: duplicate detection needs the account set, child detection zeroes
		// child values in this matrix and adds more duplicates, and matching skips all duplicates.
		Double[][] values = converterBasic.toDouble(valuesObj, 0.0D);
		setAccounts(names, values);
		setDuplicateAccounts(names, values);
		setChilds(names, values, 0);
		setMatches(names, 0);
		for (int i = 0; i < n; i++) {
			if (isAccount.contains(i) && !isDuplicateAccount.contains(i)) {
				// Top-level rows get 0 and each step up the parent chain subtracts one, so a row
				// inside a subtotal that is itself inside a subtotal gets -2.
				int level = getLevel(i);
				matches[i][0] = level;
				if (isAccount.contains(i) && !isDuplicateAccount.contains(i)) {
					matches[i][1] = 1;
				}
				// Every non-duplicate account has an entry here, possibly UNDEF, so only nesting
				// decides whether a row gets an id; balance-sheet and revenue accounts keep sign
				// 1, and all others get -1.
				if (level == 0 && stdAccountMatching.containsKey(i)) {
					AccountName accnt = stdAccountMatching.get(i);
					matches[i][2] = accnt.getId();
					matches[i][1] = (AccountName.isBalanceSheetAccount(accnt) || AccountName.isRevenueAccount(accnt)) ? 1
							: -1;

				}
			} else {
				// Total rows are tagged "m" with their metric id, duplicates get only "d", and the
				// rest stay blank.
				if (totalAccountMatching.containsKey(i)) {
					matches[i][0] = "m";
					matches[i][1] = 1;
					matches[i][2] = totalAccountMatching.get(i).getId();
				} else {
					if (isDuplicateAccount.contains(i)) {
						matches[i][0] = "d";
					}
				}
			}
		}

		return matches;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, Map<AccountName, List<List<String>>>> getMatches() {
		return matchKeys;
	}

	/**
	 * Each section runs from start up to the next total row, and that total row opens the
	 * following section.
	 */
	private void setChilds(Object[] names, Double[][] values, int start) {
		int n = names.length;
		int end = nextAccountTotal(names, start);
		setChilds(names, values, start, end);
		if (end < n) {
			setChilds(names, values, end);
		}
	}

	private void setChilds(Object[] names, Double[][] values, int start, int end) {
		// Collected from the bottom of the section upward, so each row is tried as a parent before
		// the rows above it.
		List<Integer> accounts = new ArrayList<Integer>();
		for (int i = end - 1; i >= start; i--) {
			if (isAccount.contains(i) && !isDuplicateAccount.contains(i)) {
				accounts.add(i);
			}
		}
		setChilds(accounts, start, values);
	}

	/**
	 * Repeats until a pass creates no new children; children drop out, and because their values
	 * are now zero, the remaining rows may newly balance.
	 */
	private void setChilds(List<Integer> indices, int start, Double[][] values) {
		for (int index : indices) {
			setChilds(index, start, values);
		}

		Set<Integer> _childs = childs.keySet();
		List<Integer> _accounts = new ArrayList<Integer>();
		for (int i : indices) {
			if (!_childs.contains(i)) {
				_accounts.add(i);
			}
		}

		if (_accounts.size() < indices.size()) {
			setChilds(_accounts, start, values);
		}

	}

	/**
	 * Every period column must have a block of rows above index that sums to index's value within
	 * eps, and the blocks must overlap, or index gets no children. Example with eps 1: for rows
	 * A=10, B=20, C=30, testing C gives 30-20=10, then 10-10=0, so A and B become C's children.
	 */
	private void setChilds(int index, int start, Double[][] values) {
		int m = values[index].length;
		int imin = -1, imax = values.length;
		for (int j = 0; j < m; j++) {
			int _imax = getChildIndexMax(index, start, j, values);
			if (_imax < 0) {
				return;
			} else {
				// Each column allows the block to start anywhere from _imin to _imax, because the
				// rows between them are near zero; the intersection is imin..imax, and the
				// children start at imin.
				imax = Math.min(imax, _imax);
				int _imin = getChildIndexMin(_imax, start, j, values);
				imin = Math.max(imin, _imin);
 				if (imin > imax) {
					return;
				}
			}
		}
		for (int _i = imin; _i < index; _i++) {
			if (isAccount.contains(_i) && !isDuplicateAccount.contains(_i) && !childs.containsKey(_i)) {
				if (!parents.contains(index)) {
					childs.put(_i, index);
					for (int j = 0; j < m; j++) {
						// Zeroing a child keeps it from counting again when a higher row is
						// tested, so a grand total sums its subtotals rather than their parts.
						values[_i][j] = 0.0D;
					}
				} else {
					// Rows in a second block under an existing parent are excluded as duplicates.
					isDuplicateAccount.add(_i);
				}
			}
		}
		parents.add(index);
	}

	/**
	 * Subtracts account rows moving upward from index-1 and returns the row where the remainder
	 * first falls within eps, or -1 once the section start is passed.
	 */
	private int getChildIndexMax(int index, int start, int j, Double[][] values) {
		Double v = values[index][j];
		boolean isChild = false;
		int i = index - 1;
		while (!isChild && i >= start) {
			if (isAccount.contains(i) && !isDuplicateAccount.contains(i)) {
				v -= values[i][j];
				isChild = (Math.abs(v) <= eps);
			}
			i--;
		}
		return (isChild) ? i + 1 : -1;

	}

	/**
	 * Moves upward from imax over account rows that are near zero in column j and returns the top
	 * of that run, or start if the run reaches it; non-account rows are passed over.
	 */
	private int getChildIndexMin(int imax, int start, int j, Double[][] values) {
		boolean isChild = true;
		int i = imax;
		while (isChild && i >= start + 1) {
			i--;
			if (isAccount.contains(i) && !isDuplicateAccount.contains(i)) {
				isChild = (Math.abs(values[i][j]) <= eps);
			}
		}
		return (isChild) ? i : i + 1;
	}

	/**
	 * The total row ending a section is recorded with its metric before the section that begins at
	 * that row is processed.
	 */
	private void setMatches(Object[] names, int start) {
		int n = names.length;
		int end = nextAccountTotal(names, start);
		setMatches(names, start, end);
		if (end < n) {
			MetricName accntTotal = getAccountTotal(names[end].toString().trim());
			totalAccountMatching.put(end, accntTotal);
			setMatches(names, end);
		}
	}

	private void setMatches(Object[] names, int start, int end) {
		int n = names.length;
		// Later sections start on their bounding total row, whose label marks where the keyword
		// groups begin.
		String prevAggAccnt = (start == 0) ? null : names[start].toString().trim();
		String crntAggAccnt = (end == n) ? null : names[end].toString().trim();
		Map<AccountName, List<List<String>>> matches = getMatchKeys(prevAggAccnt, crntAggAccnt);
		for (int i = start; i < end; i++) {
			if (isAccount.contains(i) && !isDuplicateAccount.contains(i)) {
				String name = names[i].toString().trim().toLowerCase();
				AccountName match = getMatch(name, matches);
				stdAccountMatching.put(i, match);
			}
		}
	}

	/**
	 * Collects the groups after prevTotAccnt through crntTotAccnt in matchKeys' iteration order,
	 * and a null bound means from the first key or to the last. Example: for keys Total Current
	 * Assets, Total Assets and Total Equity, the bounds Total Current Assets and Total Assets
	 * select only the Total Assets group.
	 */
	private Map<AccountName, List<List<String>>> getMatchKeys(String prevTotAccnt, String crntTotAccnt) {
		Map<AccountName, List<List<String>>> _matches = new LinkedHashMap<AccountName, List<List<String>>>();
		boolean addAccnts = (prevTotAccnt == null);
		for (String totAccnt : matchKeys.keySet()) {
			if (addAccnts) {
				Map<AccountName, List<List<String>>> imatches = matchKeys.get(totAccnt);
				for (AccountName accnt : imatches.keySet()) {
					_matches.put(accnt, imatches.get(accnt));
				}
			}
			// Checked after adding, so the previous total's own group is left out while the
			// current total's group goes in before the stop.
			if (prevTotAccnt != null && totAccnt.equalsIgnoreCase(prevTotAccnt)) {
				addAccnts = true;
			}
			if (crntTotAccnt != null && totAccnt.equalsIgnoreCase(crntTotAccnt)) {
				addAccnts = false;
			}
		}
		return _matches;
	}

	/**
	 * Returns the first account in map order that has an alternative whose substrings all occur in
	 * the label. Keywords are not lowercased, so a keyword with capitals never matches, and an
	 * empty alternative matches every label.
	 */
	private AccountName getMatch(String account, Map<AccountName, List<List<String>>> matches) {
		account = account.toLowerCase();
		for (AccountName key : matches.keySet()) {
			List<List<String>> orAndmatches = matches.get(key);
			for (List<String> andMatches : orAndmatches) {
				boolean isMatch = true;
				for (String match : andMatches) {
					isMatch = isMatch && account.contains(match);
				}
				if (isMatch) {
					return key;
				}
			}
		}
		return AccountName.UNDEF;

	}

	/**
	 * Searching starts after start because the row at start may be the total that opened the
	 * section; returns n when no total follows.
	 */
	private int nextAccountTotal(Object[] names, int start) {
		int n = names.length;
		if (start >= n - 1) {
			return n;
		}

		// Search for the next 'accountsTotal' in 'names' from 'start' onwards.
		for (int i = start + 1; i < n; i++) {
			Object name = names[i];
			if (name != null && name instanceof String) {
				String _name = ((String) name).trim();
				if (hasAccount(_name, accountsTotal)) {
					return i;
				}
			}
		}

		return n;
	}

	private boolean hasAccount(String name, List<String> names) {
		for (String _name : names) {
			if (_name.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	private MetricName getAccountTotal(String name) {
		for (String accntTotal : accountsTotal) {
			if (accntTotal.equalsIgnoreCase(name)) {

				if (accntTotal.equals("Total Current Assets")) {
					return MetricName.TOTAL_CURRENT_ASSETS;
				} else if (accntTotal.equals("Total Non-Current Assets")) {
					return MetricName.TOTAL_LT_ASSETS;
				} else if (accntTotal.equals("Total Assets")) {
					return MetricName.TOTAL_ASSETS;
				}

				if (accntTotal.equals("Total Current Liabilities")) {
					return MetricName.TOTAL_CURRENT_LIAB;
				} else if (accntTotal.equals("Total Non-Current Liabilities")) {
					return MetricName.TOTAL_LT_LIAB;
				} else if (accntTotal.equals("Total Liabilities")) {
					return MetricName.TOTAL_LIAB;
				}

				if (accntTotal.equals("Total Equity")) {
					return MetricName.TOTAL_EQTY;
				}

				return MetricName.UNDEF;
			}
		}
		return MetricName.UNDEF;
	}

	private void setAccounts(Object[] names, Double[][] values) {
		int n = names.length;
		for (int i = 0; i < n; i++) {
			if (names[i] != null && names[i] instanceof String) {
				String name = ((String) names[i]).trim();
				// Uses an exact zero test on the row sum: [5, -5] is not an account, while [5, 0]
				// is.
				if (!name.equals("") && !hasAccount(name, accountsSkip) && !hasAccount(name, accountsTotal)) {
					Double v = 0.0D;
					for (Double vi : values[i]) {
						v += vi;
					}
					if (!v.equals(0.0D)) {
						isAccount.add(i);
					}
				}
			}
		}
	}

	private void setDuplicateAccounts(Object[] names, Double[][] values) {
		int n = names.length;
		// Needs at least one row, since the column count is read from row 0.
		int m = values[0].length;

		for (int i = 0; i < n - 1; i++) {
			// Row i duplicates row i+1 when each non-zero value of row i is within eps of row
			// i+1's value. Example with eps 1: [5, 0] against [5.5, 7] is a duplicate, and the
			// upper row i is the one dropped.
			if (isAccount.contains(i) && isAccount.contains(i + 1)) {
				boolean isDuplicate = true;
				for (int j = 0; j < m; j++) {
					if (!values[i][j].equals(0.0D)
							&& Math.abs(values[i][j] - values[i + 1][j]) > eps) {
						isDuplicate = false;
						break;
					}
				}
				if (isDuplicate) {
					isDuplicateAccount.add(i);
				} else if (i >= 1 && !isDuplicateAccount.contains(i - 1)) {
					// if the current account does not duplicate the next one and the previous account is not
					// marked as a duplicate, the current account may still be a duplicate of the previous one
					isDuplicate = true;
					for (int j = 0; j < m; j++) {
						if (!values[i][j].equals(0.0D)
								&& Math.abs(values[i][j] - values[i - 1][j]) > eps) {
							isDuplicate = false;
							break;
						}
					}
					if (isDuplicate) {
						isDuplicateAccount.add(i);
					}
				}
			}
		}
	}

	private int getLevel(int index) {
		return getLevel(index, 0);
	}

	/**
	 * Each hop to a parent lowers the level by one, so levels are 0 or negative.
	 */
	private int getLevel(int index, int level) {

		if (childs.containsKey(index)) {
			return getLevel(childs.get(index), level - 1);
		}

		return level;
	}

}
