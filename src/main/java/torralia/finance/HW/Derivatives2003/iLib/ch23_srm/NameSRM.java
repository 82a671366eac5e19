package torralia.finance.HW.Derivatives2003.iLib.ch23_srm;

/**
 * Enumeration of short-rate models (SRM).
 * 
 * 1. 'Random-walk', 2. 'Vasicek', 3. 'CIR', 4. 'Ho-Lee', 5. 'Hull-White (Vasicek)', 6. 'Hull-White (CIR)'
 */
public enum NameSRM {
	/** Random-walk */
	RW("Random-Walk"),
	/** Vasicek (1-factor mean-reversion). */
	Vasicek("Vasicek"),
	/** Cox-Ingersoll-Ross */
	CIR("CIR"),
	/** HoLee */
	HoLee("Ho-Lee"),
	/** Hull-White (Vasicek) */
	HW_Vasicek("Hull-White (Vasicek)"),
	/** Hull-White (CIR) */
	HW_CIR("Hull-White (CIR)"),
	/** unknown model */
	UNDEF("undef");
	
	/**
	 * Display label used for lookup in getNameSRM; it hides Enum.name(), so the two differ.
	 */
	final String name;
	
	private NameSRM(String name) {
		this.name = name;
	}
	
	
	/**
	 * Gets model by name.
	 * 
	 * @param name	name
	 * @return model (UNDEF if the name is unknown)
	 */
	public static NameSRM getNameSRM(String name) {
		// Matching is exact and case-sensitive against each constant's display string ("Hull-White
		// (Vasicek)", not "HW_Vasicek"); a null name throws NullPointerException. Any unmatched
		// string yields UNDEF rather than an exception.
		if (name.equals(RW.name)) {
			return RW;
		} else if (name.equals(Vasicek.name)) {
			return Vasicek;
		} else if (name.equals(CIR.name)) {
			return CIR;
		} else if (name.equals(HoLee.name)) {
			return HoLee; 
		} else if (name.equals(HW_Vasicek.name)) {
			return HW_Vasicek; 
		} else if (name.equals(HW_CIR.name)) {
			return HW_CIR;
		} else {
			return UNDEF;
		}
	}
}
