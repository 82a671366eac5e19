/*
 * Base for complex functions that apply the subclass's value method to every complex element of
 * the first argument. That argument may be a single complex number, a possibly nested list, a
 * complex vector or a complex matrix. evaluate(INode) fills args, and evaluate() dispatches on the
 * argument's type. An optional second argument is kept in zp for subclasses. A vector or matrix
 * comes back real when every element result is a Number, and complex otherwise.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.Z.IZMatrix;
import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZMatrix;
import dalnero.lib.math.algebra.matrix.Z.ZVector;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public abstract class FunctionArrayZ extends Function{

	/**
	 * Hides the args field of Function; evaluate(INode) fills this one, and evaluate() reads it.
	 */
	protected List<Object> args;
	/**
	 * Assigned only when a second argument is given, so a later one-argument call still sees the
	 * previous value.
	 */
	protected Object zp;
	
	@Override
	public Object evaluate(INode node) throws EvalException {
		
		args = getArgumentList(node);
		return evaluate();
	}

	@Override
	public Object evaluate() throws EvalException {
		
		Object x = args.get(0);
		if(args.size()>=2) {
			zp = args.get(1);
		}
		
		if(x instanceof ICz) {
			return value((ICz)x);
		}else if(x instanceof List) {
			List<Object> y = evaluate((List<Object>)x);
			return y;
		}else if(x instanceof IZVector) {
			return evaluate((IZVector<ICz>)x);
		}else if(x instanceof IZMatrix) {
			return evaluate((IZMatrix<ICz>)x);
		}
		
		// A first argument of any other type, such as a plain Double, yields null.
		return null;
	}
		
	/**
	 * Recurses into nested lists and keeps their shape. Elements that are not lists, vectors or
	 * complex numbers, including matrices, are dropped, so the result can be shorter than the
	 * input.
	 */
	private List<Object> evaluate(List<Object> x){
		
		List<Object> y = new ArrayList<>();
		for (Object xi: x) {
			
			if(xi instanceof List) {
				y.add(evaluate((List<Object>)xi));
			}else if(xi instanceof IZVector) {
				Object v = evaluate((IZVector<ICz>)xi);
				y.add(v);
			}else if(xi instanceof ICz) {
				Object yi = value((ICz)xi);
				y.add(yi);
			}
		}
		
		return y;
	}

	
	/**
	 * Applies the function element-wise; returns a real vector if all values are real, otherwise a complex vector.
	 */
	private Object evaluate(IZVector<ICz> z) {
		
		// Stays true only while every result is a Number; a single ICz result makes the complex
		// vector the return value.
		boolean isRealValued = true;
		
		IVectorDbl fd = new VectorDbl();
		IZVector<ICz> fz = new ZVector<>(z.getC());
		
		List<Double> yd = new ArrayList<>();
		List<ICz> yz = new ArrayList<>();
		
		fd.setVectorDbl(yd);
		fz.setVectorComplex(yz);

		
		for(ICz zi: z.getVectorComplex()) {
			
			Object yi = value(zi);
			if(yi instanceof Number) {
				yd.add(((Number)yi).doubleValue());
			}else if(yi instanceof ICz) {
				yz.add((ICz)yi);
				isRealValued = false;
			}
		}
		
		return (isRealValued)? fd: fz;
	}
	

	/**
	 * Same rule as the vector case, applied row by row: each input row adds one row to both result
	 * lists, and any complex value makes the complex matrix the result.
	 */
	private Object evaluate(IZMatrix<ICz> z) {
		
		boolean isRealValued = true;
		
		IMatrixDbl fd = new MatrixDbl();
		IZMatrix<ICz> fz = new ZMatrix<>(z.getC());
		
		List<List<Double>> yd = new ArrayList<>();
		List<List<ICz>> yz = new ArrayList<>();
		
		fd.setMatrixDbl(yd);
		fz.setMatrixComplex(yz);

		Object yij;
		List<Double> ydi;
		List<ICz> yzi;
		for(List<ICz> zi: z.getMatrixComplex()) {
			
			ydi = new ArrayList<>();
			yzi = new ArrayList<>();
			for(ICz zij: zi) {
			
				yij = value(zij);
				if(yij instanceof Number) {
					ydi.add(((Number)yij).doubleValue());
				}else if(yij instanceof ICz) {
					yzi.add((ICz)yij);
					isRealValued = false;
				}
				
			}
			
			yd.add(ydi);
			yz.add(yzi);
		}
		
		return (isRealValued)? fd: fz;
	}

	/**
	 * Value of the function at a single complex point; either a {@link Number} or an {@link ICz}.
	 */
	protected abstract Object value(ICz z);


}
