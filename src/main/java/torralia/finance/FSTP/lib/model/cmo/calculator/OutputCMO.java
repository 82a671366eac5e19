package torralia.finance.FSTP.lib.model.cmo.calculator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.TrancheRanking;
import torralia.finance.FSTP.lib.model.cmo.TrancheValue;
import torralia.finance.FSTP.lib.model.cmo.calculator.simulation.SRecordCMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.simulation.SStatsCMO;
import torralia.finance.FSTP.lib.model.cmo.log.LogCMO;

import dalnero.iLib.stats.simulation.calculator.ISimulationCalculator;

/**
 * The Class OutputCMO contains methods which format output from CMO.
 */
public class OutputCMO {

	// Constants ----------------------------------------------------------

	/** The Constant KEY_RANKING_LOSS. */
	public static final String KEY_RANKING_LOSS = "ranking-loss";

	/** The Constant KEY_RANKING_AMORTIZATION. */
	public static final String KEY_RANKING_AMORTIZATION = "ranking-amortization";

	/** The Constant KEY_CMO_STRUCTURE. */
	public static final String KEY_CMO_STRUCTURE = "cmo-structure";

	/** The Constant KEY_CMO_BALANCES. */
	public static final String KEY_CMO_BALANCES = "cmo-balances";

	/** The Constant KEY_CMO_VALUES_TOTAL. */
	public static final String KEY_CMO_VALUES_TOTAL = "cmo-values-total";

	/** The Constant KEY_CMO_VALUES_NPV. */
	public static final String KEY_CMO_VALUES_NPV = "cmo-values-npv";

	/** The Constant KEY_TRANCHE_BALANCES. */
	public static final String KEY_TRANCHE_BALANCES = "tranche-balances";

	/** The fmt. */
	private DecimalFormat fmt = (DecimalFormat) DecimalFormat.getNumberInstance();

	// Methods ------------------------------------------------------------

	/**
	 * Get ranking structure of CMO.
	 *
	 * @param cmo
	 *            the CMO
	 * @param isLossRanking
	 *            the is loss ranking
	 * @return the ranking
	 */
	public List<List<Tranche>> getRanking(CMO cmo, boolean isLossRanking) {
		Tranche root = cmo.getRoot();

		// Get number of rows and columns
		int nrows = getRowCount(root, 1, isLossRanking);
		// The column count includes the root level, which never occupies a column, so one is
		// removed; the recursive call to fill the matrix starts the root at column -1 for the same
		// reason.
		int ncols = getColCount(root, 1, isLossRanking) - 1;

		// Fill ranking matrix
		Tranche[][] tranches = new Tranche[nrows][ncols];
		// Rows start at 0 and the root sits at column -1, so the root is never stored; each child
		// moves one column right.
		getRanking(tranches, root, 0, -1, isLossRanking);

		// Returns ranking
		List<List<Tranche>> out = new ArrayList<List<Tranche>>();
		// Cells with no tranche stay null in the matrix and are passed on as null entries, which
		// the per-tranche toString renders as empty strings.
		for (Tranche[] row : tranches) {
			List<Tranche> _row = new ArrayList<Tranche>();
			for (Tranche tranche : row) {
				_row.add(tranche);
			}
			out.add(_row);
		}
		return out;
	}

	/**
	 * Get balances of one tranche through time.
	 *
	 * @param cmo
	 *            the cmo
	 * @param trancheName
	 *            the tranche name
	 * @return the balances
	 */
	public List<List<Double>> getBalances(CMO cmo, String trancheName) {
		List<List<Double>> balances = new ArrayList<List<Double>>();
		// If the name is unknown, an empty list is returned rather than null.
		Tranche tranche = cmo.getTranches().get(trancheName);
		if (tranche != null) {
			// The rows always come in the order balances, coupons, losses, amortization, and a
			// caller reads them by this position.
			balances.add(Arrays.asList(tranche.getBalances()));
			balances.add(Arrays.asList(tranche.getCoupons()));
			balances.add(Arrays.asList(tranche.getLosses()));
			balances.add(Arrays.asList(tranche.getAmortization()));
		}
		return balances;
	}

