/*
 * Builds a table with one row per note that has a yield on a given date, setting note attributes
 * beside each adjustment step the benchmark calculator reports and the yield after that step. Each
 * column comes from a per-id map read once before the loop.
 */
package torralia.finance.FSTP.lib.model.irb.converter.benchmark;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.irb.calculator.benchmark.CalculatorCNS;
import torralia.finance.FSTP.lib.model.irb.converter.Converter;
import torralia.finance.FSTP.lib.model.irb.data.Note;

public class ConverterCNS extends Converter {
	
	public List<List<Object>> outputCNS(CalculatorCNS calc, Date date){
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		// Rows are driven by the notes with a value on this date; every other map is looked up by
		// the same id, so an id missing from one gives a null cell.
		Map<String, Note> notes = calc.getSampleInitial().getNotes(date);
		Map<String, String> crncy = calc.getSampleInitial().getCurrencies();
		Map<String, String> ratings = calc.getSampleInitial().getRatings(date);				
		Map<String, Double> tenors = calc.getSampleInitial().getTenors(date);
		
		Map<String, Double> yldInit = calc.getSampleInitial().getValues(date);
		
		// Adjustments come in pairs (the adjustment, then the sample yield after applying it),
		// matching the column order below.
		Map<String, Double> swpInit = calc.getInitialSwapAdjustment().getValues(date);
		Map<String, Double> yldSwpInit = calc.getSampleInitialSwapAdjusted().getValues(date);
		
		Map<String, Double> rtgAdj = calc.getRatingAdjustment().getValues(date);
		Map<String, Double> yldRtgAdj = calc.getSampleRatingAdjusted().getValues(date);
		
		Map<String, Double> tenorAdj = calc.getTenorAdjustment().getValues(date);
		Map<String, Double> yldTenorAdj = calc.getSampleTenorAdjusted().getValues(date);
		
		Map<String, Double> swpFinal = calc.getFinalSwapAdjustment().getValues(date);
		Map<String, Double> yldFullAdj = calc.getSampleFullyAdjusted().getValues(date);
		
		List<Object> row;
		// Column order: id, name, currency, rating, tenor, initial yield, then four
		// adjustment/adjusted-yield pairs, 14 cells per row.
		for(String id: notes.keySet()){
			row = new ArrayList<Object>();				
			row.add(id);					
			row.add(notes.get(id).getName());				
			row.add(crncy.get(id));				
			row.add(ratings.get(id));				
			row.add(tenors.get(id));
			
			row.add(yldInit.get(id));				

			row.add(swpInit.get(id));				
			row.add(yldSwpInit.get(id));				
			
			row.add(rtgAdj.get(id));				
			row.add(yldRtgAdj.get(id));				
			
			row.add(tenorAdj.get(id));				
			row.add(yldTenorAdj.get(id));				
			
			row.add(swpFinal.get(id));
			row.add(yldFullAdj.get(id));				
			out.add(row);				
		}
		return out;
	}
}
