/*
 * Computes summary statistics across a group of sample accounts, one period at a time. For each
 * requested statistic, each period index gathers the samples' non-null, non-NaN values at that
 * index and passes them to the matrix statistics calculator. The per-period results are stored
 * under the statistic's name in the account's stats map, replacing any earlier list.
 */
package torralia.finance.FSTP.lib.fsa.calculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorStatsAccounts;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

public class CalculatorStatsAccounts implements ICalculatorStatsAccounts {

	private IMatrixStatsCalculator matrixStatsCalculator;

	public CalculatorStatsAccounts() {
		matrixStatsCalculator = new MatrixStatsCalculator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stats(Map<String, IStatsAccount> accounts, List<String> stats) {
		for (IStatsAccount account : accounts.values()) {
			stats(account, stats);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stats(IStatsAccount account, List<String> stats) {
		for (String stat : stats) {
			stats(account, stat);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stats(IStatsAccount account, String stats) {
		int n = getPeriodCount(account);
		Map<String, IAccount> sample = account.getSampleAccounts();
		List<Double> vstats = new ArrayList<Double>();
		for (int i = 0; i < n; i++) {
			List<Double> values = getPeriodValues(sample, i);
			Double vstat = Double.NaN;
			// Names are compared exactly; an unrecognised name yields NaN for every period.
			if (stats.equals("Minimum")) {
				vstat = matrixStatsCalculator.min_x(values);
			} else if (stats.equals("Lower Quartile")) {
				vstat = matrixStatsCalculator.percentile_x(values, 0.25D);
			} else if (stats.equals("Median")) {
				vstat = matrixStatsCalculator.median_x(values);
			} else if (stats.equals("Average")) {
				vstat = matrixStatsCalculator.mean_x(values);
			} else if (stats.equals("Upper Quartile")) {
				vstat = matrixStatsCalculator.percentile_x(values, 0.75D);
			} else if (stats.equals("Maximum")) {
				vstat = matrixStatsCalculator.max_x(values);
			}
			vstats.add(vstat);
		}
		account.getStatsValues().put(stats, vstats);
	}

	/**
	 * Samples shorter than i+1 contribute nothing for this period; Double.equals treats NaN as
	 * equal to itself, so NaN values are skipped.
	 */
	private List<Double> getPeriodValues(Map<String, IAccount> sample, int i) {
		List<Double> values = new ArrayList<Double>();
		for (IAccount account : sample.values()) {
			List<Double> _values = account.getValues();
			if (i < _values.size()) {
				Double _vi = _values.get(i);
				if (_vi != null && !_vi.equals(Double.NaN)) {
					values.add(_vi);
				}
			}
		}
		return values;
	}

	/**
	 * The period count is the length of the longest sample series, so an empty sample gives an
	 * empty result list.
	 */
	private int getPeriodCount(IStatsAccount account) {
		int n = 0;
		for (IAccount _account : account.getSampleAccounts().values()) {
			n = Math.max(n, _account.getValues().size());
		}

		return n;
	}
}