	/**
	 * Get cash flow values of the selected tranches.
	 *
	 * @param calc
	 *            the calculator
	 * @param trancheNames
	 *            the tranche names
	 * @return the values
	 */
	public List<List<Object>> getValues(CalculatorCMO calc, Set<String> trancheNames) {

		// Get header
		List<List<Object>> out = new ArrayList<List<Object>>();
		out.add(Arrays.asList("tranche-name", "balance-initial", "loss-total", "amortization-total", "coupon-total",
				"payout-total", "loss-npv", "amortization-npv", "coupon-npv", "payout-npv", "loss-start",
				"amortization-start", "coupon-start", "payout-start", "loss-end", "amortization-end", "coupon-end",
				"payout-end"));
		// Each header column after the principal comes from one keyValue and keyCashFlow pair,
		// with keyValue in the outer loop. The key pairs must stay aligned with the sixteen header
		// names after balance-initial.
		int keysValue[] = new int[] { 0, 1, 2, 3 };
		int keysCashFlow[] = new int[] { 1, 2, 5, 4 };

		ISimulationCalculator<SRecordCMO> simulationCalculator = calc.getSimulationCalculator();
		Map<String, Tranche> tranches = calc.getCMO().getTranches();

		// Simple calculator (no simulation)
		if (simulationCalculator == null) {
			// Rows follow the map's iteration order, not the order of trancheNames, and names that
			// are not in the map are skipped.
			for (String name : tranches.keySet()) {

				// Get tranche
				if (trancheNames.contains(name)) {
					Tranche tranche = tranches.get(name);
					TrancheValue value = tranche.getValue();

					List<Object> row = new ArrayList<Object>();
					row.add(name);
					fmt.applyPattern("#,###,###");
					row.add(fmt.format(tranche.getPrinciple()));
					Double principle = tranche.getPrinciple();
					for (int keyValue : keysValue) {
						for (int keyCashFlow : keysCashFlow) {
							Double cashFlow = value.getCashFlow(keyValue, keyCashFlow);
							// Key values 0 and 1 are shown as fractions of the principal with two
							// decimals. Other key values are shown as whole amounts, for example
							// 1,234.
							if (keyValue != 0 && keyValue != 1) {
								fmt.applyPattern("#,###");
								row.add(cashFlow == null ? "null" : fmt.format(cashFlow));
							} else {
								fmt.applyPattern("#.##");
								// Once set, the minimum fraction digits stay on the shared
								// formatter, and the next applyPattern is what resets them.
								fmt.setMinimumFractionDigits(2);
								// A principal of zero gives Infinity or NaN here instead of an
								// exception.
								row.add(cashFlow == null ? "null" : fmt.format(cashFlow / principle));
							}
						}
					}

					// Returns value
					out.add(row);
				}
			}
		}

		// Simulated stats of cash flows
		else {
			// This cast assumes the simulation calculator produces SStatsCMO statistics.
			SStatsCMO statsCMO = (SStatsCMO) simulationCalculator.getSimulationStats();

			// In this branch rows follow trancheNames, and a name with no tranche fails on
			// getPrinciple.
			for (String name : trancheNames) {
				Tranche tranche = tranches.get(name);

				List<Object> row = new ArrayList<Object>();
				row.add(name);
				fmt.applyPattern("#,###,###");
				row.add(fmt.format(tranche.getPrinciple()));

				// Mean and standard deviation of cash flows
				fmt.applyPattern("#.##");
				fmt.setMinimumFractionDigits(2);
				for (int keyValue : keysValue) {
					for (int keyCashFlow : keysCashFlow) {
						Double avg = statsCMO.getStats("stats-mean", name, keyValue, keyCashFlow);
						Double stdev = statsCMO.getStats("stats-stdev", name, keyValue, keyCashFlow);
						// Each cell reads as "(mean, stdev)" in the same column order as the
						// header.
						row.add("(" + fmt.format(avg) + ", " + fmt.format(stdev) + ")");
					}
				}

				// Returns value
				out.add(row);
			}
		}
		return out;
	}

	/**
	 * To string.
	 *
	 * @param logs
	 *            the logs
	 * @return the list
	 */
	public List<String> toString(List<LogCMO> logs) {
		List<String> out = new ArrayList<String>();
		for (LogCMO log : logs) {
			out.add(log.getMessage());
		}
		return out;
	}

	/**
	 * To string.
	 *
	 * @param tranches
	 *            the tranches
	 * @param key
	 *            the key
	 * @param period
	 *            the period
	 * @param isLossRanking
	 *            the is loss ranking
	 * @return the list
	 */
	public List<List<String>> toString(List<List<Tranche>> tranches, String key, int period, boolean isLossRanking) {
		List<List<String>> out = new ArrayList<List<String>>();
		for (List<Tranche> row : tranches) {
			List<String> _row = new ArrayList<String>();
			for (Tranche tranche : row) {
				_row.add(toString(tranche, key, period, isLossRanking));
			}
			out.add(_row);
		}
		return out;
	}

