/*
 * Maximizes an objective along the segment from xmin to xmax and plots the objective on that
 * segment. actionPerformed reads the bounds, dimension and objective text from the form and stores
 * the bounds on the line-search problem. setParameters then picks the binary, grid or backtracking
 * solver and passes it ε, δ, α, β and the grid size. The solver's argmax is marked on a 100-point
 * profile of the objective drawn by the inherited line action, and the annotated list fields feed
 * the solution and parameters tables. linsum, norm, times and distance are small helpers on
 * vectors stored as lists of doubles.
 */
package dalnero.action.math.optim.maxf.line;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemLineSearch;
import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicVector;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.graphics.action.draw2D.DrawLineAction;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.math.optim.maxf.line.IPlotLineSearchAction;
import dalnero.iApp.math.optim.maxf.ParameterKey;
import dalnero.iLib.math.optim.maxf.line.IBacktracking;
import dalnero.iLib.math.optim.maxf.line.IBinarySearch;
import dalnero.iLib.math.optim.maxf.line.IGridSearch;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;

public class PlotLineSearchAction extends DrawLineAction implements
IPlotLineSearchAction {
	protected IParametersItem parameterItem;
	protected IProblemLineSearch problemLineSearch;
	protected List<Double> xmin, xmax, xopt;
	protected double eps, delta, alpha, beta;
	protected int gridSize;
	protected String methodLineSearch;
	/**
	 * Set to one of the three injected solvers on every setParameters call.
	 */
	protected ILineSolver maxFLineSearch;
	protected IBacktracking maxFBacktracking;
	protected IBinarySearch maxFBinarySearch;
	protected IGridSearch maxFGridSearch;
	protected ISymbolicVector symbolicVector;
	protected ISymbolicFunctionRn functionObjective;

	@TableContainer
	protected ITableContainer tableContainer;
	/**
	 * Replaced by setTableXopt with one column name per coordinate of xopt.
	 */
	@ColNames(id="x")
	protected List<String> xColNames = Arrays.asList("x");
	@TableEntry(colName="x",tableNameList="solution")
	protected List<List<Double>> solSummary;
	@TableEntry(colName="f(xopt)",tableNameList="solution")
	protected List<Double> foptSummary;
	/**
	 * paramKey and paramValue are parallel lists, and entry i of each forms one row of the
	 * parameters table.
	 */
	@TableEntry(colName="key",tableNameList="parameters")
	protected List<String> paramKey;
	@TableEntry(colName="value",tableNameList="parameters")
	protected List<String> paramValue;

	@Override
	public void setSymbolicVector(ISymbolicVector symbolicVector) {
		this.symbolicVector = symbolicVector;
	}

	@Override
	public void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunctionRn) {
		this.functionObjective = symbolicFunctionRn;
	}

	@Override
	public void setMaxFBacktracking(IBacktracking maxFBacktracking) {
		this.maxFBacktracking = maxFBacktracking;
	}

	@Override
	public void setMaxFBinarySearch(IBinarySearch maxFBinarySearch) {
		this.maxFBinarySearch = maxFBinarySearch;
	}

	@Override
	public void setMaxFGridSearch(IGridSearch maxFGridSearch) {
		this.maxFGridSearch = maxFGridSearch;
	}

	@Override
	public void setProblemLineSearch(IProblemLineSearch problemLineSearch) {
		this.problemLineSearch = problemLineSearch;
	}

	@Override
	public void setParameterItem(IParametersItem parameterItem) {
		this.parameterItem = parameterItem;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Events with ID -1 only redraw through the parent action, skipping the solve and the
		// resampling.
		if (e.getID()==-1) {
			super.actionPerformed(e);
			return;
		}

		this.reset();

		String sxmin = ((String) applicationItem.getAttribute("component[@id='xmin'")).trim();
		String sxmax = ((String) applicationItem.getAttribute("component[@id='xmax'")).trim();
		String sxdim = ((String) applicationItem.getAttribute("component[@id='xdim'")).trim();
		String sObjFn = ((String) applicationItem.getAttribute("component[@id='objFunction'")).trim();

		xmin = symbolicVector.convertToVector(sxmin);
		xmax = symbolicVector.convertToVector(sxmax);
		int xdim = Integer.parseInt(sxdim);
		// The problem object receives the same bounds that are passed to the solver below.
		problemLineSearch.setXmin(xmin);
		problemLineSearch.setXmax(xmax);
		functionObjective.setStrFunctionRn(sObjFn, xdim);

		// Selects maxFLineSearch, so it must run before the getArgMaxFLineSearch call.
		this.setParameters();

		xopt = maxFLineSearch.getArgMaxFLineSearch(functionObjective, xmin, xmax);

		// sample the objective along the segment from xmin to xmax
		List<Double> dx = this.linsum(1.0,xmax,-1.0,xmin);
		// d is the largest coordinate gap between xmin and xmax, and dopt is the same measure for
		// xopt; both use the maximum norm.
		double d = this.norm(dx);
		double dopt = this.norm(this.linsum(1.0,xopt,-1.0,xmin));
		int n = 100;
		List<Double> t = new ArrayList<Double>();
		List<Double> ft = new ArrayList<Double>();		

		for (int i=0; i<n; i++) {
			// Example: xmin=(0,0) and xmax=(2,1) give dx=(2,1) and d=2, and i=50 gives ti=1 and
			// x=xmin+0.5·dx=(1,0.5). The samples stop at ti=0.99·d, so xmax itself is never
			// evaluated. If xmin equals xmax, d is 0 and ti/d is NaN.
			double ti = d*i/n;
			t.add(ti);
			List<Double> x = this.linsum(1.0, xmin, ti/d, dx);
			ft.add(functionObjective.value(x));
		}
		setXY(t, ft, "f(x0)", -1);

		List<Double> topt = new ArrayList<Double>();
		List<Double> fopt = new ArrayList<Double>();
		// The marker sits at t=dopt; with xopt=(1,0.5) in the example above, dopt=1 and
		// dopt/d=0.5, which maps back to xopt itself.
		topt.add(dopt);
		fopt.add(functionObjective.value(this.linsum(1.0, xmin, dopt/d, dx)));
		setXY(topt, fopt, "fopt", -1);
		setLineType(LineType.SQUARE,"fopt",-1);			
		setLineColor(Color.RED,"fopt",-1);
		setLineSize(6,"fopt",-1);

		// Drawing happens only after both series and the marker style have been set.
		super.actionPerformed(e);

		this.setTableXopt();
		this.setTableParams();		
	}

	protected void setParameters() {
		String sMethodLineSearch = "component[@id='"+
				ParameterKey.METHOD_LINE_SEARCH.getLabel()+"']";
		methodLineSearch = (String) parameterItem.getAttribute(sMethodLineSearch);
		// Any label other than the binary-search or grid-search label falls back to backtracking.
		maxFLineSearch = (methodLineSearch.equals(LineSolverMethod.BINARY_SEARCH.getLabel()) ? maxFBinarySearch :
			(methodLineSearch.equals(LineSolverMethod.GRID_SEARCH.getLabel()) ? maxFGridSearch :
				maxFBacktracking
				));

		String seps = "component[@id='"+LineSearchParameter.EPSILON.getLabel()+"']";
		String sdelta = "component[@id='"+LineSearchParameter.DELTA.getLabel()+"']";
		String sgridsize = "component[@id='"+LineSearchParameter.GRID_SIZE.getLabel()+"']";
		String salpha = "component[@id='"+LineSearchParameter.ALPHA.getLabel()+"']";
		String sbeta = "component[@id='"+LineSearchParameter.BETA.getLabel()+"']";

		eps = Double.parseDouble((String) parameterItem.getAttribute(seps));
		delta = Double.parseDouble((String) parameterItem.getAttribute(sdelta));
		gridSize = Integer.parseInt((String) parameterItem.getAttribute(sgridsize));
		alpha = Double.parseDouble((String) parameterItem.getAttribute(salpha));
		beta = Double.parseDouble((String) parameterItem.getAttribute(sbeta));

		// All five values go to whichever solver was chosen above.
		maxFLineSearch.setParameter(LineSearchParameter.EPSILON.getLabel(),eps);
		maxFLineSearch.setParameter(LineSearchParameter.DELTA.getLabel(),delta);
		maxFLineSearch.setParameter(LineSearchParameter.ALPHA.getLabel(),alpha);
		maxFLineSearch.setParameter(LineSearchParameter.BETA.getLabel(),beta);
		maxFLineSearch.setParameter(LineSearchParameter.GRID_SIZE.getLabel(),gridSize);
	}

	/**
	 * Each coordinate of xopt becomes its own one-element column x0, x1, ...; f(xopt) is a single row.
	 */
	protected void setTableXopt() {
		// Fresh lists are made on each run, so rows from an earlier solve do not pile up.
		solSummary = new ArrayList<List<Double>>();
		foptSummary = new ArrayList<Double>();
		xColNames = new ArrayList<String>();
		for (Double xi : xopt) {
			// The name is taken before the add, so the first coordinate is named x0.
			xColNames.add("x" + solSummary.size());
			solSummary.add(Arrays.asList(xi));
		}
		foptSummary.add(functionObjective.value(xopt));
	}

	private void setTableParams() {
		paramKey = Arrays.asList("f(x)","optim method","ε","δ","α","β","grid size");
		paramValue = Arrays.asList(
				functionObjective instanceof ISymbolicFunctionRn ? 
						functionObjective.convertToString() : "sample",
						methodLineSearch,eps+"",delta+"",alpha+"",beta+"",gridSize+"");
	}

	/**
	 * Returns a·x + b·y element by element and stops at the shorter list; for example,
	 * linsum(1,(3,4),-1,(1,1)) gives (2,3).
	 */
	protected List<Double> linsum(Double a, List<Double> x, Double b, List<Double> y) {
		List<Double> z = new ArrayList<Double>();
		Iterator<Double> xIter = x.iterator();
		Iterator<Double> yIter = y.iterator();
		while (xIter.hasNext() && yIter.hasNext()) {
			z.add(a*xIter.next() + b*yIter.next());
		}
		return z;
	}	

	// maximum norm
	protected double norm(List<Double> x) {
		// An empty list gives 0.
		double norm = 0;
		for (double xi : x) {
			norm = Math.max(norm, Math.abs(xi));
		}
		return norm;
	}

	protected List<Double> times(double a, List<Double> x) {
		List<Double> y = new ArrayList<Double>();
		for (double xi : x) {
			y.add(a*xi);
		}
		return y;
	}

	/**
	 * Returns the smallest nonnegative step t with x0_i + t·dir_i = xa_i over the coordinates
	 * where dir_i is nonzero, or -1 if there is none; for example, x0=(0,0), dir=(1,2) and
	 * xa=(4,4) give candidates 4 and 2, so the result is 2.
	 */
	protected double distance(List<Double> x0, List<Double> dir, List<Double> xa) {
		double d = -1.0;
		for (int i=0; i<x0.size(); i++) {
			double diri = dir.get(i);
			// Zero direction components are skipped, so no division by zero occurs.
			if (diri == 0) continue;
			double di = (xa.get(i) - x0.get(i)) / diri;
			if (di >= 0) {
				// The first nonnegative candidate replaces the -1 sentinel, and later candidates
				// keep the minimum.
				d = d < 0 ? di : Math.min(di, d);
			}
		}
		return d;
	}
}
