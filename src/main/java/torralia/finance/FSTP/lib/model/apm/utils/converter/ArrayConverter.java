package torralia.finance.FSTP.lib.model.apm.utils.converter;

/**
 * The array converter class.
 */
public class ArrayConverter {
	
	/**
	 * Digits passed to FormatUtils.format by every converter subclass.
	 */
	protected static int numDigits = 5;
}
