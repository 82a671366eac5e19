/*
 * Solves an unconstrained maximisation problem entered in the application form, then shows the
 * result as a chart and as tables. actionPerformed reads the start point, bounds, dimension and
 * objective text. setParameters then picks the Gauss-Seidel or gradient-ascent solver and gives it
 * the inherited line search, and actionPerformed calls getArgMax. plotFunctionAlongDirection
 * samples the objective along a user-given direction through the optimum, then re-enters
 * actionPerformed with event id -1, which only refreshes the chart through the superclass. The
 * fields xopt and x0 and the solver's iteration summary then fill the parameter and summary
 * tables, whose column names come from the @ColNames ids.
 */
package dalnero.action.math.optim.maxf.unconstrained;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemUnconstrained;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.action.math.optim.maxf.line.PlotLineSearchAction;
import dalnero.iAction.math.optim.maxf.unconstrained.IPlotUnconstrainedAction;
import dalnero.iApp.math.optim.maxf.ParameterKey;
import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.SummaryParameter;
import dalnero.iLib.math.optim.maxf.unconstrained.IGaussSeidel;
import dalnero.iLib.math.optim.maxf.unconstrained.IGradientAscend;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedParameter;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;

public class PlotUnconstrainedAction extends PlotLineSearchAction implements IPlotUnconstrainedAction {

	// solvers
	protected IGaussSeidel maxFGaussSeidel;
	protected IGradientAscend maxFGradAscent;

	/**
	 * Solver chosen in setParameters from the two injected above; actionPerformed uses it for
	 * getArgMax and for the iteration summary, so setParameters must run first.
	 */
	protected IUnconstrainedSolver maxFUnconstrainedSolver;

	protected List<Double> x0;
	/**
	 * Method label as read from the parameter form; it is also shown in the parameter table.
	 */
	protected String methodUnconstrained;

	protected IProblemUnconstrained problemUnconstrained;

	// parameters
	protected int maxNumIterUnconstrained;

	// differentiation
	protected IFunctionX<List<Double>, List<Double>> gradient;
	protected IDifferentiation differentiation;


	// table entries
	@ColNames(id = "fxName")
	protected List<String> fxName;
	/**
	 * Names for the summary column keyed "gradfxName", one per coordinate, filled in
	 * setTableSummary.
	 */
	@ColNames(id = "gradfxName")
	protected List<String> gradfxName;

	/**
	 * Filled by setTableSummary from the solver's iteration summary; vector series (x, gradient,
	 * a, b) are lists of lists, while fx and dx are single lists.
	 */
	@TableEntry(colName = "x", tableNameList = "summary")
	protected List<List<Double>> xList;
	@TableEntry(colName = "fxName", tableNameList = "summary")
	protected List<Double> fx;
	@TableEntry(colName = "d(x, xprev)", tableNameList = "summary")
	protected List<Double> dx;
	@TableEntry(colName = "gradfxName", tableNameList = "summary")
	protected List<List<Double>> gradList;
	/**
	 * Single default names, replaced by a0..a(n-1) and b0..b(n-1) in setTableSummary once the
	 * dimension is known.
	 */
	@ColNames(id = "a")
	protected List<String> aColNames = Arrays.asList("a");

	@ColNames(id = "b")
	protected List<String> bColNames = Arrays.asList("b");

	@TableEntry(colName = "a", tableNameList = "summary")
	protected List<List<Double>> aList;
	@TableEntry(colName = "b", tableNameList = "summary")
	protected List<List<Double>> bList;

	@Override
	public void setMaxFGaussSeidel(IGaussSeidel maxFGaussSeidel) {
		this.maxFGaussSeidel = maxFGaussSeidel;
	}

	@Override
	public void setMaxFGradAscent(IGradientAscend maxFGradAscent) {
		this.maxFGradAscent = maxFGradAscent;
	}

	@Override
	public void setDifferentiation(IDifferentiation differentiation) {
		this.differentiation = differentiation;
	}

