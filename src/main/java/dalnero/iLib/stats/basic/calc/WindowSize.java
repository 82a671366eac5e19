/*
 * Enumerates rules for the smoothing window width and computes that width from a sample. Each
 * constant carries a code and a label, and lookups by code or label fall back to STURGE. Private
 * helpers supply the max, min, mean and standard deviation that the width formulas use.
 */
package dalnero.iLib.stats.basic.calc;

import java.util.List;

public enum WindowSize {
	USER(0, "User"), 					
	STURGE(1, "Sturge"),  	
	SCOTT(2, "Scott");

	private final int type;
	private final String label;

	WindowSize(int type, String label)
	{
		this.type = type;
		this.label = label;

	}

	public int type()
	{
		return this.type;
	}

	public String label()
	{
		return this.label;
	}

	/**
	 * The codes here do not match the constructor codes: 3 maps to USER, while 0 and any unknown
	 * code map to STURGE.
	 */
	public static WindowSize getWindowSize(int type)
	{
		switch (type)
		{
		case 1:
			return WindowSize.STURGE;
		case 2:
			return WindowSize.SCOTT;
		case 3:
			return WindowSize.USER;
		default:
			return STURGE;
		}
	}


	/**
	 * Compares labels exactly and with case, so "sturge" in lower case returns STURGE only through
	 * the fallback.
	 */
	public static WindowSize getWindowSize(String type)
	{
		if (type.equals(WindowSize.STURGE.label))
			return WindowSize.STURGE;

		if (type.equals(WindowSize.SCOTT.label))
			return WindowSize.SCOTT;

		if (type.equals(WindowSize.USER.label))
			return WindowSize.USER;

		return WindowSize.STURGE;
	}
	
	/** Compute the window size of the sample for the given rule;
	 * {@code USER} falls back to {@code 1/n}. */
	public static double getWindowSizeValue(List<Double> sample,WindowSize windowSizeOption)
	{
		int NUMROWS = sample.size();
		switch (windowSizeOption) {
		case STURGE:
			// Uses the natural log. For example, 11 points spanning 0 to 10 give 10 / (1 + ln 11)
			// ≈ 10 / 3.398 ≈ 2.94.
			return (max(sample)-min(sample)) / (1 + Math.log(NUMROWS));
		case SCOTT:
			// Example: a standard deviation of 2 and 8 rows give 3.5 * 2 * 8^(-1/3) = 3.5.
			return 3.5 * stdev(sample) * Math.pow(NUMROWS,-1.0/3.0);
			// USER
		default:
			return 1.0/NUMROWS;
		}
	}

	private static double max(List<Double> sample)
	{
		double maxx = Double.NEGATIVE_INFINITY;
		for (Double xi : sample)
			maxx = Math.max(xi,maxx);
		return maxx;
	}
	
	private static double min(List<Double> sample)
	{
		double minx = Double.POSITIVE_INFINITY;
		for (Double xi : sample)
			minx = Math.min(xi,minx);
		return minx;
	}
	
	private static double mean(List<Double> sample)
	{
		double meanx = 0;
		for (Double xi : sample)
			meanx += xi;
		return meanx/sample.size();
	}
	
	private static double stdev(List<Double> sample)
	{
		double meanx2 = 0;
		for (Double xi : sample)
			meanx2 += xi*xi;
		double meanx = mean(sample);
		// Computes the sample variance as (sum of squares minus n times mean squared) over n-1.
		// The max with 0 absorbs small negative values from rounding. A single-element sample
		// gives 0/0, which is NaN, and Math.max passes NaN through.
		double variance = (meanx2 - sample.size()*meanx*meanx) / (sample.size() - 1);
		double stdev = Math.sqrt(Math.max(variance, 0.0));
		return stdev;
	}

}
