/*
 * Defines credit-grade strings and an ordered list of them running from CC, the lowest, to AAA+,
 * the highest. compareRatings orders two grades by their positions in that list.
 */
package torralia.finance.FSTP.lib.model.cra;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * Represent constants for the implementation of CRA models
 * 
 * 
 */

public class ConstantsCRA {

	public static final String CC = "CC";
	public static final String CCCm = "CCC-";
	public static final String CCC = "CCC";
	public static final String CCCp = "CCC+";
	public static final String Bm = "B-";
	public static final String B = "B";
	public static final String Bp = "B+";
	public static final String BBm = "BB-";
	public static final String BB = "BB";
	public static final String BBp = "BB+";
	public static final String BBBm = "BBB-";
	public static final String BBB = "BBB";
	public static final String BBBp = "BBB+";
	public static final String Am = "A-";
	public static final String A = "A";
	public static final String Ap = "A+";
	public static final String AAm = "AA-";
	public static final String AA = "AA";
	public static final String AAp = "AA+";
	public static final String AAAm = "AAA-";
	public static final String AAA = "AAA";
	public static final String AAAp = "AAA+";

	/**
	 * The position in this list is the grade's order, so inserting a grade shifts every comparison
	 * above it; Arrays.asList returns a fixed-size list.
	 */
	public static final List<String> ratingList = 
			Arrays.asList(CC, CCCm, CCC, CCCp, Bm, B, Bp, 
					BBm, BB, BBp, BBBm, BBB, BBBp, Am, A, Ap, 
					AAm, AA, AAp, AAAm, AAA, AAAp);
	
	/**
	 * Returns -1, 0 or 1 by list index. For example, "B" (5) against "BB-" (7) gives -1. A string
	 * not in the list has index -1, so it ranks below CC, and two unknown strings compare as
	 * equal.
	 */
	public static int compareRatings(String rA, String rB) {
		int iA = ratingList.indexOf(rA);
		int iB = ratingList.indexOf(rB);
		return iA < iB ? -1 : (iA > iB ? 1 : 0);
	}
	
}
