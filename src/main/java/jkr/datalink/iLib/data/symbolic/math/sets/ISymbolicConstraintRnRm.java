/*
 * Declares a constraint over pairs of double lists, built from constraint text and a symbolic
 * function, compiled through compile and printed through convertToString.
 */
package jkr.datalink.iLib.data.symbolic.math.sets;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

public interface ISymbolicConstraintRnRm extends IConstraintXY<List<Double>, List<Double>> {

	void compile();

	void setStrConstraintRnRm(String strConstraintRnRm);

	String getStrConstraintRnRm();

	void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunctionRn);
	
	String convertToString();

}
