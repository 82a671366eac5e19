/*
 * Maps each note of a sample to benchmark yields read from rating-keyed yield curves, optionally
 * converts them with a swap-FX calculator, and records the note's spread over that benchmark.
 * Curves are looked up by id, which the per-note loop matches against the note's rating on each
 * date. Swap calculators are looked up by the note's currency. The sample-level myca drives the
 * note-level one and gathers its four per-note results, held in fields between calls, into four
 * output samples.
 */
package torralia.finance.FSTP.lib.model.irb.calculator.benchmark;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.calculator.CalculatorInterpolation;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.calculator.CalculatorTransform;
import torralia.finance.FSTP.lib.model.irb.calculator.stats.CalculatorStatsKernel;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;

public class CalculatorMYCA extends CalculatorInterpolation {

	/**
	 * Yield curves keyed by curve id; the note-level myca looks them up by rating string.
	 */
	protected Map<String, CurveYields> yieldCurves;
	/**
	 * Swap-FX calculators keyed by the target currency of their FX curve.
	 */
	protected Map<String, CalculatorSwapFX> calculatorsSwapFX;
	protected Note note;
	protected Note noteUnadjustedMYCA;
	protected Note noteAdjustedMYCA;
	protected Note noteSwapMYCA;
	protected Note noteSpread;
	protected Sample sample;
	protected Sample sampleUnadjustedMYCA;
	protected Sample sampleAdjustedMYCA;
	protected Sample sampleSwapAdjustment;
	protected Sample sampleSpread;
	protected CalculatorTransform calculatorTransform;
	protected CalculatorStatsKernel calculatorStatsKernel;

	public CalculatorMYCA(){
		this.yieldCurves = new LinkedHashMap<String, CurveYields>();
		this.calculatorsSwapFX = new LinkedHashMap<String, CalculatorSwapFX>();
		this.calculatorTransform = new CalculatorTransform();
		this.calculatorStatsKernel = new CalculatorStatsKernel();
	}

	/**
	 * Clears the map before loading, so only the given curves remain; with duplicate ids the later
	 * curve wins.
	 */
	public void setYieldCurves(List<CurveYields> curves){
		this.yieldCurves.clear();
		for(CurveYields curve: curves){
			this.yieldCurves.put(curve.getId(), curve);
		}
	}

	/**
	 * Unlike setYieldCurves this does not clear the map, so calculators for other currencies stay
	 * and a later one for the same currency replaces the earlier one.
	 */
	public void setCalculatorsSwapFX(List<CalculatorSwapFX> calculatorsSwapFX){
		for(CalculatorSwapFX calculator: calculatorsSwapFX){
			CurveFX curveFwd = calculator.getCurveFX();
			String crncy = curveFwd.getCurrencyTo();
			this.calculatorsSwapFX.put(crncy,  calculator);
		}
	}

	/**
	 * Each output sample starts as a copy of the input with its notes replaced by an empty map,
	 * then receives one note per input note. The note-level call must precede the addNote calls
	 * because it overwrites the four note fields they read.
	 */
	public void myca(Sample sample, Series yldsRf) {
		this.sample = sample;
		this.sampleUnadjustedMYCA = sample.copy();
		this.sampleAdjustedMYCA = sample.copy();
		this.sampleSwapAdjustment = sample.copy();
		this.sampleSpread = sample.copy();
		this.sampleUnadjustedMYCA.setNotes(new LinkedHashMap<>());
		this.sampleAdjustedMYCA.setNotes(new LinkedHashMap<>());
		this.sampleSwapAdjustment.setNotes(new LinkedHashMap<>());
		this.sampleSpread.setNotes(new LinkedHashMap<>());
		for(Note note: sample.getNotes().values()){
			this.myca(note, yldsRf);
			this.sampleUnadjustedMYCA.addNote(this.noteUnadjustedMYCA);
			this.sampleAdjustedMYCA.addNote(this.noteAdjustedMYCA);
			this.sampleSwapAdjustment.addNote(this.noteSwapMYCA);
			this.sampleSpread.addNote(this.noteSpread);
		}
	}

	public Sample getSample() {
		return sample;
	}

	public Sample getSampleUnadjustedMYCA() {
		return sampleUnadjustedMYCA;
	}

	public Sample getSampleAdjustedMYCA() {
		return sampleAdjustedMYCA;
	}

	public Sample getSampleSwapAdjustment() {
		return sampleSwapAdjustment;
	}

	public Sample getSampleSpread() {
		return sampleSpread;
	}

