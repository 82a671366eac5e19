/*
 * Builds a two-dimensional discrete grid set for the formula language. Calls come through
 * evaluate(INode), which first captures the argument nodes so the variables and the constraint
 * formula can be read as code blocks rather than as values. If any argument after the id is not a
 * Number, an empty set carrying that id is returned. Otherwise buildSetUsingConstraint spaces nx
 * and ny points evenly, wraps the formula f into a constraint over x and y, and lets the factory
 * fill the set. Either result is wrapped in OutputSetR2.
 */
package dalnero.lib.jmc.function.math.calculus.set;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionRnR1;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunctionRnR1;

import dalnero.lib.jmc.objects.math.set.OutputSetR2;
import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRn;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;

/**
 * Construct a 2-dimensional set with nx points uniformly distributed over [xmin, xmax] range 
 * ny points uniformly distributed over [ymin, ymax] range and that satisfy the constraint 'f' >= 0, 
 * where 'f' depends on 'x' and 'y' variables.
 * 
 *
 */
public class FunctionR2 extends Function {
	
	// private attributes
	private ICodeFunctionRnR1 constraint;
	/**
	 * Factory that fills a given set from an origin, a scale, a grid and a list of constraints.
	 */
	private IFactorySetDiscreteRn<IRnNode> factorySetDiscreteRn;
	
	/**
	 * Constructor
	 */
	public FunctionR2() {
		this.constraint = new CodeFunctionRnR1(-1);
		this.factorySetDiscreteRn = new FactorySetDiscreteRn<IRnNode>();
	}
	
	@Override
	public Object evaluate(final INode node) throws EvalException {
		// Both lists are refreshed before evaluate(), which reads argNodes for the code blocks and
		// args for the numbers.
		argNodes = getArgNodeList(node);
		args = getArgumentList(node);
		return evaluate();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> setR2 = new SetDiscreteRn<IRnNode>(root);
		String id = (String) args.get(0);
		setR2.setId(id);
		// When this path runs, the set made above is dropped and buildSetUsingConstraint creates
		// and returns its own.
		if (this.isBuildUsingConstraint()) setR2 = this.buildSetUsingConstraint(id);
		OutputSetR2 outSetR2 = new OutputSetR2(setR2);
		return outSetR2;
	}

	@Override
	public String getUsage() {
		return "SetDiscreteRn R2(IVariable 'x', double xmin, double xmax, int nx, "+
							    "IVariable 'y', double ymin, double ymax, int ny, IVariable 'f');";	
	}
	
	@Override
	public String getDescription() {
		return "Construct a 2-dimensional set with nx points uniformly distributed over [xmin, xmax] range "+
			   "ny points uniformly distributed over [ymin, ymax] range and that satisfy the constraint 'f' >= 0, "+
			   "where 'f' depends on 'x' and 'y' variables.";
	}

	/**
	 * Returns false at the first argument after the id that is not a Number, and true otherwise.
	 */
	private boolean isBuildUsingConstraint() {
		for (Object xi : args.subList(1, args.size()))
			if (xi instanceof Number == false) return false;
		return true;
	}
	
	private ISetDiscreteRn<IRnNode> buildSetUsingConstraint(final String id) {
		// Positions are fixed: x at 1 with its min, max and count at 2 to 4, y at 5 with 6 to 8,
		// and f at 9. The variables and f come as code blocks from argNodes, the numbers from
		// args.
		ICodeBlock x = this.argNodes.get(1).getCodeBlock();
		double xmin = ((Number)  args.get(2)).doubleValue();
		double xmax = ((Number)  args.get(3)).doubleValue();
		int nx = ((Number)  args.get(4)).intValue();
		List<Double> xargs = getRange(xmin, xmax, nx);
		ICodeBlock y = this.argNodes.get(5).getCodeBlock();
		double ymin = ((Number)  args.get(6)).doubleValue();
		double ymax = ((Number)  args.get(7)).doubleValue();
		int ny = ((Number)  args.get(8)).intValue();
		List<Double> yargs = getRange(ymin, ymax, ny);
		List<ICodeBlock> xy = new ArrayList<ICodeBlock>();
		xy.add(x); xy.add(y);
		List<List<Double>> xyargs = new ArrayList<List<Double>>();
		xyargs.add(xargs); xyargs.add(yargs);
		ICodeBlock f = this.argNodes.get(9).getCodeBlock();
		// A new constraint is built on every call, and the returned set holds that instance.
		this.constraint = new CodeFunctionRnR1(-1);
		// The constraint uses this function's calculator, with f as its value block and x then y
		// as its argument blocks, matching the order of xyargs.
		this.constraint.setCalculator(calculator);
		this.constraint.setFunctionValueBlock(f);
		this.constraint.setFunctionArgsBlocks(xy);
		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> setR2 = new SetDiscreteRn<IRnNode>(root);
		setR2.setId(id);
		// The set records the unscaled grid and the constraint directly before the factory build
		// below.
		setR2.setGridBasis(xyargs);
		setR2.addConstraint(this.constraint);
		// The grid is passed as a copy, since the factory clears the set's grid before scaling
		// the given one into it; the same constraint is given once in a one-element list.
		this.factorySetDiscreteRn.build(setR2, 2, 
				Arrays.asList(0.0, 0.0), 1.0, 
				new ArrayList<List<Double>>(xyargs), 
				null, 
				setList(1, this.constraint));
		return setR2;
	}
	
	/**
	 * Evenly spaced points with both ends included: xmin 0, xmax 1 and nx 5 give a step of 0.25
	 * and the points 0, 0.25, 0.5, 0.75 and 1.0. An nx of 0 or less yields an empty list.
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
	
	/**
	 * Returns a list holding dim references to the same x, e.g. setList(2, c) gives [c, c]; a dim
	 * of 0 gives an empty list.
	 */
	protected <E> List<E> setList(int dim, E x) {
		List<E> lst = new ArrayList<E>();
		for (int i=0;i<dim;i++)
			lst.add(x);
		return lst;
	}
	
}
