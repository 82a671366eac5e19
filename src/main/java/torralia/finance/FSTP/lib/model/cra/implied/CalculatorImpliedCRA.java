/*
 * Derives rating-implied yield bands for a sample of notes on top of the inherited MYCA
 * calculator. run first converts every note into the first yield curve's currency, records the
 * conversion difference, adds each adjustment series and smooths the result with a moving average.
 * For each smoothed note it then runs MYCA against the rating curves in sorted order and keeps the
 * ratings that bracket the note's yields. Results are held in fields and read through the getters
 * after run.
 */
package torralia.finance.FSTP.lib.model.cra.implied;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.cra.utils.SortUtils;
import torralia.finance.FSTP.lib.model.irb.calculator.benchmark.CalculatorMYCA;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;

public class CalculatorImpliedCRA extends CalculatorMYCA {
	
	private Sample sampleSwapAdjusted;
	private Sample sampleFullyAdjusted;
	private Sample sampleFullyAdjustedSmooth;
	
	private Map<Note,Sample> samplesBandMYCA;
	private Sample sampleLowerBoundMYCA;
	private Sample sampleUpperBoundMYCA;
	
	private List<Series> adjustmentSeries;
	
	/**
	 * Window passed to the moving average in adjustYields.
	 */
	private int BAND_MA_COUNT = 1;
	
	public CalculatorImpliedCRA() {
		super();
		samplesBandMYCA = new LinkedHashMap<Note,Sample>();
		adjustmentSeries = new ArrayList<Series>();
	}
	
	public void setAdjustmentSeries(List<Series> adjustmentSeries) {
		this.adjustmentSeries = adjustmentSeries;
	}

	public void run(Sample sample, Series yldsRf) {
		
		this.sample = sample; // unadjusted
		sampleSwapAdjusted = sample.copy();
		sampleSwapAdjusted.setNotes(new LinkedHashMap<String,Note>());
		// Sorting must come before adjustYields and runMycaBand: the first curve in this order is
		// the currency benchmark, and the band scan walks the ratings in this order.
		yieldCurves = SortUtils.sortYieldCurves(yieldCurves);
		adjustYields(sample, yldsRf);
		
		Map<String,Note> notes = sampleFullyAdjustedSmooth.getNotes();
		for (Note note : notes.values()) {
			Map<String,Note> sampleBandNotes = runMycaBand(note, yldsRf);
			// Each band sample copies the fully adjusted sample and replaces its notes with the
			// per-rating MYCA notes; bands are keyed by the smoothed Note object, which
			// OutputImpliedCRA uses to look them up.
			Sample sampleBand = sampleFullyAdjusted.copy();
			sampleBand.setNotes(sampleBandNotes);
			samplesBandMYCA.put(note, sampleBand);
		}
		
	}
	
	public Map<Note,Sample> getSamplesBandMYCA() {
		return samplesBandMYCA;
	}
	
	public Sample getSampleLowerBoundMYCA() {
		return sampleLowerBoundMYCA;
	}
	
	public Sample getSampleUpperBoundMYCA() {
		return sampleUpperBoundMYCA;
	}
	
	public Sample getSampleSwapAdjusted() {
		return sampleSwapAdjusted;
	}
	
	public Sample getSampleFullyAdjusted() {
		return sampleFullyAdjusted;
	}

	public Sample getSampleFullyAdjustedSmooth() {
		return sampleFullyAdjustedSmooth;
	}

	/**
	 * Walks the ratings in curve order and stores the MYCA-adjusted note for each. While the note
	 * lies wholly below each curve, only the latest rating is kept; once a comparison gives 0 or
	 * 1, every later rating is kept, and the walk stops after the first rating the note lies
	 * wholly above. Example: comparisons -1, -1, 0, 1 over ratings A, B, C, D keep B, C and D.
	 */
	private Map<String,Note> runMycaBand(Note note, Series yldsRf) {
		
		Map<Date,Double> yields = note.getValues();
		
		boolean isRange = false;
		String previousRating = null;
		Map<String,Note> sampleBandNotes = new LinkedHashMap<String,Note>();
		for (String rating : this.yieldCurves.keySet()) {
			
			myca(note, rating, yldsRf); // run
			Note adjustedNote = noteAdjustedMYCA;
			// scan for range
			int cmp = compareYields(yields, adjustedNote.getValues());
			if (cmp >= 0) {
				isRange = true;
			}
			if (!isRange && cmp == -1 && previousRating != null) {
				sampleBandNotes.remove(previousRating);
			}
			sampleBandNotes.put(rating, adjustedNote);
			previousRating = rating;
			
			// exit loop
			if (cmp == 1) {
				break;
			}
			
		}
		
		return sampleBandNotes;
		
	}
	
