/*
 * Converts a matrix both ways between a string and nested Double lists.
 */
package jkr.datalink.iLib.data.symbolic.math.algebra;

import java.util.List;

public interface ISymbolicMatrix {

	List<List<Double>> convertToMatrix(String mat);
	
	String convertToString(List<List<Double>> mat);

}
