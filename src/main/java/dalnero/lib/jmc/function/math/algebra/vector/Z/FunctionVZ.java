/*
 * Pairs real parts with imaginary parts to build complex vectors from the first two arguments. Two
 * IVectorDbl arguments give one ZVector, and two lists of numbers also give one ZVector. Two lists
 * of IVectorDbl give a list of ZVectors, one per pair. Any other pairing returns the empty ZVector
 * made before the checks.
 */
package dalnero.lib.jmc.function.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;
import dalnero.lib.math.calculus.space.complex.C;

/**
 * An implementation of complex vector 
 */
public class FunctionVZ extends Function {

	/**
	 * The same C instance is passed to every ZVector this object builds.
	 */
	private IC<ICz> C = new C();
	
	@Override
	public Object evaluate() throws EvalException {

		Object vx = args.get(0);
		Object vy = args.get(1);
		
		boolean isList = false;
	
		// Default result, returned unchanged when neither argument pair matches a supported shape.
		IZVector<ICz> vz = new ZVector<ICz>(C);
		List<IZVector<ICz>> vzList = new ArrayList<IZVector<ICz>>();
		
		if (vx instanceof IVectorDbl && vy instanceof IVectorDbl){
			vz = new ZVector<ICz>((IVectorDbl)vx, (IVectorDbl)vy, C);
		}
		else if (vx instanceof List && vy instanceof List){
			// Only the first element of each list decides the branch, so an empty list throws on
			// get(0) and later elements are not checked here.
			if (((List)vx).get(0) instanceof Number && ((List)vy).get(0) instanceof Number){
				vz = new ZVector<ICz>((List)vx, (List)vy, C);
			} 
			else if (((List)vx).get(0) instanceof IVectorDbl && ((List)vy).get(0) instanceof IVectorDbl){
				isList = true;
				Iterator vxit = ((List)vx).iterator();
				Iterator vyit = ((List)vy).iterator();
				// Pairs are taken in step until the shorter list runs out, so lists of 3 and 5
				// vectors yield 3 complex vectors.
				while (vxit.hasNext() && vyit.hasNext()){
					IZVector<ICz> vzi = new ZVector<ICz>((IVectorDbl)vxit.next(), 
														  (IVectorDbl)vyit.next(), C);
					vzList.add(vzi);
				}
			}
		}
		
		// isList is set only in the vector-list branch, so every other path returns the single vz.
		return (isList) ? vzList : vz;
	}

	@Override
	public String getUsage() {
		return "IZVector VZ(IVectorDbl x, IVectorDbl y);";
	}

	@Override
	public String getDescription() {
		return "Return a new vector with complex elements.";
	}

}
