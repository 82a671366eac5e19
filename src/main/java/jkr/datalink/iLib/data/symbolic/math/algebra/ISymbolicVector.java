/*
 * Converts a vector both ways between a string and a Double list.
 */
package jkr.datalink.iLib.data.symbolic.math.algebra;

import java.util.List;

public interface ISymbolicVector {

	List<Double> convertToVector(String vec);
	
	String convertToString(List<Double> vec);

}
