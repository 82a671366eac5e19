/*
 * Sets out conversion of loosely typed values into Double, String, Date or Integer. Each
 * conversion works on a single value or an array, and each takes a fallback value named for the
 * null case.
 */
package torralia.finance.FSTP.iLib.fsa.converter;

import java.util.Date;
import java.util.List;

public interface IConverterBasic {
	
	// 1. data conversions
	public Double toDouble(Object value, Double nullValue);
	public Double[] toDouble(Object[] values, Double nullValue);
	public Double[][] toDouble(Object[][] values, Double nullValue);
	public List<Double> toDouble(List<Object> values, Double nullValue, int indexNull);
	public String toString(Object value, String nullValue);
	public String[] toString(Object[] values, String nullValue);
	public Date toDate(Object value, Date nullValue);
	public Date[] toDate(Object[] values, Date nullValue);
	public Integer toInt(Object value, Integer nullValue);
}
