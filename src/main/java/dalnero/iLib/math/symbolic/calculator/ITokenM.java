/*
 * Declares a named token whose evalToken turns string inputs, numeric variables and a named
 * dataset of matrices into a string result.
 */
package dalnero.iLib.math.symbolic.calculator;

import java.util.List;
import java.util.Map;

public interface ITokenM {

	public String evalToken(List<String> input, List<List<Double>> variables, Map<String, List<List<Double>>> dataset);

	public String getName();

	public void setName(final String name);

}
