/*
 * Enumerates smoothing kernels with a code and a label, maps codes or labels back to a constant
 * with GAUSSIAN as the default, and evaluates the selected kernel at a scaled distance.
 */
package dalnero.iLib.stats.basic.calc;

public enum WindowType {
	USER(0, "User"), 					// Define by user
	RECTANGULAR(1, "Rectangular (square, box-car)"),
	GAUSSIAN(2, "Gaussian"),				// Default
	BARTLETT(3, "Bartlett"),
	EPANICHNIKOV(4, "Epanichnikov"),
	QUARTIC(5, "Quartic");

	private final int type;
	private final String label;

	WindowType(int type, String label)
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
	 * Code 6 maps to USER rather than 0. Code 0 and unknown codes map to GAUSSIAN.
	 */
	public static WindowType getWindowType(int type)
	{
		switch (type)
		{
		case 1:
			return WindowType.RECTANGULAR;
		case 2:
			return WindowType.GAUSSIAN;
		case 3:
			return WindowType.BARTLETT;
		case 4:
			return WindowType.EPANICHNIKOV;
		case 5:
			return WindowType.QUARTIC;
		case 6:
			return WindowType.USER;
		default:
			return GAUSSIAN;
		}
	}


	/**
	 * The match is exact, so a label must include the full text, for example "Rectangular (square,
	 * box-car)"; plain "Rectangular" falls back to GAUSSIAN.
	 */
	public static WindowType getWindowType(String type)
	{
		if (type.equals(WindowType.RECTANGULAR.label))
			return WindowType.RECTANGULAR;

		if (type.equals(WindowType.GAUSSIAN.label))
			return WindowType.GAUSSIAN;

		if (type.equals(WindowType.BARTLETT.label))
			return WindowType.BARTLETT;

		if (type.equals(WindowType.EPANICHNIKOV.label))
			return WindowType.EPANICHNIKOV;

		if (type.equals(WindowType.QUARTIC.label))
			return WindowType.QUARTIC;

		if (type.equals(WindowType.USER.label))
			return WindowType.USER;

		return WindowType.GAUSSIAN;
	}
	
	/**
	 * USER has no built-in kernel and returns NaN, so a custom window needs separate handling.
	 */
	public static double getKernelValue(double value, WindowType windowType) {
		switch (windowType) {
		case RECTANGULAR:
			return WindowType.rectangular(value);
			
		case GAUSSIAN:
			return WindowType.gaussian(value);
			
		case BARTLETT:
			return WindowType.bartlett(value);
			
		case EPANICHNIKOV:
			return WindowType.epanichnikov(value);
			
		case QUARTIC:
			return WindowType.quartic(value);
			
		default:
			return Double.NaN;
		}
	}
	
	private static double rectangular(double value) {
		// Support is [-1,1] inclusive, and a height of 0.5 makes the area 1.
		if (-1<=value & value <= 1)
			return 0.5;
		return 0;
	}
	
	private static double gaussian(double value) {
		// Standard normal density with no cutoff; at 0 it is about 0.3989.
		return 1.0/Math.sqrt(2*Math.PI)*Math.exp(-value*value/2.0);
	}
	
	private static double bartlett(double value) {
		// Triangle with peak 1 at 0; for example, 0.25 gives 0.75.
		if (-1<=value & value <= 1)
			return 1-Math.abs(value);
		return 0;
	}
	
	private static double epanichnikov(double value) {
		// Example: 0.5 gives 0.75 * 0.75 = 0.5625, and the kernel is zero outside [-1,1].
		if (-1<=value & value <= 1)
			return 0.75*(1-value*value);
		return 0;
	}
	
	private static double quartic(double value) {
		// Example: 0.5 gives 15/16 * 0.75² ≈ 0.527.
		if (-1<=value & value <= 1)
			return 15.0/16.0*(1-value*value)*(1-value*value);
		return 0;
	}

}
