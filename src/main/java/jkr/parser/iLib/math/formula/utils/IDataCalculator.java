package jkr.parser.iLib.math.formula.utils;

import java.util.Map;

/**
 * Arithmetic on mappings treated as vectors of weights: inverse, element-wise product and integer
 * power.
 */
public interface IDataCalculator {

	/**
	 * Inverse given mapping of weight values.
	 * @param mapping Given mapping
	 * @return Inversed mapping
	 */
	public Map<Object, Object> mapInverse(Map<Object, Object> mapping);

	/**
	 * Multiple two mapping vectors, e.g. one-to-one.
	 * @param mapping1 First vector
	 * @param mapping2 Second vector
	 * @return Result of the multiplication
	 */
	public Map<Object, Object> mapProduct(Map<Object, Object> mapping1, Map<Object, Object> mapping2);

	/**
	 * Calculate power of mapping of vectors data.
	 * @param mapping Given type mapping for vector
	 * @param power Power of the operation
	 * @return Resulting mapping
	 */
	public Map<Object, Object> mapPower(Map<Object, Object> mapping, int power);

}
