/*
 * Conjugate operator for complex operands: transform delegates to C.conjugate, and getDescription
 * returns help text built from the formula z* = (x-iy).
 */
package dalnero.lib.jmc.operator.single.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

public class ConjugateZ extends OperatorComplex{

	@Override
	public ICz transform(ICz x){
		return C.conjugate(x);
	}

	@Override
	public String getDescription(){
		
		String formula = "z* = (x-iy), where z=(x+iy)";
		
		StringBuilder fullDescription = new StringBuilder();
		fullDescription.append("Calculate a conjugate of a complex number"+" "+formula+".");
		
		return fullDescription.toString();
	}
	
}
