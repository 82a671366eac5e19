package torralia.finance.FSTP.lib.model.cmo.calculator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.log.LogCMO;
import torralia.finance.FSTP.lib.model.cmo.utils.UtilsCMO;

/**
 * The ValidatorCMO class tests the CMO object for consistency of all cash-flow
 * balances.
 */
public class ValidatorCMO {

	// Fields -------------------------------------------------------------

	/** The fmt. */
	private DecimalFormat fmt = (DecimalFormat) DecimalFormat.getNumberInstance();

	// Methods ------------------------------------------------------------

	/**
	 * Execute all consistency tests on CMO structure.
	 *
	 * @param cmo
	 *            the CMO
	 * @return the logs of found inconsistencies
	 */
	public List<LogCMO> validate(CMO cmo) {
		// A LinkedHashSet drops identical messages that repeat across periods or rankings while
		// keeping the order they were first seen.
		Set<LogCMO> logs = new LinkedHashSet<LogCMO>();

		// Validate ranking structure
		validateRankingStructure(cmo.getRoot(), logs, true);
		// Both the loss and the amortization trees are checked, because each ranking has its own
		// set of children.
		validateRankingStructure(cmo.getRoot(), logs, false);

		// Validate balances of each account
		for (int key = 0; key <= 4; key++) {
			validateBalances(cmo, logs, key, true);
			validateBalances(cmo, logs, key, false);
		}

		// Validate ranking balances
		validateRankingBalances(cmo, logs, true);
		validateRankingBalances(cmo, logs, false);
		return new ArrayList<LogCMO>(logs);
	}

	// Private methods ----------------------------------------------------

	/**
	 * Validate series of ballances of tranche.
	 *
	 * @param cmo
	 *            the CMO
	 * @param logs
	 *            the log
	 * @param key
	 *            the key (see UtilsCMO.getBalance)
	 * @param isLossRanking
	 *            if true, test for loss ranking
	 */
	private void validateBalances(CMO cmo, Set<LogCMO> logs, int key, boolean isLossRanking) {
		int n = cmo.getPeriodCount();

		fmt.applyPattern("#,###,###");
		for (int i = 0; i < n; i++) {
			// Start with root tranche
			validateBalances(cmo.getRoot(), logs, key, i, isLossRanking);
		}
	}

	/**
	 * Recursive testing of series of tranche balances.
	 *
	 * @param tranche
	 *            the tranche
	 * @param logs
	 *            the log
	 * @param key
	 *            the key (see UtilsCMO.getBalance)
	 * @param i
	 *            the i
	 * @param isLossRanking
	 *            the is loss ranking
	 */
	private void validateBalances(Tranche tranche, Set<LogCMO> logs, int key, int i, boolean isLossRanking) {
		// A tranche without children has nothing to be balanced against.
		if (tranche.getRanking(isLossRanking).getChilds().size() == 0)
			return;
		Double balance = UtilsCMO.getBalance(tranche, key, i);
		Double _balance = 0.;
		for (Tranche child : tranche.getRanking(isLossRanking).getChilds()) {
			Double xi = UtilsCMO.getBalance(child, key, i);
			_balance += xi;

		}
		// Differences below one currency unit are treated as rounding and not reported.
		if (Math.abs(_balance - balance) >= 1) {
			String account = UtilsCMO.getAccount(key);
			addLog(logs, "Error: Tranche '" + tranche.getName() + "' " + account + " is not balanced in period "
					+ (i + 1) + ": " + fmt.format(balance) + " not equal " + fmt.format(_balance) + ";");
		}
		for (Tranche child : tranche.getRanking(isLossRanking).getChilds()) {
			validateBalances(child, logs, key, i, isLossRanking);
		}
	}

