/*
 * Adapts linear regression output to a model whose statistics come as lists. It replaces the
 * standard table and the STATS key with list-of-rows layouts, adds the error S2 array and passes
 * every other key to the parent. setRegressionLinear must be called before any lookup.
 */
package dalnero.lib.jmc.objects.stats.regression.linear;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.var.ISUR;

public class OutputSUR extends OutputLReg {
	
	public static final String KEY_ERROR_S2 = "error-S2";
	
	/**
	 * Shadows the parent's field, and both must refer to the same model, which setRegressionLinear
	 * ensures.
	 */
	protected ISUR regressionLinear;
	
	public OutputSUR(int ndigits) {
		super(ndigits);
	}
	
	@Override
	public void setRegressionLinear(IRegressionLinear regressionLinear) {
		// The cast throws ClassCastException for a model that is not an ISUR. The parent call
		// keeps the inherited keys working.
		this.regressionLinear = (ISUR)regressionLinear;
		super.setRegressionLinear(regressionLinear);
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		// m, the size of the model's X list, sets the header width. With m = 3, each section opens
		// with ["COEFFS", "", ""] and is followed by one entry per element of that statistic's
		// list.
		int m = regressionLinear.getX().size();
		
		if(key.equals(OutputLReg.KEY_TABLE_STANDARD)) {
			List<Object> out = new ArrayList<>();
			out.add(getHeader("COEFFS",m));
			for(Object coeffs:regressionLinear.getSlope()) {
				out.add(coeffs);
			}
			out.add(getHeader("STDEV",m));
			for(Object stdev:regressionLinear.getStDev()) {
				out.add(stdev);
			}
			out.add(getHeader("T-STATS",m));
			for(Object tstats:regressionLinear.getTstats()) {
				out.add(tstats);
			}
			out.add(getHeader("P-VALUE",m));
			for(Object pvalue:regressionLinear.getPvalue()) {
				out.add(pvalue);
			}
			return out;
		}
		else if(key.equals(OutputSUR.KEY_STATS)) {
			return getStatsVar();
		}
		else if(key.equals(OutputSUR.KEY_ERROR_S2)) {
			return regressionLinear.getS2Array();
		}
		else {
			return super.getOutputObject(level, key, obj);
		}
	}
	
	/**
	 * Returns statistics of SUR
	 * @return statistics of SUR
	 */
	protected List<List<Object>> getStatsVar() {
		List<List<Object>> stats = new ArrayList<>();
		stats.add(getRow("MaxAbsRes",(List<Double>)regressionLinear.getMaxAbsoluteResidual()));
		stats.add(getRow("SST",(List<Double>)regressionLinear.getSST()));
		stats.add(getRow("SSR",(List<Double>)regressionLinear.getSSR()));
		stats.add(getRow("SSE",(List<Double>)regressionLinear.getSSE()));
		stats.add(getRow("MSE",(List<Double>)regressionLinear.getMSE()));
		stats.add(getRow("R2",(List<Double>)regressionLinear.getR2()));
		
		return stats;
	}
	
	/**
	 * With m of 1 or less the loop adds nothing, and only the label remains.
	 */
	protected List<String> getHeader(String header, int m) {
		List<String> hdr = new ArrayList<>();
		hdr.add(header);
		for(int i=0;i<m-1;i++) {
			hdr.add("");
		}
		return hdr;
	}
	
	/**
	 * getRow("R2", [0.9, 0.8]) gives ["R2", 0.9, 0.8], and getStatsVar builds one such row per
	 * statistic.
	 */
	protected List<Object> getRow(String header, List<Double> values) {
		List<Object> row = new ArrayList<>();
		row.add(header);
		for(Double vi:values) {
			row.add(vi);
		}
		return row;
	}
}
