/*
 * Re-expresses a sample of bond notes as if every note had one target currency, rating or tenor,
 * and returns a new sample. Currency changes go to the first registered CalculatorSwapFX that
 * covers the pair. Rating and tenor changes shift each yield by the difference between two points
 * read from the yield curves through the inherited interpolate. setYieldCurves and
 * setCalculatorsSwapFX must be called first, because the adjustments only read those fields. Each
 * adjustment copies the sample, empties its notes and adds one adjusted copy for each source note.
 */
package torralia.finance.FSTP.lib.model.irb.calculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.calculator.CalculatorInterpolation;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;

import jkr.core.utils.data.FormatUtils;

public class CalculatorSampleAdjutment extends CalculatorInterpolation{
	
	/**
	 * Keyed by curve id, but the adjustments look curves up by rating label, so a curve is found
	 * only when its id equals the rating.
	 */
	protected Map<String,CurveYields> yieldCurves = 
			new LinkedHashMap<String,CurveYields>();
	protected List<CalculatorSwapFX> calculatorsSwapFX = 
			new ArrayList<CalculatorSwapFX>();
	protected List<Series> seriesAdjustment;
	
	
	public CalculatorSampleAdjutment() {
		super();
	}
	
	/**
	 * Sets yield curves.
	 * @param curves
	 */
	public void setYieldCurves(List<CurveYields> curves) {
		// Replaces any earlier curves; when two curves share an id, the last one wins.
		yieldCurves.clear();
		for(CurveYields curve:curves) {
			yieldCurves.put(curve.getId(), curve);
		}
	}
	
	/**
	 * Sets calculators for adjustment by currency differences.
	 * @param calculatorsSwapFX
	 */
	public void setCalculatorsSwapFX(List<CalculatorSwapFX> calculatorsSwapFX) {
		// Keeps the caller's list itself, so later changes to that list affect the lookups.
		this.calculatorsSwapFX =calculatorsSwapFX;
	}
	
	
	/**
	 * Returns sample swap transformed into a different currency. 
	 * @param sample
	 * @param crncy
	 * @return
	 */
	public Sample swapAdjustment(Sample sample, String crncy, 
			String dayCnt, Double freq, Series yldsRf) {
		
		Sample _sample = sample.copy();
		// Emptied so the result holds only the adjusted notes added below.
		_sample.setNotes(new LinkedHashMap<String,Note>());
		
		Map<String,Note> notes = sample.getNotes();
		Map<Date,Double> _yldsRf = yldsRf.getValues();
		
		for(String id:notes.keySet()) {
			
			Note note = notes.get(id);
			Note _note = note.copy();
			
			Map<Date,Double> _yields = new LinkedHashMap<Date,Double>();
			Map<Date,Double> yields = note.getValues();
			
			for(Date date:yields.keySet()) {
				
				Double yield = yields.get(date);
				Double tenor = note.getTenor(date);
				// The lookup depends only on the two currencies, so it gives the same answer for
				// every date of a note.
				CalculatorSwapFX swapfx = getCalculatorSwapFX(note.getCurrency(), crncy);
				
				if(swapfx!=null) {
					
					// Passes the risk-free yield for the same date, together with the source and
					// target conventions.
					Double _yield = swapfx.swap(
							yield, _yldsRf.get(date), 
							tenor, date,
							note.getCurrency(), note.getDayCount(), note.getFrequency(), 
							crncy, dayCnt, freq);
					_yields.put(date, _yield);
					
				}else {
					
					// When no calculator covers the pair in either direction, the yield is copied
					// unchanged.
					_yields.put(date, yield);
				}
			}
			_note.setCurrency(crncy);
			_note.setDayCount(dayCnt);
			_note.setFrequency(freq);
			
			_note.setValues(_yields);
			_sample.addNote(_note);
		}
		return _sample;
	}
	
	/**
	 * Returns sample transformed into a single rating. 
	 * @param sample
	 * @param rating
	 * @return
	 */
	public Sample ratingAdjustment(Sample sample, String rating) {
		
		// Spreads the single rating over every sample date, then delegates to the map overload.
		Map<Date,String> ratings = new LinkedHashMap<Date,String>();
		List<Date> dates = sample.getDates();
		
		for(Date date:dates) {
			ratings.put(date, rating);
		}
		return ratingAdjustment(sample,ratings);
	}
	
