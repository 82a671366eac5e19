/*
 * Copies the entered unconstrained problem into an injected problem object. setInputData reads the
 * dimension, objective, bounds and start point as trimmed string attributes.
 * setProblemUnconstrained must be called before setInputData, and getInputData returns that same
 * object. The panel holds only the annotated label.
 */
package dalnero.app.math.optim.maxf.unconstrained;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemUnconstrained;
import jkr.datalink.lib.data.symbolic.math.algebra.SymbolicVector;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRn;

import dalnero.iApp.math.optim.maxf.unconstrained.IInputItem;

/**
 * Reads the unconstrained problem (objective, dimension, start point and bounds) from its input panel
 * into the problem object.
 */
public class InputItem extends AbstractApplicationItem implements IInputItem {

	private IProblemUnconstrained problemUnconstrained;

	JPanel panel;

	@ContextInputLabel(configPath = "resources/dalnero/app/math/optim/maxf/unconstrained/ProblemParameters.xml", valign = 1)
	JLabel lProblemInput = new JLabel("Open Input Panel");

	@Override
	public void setProblemUnconstrained(IProblemUnconstrained problemUnconstrained) {
		this.problemUnconstrained = problemUnconstrained;
	}

	@Override
	public void setSampleInputFields(String defDatLoc) {
	}

	@Override
	public void set() {
	}

	@Override
	public void setApplicationItem() {
		panel = new JPanel();
		panel.add(lProblemInput);
	}

	@Override
	public void setInputData() {
		SymbolicVector v = new SymbolicVector();
		// The dimension is parsed first because the objective is built with it. A non-integer
		// throws NumberFormatException before anything is set, and a null attribute fails at
		// trim().
		int xdim = Integer.parseInt(((String) getAttribute("component[@id='xdim']")).trim());
		problemUnconstrained.setFunctionObjective(new SymbolicFunctionRn<Double>(
				((String) getAttribute("component[@id='objFunction']")).trim(), xdim));
		problemUnconstrained.setXmin(v.convertToVector(((String) getAttribute("component[@id='xmin']")).trim()));
		problemUnconstrained.setXmax(v.convertToVector(((String) getAttribute("component[@id='xmax']")).trim()));
		// x0 is converted like the bounds; nothing here checks its length against xdim.
		problemUnconstrained.setX0(v.convertToVector(((String) getAttribute("component[@id='x0']")).trim()));
	}

	@Override
	public Object getInputData() {
		return problemUnconstrained;
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
}
