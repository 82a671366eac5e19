/*
 * Reads two tables of cells into insertion-ordered factor maps: quantitative rows become
 * FactorQuantitative objects keyed by id, and qualitative rows become FactorQualitative objects
 * keyed by name. parseModel must run before either getter, which otherwise return null, and each
 * call replaces both maps.
 */
package torralia.finance.FSTP.lib.model.cra.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParserGridCRA {
	
	private Map<String,FactorQuantitative> quantitativeFactors;
	private Map<String,FactorQualitative> qualitativeFactors;
	
	public ParserGridCRA() {
		
	}
	
	/**
	 * Parses the quantitative grid and the qualitative overlay.
	 * 
	 * Quantitative row: [ name | weight | weightAdj | id | matching | format | grid... ]
	 * Qualitative row: [ name | weight | weightAdj ]
	 */
	public void parseModel(Object[][] quantitativeGrid, Object[][] qualitativeOverlay) {
		// quantitative
		quantitativeFactors = new LinkedHashMap<>();
		for (int i=0; i<quantitativeGrid.length; i++) {
			Object[] record = quantitativeGrid[i];
			String name = record[0].toString().trim();
			Double weight = parseDouble(record[1]);
			Double weightAdj = parseDouble(record[2]);
			String id = record[3].toString().trim(); // factors are keyed by id
			// Column 4 must hold a Number; any positive value selects greater-or-equal matching.
			boolean matchGEQ = ((Number) record[4]).intValue() > 0;
			String format = record[5].toString().trim();
			List<Double> igrid = new ArrayList<Double>();
			for (int j=6; j<record.length; j++) {
				// Only grid cells tolerate bad input: an unparsable cell, such as a blank string,
				// becomes NaN, while a bad weight throws out of parseModel.
				try {
					Double vj = parseDouble(record[j]);
					igrid.add(vj);
				}
				catch (Exception e) {
					igrid.add(Double.NaN);
				}
			}
			FactorQuantitative metric = new FactorQuantitative(name, id, weight, weightAdj, format, matchGEQ, igrid);
			// A repeated id replaces the earlier factor but keeps that factor's original position
			// in the map.
			quantitativeFactors.put(id, metric);
		}
		// qualitative
		qualitativeFactors = new LinkedHashMap<>();
		for (int i=0; i<qualitativeOverlay.length; i++) {
			Object[] record = qualitativeOverlay[i];
			String name = record[0].toString().trim();
			Double weight = parseDouble(record[1]);
			Double weightAdj = parseDouble(record[2]);
			FactorQualitative factor = new FactorQualitative(name,weight,weightAdj);
			qualitativeFactors.put(name,factor);
		}
	}
	
	public Map<String,FactorQuantitative> getQuantitativeFactors() {
		return quantitativeFactors;
	}
	
	public Map<String,FactorQualitative> getQualitativeFactors() {
		return qualitativeFactors;
	}
	
	private Double parseDouble(Object value) {
		Double parsed = (value instanceof Number)
				? ((Number) value).doubleValue()
				: Double.parseDouble(value.toString().trim());
		return parsed;
	}

}