	/**
	 * Returns sample transformed into rating series. 
	 * @param sample
	 * @param ratings
	 * @return
	 */
	public Sample ratingAdjustment(Sample sample, Map<Date,String> ratings) {
		
		Sample _sample = sample.copy();
		_sample.setNotes(new LinkedHashMap<String,Note>());
		Map<String,Note> notes = sample.getNotes();
		
		for(String id:notes.keySet()) {
			Note note = notes.get(id);
			Note _note = note.copy();
			// Cleared so that only dates with all inputs present carry a rating.
			_note.setRatings(new LinkedHashMap<Date,String>());
			
			Map<Date,Double> yields = note.getValues();
			Map<Date,Double> _yields = new LinkedHashMap<Date,Double>();
			
			for(Date date:note.getDates()) {
				
				Double yield = yields.get(date);
				String ratingFrom = note.getRating(date);
				Double tenorFrom = note.getTenor(date);
				String ratingTo = ratings.get(date);
				
				// Dates missing a yield, rating, tenor or target rating are dropped from the new
				// note.
				if(yield==null||ratingFrom==null||tenorFrom==null||ratingTo==null)
					continue;
				
				// Set before the curve check, so a date with no matching curve keeps the new
				// rating but gets no yield.
				_note.setRating(date, ratingTo);
				
				if(!yieldCurves.containsKey(ratingFrom) 
						||!yieldCurves.containsKey(ratingTo)) {

					System.out.println("CalculatorCNS.setRatingAdjustment:"
							+ " no yield curve with rating "+ratingFrom
							+ " ("+ratingTo+")"
							+ "; note id="+note.getId()
							+ "; date="+FormatUtils.format(date));
					
					continue;
				}
				
				Double yieldFrom = interpolate(yieldCurves.get(ratingFrom), tenorFrom, date);
				Double yieldTo = interpolate(yieldCurves.get(ratingTo), tenorFrom, date);
				
				// Shifts the yield by the spread between the two rating curves at the note's own
				// tenor; for example, yield 5.0 with a from-curve value of 4.0 and a to-curve
				// value of 4.6 gives 5.6.
				Double _yield = yield + (yieldTo-yieldFrom); 
				
				_yields.put(date, _yield);
			}
			_note.setValues(_yields);
			_sample.addNote(_note);
		}
		return _sample;
	}
	
	/**
	 * Returns sample transformed into a single tenor. 
	 * @param sample
	 * @param tenor
	 * @return
	 */
	public Sample tenorAdjustment(Sample sample, Double tenor) {
		
		Map<Date,Double> tenors = new LinkedHashMap<Date,Double>();
		List<Date> dates = sample.getDates();
		
		for(Date date:dates) {
			tenors.put(date, tenor);
		}
		return tenorAdjustment(sample,tenors);
	}
	
	/**
	 * Returns sample transformed into tenors series. 
	 * @param sample
	 * @param tenors
	 * @return
	 */
	public Sample tenorAdjustment(Sample sample, Map<Date,Double> tenors) {
		
		Sample _sample = sample.copy();
		_sample.setNotes(new LinkedHashMap<String,Note>());
		Map<String,Note> notes = sample.getNotes();
		
		for(String id:notes.keySet()) {
			Note note = notes.get(id);
			Note _note = note.copy();
			_note.setTenors(new LinkedHashMap<Date,Double>());
			
			Map<Date,Double> yields = note.getValues();
			Map<Date,Double> _yields = new LinkedHashMap<Date,Double>();
			
			for(Date date:note.getDates()) {
				
				Double yield = yields.get(date);
				String ratingTo = note.getRating(date);
				Double tenorTo = tenors.get(date);
				Double tenorFrom = note.getTenor(date);
				
				if(yield==null||ratingTo==null||tenorTo==null||tenorFrom==null)
					continue;
				
				_note.setTenor(date, tenorTo);
				
				// When there is no curve for the note's rating, the date keeps its new tenor but
				// gets no yield.
				if(!yieldCurves.containsKey(ratingTo)) 
					continue;
			
				Double yieldFrom = interpolate(yieldCurves.get(ratingTo), tenorFrom, date);
				Double yieldTo = interpolate(yieldCurves.get(ratingTo), tenorTo, date);
				
				// Moves along one rating curve from the old tenor to the new one; for example,
				// yield 5.0 with curve values 4.0 at the old tenor and 4.5 at the new gives 5.5.
				Double _yield = yield + (yieldTo-yieldFrom); 
				
				_yields.put(date, _yield);
			}
			_note.setValues(_yields);
			_sample.addNote(_note);
		}
		return _sample;
	}
	
	/**
	 * Returns the swap FX calculator for the currency pair, in either direction.
	 * @param crncyFrom
	 * @param crncyTo
	 * @return
	 */
	private CalculatorSwapFX getCalculatorSwapFX(String crncyFrom, String crncyTo) {
		for(CalculatorSwapFX calculator:calculatorsSwapFX) {
			CurveFX curveFX = calculator.getCurveFX();
			// Returns the first match in either direction, so a reversed pair gets the same
			// calculator; both currencies are passed on to swap.
			if(curveFX.getCurrencyFrom().equals(crncyFrom) && curveFX.getCurrencyTo().equals(crncyTo)) {
				return calculator;
			}else if(curveFX.getCurrencyFrom().equals(crncyTo) && curveFX.getCurrencyTo().equals(crncyFrom)) {
				return calculator;
			}
		}
		return null;
	}
}
