package torralia.finance.FSTP.lib.fsa.account.ratio;

import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;
import torralia.finance.FSTP.iLib.fsa.account.ratio.RatioName;
import torralia.finance.FSTP.lib.fsa.account.Account;

/*
 * Accounting/financing ratio for inferred metrics 
 */
public class Ratio extends Account implements IRatio {
	
	protected RatioName ratioName;
	
	/* Special attributes to show the ratio */
	protected String ratioFormat = "%"; // output ratio (values) format
	/**
	 * ratioSign multiplies every period average in setValuesPeriodAvg, so -1 flips the sign of the
	 * shown ratio.
	 */
	protected Double ratioSign = 1.; // output ratio sign
	
	/**
	 * @param ratioName
	 */
	public Ratio(RatioName ratioName) {
		// A ratio is likewise not tied to a statement, with level 0.
		super(null, 0); //TODO: what about a back link to the financial statement?
		this.setRatioName(ratioName);
	}

	@Override
	public void setRatioName(RatioName ratioName) {
		this.ratioName = ratioName;
		// ratioName must be non-null here, unlike Metric.setMetricName.
		this.name = ratioName.getName();
		this.id = ratioName.getId();
	}
	
	@Override
	public void setRatioFormat(String ratioFormat) {
		this.ratioFormat = ratioFormat;
	}

	@Override
	public void setRatioSign(Double ratioSign) {
		this.ratioSign = ratioSign;
	}

	@Override
	public void setValuesPeriodAvg(String key, Double value) {
		this.valuesPeriodAvg.put(key, value);
	}
	
	/**
	 * Set period average values as the signed ratio of the first two child accounts
	 */
	@Override
	public void setValuesPeriodAvg() {
		// There must be at least two children, or get throws. Only the keys of the numerator are
		// iterated, and the denominator's extra keys are ignored.
		Map<String, Double> x = childList.get(0).getValuesPeriodAvg(); //numerator
		Map<String, Double> y = childList.get(1).getValuesPeriodAvg(); //denominator
		for (String key : x.keySet()) {
			Double xi = x.get(key);
			// A key missing from the denominator gives NaN. A zero denominator gives Infinity or
			// NaN under double division. A null numerator value throws on unboxing.
			Double yi = y.containsKey(key) ? y.get(key) : Double.NaN;
			// Example: sign 1, xi 50, yi 200 gives 0.25.
			Double ri = ratioSign * xi / yi;
			valuesPeriodAvg.put(key, ri);
		}
	}
	
	@Override
	public RatioName getRatioName() {
		return ratioName;
	}
	
	@Override
	public String getRatioFormat() {
		return ratioFormat;
	}

	@Override
	public Double getRatioSign() {
		return ratioSign;
	}

	@Override
	public int compareTo(IAccount _ratio) {
		RatioName _ratioName = ((IRatio)_ratio).getRatioName();
		if (ratioName.equals(RatioName.UNDEF) && _ratioName.equals(RatioName.UNDEF)) { // two undefined ratios
			Double v = Math.abs(getValueAvg());
			Double _v = Math.abs(_ratio.getValueAvg());
			// The order is reversed so that ratios with a larger absolute average sort first.
			return -(v.compareTo(_v));
		}
		return ratioName.compareTo(_ratioName);
	}

}