	/**
	 * To string.
	 *
	 * @param tranche
	 *            the tranche
	 * @param key
	 *            the key
	 * @param period
	 *            the period
	 * @param isLossRanking
	 *            the is loss ranking
	 * @return the string
	 */
	public String toString(Tranche tranche, String key, int period, boolean isLossRanking) {
		// Null cells from the ranking matrix become empty strings, and so does an unknown key.
		if (tranche == null)
			return "";
		TrancheRanking ranking = tranche.getRanking(isLossRanking);

		// CMO structure
		if (key.equals(KEY_CMO_STRUCTURE)) {
			// The weight is a fraction printed as a percentage, for example 0.125 becomes 12.5%. A
			// weight of zero or less is left out.
			fmt.applyPattern("#.#%");
			double weight = ranking.getWeight();
			return tranche.getName() + (ranking.isProRata() ? "[pr]" : "")
					+ (weight > 0 ? "[" + fmt.format(weight) + "]" : "");
		}

		// CMO balance
		else if (key.equals(KEY_CMO_BALANCES)) {
			fmt.applyPattern("#,###,###");
			return tranche.getName() + ": X=" + fmt.format(tranche.getBalance(period)) + "; L="
					+ fmt.format(tranche.getLoss(period)) + "; P=" + fmt.format(tranche.getAmortization(period));
		}

		// CMO values (total)
		else if (key.equals(KEY_CMO_VALUES_TOTAL)) {
			fmt.applyPattern("#,###,###");
			TrancheValue value = tranche.getValue();
			// Cash flow indices 4, 1 and 2 are labelled X, L and P.
			return tranche.getName() + ": X=" + fmt.format(value.getCashFlowTotal(4)) + "; L="
					+ fmt.format(value.getCashFlowTotal(1)) + "; P="
					+ fmt.format(value.getCashFlowTotal(2));
		}

		// CMO values (NPV)
		else if (key.equals(KEY_CMO_VALUES_NPV)) {
			fmt.applyPattern("#,###,###");
			TrancheValue value = tranche.getValue();
			return tranche.getName() + ": X=" + fmt.format(value.getCashFlowNpv(4)) + "; L="
					+ fmt.format(value.getCashFlowNpv(1)) + "; P="
					+ fmt.format(value.getCashFlowNpv(2));
		}

		return "";
	}

	// Private methods ----------------------------------------------------

	/**
	 * Get ranking structure ordered by rows from the tranche tree.
	 *
	 * @param tranches
	 *            the tranches
	 * @param tranche
	 *            the tranche
	 * @param irow
	 *            the irow
	 * @param jrow
	 *            the jrow
	 * @param isLossRanking
	 *            the is loss ranking
	 * @return the ranking
	 */
	private int getRanking(Tranche[][] tranches, Tranche tranche, int irow, int jrow, boolean isLossRanking) {

		// Add tranche
		if (jrow >= 0) {
			tranches[irow][jrow] = tranche;
		}

		// Add childs
		TrancheRanking ranking = tranche.getRanking(isLossRanking);
		List<Tranche> childs = ranking.getChilds();
		int i = 0;
		for (Tranche child : childs) {
			// The first child shares its parent's row and each later sibling starts one row below
			// the last row used, so deeper subtrees push later siblings down. The last row filled
			// is returned.
			irow = getRanking(tranches, child, irow + (i == 0 ? 0 : 1), jrow + 1, isLossRanking);
			i++;
		}
		return irow;
	}

	/**
	 * Get total number of children tranches.
	 *
	 * @param tranche
	 *            the tranche
	 * @param nrows
	 *            the nrows
	 * @param isLossRanking
	 *            the is loss ranking
	 * @return the row count
	 */
	private int getRowCount(Tranche tranche, int nrows, boolean isLossRanking) {
		TrancheRanking ranking = tranche.getRanking(isLossRanking);
		List<Tranche> childs = ranking.getChilds();
		if (childs.size() == 0)
			return nrows;
		for (Tranche child : childs) {
			nrows = getRowCount(child, nrows, isLossRanking);
		}
		// Each extra sibling adds a row. For example, a root with two leaf children gives 1 + 1 =
		// 2 rows.
		return nrows + (childs.size() - 1);
	}

	/**
	 * Get the number of columns to adjust the size of the ordered list.
	 *
	 * @param tranche
	 *            the tranche
	 * @param ncols
	 *            the ncols
	 * @param isLossRanking
	 *            the is loss ranking
	 * @return the col count
	 */
	private int getColCount(Tranche tranche, int ncols, boolean isLossRanking) {
		TrancheRanking ranking = tranche.getRanking(isLossRanking);
		List<Tranche> childs = ranking.getChilds();
		if (childs.size() == 0)
			return ncols;
		int _ncols = 0;
		for (Tranche child : childs) {
			// Passing 0 as the base gives each child's own subtree depth, and _ncols keeps their
			// maximum. The result counts levels including the root, so a root with leaves only
			// gives 1 + 0 + 1 = 2.
			_ncols = Math.max(_ncols, getColCount(child, 0, isLossRanking));
		}
		return ncols + _ncols + 1;
	}
}