	private void adjustYields(Sample sample, Series yldsRf) {
		
		for (Note note : sample.getNotes().values()) {
			Note adjustedNote = adjustYields(note, yldsRf);
			this.sampleSwapAdjusted.addNote(adjustedNote);
		}
		
		// The swap adjustment is the swap-adjusted sample combined with the original sample using
		// weights 1 and -1.
		this.sampleSwapAdjustment = calculatorTransform.linSum(1.0, this.sampleSwapAdjusted, -1.0, sample);
		
		this.sampleFullyAdjusted = this.sampleSwapAdjusted.copy();
		for (Series series : adjustmentSeries) {
			// Each series is added with weight 1 in list order; with an empty list the fully
			// adjusted sample stays equal to the swap-adjusted copy.
			this.sampleFullyAdjusted = calculatorTransform.linSum(1.0, this.sampleFullyAdjusted, 1.0, series);
		}
		
		this.sampleFullyAdjustedSmooth = calculatorStatsKernel.ma(this.sampleFullyAdjusted, BAND_MA_COUNT);
		
	}
	
	private Note adjustYields(Note note, Series yldsRf) {
		
		Note adjustedNote = note.copy();
		
		// first curve serves as benchmark
		Map<Date,Double> yields = note.getValues();
		Map<Date,Double> adjustedYields = new LinkedHashMap<Date,Double>();
		List<CurveYields> curves = new ArrayList<CurveYields>(yieldCurves.values());
		CurveYields curve = curves.get(0);
		
		String crncy = note.getCurrency();
		
		// A note already in the benchmark currency keeps its yields. Otherwise each dated yield is
		// swapped using the risk-free yield and the note's tenor on that date, and the note takes
		// the curve's currency, day count and frequency.
		if (!crncy.equals(curve.getCurrency())) {
		
			Map<Date,Double> yldsRfValues = yldsRf.getValues();
			CalculatorSwapFX swapfx = calculatorsSwapFX.get(crncy);
			
			for (Date date : yields.keySet()) {
				
				Double tenor = note.getTenor(date);
				
				Double yield = yields.get(date);
				Double adjustedYield = swapfx.swap(yield,
						yldsRfValues.get(date),
						tenor,
						date,
						crncy,
						note.getDayCount(),
						note.getFrequency(),
						curve.getCurrency(),
						curve.getDayCount(),
						curve.getFrequency());
				adjustedYields.put(date, adjustedYield);
			}
			adjustedNote.setCurrency(curve.getCurrency());
			adjustedNote.setDayCount(curve.getDayCount());
			adjustedNote.setFrequency(curve.getFrequency());
		}
		else {
			adjustedYields = yields;
		}
		
		adjustedNote.setValues(adjustedYields);
		
		return adjustedNote;
		
	}
	
	/**
	 * Returns 1 when every comparable yield is above the other, -1 when every one is at or below
	 * it, and 0 when they cross or no date has two non-NaN values. Example: {d1:5, d2:6} against
	 * {d1:5.5, d2:5.8} sets -1 at d1, then returns 0 at d2.
	 */
	private int compareYields(Map<Date,Double> yields, Map<Date,Double> otherYields) {
		int cmp = 0;
		for (Date date : yields.keySet()) {
			if (otherYields.containsKey(date)) {
				Double yi = yields.get(date);
				Double otherYi = otherYields.get(date);
				if (!yi.equals(Double.NaN) && !otherYi.equals(Double.NaN)) {
					if (yi <= otherYi) {
						if (cmp == 1) {
							return 0;
						}
						cmp = -1;
					}
					else {
						if (cmp == -1) {
							return 0;
						}
						cmp = 1;
					}
				}
			}
		}
		return cmp;
	}

}
