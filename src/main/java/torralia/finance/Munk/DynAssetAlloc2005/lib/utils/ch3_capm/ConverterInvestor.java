/*
 * Lays out every investor of a CAPM model side by side. A ticks column comes first, then for each
 * investor seven labeled columns (returns, demand, the two funds, A/B/C/D, frontier means and
 * variances), followed by a spacer. A common muMax is computed before the loop, so each frontier
 * gets the same upper bound.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ch3_capm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm.IConverterInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ArrayConverter;

public class ConverterInvestor extends ArrayConverter implements IConverterInvestor {

	@Override
	public List<List<Object>> investorsToArray(ICAPM capm, Double muMax, int n) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		List<Object> ticks = new ArrayList<Object>();
		ticks.add("ticks");
		addList(ticks, capm.getTicks());
		out.add(ticks);
		// Replaces the argument with the largest of it and 1.5*C/B over all investors.
		muMax = getMuMax(capm.getInvestors(), muMax);
		for (IInvestor investor: capm.getInvestors()) {
			List<List<Object>> _out = investorToArray(investor, muMax, n);
			for (List<Object> _col: _out) {
				out.add(_col);
			}
			// The spacer length counts the ticks label, so it is one longer than the number of
			// ticks.
			addEmptyCol(out, ticks.size());
		}
		return out;
	}

	@Override
	public List<List<Object>> investorToArray(IInvestor investor, Double muMax, int n) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		List<Object> returns = new ArrayList<Object>();
		List<Object> demand = new ArrayList<Object>();
		List<Object> fundMin = new ArrayList<Object>();
		List<Object> fundMkt = new ArrayList<Object>();
		List<Object> ABCD = new ArrayList<Object>();
		List<Object> mu = new ArrayList<Object>();
		List<Object> sigma = new ArrayList<Object>();
		returns.add("returns");
		demand.add("demand");
		fundMin.add("fund-min");
		fundMkt.add("fund-mkt");
		ABCD.add("A/B/C/D");
		mu.add("frontier-mu");
		sigma.add("frontier-sigma^2");
		addList(returns, investor.getReturns());
		addList(demand, investor.getDemand());
		addList(fundMin, investor.getFundMin());
		addList(fundMkt, investor.getFundMarket());
		addList(ABCD,Arrays.asList(
				investor.getA(), investor.getB(), 
				investor.getC(), investor.getD()));
		// As read here, index 0 holds the frontier means and index 1 the variances.
		List<List<Double>> frontier = 
				investor.getFrontier(muMax, n);
		addList(mu, frontier.get(0));
		addList(sigma, frontier.get(1));
		out.add(returns);
		out.add(demand);
		out.add(fundMin);
		out.add(fundMkt);
		out.add(ABCD);
		out.add(mu);
		out.add(sigma);
		return out;
	}
	
	/**
	 * A null or NaN start is replaced by the first investor's 1.5*C/B; with no investors, the
	 * argument is returned as is. Example: a null start with C/B of 0.1 and 0.2 gives 0.15, then
	 * max(0.15, 0.3) = 0.3.
	 */
	protected Double getMuMax(List<IInvestor> investors, Double muMax) {
		Double _muMax = muMax;
		for (IInvestor investor: investors) {
			Double B = investor.getB();
			Double C = investor.getC();
			Double muMkt = C/B;
			_muMax = (_muMax == null || 
					_muMax.equals(Double.NaN))?
				1.5*muMkt:
				Math.max(_muMax, 1.5*muMkt);
		}
		return _muMax;
	}
}
