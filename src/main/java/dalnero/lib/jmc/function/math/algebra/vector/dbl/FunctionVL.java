/*
 * Inherits all behaviour from FunctionLinearV and changes only the usage text.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

public class FunctionVL extends FunctionLinearV {

	@Override
	public String getUsage() {
		return ("VL(Number xmin, Number xmax, n As Integer)");
	}

}