	@Override
	public void setProblemUnconstrained(IProblemUnconstrained problemUnconstrained) {
		this.problemUnconstrained = problemUnconstrained;
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		// update chart
		if (e.getID() == -1) {
			super.actionPerformed(e);
			return;
		}

		// reset state
		reset();
		String sx0 = (String) applicationItem.getAttribute("component[@id='x0'");
		String sxmin = (String) applicationItem.getAttribute("component[@id='xmin'");
		String sxmax = (String) applicationItem.getAttribute("component[@id='xmax'");
		String sxdim = (String) applicationItem.getAttribute("component[@id='xdim'");

		String sObjFn = (String) applicationItem.getAttribute("component[@id='objFunction'");

		x0 = symbolicVector.convertToVector(sx0);
		xmin = symbolicVector.convertToVector(sxmin);
		xmax = symbolicVector.convertToVector(sxmax);
		// xdim must be an integer text (surrounding blanks are trimmed), or parseInt throws
		// NumberFormatException.
		int xdim = Integer.parseInt(sxdim.trim());

		// set and compile function
		functionObjective.setStrFunctionRn(sObjFn, xdim);

		// solve optimization problem
		setParameters();
		// By this point the objective has been compiled with xdim, and setParameters has picked
		// and configured the solver.
		xopt = maxFUnconstrainedSolver.getArgMax(functionObjective, x0, xmin, xmax);

		// plot objective along direction through solution
		plotFunctionAlongDirection(e);

		// redraw
		applicationItem.repaint();

		// set tables
		setTableXopt();
		setTableParams();
		// The iteration summary describes the run just made by getArgMax, so it is read only after
		// that call.
		setTableSummary(maxFUnconstrainedSolver.getIterationSummary());
	}


	@Override
	protected void setParameters() {

		// Inherited settings are read first; the chosen solver is then handed the inherited
		// maxFLineSearch.
		super.setParameters();

		// set solver
		String sMethodUnconstrained = new StringBuilder("component[@id='")//
						.append(ParameterKey.METHOD_UNCONSTRAINED.getLabel())//
						.append("']").toString();
		methodUnconstrained = (String) parameterItem.getAttribute(sMethodUnconstrained);
		// Any label other than the Gauss-Seidel one selects gradient ascent; a missing attribute
		// makes equals throw NullPointerException.
		maxFUnconstrainedSolver = //
						methodUnconstrained.equals(UnconstrainedSolverMethod.GAUSS_SEIDEL.getLabel()) ? //
										maxFGaussSeidel : maxFGradAscent;

		// set line search solver
		maxFUnconstrainedSolver.setLineSolver(maxFLineSearch);

		// set differentiation
		maxFUnconstrainedSolver.setDifferentiation(differentiation);

		// set gradient function
		if (gradient != null)
			maxFUnconstrainedSolver.setGradient(gradient);

		// set max number of iterations
		String sMaxNumIter = new StringBuilder("component[@id='")//
						.append(UnconstrainedParameter.MAX_ITER_COUNT.getLabel())//
						.append("']").toString();

		// The form value must parse as an integer; the count is also kept for the parameter table.
		maxNumIterUnconstrained = Integer.parseInt((String) parameterItem.getAttribute(sMaxNumIter));

		maxFUnconstrainedSolver.setParameter(//
						UnconstrainedParameter.MAX_ITER_COUNT.getLabel(),//
						maxNumIterUnconstrained);
	}


	protected void plotFunctionAlongDirection(ActionEvent e) {

		// get direction
		String sDirection = new StringBuilder("component[@id='")//
						.append(ParameterKey.DIRECTION.getLabel())//
						.append("']").toString();

		List<Double> dir = symbolicVector.convertToVector((String) applicationItem.getAttribute(sDirection));

		// set a parameter
		List<Double> a = linsum(1.0, xopt, -1.0, dir);

		// norm of search direction, for scaling x axis below
		double ndir = norm(dir);

		// plot f(x) along x = xopt + t * dir, t in [-1, 1]
		int n = 20;
		// With n = 20 the loop below takes 2n + 1 = 41 samples, stepping from xopt - dir to xopt +
		// dir by dir/20, and the x axis value is the distance travelled, i * dx * ndir; for dir =
		// (3, 4), ndir = 5, so t runs 0, 0.25, ..., 10 and xopt sits at t = 5.
		double dx = 1. / n;

		// determine a via projection onto linear map
		double da = distance(xopt, times(-1., dir), xmin);
		// If the distance toward xmin along -dir comes back negative, the distance toward xmax is
		// used instead; db below uses the same fallback.
		da = da >= 0 ? da : distance(xopt, times(-1., dir), xmax);

		// determine b via projection onto linear map
		double db = distance(xopt, dir, xmax);
		db = db >= 0 ? db : distance(xopt, dir, xmin);

		// Sampling starts at a = xopt - dir, the left end of the plot.
		List<Double> xi = a;
		List<Double> vt = new ArrayList<>();
		List<Double> vf = new ArrayList<>();
		for (int i = 0; i <= 2 * n; i++) {
			vt.add(i * dx * ndir);
			vf.add(functionObjective.value(xi));
			xi = linsum(1.0, xi, dx, dir);
		}
		// The labels f(x), fopt, fa and fb are the keys used by the inherited setXY and style
		// setters.
		setXY(vt, vf, "f(x)", -1);

		// plot optimum
		List<Double> topt = new ArrayList<>();
		List<Double> fopt = new ArrayList<>();

		// The optimum lies ndir along the axis, the midpoint of the sampled range.
		topt.add(norm(dir));
		fopt.add(functionObjective.value(xopt));

		setXY(topt, fopt, "fopt", -1);
		setLineType(LineType.SQUARE, "fopt", -1);
		setLineColor(Color.RED, "fopt", -1);
		setLineSize(6, "fopt", -1);

		// The marker at xopt - da*dir is drawn only when da <= 1, that is, inside the sampled
		// stretch; with da = 0.4 and ndir = 5 it sits at t = 3.
		if (da <= 1) {
			List<Double> tmin = new ArrayList<>();
			List<Double> fmin = new ArrayList<>();
			List<Double> xa = linsum(1.0, xopt, -da, dir);
			tmin.add(ndir * (1 - da));
			fmin.add(functionObjective.value(xa));

			setXY(tmin, fmin, "fa", -1);
			setLineType(LineType.SQUARE, "fa", -1);
			setLineSize(6, "fa", -1);
		}

		// Same rule on the far side: xopt + db*dir is placed at t = ndir*(1 + db) and drawn only
		// for db <= 1.
		if (db <= 1) {
			List<Double> tmax = new ArrayList<>();
			List<Double> fmax = new ArrayList<>();
			List<Double> xb = linsum(1.0, xopt, db, dir);
			tmax.add(ndir * (1 + db));
			fmax.add(functionObjective.value(xb));

			setXY(tmax, fmax, "fb", -1);
			setLineType(LineType.SQUARE, "fb", -1);
			setLineSize(6, "fb", -1);
		}

		// event id -1 triggers a chart update
		e = new ActionEvent(e.getSource(), -1, e.getActionCommand());
		// Re-entering actionPerformed with id -1 passes the new series to the superclass for
		// drawing without solving again.
		super.actionPerformed(e);
	}