	/**
	 * Validate that the children of each tranche share the same ranking type.
	 *
	 * @param tranche
	 *            the tranche
	 * @param logs
	 *            the log
	 * @param isLossRanking
	 *            the is loss ranking
	 */
	private void validateRankingStructure(Tranche tranche, Set<LogCMO> logs, boolean isLossRanking) {
		List<Tranche> childs = tranche.getRanking(isLossRanking).getChilds();
		int i = 0;
		int rank = 0;
		for (Tranche child : childs) {
			// A value of -1 marks a child whose own ranking type is inconsistent. Every sibling
			// must have the same ranking type as the one before it.
			int _rank = UtilsCMO.getRanking(child, isLossRanking);
			if (_rank == -1)
				addLog(logs, "Error: Tranche '" + child.getName() + "' has inconsistent ranking structure");
			// Only neighbouring siblings are compared, so one mismatch in a row produces one
			// message per change of type.
			if (i > 0 && rank != _rank)
				addLog(logs,
						"Error: Childs of tranche '" + tranche.getName() + "' have inconsistent ranking structure: "
								+ UtilsCMO.getRankName(rank) + " and " + UtilsCMO.getRankName(_rank) + ";");
			rank = _rank;
			i++;
		}
		for (Tranche child : childs) {
			validateRankingStructure(child, logs, isLossRanking);
		}
	}

	/**
	 * Validate ranking balances of all tranches in each period.
	 *
	 * @param cmo
	 *            the CMO
	 * @param logs
	 *            the log
	 * @param isLossRanking
	 *            the is loss ranking
	 */
	private void validateRankingBalances(CMO cmo, Set<LogCMO> logs, boolean isLossRanking) {
		fmt.applyPattern("#.###");
		for (int i = 0; i < cmo.getPeriodCount(); i++) {
			validateRankingBalances(cmo.getRoot(), logs, i, isLossRanking);
		}
	}

	/**
	 * Test consistency between balance in tranche (X), losses (L) and war
	 * chest (P) of different child tranches.
	 *
	 * @param tranche
	 *            the tranche
	 * @param logs
	 *            the log
	 * @param period
	 *            the period
	 * @param isLossRanking
	 *            when true, the test will be applied to losses, elsewhere to
	 *            repayments
	 */
	private void validateRankingBalances(Tranche tranche, Set<LogCMO> logs, int period, boolean isLossRanking) {
		List<Tranche> childs = tranche.getRanking(isLossRanking).getChilds();

		if (childs.size() == 0)
			return;
		int ranking = UtilsCMO.getRanking(childs.get(0), isLossRanking);

		// Weighted ranking
		if (ranking == 2) {
			// Weights are readjusted when the number of non-empty childs changes
			int _ni = UtilsCMO.getNonemptyChilds(tranche, period - 1, isLossRanking).size();
			int ni = UtilsCMO.getNonemptyChilds(tranche, period, isLossRanking).size();
			if (_ni != ni) {
				addLog(logs, "Warning: The number of non-empty child tranches of tranche " + tranche.getName()
						+ " have changed in period " + period + " from " + _ni + " to " + ni
						+ "; the relative weights have been readjusted;");
			} else {
				validateWeightedRankingBalances(childs, logs, period, isLossRanking);
			}
		} else if (ranking == 1) {
			validateProrataRankingBalances(childs, logs, period, isLossRanking);
		} else {
			validateHierarchialRankingBalances(childs, logs, period, isLossRanking);
		}

		// Test tranche balances for children tranches
		for (Tranche child : childs) {
			validateRankingBalances(child, logs, period, isLossRanking);
		}
	}

	/**
	 * Validate ranking balances of weighted structure of tranches.
	 *
	 * @param childs
	 *            the childs
	 * @param logs
	 *            the log
	 * @param period
	 *            the period
	 * @param isLossRanking
	 *            the is loss ranking
	 */
	private void validateWeightedRankingBalances(List<Tranche> childs, Set<LogCMO> logs, int period,
			boolean isLossRanking) {
		// Key 1 covers losses and key 3 covers repayments, matching the tree being validated.
		int key = isLossRanking ? 1 : 3;
		String account = UtilsCMO.getAccount(key);
		Double lossesTotal = UtilsCMO.getBalanceTotal(childs, key, period);
		Map<Tranche, Double> weights = UtilsCMO.getWeights(childs, period, isLossRanking);
		if (lossesTotal > 0.01) {
			for (Tranche child : childs) {
				Double balance = UtilsCMO.getBalance(child, 0, period - 1);
				Double losses = UtilsCMO.getBalance(child, key, period);
				Double weight = weights.get(child);
				// Each child's share of the period's total must match its weight within 0.001, but
				// only for children that had a balance at the start of the period.
				if (balance > 0.01 && Math.abs(losses / lossesTotal - weight) > 0.001) {
					addLog(logs, "Error: The weighted ranking structure in period " + period
							+ " is not consistent: " + account + " in tranche " + child.getName()
							+ " are not pro rata relative to total " + account);
				}
			}
		}
	}