	public Map<String, CurveYields> getYieldCurves(){
		return this.yieldCurves;
	}

	public Map<String, CalculatorSwapFX> getCalculatorsSwapFX(){
		return this.calculatorsSwapFX;
	}

	/**
	 * Only dates whose rating has a loaded curve get a value; other dates are absent from all
	 * three result maps.
	 */
	protected void myca(Note note, Series yldsRf) {
		this.note = note;
		String crncy = note.getCurrency();
		CalculatorSwapFX swapfx = this.calculatorsSwapFX.get(crncy);
		Map<Date, Double> yldsUnadj = new LinkedHashMap<Date, Double>();
		Map<Date, Double> yldsAdj = new LinkedHashMap<Date, Double>();
		Map<Date, Double> yldsSwp = new LinkedHashMap<Date, Double>();
		// If the risk-free series lacks a date, yldRf is null and is passed to the swap as null.
		Map<Date, Double> yldsRfValues = yldsRf.getValues();
		this.noteAdjustedMYCA = note.copy();
		this.noteUnadjustedMYCA = note.copy();
		this.noteSwapMYCA = note.copy();
		for(Date date: note.getDates()){
			//Get rating and tenor parameters
			String rating = note.getRating(date);
			Double tenor = note.getTenor(date);

			//Get yield on a date
			CurveYields curve = this.yieldCurves.get(rating);
			if(curve != null){
				Double yield = this.interpolate(curve, tenor, date);

				//Get risk-free yield on a date
				Double yldRf = yldsRfValues.get(date);

				//Save unadjusted yield
				yldsUnadj.put(date, yield);

				//Adjust yield
				Double yieldAdjusted = yield;
				// With no calculator for the note's currency, the adjusted yield equals the raw
				// one and the swap adjustment is 0. With one, a raw 4.0 swapped to 4.3 stores an
				// adjustment of 0.3.
				if(swapfx != null) yieldAdjusted = swapfx.swap(
						yield, yldRf, tenor,
						date,
						curve.getCurrency(),
						curve.getDayCount(),
                        curve.getFrequency(),
                        crncy,
                        note.getDayCount(),
                        note.getFrequency());

				//Save adjusted yield
				yldsAdj.put(date, yieldAdjusted);

				//Save swap-adjustment
				yldsSwp.put(date, yieldAdjusted - yield);
			}
		}
		this.noteAdjustedMYCA.setValues(yldsAdj);
		this.noteUnadjustedMYCA.setValues(yldsUnadj);
		this.noteSwapMYCA.setValues(yldsSwp);
		// Spread is the note value minus the adjusted benchmark; a note value of 5.0 against 4.3
		// gives 0.7.
		this.noteSpread = this.calculatorTransform.linSum(
				1., note,
				-1., this.noteAdjustedMYCA);
	}

	/**
	 * Uses one fixed rating for every date. It sets only the adjusted and unadjusted note fields,
	 * leaving noteSwapMYCA and noteSpread from any earlier call.
	 */
	protected void myca(Note note, String rating, Series yldsRf) {
		this.note = note;
		String crncy = note.getCurrency();
		CalculatorSwapFX swapfx = this.calculatorsSwapFX.get(crncy);
		Map<Date, Double> yldsUnadj = new LinkedHashMap<Date, Double>();
		Map<Date, Double> yldsAdj = new LinkedHashMap<Date, Double>();
		this.noteAdjustedMYCA = note.copy();
		this.noteUnadjustedMYCA = note.copy();
		Map<Date, Double> yldsRfValues = yldsRf.getValues();
		for(Date date: note.getDates()){
			//Get tenor parameter
			Double tenor = note.getTenor(date);

			//Get yield on a date
			CurveYields curve = this.yieldCurves.get(rating);
			Double yield = this.interpolate(curve, tenor, date);

			//Get risk-free yield on a date
			Double yldRf = yldsRfValues.get(date);

			//Save unadjusted yield
			yldsUnadj.put(date, yield);

			//Adjust yield
			if(swapfx != null) yield = swapfx.swap(
					yield, yldRf, tenor,
					date,
					curve.getCurrency(),
					curve.getDayCount(),
                    curve.getFrequency(),
                    crncy,
                    note.getDayCount(),
                    note.getFrequency());

			yldsAdj.put(date, yield);
		}
		this.noteAdjustedMYCA.setValues(yldsAdj);
		this.noteUnadjustedMYCA.setValues(yldsUnadj);
	}

}
