/*
 * Unary minus for complex operands: transform calls C.multiply with -1.0, and getDescription
 * returns a one-line help text.
 */
package dalnero.lib.jmc.operator.single.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

public class MinusZ extends OperatorComplex{

	@Override
	public ICz transform(ICz x){
		return C.multiply(x, -1.0);
	}

	@Override
	public String getDescription(){
		
		StringBuilder fullDescription = new StringBuilder();
		fullDescription.append("Return -z, where z is a given complex number.");
		
		return fullDescription.toString();
	}
	
}
