/*
 * Maps a format key to a FormatUtils call and returns the object rendered as a string.
 */
package torralia.finance.FSTP.lib.model.irb.converter;

import jkr.core.utils.data.FormatUtils;

public class FieldFormatter {
	// FIELDS FORMAT
	public static final String KEY_AMOUNT = "x,xxx";
	public static final String KEY_NUMBER = "x.xx";
	public static final String KEY_PCT = "%";
	public static final String KEY_DATE = "date";
	
	public String format(Object obj, String fmt){
		// String equality picks the branch; KEY_DATE and any unknown key fall through to the plain
		// format, and a null fmt throws NullPointerException.
		if(fmt.equals(KEY_AMOUNT))
			return FormatUtils.formatAmount(obj);
		else if(fmt.equals(KEY_NUMBER))
			return FormatUtils.format(obj, 2);
		else if(fmt.equals(KEY_PCT))
			return FormatUtils.formatPercent(obj, 1);
		else
			return FormatUtils.format(obj);
	}
}
