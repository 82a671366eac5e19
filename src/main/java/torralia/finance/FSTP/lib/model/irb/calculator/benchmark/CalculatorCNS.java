/*
 * Runs a benchmark sample through four adjustments in a fixed order. First it swaps the sample to
 * the conventions of the first loaded yield curve. It then applies a rating adjustment and a tenor
 * adjustment, and finally swaps to the note's own currency, day count and frequency. Each stage
 * reads the sample the previous stage stored in a field and writes its own result and its
 * difference, so every intermediate can be read through the getters after irb runs.
 */
package torralia.finance.FSTP.lib.model.irb.calculator.benchmark;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.irb.calculator.CalculatorSampleAdjutment;
import torralia.finance.FSTP.lib.model.irb.calculator.CalculatorTransform;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

public class CalculatorCNS extends CalculatorSampleAdjutment {
	/**
	 * Output of each stage, in pipeline order; all stay null until irb has run.
	 */
	private Sample sampleInitial;
	private Sample sampleInitialSwapAdjusted;
	private Sample sampleRatingAdjusted;
	private Sample sampleTenorAdjusted;
	private Sample sampleFinalSwapAdjusted;
	private Sample sampleFullyAdjusted;
	/**
	 * Per-stage contributions, each built by linSum with weights 1 and -1 as stage output minus
	 * stage input.
	 */
	private Sample initialSwapAdjustment;
	private Sample ratingAdjustment;
	private Sample tenorAdjustment;
	private Sample finalSwapAdjustment;

	private CalculatorTransform calculatorTransform;

	public CalculatorCNS() {
		this.seriesAdjustment = new ArrayList<Series>();
		this.calculatorTransform = new CalculatorTransform();
	}

	/**
	 * Stores the given list reference itself in place of the one the constructor created.
	 */
	public void setSeriesAdjustment(List<Series> seriesAdjustment){
		this.seriesAdjustment = seriesAdjustment;
	}

    /**
     * The call order is required because each set method reads the field written by the one before
     * it; for example, setRatingAdjustment consumes sampleInitialSwapAdjusted. At least one yield
     * curve must be loaded, or the initial swap stage fails on get(0).
     */
    public void irb(Sample sample, Note noteCT, Series yldsRf){
    	this.sampleInitial = sample;
    	setSwapAdjustment(noteCT, this.sampleInitial, true, yldsRf);
    	setRatingAdjustment(noteCT, this.sampleInitialSwapAdjusted);
    	setTenorAdjustment(noteCT, this.sampleRatingAdjusted);
    	setSwapAdjustment(noteCT, this.sampleTenorAdjusted, false, yldsRf);
    	// The fully adjusted result is the final swap stage's sample, taken through copy().
    	this.sampleFullyAdjusted = this.sampleFinalSwapAdjusted.copy();
    }

    public Sample getSampleInitial() {
		return sampleInitial;
	}

	public Sample getSampleInitialSwapAdjusted() {
		return sampleInitialSwapAdjusted;
	}

	public Sample getSampleRatingAdjusted() {
		return sampleRatingAdjusted;
	}

	public Sample getSampleTenorAdjusted() {
		return sampleTenorAdjusted;
	}

	public Sample getSampleFinalSwapAdjusted() {
		return sampleFinalSwapAdjusted;
	}

	public Sample getSampleFullyAdjusted() {
		return sampleFullyAdjusted;
	}

	public Sample getInitialSwapAdjustment() {
		return initialSwapAdjustment;
	}

	public Sample getRatingAdjustment() {
		return ratingAdjustment;
	}

	public Sample getTenorAdjustment() {
		return tenorAdjustment;
	}

	public Sample getFinalSwapAdjustment() {
		return finalSwapAdjustment;
	}

	public List<Series> getSeriesAdjustment(){
		return this.seriesAdjustment;
	}

	/**
	 * isInitialSwap picks the target conventions: true takes them from a yield curve and false
	 * from the note. The flag also decides which output and difference fields are written.
	 */
	private void setSwapAdjustment(Note noteCT, Sample sample, boolean isInitialSwap, Series yldsRf) {

			if(isInitialSwap){
				// Takes the first curve in the map's iteration order; an empty map throws
				// IndexOutOfBoundsException here.
				CurveYields curve = new ArrayList<CurveYields>(this.yieldCurves.values()).get(0);
				this.sampleInitialSwapAdjusted = this.swapAdjustment(sample,
		    			curve.getCurrency(),
		    			curve.getDayCount(),
		    			curve.getFrequency(),
		    			yldsRf);
				this.initialSwapAdjustment = this.calculatorTransform.linSum(1., sampleInitialSwapAdjusted, -1., sample);
			}
	else {
	this.sampleFinalSwapAdjusted = this.swapAdjustment(sample,
			noteCT.getCurrency(),
			noteCT.getDayCount(),
			noteCT.getFrequency(),
			yldsRf);
		this.finalSwapAdjustment = this.calculatorTransform.linSum(1., sampleFinalSwapAdjusted, -1., sample);
	}
	}

	private void setRatingAdjustment(Note noteCT, Sample sample) {
        // A note with no ratings falls back to its default rating instead of its ratings
        // collection.
        if(noteCT.getRatings().size() == 0) {
        	this.sampleRatingAdjusted = this.ratingAdjustment(sample, noteCT.getRatingDefault());
        }
        else{
        	this.sampleRatingAdjusted = this.ratingAdjustment(sample, noteCT.getRatings());
        }
			this.ratingAdjustment = this.calculatorTransform.linSum(1., sampleRatingAdjusted, -1., sample);
	}

	private void setTenorAdjustment(Note noteCT, Sample sample) {
		// Same fallback as the rating stage: with no tenors, the note's default tenor is used.
		if(noteCT.getTenors().size() == 0) {
			this.sampleTenorAdjusted = this.tenorAdjustment(sample, noteCT.getTenorDefault());
        }
        else{
			this.sampleTenorAdjusted = this.tenorAdjustment(sample, noteCT.getTenors());
        }
			this.tenorAdjustment = this.calculatorTransform.linSum(1., sampleTenorAdjusted, -1., sample);
	}


}