	private void setTableParams() {

		paramKey = Arrays.asList("f(x)", "line search method", "unconstrained optim method", "ε", "δ", "α", "β", "grid size", "max num iter");
		// Nine values in the same order as the keys; a non-symbolic objective shows as "sample",
		// and numbers become text by string concatenation.
		paramValue = Arrays.asList(functionObjective instanceof ISymbolicFunctionRn ? functionObjective.convertToString() : "sample", methodLineSearch, methodUnconstrained, eps + "", delta + "", alpha + "", beta + "", gridSize + "", maxNumIterUnconstrained + "");
	}

	protected void setTableSummary(Map<String, List<Object>> iterationSummary) {

		// Each series is turned into rows by convert and then transposed; for the scalar series fx
		// and dx the first resulting list is taken with get(0).
		xList = TableConverter.transposeList(convert(iterationSummary.get(SummaryParameter.SUMMARY_X.getLabel())), null);

		fx = TableConverter.transposeList(convert(iterationSummary.get(SummaryParameter.SUMMARY_FX.getLabel())), null).get(0);
		dx = TableConverter.transposeList(convert(iterationSummary.get(SummaryParameter.SUMMARY_DX.getLabel())), null).get(0);
		gradList = TableConverter.transposeList(convert(iterationSummary.get(SummaryParameter.SUMMARY_GRADX.getLabel())), null);

		aList = TableConverter.transposeList(convert(iterationSummary.get(SummaryParameter.SUMMARY_A.getLabel())), null);

		bList = TableConverter.transposeList(convert(iterationSummary.get(SummaryParameter.SUMMARY_B.getLabel())), null);

		fxName = Arrays.asList("f(x)");
		gradfxName = new ArrayList<>();
		// One gradient column name per coordinate of xopt: the nabla sign, the index and " f(x)",
		// e.g. "∇0 f(x)".
		for (int i = 0; i < xopt.size(); i++)
			gradfxName.add(new StringBuilder()//
							.append("\u2207")
							.append(i)
							.append(" f(x)")
							.toString());

		// The x, a and b names are sized by x0, so for n = 3 they are x0..x2, a0..a2 and b0..b2.
		int n = x0.size();

		xColNames = new ArrayList<>();
		aColNames = new ArrayList<>();
		bColNames = new ArrayList<>();

		for (int i = 0; i < n; i++) {
			xColNames.add(new StringBuilder("x").append(i).toString());
			aColNames.add(new StringBuilder("a").append(i).toString());
			bColNames.add(new StringBuilder("b").append(i).toString());
		}
	}

	/**
	 * Entries that are neither a List nor a Double fail the cast with ClassCastException; list
	 * entries are reused by reference, not copied.
	 */
	private List<List<Double>> convert(List<Object> x) {
		List<List<Double>> _x = new ArrayList<>();
		// A scalar entry (f(x), dx) becomes a one-element row.
		for (Object xi : x)
			_x.add(xi instanceof List ? (List<Double>) xi : Arrays.asList((Double) xi));
		return _x;
	}
}
