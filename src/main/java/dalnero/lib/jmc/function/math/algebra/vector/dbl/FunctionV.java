/*
 * Builds a vector (VectorDbl) from whatever the first argument is: a discrete set, a list, another
 * vector, a matrix, a function to sample, or otherwise the arguments themselves as numbers. Each
 * branch fills the shared list dv, which is wrapped in V at the end. Two cases return something
 * else: the function branch returns its own vector at once, and a list with inner lists returns
 * the list of vectors VL.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionV extends Function {

	@Override
	public Object evaluate() throws EvalException {

		// Becomes true when any list element is itself a list; the result is then VL, and the
		// collected dv is dropped.
		boolean isListOut = false;
		List<IVectorDbl> VL = new ArrayList<IVectorDbl>();

		IVectorDbl V = new VectorDbl();
		List<Double> dv = new ArrayList<Double>();

		if (args.get(0) instanceof ISetDiscreteRn) {

			// case of a discrete set
			ISetDiscreteRn setRn = (ISetDiscreteRn) args.get(0);
			// Each set node's state, a point in R^n, is appended in turn, so the points end up
			// joined into one flat vector.
			Iterator<ISetNode<List<Double>>> itSetRn = setRn.iterator();
			while (itSetRn.hasNext()) {
				ISetNode<List<Double>> setNode = itSetRn.next();
				List<Double> x = setNode.getState();
				dv.addAll(x);
			}
		} else if (args.get(0) instanceof List) {

			// case of a list of objects

			List<Object> v = (List) args.get(0);

			int istart = 0;
			int iend = v.size();

			// in case of two extra arguments, assume they
			// are the start and finish of some subset of the
			// vector to extract
			if (args.size() == 3) {
				// Both bounds are clamped so subList cannot throw. For a list of size 5 with
				// arguments -2 and 9, istart becomes 0 and iend 5. With 3 and 1, iend is raised to
				// istart, 3, which gives an empty slice.
				istart = Math.min(iend, Math.max(0, ((Number) args.get(1)).intValue()));
				iend = Math.min(iend, Math.max(istart, ((Number) args.get(2)).intValue()));
			}

			for (Object vi : v.subList(istart, iend)) {

				if (vi instanceof Number) {
					Double dvi = ((Number) vi).doubleValue();
					dv.add(dvi);
				} else if (vi instanceof String) {
					try {
						// Text that does not parse becomes NaN, so the element keeps its position
						// in the vector instead of failing the call.
						Double dvi = Double.parseDouble(((String) vi).trim());
						dv.add(dvi);
					} catch (NumberFormatException e) {
						dv.add(Double.NaN);
					}
				} else if (vi instanceof List) {
					isListOut = true;
					IVectorDbl Vi = new VectorDbl();
					List<Double> dvi = new ArrayList<Double>();
					for (Object vij : (List) vi) {
						Double dvij = ((Number) vij).doubleValue();
						dvi.add(dvij);
					}
					Vi.setVectorDbl(dvi);
					VL.add(Vi);
				}
			}
		} else if (args.get(0) instanceof IVectorDbl) {

			// case of another vector
			IVectorDbl v = (IVectorDbl) args.get(0);
			List<Double> x = v.getVectorDbl();

			int istart = 0;
			int iend = x.size();

			// in case of two extra arguments, assume they
			// are the start and finish of some subset of the
			// vector to extract
			if (args.size() == 3) {
				istart = Math.min(iend, Math.max(0, ((Number) args.get(1)).intValue()));
				iend = Math.min(iend, Math.max(istart, ((Number) args.get(2)).intValue()));
			}

			for (Double xi : x.subList(istart, iend)) {
				dv.add(xi);
			}

		} else if (args.get(0) instanceof IMatrixDbl) {

			// flatten the matrix into one vector, list by list
			List<List<Double>> X = ((IMatrixDbl) args.get(0)).getMatrixDbl();

			for (List<Double> Xi : X) {
				for (Double xij : Xi) {
					dv.add(xij);
				}
			}

		} else if (args.get(0) instanceof IFunctionX) {

			// case of a function, evaluated at nx equally spaced
			// nodes on [xmin, xmax]

			IFunctionX<Double, Double> F = (IFunctionX) args.get(0);

			double xmin = ((Number) args.get(1)).doubleValue();
			double xmax = ((Number) args.get(2)).doubleValue();
			// nx is held as a double. With nx = 5 on [0, 1], dx is 0.25, and samples are taken at
			// 0, 0.25, 0.5, 0.75 and 1.
			double nx = ((Number) args.get(3)).intValue();

			double dx = (xmax - xmin) / (nx - 1.0);
			List<Double> vx = new ArrayList<Double>();

			for (int i = 0; i < nx; i++) {
				double xi = xmin + i * dx;
				double fi = F.value(xi);
				vx.add(fi);
			}

			IVectorDbl v = new VectorDbl();
			v.setVectorDbl(vx);
			// The symbol records the sampled interval, formatted by FormatUtils.
			v.setSymbol(new StringBuilder("F: [").append(FormatUtils.format(xmin)).append(", ").append(FormatUtils.format(xmax)).append("] -> R").toString());

			return v;

		} else {

			// Fallback: every argument must be a Number, or the cast throws ClassCastException.
			for (Object vi : args) {

				Double dvi = ((Number) vi).doubleValue();
				dv.add(dvi);
			}
		}

		if (!isListOut) {
			V.setVectorDbl(dv);
		}

		return (isListOut) ? VL : V;
	}

	@Override
	public String getDescription() {
		return ("V(Double x1, ..., Double xn); V(ISetDiscreteRn setRn); V(List<Double> x, int istart, int iend);" + "V(List<List<Double>> x, int istart, int iend);");
	}

	@Override
	public String getUsage() {
		return ("Returns a new vector with given elements");
	}

}
