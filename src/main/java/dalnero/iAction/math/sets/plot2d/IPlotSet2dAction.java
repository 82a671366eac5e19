/*
 * Declares a 2D set-plotting action that is also an ActionListener. It holds component lookup
 * strings of the form component[@id='...'] for two axis ranges, two counts and the set entry. The
 * set can be given as a discrete set of Rn nodes, as a symbolic constraint, or as a string. The
 * action also takes a 2D canvas and an application item and returns the canvas through
 * getDrawingCanvas.
 */
package dalnero.iAction.math.sets.plot2d;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.symbolic.math.sets.ISymbolicConstraintRn;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IPlotSet2dAction extends ActionListener {

	// component lookup paths
	public static final String sx0min = "component[@id='" + "x0MinSet2d" + "']";;
	/**
	 * Both min and max bounds are needed for axes 0 and 1, along with the counts sn0 and sn1. The
	 * doubled semicolons are empty declarations with no effect.
	 */
	public static final String sx0max = "component[@id='" + "x0MaxSet2d" + "']";;
	public static final String sx1min = "component[@id='" + "x1MinSet2d" + "']";;
	public static final String sx1max = "component[@id='" + "x1MaxSet2d" + "']";
	public static final String sn0 = "component[@id='" + "n0Set2d" + "']";;
	public static final String sn1 = "component[@id='" + "n1Set2d" + "']";;
	public static final String sSetX = "component[@id='" + "setX2d" + "']";;


	/**
	 * Both setSetX and setConstraintX are declared, and the interface does not say which one the
	 * action reads when both are set.
	 */
	public void setSetX(ISetDiscreteRn<IRnNode> iSet);
	public void setConstraintX(ISymbolicConstraintRn iConstraint);
	public void setMyDrawable2D(MyDrawable2D myDrawable);
	public void setAbstractApplicationItem(IAbstractApplicationItem applicationitem);

	/**
	 * setStrSetX takes the set as text, while setSetX and setConstraintX take typed objects.
	 */
	public void setStrSetX(String SetXstring);
	public MyDrawable2D getDrawingCanvas();
}
