/*
 * Turns a CAPM model into column tables for display, with each column's label as its first
 * element. inputToArray gives gamma, ticks, historical returns, volatility and market weights,
 * then a spacer, then one column per covariance row headed by its tick. outputToArray gives ticks,
 * CAPM returns, the repeated minimum and market returns, beta and alpha, then a spacer, then the
 * Treynor, Sharpe and Jensen measures.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ch3_capm;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm.IConverterCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.utils.ArrayConverter;

public class ConverterCAPM extends ArrayConverter implements IConverterCAPM {

	@Override
	public List<List<Object>> inputToArray(ICAPM capm) {
		List<List<Object>> out = new 
				ArrayList<List<Object>>();
		List<Object> gamma = new ArrayList<Object>();
		List<Object> ticks = new ArrayList<Object>();
		List<Object> supply = new ArrayList<Object>();
		List<Object> rhist = new ArrayList<Object>();
		List<Object> sigma = new ArrayList<Object>();
		gamma.add("gamma");
		ticks.add("ticks");
		rhist.add("historical returns");
		sigma.add("volatility");
		supply.add("supply (mkt portfolio)");
		
		// gamma is added unformatted, unlike the list entries.
		gamma.add(capm.getGamma());
		addList(ticks, capm.getTicks());
		addList(supply, capm.getMktPortfolio());
		addList(rhist, capm.getReturnHist());
		addList(sigma, capm.getSigmaDiag());
		
		// Works on a copy, so inserting the tick at index 0 leaves the model's matrix unchanged.
		// Rows are matched to ticks by position; more ticks than rows throws
		// IndexOutOfBoundsException.
		List<List<Object>> Sigma = copyList(capm.getSigma());
		int i = 0;
		for (String tick: capm.getTicks()) {
			Sigma.get(i).add(0, tick);
			i++;
		}
		out.add(gamma);
		out.add(ticks);
		out.add(rhist);
		out.add(sigma);
		out.add(supply);
		// ticks.size() includes the label, so the spacer has n+1 entries, the same length as each
		// labeled column.
		addEmptyCol(out, ticks.size());
		for (List<Object> Si: Sigma) {
			out.add(Si);
		}
		return out;
	}

	@Override
	public List<List<Object>> outputToArray(ICAPM capm) {
		List<List<Object>> out = new 
				ArrayList<List<Object>>();
		List<Object> ticks = new ArrayList<Object>();
		List<Object> rcapm = new ArrayList<Object>();
		List<Object> rmin = new ArrayList<Object>();
		List<Object> rmkt = new ArrayList<Object>();
		List<Object> beta = new ArrayList<Object>();
		List<Object> alpha = new ArrayList<Object>();
		List<Object> treynor = new ArrayList<Object>();
		List<Object> sharpe = new ArrayList<Object>();
		List<Object> jensen = new ArrayList<Object>();
		
		ticks.add("ticks");
		rcapm.add("CAPM returns");
		rmin.add("CAPM min return");
		rmkt.add("CAPM market return");
		beta.add("CAPM beta");
		alpha.add("CAPM alpha");
		treynor.add("Treynor");
		sharpe.add("Sharpe");
		jensen.add("Jensen");

		int n = capm.getTicks().size();
		addList(ticks, capm.getTicks());
		addList(rcapm, capm.getReturnCAPM());
		// The scalar minimum return is repeated n times so it lines up with the per-asset columns;
		// the same holds for the market return below.
		addList(rmin, capm.getMinReturn(), n);
		addList(rmkt, capm.getMktReturn(), n);
		addList(beta, capm.getBeta());
		addList(alpha, capm.getAlpha());
		addList(treynor, capm.getEfficiencyMeasure("Treynor"));
		addList(sharpe, capm.getEfficiencyMeasure("Sharpe"));
		addList(jensen, capm.getEfficiencyMeasure("Jensen"));
		out.add(ticks);
		out.add(rcapm);
		out.add(rmin);
		out.add(rmkt);
		out.add(beta);
		out.add(alpha);
		// This spacer has n entries, one fewer than the labeled columns.
		addEmptyCol(out, n);
		out.add(treynor);
		out.add(sharpe);
		out.add(jensen);
		return out;
	}
}
