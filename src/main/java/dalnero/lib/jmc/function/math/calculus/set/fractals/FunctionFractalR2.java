/*
 * Refines a list of 2D points over n rounds. In each round, every pair of distinct consecutive
 * points is written into the x and y variables, the z code block is recalculated, and the rows of
 * the matrix z produces become the new points. The overridden evaluate(INode) fills both argNodes
 * and args, because evaluate() needs the code blocks behind the variable arguments as well as the
 * evaluated values. At the end the vectors are converted back to lists of doubles.
 */
package dalnero.lib.jmc.function.math.calculus.set.fractals;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionFractalR2 extends Function{

	public FunctionFractalR2() {
	}

	@Override
	public Object evaluate(INode node) throws EvalException {
		
		this.argNodes = getArgNodeList(node);
		this.args = getArgumentList(node);
		return this.evaluate();
	}

	@Override
	public Object evaluate() throws EvalException {

		ICodeBlock x = argNodes.get(1).getCodeBlock();
		ICodeBlock y = argNodes.get(2).getCodeBlock();
		ICodeBlock z = argNodes.get(3).getCodeBlock();

		// The round count n is the fifth argument; with n = 0 the loop never runs and the input
		// points come back as lists.
		int n = ((Number)args.get(4)).intValue();
		
		// x and y are disabled while the loop assigns their values directly, and they are
		// re-enabled after the last round.
		x.setEnabled(false);
		y.setEnabled(false);
		
		List<List<Double>> points = (List<List<Double>>) args.get(0);
		List<IVectorDbl> vpoints = new ArrayList<>();
		for(List<Double> point: points) {
			IVectorDbl vpoint = new VectorDbl(point);
			vpoints.add(vpoint);
		}
		
		for(int i=0; i<n; i++) {
			
			List<IVectorDbl> _vpoints = new ArrayList<>();
			int j = 0;
			// vprev starts at the first point, and the j > 0 test skips that first element, so k
			// points give k-1 neighbour pairs; an empty list throws here.
			IVectorDbl vprev = vpoints.get(0);
			for (IVectorDbl vnext : vpoints) {
				
				if(j>0) {
					// Equal neighbours produce nothing, but vprev still advances past them.
					if(!vnext.equals(vprev)) {
						x.setValue(vprev);
						y.setValue(vnext);
						this.calculator.recalculate(z);
						// z must evaluate to a matrix, and each of its rows becomes one new point.
						// If z yields 3 rows per pair, then 2 points become 3 after round one and
						// 2 pairs × 3 = 6 after round two.
						IMatrixDbl M = (IMatrixDbl)z.getValue();
						List<List<Double>> X = M.getMatrixDbl();
						for(List<Double> Xi: X) {
							IVectorDbl v = new VectorDbl(Xi);
							_vpoints.add(v);
						}
					}
					vprev = vnext;
				}
				
				j++;
			}
			vpoints = _vpoints;
		}
		
		x.setEnabled(true);
		y.setEnabled(true);
		
		points = new ArrayList<>();
		for (IVectorDbl vpoint: vpoints) {
			List<Double> point = vpoint.getVectorDbl();
			points.add(point);
		}
		
		return points;
	}

	@Override
	public String getUsage() {
		return "OutputSetR2 FRACTALR2(ISetDiscreteRn setR2, IVariable x, IVariable y, IVariable z, int n);";
	}

	@Override
	public String getDescription() {
		return "The function takes a given two-dimensional set and transforms any two set points stored in 'x' and 'y' "
				+"varibles into  sequence of points stored in 'z' varible.";
	}

}
