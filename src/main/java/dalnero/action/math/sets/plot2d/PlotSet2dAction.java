/*
 * Draws a discretised two-dimensional set, defined by a symbolic constraint, as a scatter of
 * circles. actionPerformed reads the plot ranges, grid sizes and constraint text from the
 * application item. setStrSetX then compiles the constraint and calls setSet, which builds an
 * evenly spaced grid for each axis and rebuilds the injected set through the factory with that
 * grid and the constraint. setSet then splits the resulting states into the coordinate lists x0
 * and x1, which are drawn. The item, constraint, set and drawable must all be supplied through the
 * setters before the first action.
 */
package dalnero.action.math.sets.plot2d;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.symbolic.math.sets.ISymbolicConstraintRn;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.math.sets.plot2d.IPlotSet2dAction;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRn;

public class PlotSet2dAction extends AbstractAction implements IPlotSet2dAction {

	private static final long serialVersionUID = 1L;

	// top object
	private IAbstractApplicationItem plotSet2d;

	// symbolic
	private ISymbolicConstraintRn constraintX;

	// plot points
	private List<List<Double>> xgrid;

	// plot ranges
	private double x0min = -2;
	/**
	 * Defaults only; every action overwrites the ranges and grid sizes from the form.
	 */
	private double x0max = 2;
	private double x1min = -2;
	private double x1max = 2;

	// number of plot points in x0 axis
	private int n0 = 10;
	// number of plot points in x1 axis
	private int n1 = 10;

	// set
	private ISetDiscreteRn<IRnNode> setX;
	/**
	 * Parallel lists holding the first and second coordinates of each state in setX; setSet fills
	 * them and actionPerformed draws them.
	 */
	private List<Double> x0;
	private List<Double> x1;

	// drawable
	private MyDrawable2D DRAWKIT;


	// set factory
	private IFactorySetDiscreteRn<IRnNode> factorySetDiscreteRn = new FactorySetDiscreteRn<>();


	@Override
	public void actionPerformed(ActionEvent e) {

		// read plot ranges and grid sizes
		x0min = Double.parseDouble((String) plotSet2d.getAttribute("component[@id='x0MinSet2d']"));
		x0max = Double.parseDouble((String) plotSet2d.getAttribute("component[@id='x0MaxSet2d']"));
		x1min = Double.parseDouble((String) plotSet2d.getAttribute("component[@id='x1MinSet2d']"));
		x1max = Double.parseDouble((String) plotSet2d.getAttribute("component[@id='x1MaxSet2d']"));
		// Grid sizes must parse as integers, or parseInt throws NumberFormatException.
		n0 = Integer.parseInt((String) plotSet2d.getAttribute("component[@id='n0Set2d']"));
		n1 = Integer.parseInt((String) plotSet2d.getAttribute("component[@id='n1Set2d']"));

		// set and construct set X
		setStrSetX((String) plotSet2d.getAttribute("component[@id='setX2d']"));

		// attach points to drawable, and redraw
		DRAWKIT.removeAll();
		// The earlier drawing is removed first, so only the current set's points show, all under
		// the single key "0".
		DRAWKIT.addLine("0", LineType.CIRCLE, x0, x1);
		plotSet2d.repaint();
	}


	@Override
	public void setSetX(ISetDiscreteRn<IRnNode> setX) {
		this.setX = setX;
	}

	@Override
	public void setConstraintX(ISymbolicConstraintRn constraintX) {
		this.constraintX = constraintX;
	}


	@Override
	public void setMyDrawable2D(MyDrawable2D drawkit) {
		this.DRAWKIT = drawkit;
	}


	@Override
	public void setAbstractApplicationItem(IAbstractApplicationItem item) {
		this.plotSet2d = item;
	}


	@Override
	public void setStrSetX(String strSetX) {
		// The constraint is compiled before setSet hands it to the set factory.
		constraintX.setStrConstraintRn(strSetX);
		constraintX.compile();
		setSet();
	}


	@Override
	public MyDrawable2D getDrawingCanvas() {
		return DRAWKIT;
	}


	private void setSet() {
		/*
		 * discretize set X
		 */
		xgrid = new ArrayList<List<Double>>();
		//
		List<Double> x0grid = new ArrayList<Double>();
		Double x0i = x0min;
		x0grid.add(x0i);
		// The step (max - min)/(n - 1) puts the first point at min and the last, up to rounding
		// from repeated addition, at max; -2..2 with n0 = 5 gives -2, -1, 0, 1, 2. With n0 = 1 the
		// step divides by zero in double arithmetic but is never used, so the axis holds only
		// x0min.
		double dx0 = (x0max - x0min) / (n0 - 1);
		for (int i = 1; i < n0; i++) {
			x0i = x0i + dx0;
			x0grid.add(x0i);
		}
		xgrid.add(x0grid);
		//
		List<Double> x1grid = new ArrayList<Double>();
		Double x1i = x1min;
		x1grid.add(x1i);
		double dx1 = (x1max - x1min) / (n1 - 1);
		for (int i = 1; i < n1; i++) {
			x1i = x1i + dx1;
			x1grid.add(x1i);
		}
		xgrid.add(x1grid);

		// set x, emptied first so that the points of an earlier plot are not kept
		this.setX.getNodes().clear();
		this.setX.getRoot().getChildren().clear();
		factorySetDiscreteRn.build(//
						this.setX, //
						2, Arrays.asList(0., 0.), 1.0, xgrid,//
						null,//
						this.asList(constraintX));
		List<List<Double>> setlist = new ArrayList<List<Double>>();
		// The states are copied into a new list before being split; each state is read at indexes
		// 0 and 1, so it needs at least two coordinates.
		setlist.addAll(this.setX.getStates());

		int n = setlist.size();
		this.x0 = new ArrayList<Double>();
		this.x1 = new ArrayList<Double>();
		for (int i = 0; i < n; i++) {
			List<Double> x0x1 = setlist.get(i);
			this.x0.add(x0x1.get(0));
			this.x1.add(x0x1.get(1));
		}
	}

	/**
	 * Wraps one constraint in a fresh list, the form that the factory's build call takes.
	 */
	protected List<IConstraintX<List<Double>>> asList(IConstraintX<List<Double>> constraint) {
		final List<IConstraintX<List<Double>>> constraints = new ArrayList<IConstraintX<List<Double>>>();
		constraints.add(constraint);
		return constraints;
	}

}
