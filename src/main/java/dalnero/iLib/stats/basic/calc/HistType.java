/*
 * Enumerates rules for choosing a histogram's bin count. Each constant pairs an integer code with
 * a display label, and two lookups map a code or a free-text name back to a constant, with USER as
 * the fallback.
 */
package dalnero.iLib.stats.basic.calc;

public enum HistType {
	USER(0, "User"), 					// Define by user, by default
	FREEMANDIACONIS(1, "FreemanDiaconis"),  	// Freedman-Diaconis method 2*IQR / NUMROWS^(1/3)
	STURGES(2, "Sturges"),				// Sturges 1+log2(NUMROWS)
	SCOTT(3, "Scott"); 					// Scott 3.5*STD/NUMROWS^(1/3)

	private final int type;
	private final String label;

	HistType(int type, String label)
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
	 * Codes 1 to 3 map to the matching rule; 0 and any other code fall through to USER.
	 */
	public static HistType getHistType(int type)
	{
		switch (type)
		{
		case 1:
			return HistType.FREEMANDIACONIS;
		case 2:
			return HistType.STURGES;
		case 3:
			return HistType.SCOTT;
		default:

			break;
		}

		return HistType.USER;
	}


	/**
	 * Matching is a case-insensitive substring test, so "Sturges" becomes "sturges" and matches
	 * "sturge". A null argument throws from toLowerCase.
	 */
	public static HistType getHistType(String type)
	{
		type = type.toLowerCase(); 
		if (type.contains("freeman"))
			return HistType.FREEMANDIACONIS;

		if (type.contains("sturge"))
			return HistType.STURGES;

		if (type.contains("scot"))
			return HistType.SCOTT;

		return HistType.USER;
	}
}