	/**
	 * Validate ranking balances of pro rata structure of tranches.
	 *
	 * @param childs
	 *            the childs
	 * @param logs
	 *            the log
	 * @param period
	 *            the period
	 * @param isLossRanking
	 *            the is loss ranking
	 */
	private void validateProrataRankingBalances(List<Tranche> childs, Set<LogCMO> logs, int period,
			boolean isLossRanking) {
		int key = isLossRanking ? 1 : 3;
		String account = UtilsCMO.getAccount(key);
		Double balanceTotal = UtilsCMO.getBalanceTotal(childs, 0, period);
		Double _balanceTotal = UtilsCMO.getBalanceTotal(childs, 0, period - 1);
		Double lossesTotal = UtilsCMO.getBalanceTotal(childs, key, period);
		// Periods with a near-zero total balance or total flow are skipped, which keeps the
		// divisions below away from zero.
		if (balanceTotal > 0.01 && lossesTotal > 0.01) {
			for (Tranche child : childs) {
				Double _balance = UtilsCMO.getBalance(child, 0, period - 1);
				Double balance = UtilsCMO.getBalance(child, 0, period);
				Double losses = UtilsCMO.getBalance(child, key, period);
				if (balance > 0) {
					if (isLossRanking) {
						// For losses, each child's share must match its share of the balances at
						// the start of the period.
						Double weight = losses / lossesTotal;
						Double _weight = _balance / _balanceTotal;
						if (Math.abs(weight - _weight) > 0.001) {
							addLog(logs, "Error: The pro rata ranking structure in period " + period
									+ " is not consistent: " + account + " in tranche " + child.getName()
									+ " are not pro rata relative to total " + account + " (" + fmt.format(weight)
									+ "!=" + fmt.format(_weight) + ");");
						}
					} else {
						Double weight = losses / lossesTotal;
						// For repayments, each share must match its share of the balance plus
						// repayment, that is, the balance before paying. For example, if balances
						// after paying are 60 and 20 and repayments are 30 and 10, then 30/40 =
						// 90/120 = 0.75.
						Double _weight = (balance + losses) / (balanceTotal + lossesTotal);
						if (Math.abs(weight - _weight) > 0.001) {
							addLog(logs, new StringBuilder("Error: The pro rata ranking structure in period ").append(period)
									.append(" is not consistent: ").append(account).append(" in tranche ")
									.append(child.getName()).append(" are not pro rata relative to total ")
									.append(account).append(" (").append(fmt.format(weight)).append("!=")
									.append(fmt.format(_weight)).append(");").toString());
						}
					}
				}
			}
		}
	}

	/**
	 * Validate ranking balances.
	 *
	 * @param childs
	 *            the childs
	 * @param logs
	 *            the log
	 * @param period
	 *            the period
	 * @param isLossRanking
	 *            the is loss ranking
	 */
	private void validateHierarchialRankingBalances(List<Tranche> childs, Set<LogCMO> logs, int period,
			boolean isLossRanking) {
		int j = 0;
		int key = isLossRanking ? 1 : 3;
		String account = UtilsCMO.getAccount(key);
		Tranche _child = null;
		Double _balance = 0.;
		for (Tranche child : childs) {
			Double balance = child.getBalance(period);
			Double losses = UtilsCMO.getBalance(child, key, period);
			if (j > 0) {
				// In a sequential ranking, a child may not take flow while the sibling ranked just
				// above it still holds a balance at the end of the period. Only neighbouring pairs
				// are compared.
				if (losses > 0. && _balance > 0.) {
					addLog(logs, new StringBuilder("Error: The hierarchial ranking structure in period ").append(period)
							.append(" is not consistent: ").append(account).append(" in tranche ")
							.append(child.getName()).append(" are positive while balance in tranche ")
							.append(_child.getName()).append(" are also positive").toString());
				}
			}
			_balance = balance;
			_child = child;
			j++;
		}
	}

	/**
	 * Add logs.
	 *
	 * @param logs
	 *            the logs
	 * @param message
	 *            the message
	 */
	private void addLog(Set<LogCMO> logs, String message) {
		LogCMO log = new LogCMO(message);
		// The set would already ignore duplicates, so this check only avoids adding a log that is
		// already there.
		if (!logs.contains(log)) {
			logs.add(log);
		}
	}
}
