/*
 * Builds a three-dimensional discrete grid set whose constraint is a formula over three variables.
 * evaluate(INode) stores the argument nodes and values. evaluate then reads thirteen arguments in
 * a fixed order: for each of x, y and z a variable followed by a minimum, a maximum and a point
 * count, and finally the formula f. It spaces each axis evenly, wraps f into a constraint that
 * takes the three variables as arguments, and records the grid and the constraint on a new set.
 * The set is returned after setGridBasis and addConstraint, with no factory build and no id set.
 */
package dalnero.lib.jmc.function.math.calculus.set;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunctionX;

import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;

/**
 * Construct a 3-dimensional discrete set constrained by a function of three variables. 
 * It inputs three code blocks representing arguments of the given function. 
 * It also inputs the minimum, maximum, and the number of points in three dimensions. 
 *
 */
public class FunctionR3 extends Function {
	
	// Private attributes
	private ICodeFunctionX<List<Double>,Double> constraint;
	
	/**
	 * Constructor
	 */
	public FunctionR3() {
		// The constructor's instance is replaced on each evaluate.
		this.constraint = new CodeFunctionX<List<Double>, Double>();
	}
	
	@Override
	public Object evaluate(final INode node) throws EvalException {
		// argNodes is captured here because evaluate reads the variables and f as code blocks from
		// it.
		argNodes = getArgNodeList(node);
		args = getArgumentList(node);
		return evaluate();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		// The variables and the formula sit at positions 0, 4, 8 and 12; each variable's numeric
		// range fills the three slots after it.
		ICodeBlock x = this.argNodes.get(0).getCodeBlock();
		double xmin = ((Number)  args.get(1)).doubleValue();
		double xmax = ((Number)  args.get(2)).doubleValue();
		int nx = ((Number)  args.get(3)).intValue();
		List<Double> xargs = getRange(xmin, xmax, nx);
		ICodeBlock y = this.argNodes.get(4).getCodeBlock();
		double ymin = ((Number)  args.get(5)).doubleValue();
		double ymax = ((Number)  args.get(6)).doubleValue();
		int ny = ((Number)  args.get(7)).intValue();
		List<Double> yargs = getRange(ymin, ymax, ny);
		ICodeBlock z = this.argNodes.get(8).getCodeBlock();
		double zmin = ((Number)  args.get(9)).doubleValue();
		double zmax = ((Number)  args.get(10)).doubleValue();
		int nz = ((Number)  args.get(11)).intValue();
		List<Double> zargs = getRange(zmin, zmax, nz);
		List<ICodeBlock> xyz = new ArrayList<ICodeBlock>();
		xyz.add(x); xyz.add(y); xyz.add(z);
		List<List<Double>> xyzargs = new ArrayList<List<Double>>();
		xyzargs.add(xargs); xyzargs.add(yargs); xyzargs.add(zargs); 
		ICodeBlock f = this.argNodes.get(12).getCodeBlock();
		// A new constraint is built on every call, and the returned set holds that
		// instance.
		this.constraint = new CodeFunctionX<List<Double>, Double>();
		// f is the value block and x, y, z are the argument blocks, in the same order as xyzargs.
		this.constraint.setCalculator(calculator);
		this.constraint.setFunctionValueBlock(f);
		this.constraint.setFunctionArgsBlocks(xyz);
		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> setR3 = new SetDiscreteRn<IRnNode>(root);
		setR3.setGridBasis(xyzargs);
		// The cast to the raw IConstraintX lets the code-function instance be added as a set
		// constraint.
		setR3.addConstraint((IConstraintX) this.constraint);
		return setR3;
	}
	
	@Override
	public String getUsage() {
		return "SetDiscreteRn R3(IVariable 'x', double xmin, double xmax, int nx, "+
			   "IVariable 'y', double ymin, double ymax, int ny, " +
			   "IVariable 'z', double zmin, double zmax, int nz, IVariable 'f');";
	}
	
	
	@Override
	public String getDescription() {
		return "Construct a 3-dimensional set with nx points uniformly distributed over [xmin, xmax] range, "+
			   "ny points uniformly distributed over [ymin, ymax] range, nz points uniformly distributed over [zmin, zmax] range and "+
			   "that satisfy the constraint 'f' >= 0, where 'f' depends on 'x', 'y', and 'z' variables.";
	}
	
	/**
	 * Both ends are included: zmin -1, zmax 1 and nz 3 give a step of 1 and the points -1, 0 and
	 * 1.
	 */
	private List<Double> getRange(double xmin, double xmax, int nx) {
		List<Double> xargs = new ArrayList<Double>();
		double dx = (xmax - xmin)/(nx - 1);
		for (int i=0;i<nx;i++) {
			double x = xmin + i*dx;
			xargs.add(x);
		}
		return xargs;
	}
	
}
