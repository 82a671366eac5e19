/*
 * Applies a per-number function, supplied by subclasses through value(double), to a scalar, to
 * each entry of a vector or matrix, or to each item of a nested list. evaluate(INode) stores the
 * node's arguments in args, and evaluate() then transforms only the first one, so args must be set
 * before evaluate() runs. The dim field can collapse the result to the last computed value or to
 * the last matrix row.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public abstract class FunctionArray extends Function {

	protected List<Object> args;
	/**
	 * -1 keeps the full mapped structure; subclasses set 0 or 1 before evaluating to collapse it.
	 */
	protected int dim = -1;
	
	@Override
	public Object evaluate(INode node) throws EvalException {
		this.args = this.getArgumentList(node);
		return this.evaluate();		
	}

	@Override
	public Object evaluate() throws EvalException {
		
		//	1.	get argument(s)
		Object x = this.args.get(0);				
				
		//	2.	evaluate result
		return this.evaluate(x);						
	
	}
	
	protected Object evaluate(Object x) {
		
		if (x instanceof Number) {
			
			return this.value(((Number)x).doubleValue());		
		
		} else if (x instanceof IVectorDbl) {
		
			Double vxi = Double.valueOf(Double.NaN);
			List<Double> vx = new ArrayList<Double>();
			for (double xi: ((IVectorDbl)x).getVectorDbl()) {
				vxi = this.value(xi);
				vx.add(vxi);
			}
			// With dim 0 only the last computed value is returned, so an empty vector gives NaN.
			return this.dim==0 ? vxi : new VectorDbl(vx);
			
		} else if (x instanceof IMatrixDbl) {
		
			Double mXij = Double.valueOf(Double.NaN);
			List<Double> mXi = null;
			List<List<Double>> mX = new ArrayList<List<Double>>();
			for (List<Double> xi: ((IMatrixDbl)x).getMatrixDbl()) {
				mXi = new ArrayList<Double>();
				for (double xij: xi) {
					mXij = this.value(xij);
					mXi.add(mXij);
				}	
				mX.add(mXi);
			}		
			// dim 0 returns the last entry and dim 1 the last row; with dim 1, ABS on
			// [[1,-2],[-3,4]] gives [3,4].
			return this.dim==0 ? mXij : (this.dim==1 ? new VectorDbl(mXi) : new MatrixDbl(mX));
		
		}else if (x instanceof List<?>) {
			
			List<Object> y = this.evaluate((List<Object>)x);
			return y;
					
		}
			
		// Any other type, including null, yields null.
		return null;
		
	}

	/**
	 * dim is ignored here, and matrices become plain nested lists rather than MatrixDbl. Strings
	 * are parsed as doubles, so non-numeric text throws NumberFormatException. Items of any other
	 * type are dropped, so the result can be shorter than x.
	 */
	private List<Object> evaluate(List<Object> x) {
		
		List<Object> y = new ArrayList<Object>();
		
		for (Object xi: x) {
			
			if (xi instanceof List<?>) {
				
				y.add(this.evaluate((List<Object>)xi));
								
			} else if (xi instanceof IVectorDbl) {
				
				IVectorDbl vi = new VectorDbl();
				List<Double> yi = new ArrayList<Double>();
				
				for (Double xij: ((IVectorDbl)xi).getVectorDbl()) {
					Double yij = this.value(xij);
					yi.add(yij);
				}		
				
				vi.setVectorDbl(yi);
				y.add(vi);
				
			} else if (xi instanceof IMatrixDbl) {

				List<List<Double>> yi = new ArrayList<List<Double>>();

				for (List<Double> xij: ((IMatrixDbl)xi).getMatrixDbl()) {
					List<Double> yij = new ArrayList<Double>();
					for (Double xijk: xij) {
						Double yijk = this.value(xijk);
						yij.add(yijk);
					}
					yi.add(yij);
				}
				
				y.add(yi);
								
			} else if (xi instanceof Number) {
				
				Double yi = this.value(((Number)xi).doubleValue());
				y.add(yi);
								
			}  else if (xi instanceof String) {

				Double yi = this.value(Double.parseDouble((String)xi));
				y.add(yi);
				
			}   

		}
				
		return y;
		
	}
	
	abstract protected double value(double x);

	
}
