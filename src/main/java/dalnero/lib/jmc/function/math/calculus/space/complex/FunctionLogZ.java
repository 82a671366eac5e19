package dalnero.lib.jmc.function.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculus.space.complex.Cz;

/**
 * Complex logarithm ln r + iθ, shifted by 2πn to pick a branch.
 */
public class FunctionLogZ extends FunctionArrayZ{

	public FunctionLogZ() {
	}

	@Override
	public Object value(ICz z) {

		double theta = z.getTheta();
		ICz fz = new Cz (Math.log(z.getR()), theta);
		
		// branch index: given as a number, or derived from the imaginary part of a reference point
		int n = 0;
		try {
			// A numeric second argument is the branch index, truncated to an int.
			n = (int)Double.parseDouble(zp.toString().trim());
		}catch(Exception e) {
			ICz z1 = (ICz)zp;
			// Otherwise n is the whole number of turns from θ to the reference point's imaginary
			// part, truncated toward zero; for example with θ = 0 and Im z0 = 7, n = 1.
			n = (int) ((z1.getY() - theta)/ (2.*Math.PI));
		}
		
		fz.setY(fz.getY() + 2.*Math.PI * n);

		return fz;
	}

	@Override
	public String getDescription() {
		return "LogZ(z, z0)";
	}

	@Override
	public String getUsage() {
		return "Returns log of a complex number";
	}

}
