/*
 * Declares a constraint over a list of doubles that is held as text, compiled on demand, checked
 * with isCompiled and rendered back through convertToString or toString.
 */
package jkr.datalink.iLib.data.symbolic.math.sets;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

public interface ISymbolicConstraintRn extends IConstraintX<List<Double>> {

	void compile();

	boolean isCompiled();

	void setStrConstraintRn(String strConstraintRn);

	String getStrConstraintRn();

	String convertToString();

	void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunctionRn);
	
	@Override
	String toString();

}
