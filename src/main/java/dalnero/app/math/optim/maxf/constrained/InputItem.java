/*
 * Copies the entered problem into an injected problem object. setInputData reads each field as a
 * string attribute, trims it, and parses the dimension first, then uses it to build the objective
 * and the constraint list. Both the problem object and the constraint list must be injected before
 * setInputData runs. getInputData returns that same problem object. The panel holds only the
 * annotated label.
 */
package dalnero.app.math.optim.maxf.constrained;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemConstrained;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnList;
import jkr.datalink.lib.data.symbolic.math.algebra.SymbolicVector;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRn;

import dalnero.iApp.math.optim.maxf.constrained.IInputItem;

/**
 * Reads the constrained problem (objective, constraints, dimension, start point and bounds) from its input panel
 * into the problem object.
 */
public class InputItem extends AbstractApplicationItem implements IInputItem {

	private IProblemConstrained problemConstrained;

	/**
	 * Refilled from the constraint text on each setInputData and then set on the problem as its
	 * constraint list.
	 */
	private ISymbolicFunctionRnList constraints;

	JPanel panel;

	@ContextInputLabel(configPath = "resources/dalnero/app/math/optim/maxf/constrained/ProblemParameters.xml", valign = 1)
	JLabel lProblemInput = new JLabel("Open Input Panel");

	@Override
	public void setProblemConstrained(IProblemConstrained problemConstrained) {
		this.problemConstrained = problemConstrained;
	}

	@Override
	public void setSymbolicFunctionRnList(ISymbolicFunctionRnList list) {
		this.constraints = list;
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

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void setInputData() {
		SymbolicVector v = new SymbolicVector();
		// xdim is parsed before anything is set because the objective and constraints are built
		// with it. A value such as "2.5" throws NumberFormatException, and a null attribute fails
		// at trim().
		int xdim = Integer.parseInt(((String) getAttribute("component[@id='xdim']")).trim());
		problemConstrained.setFunctionObjective(new SymbolicFunctionRn<Double>(
				((String) getAttribute("component[@id='objFunction']")).trim(), xdim));
		problemConstrained.setXmin(v.convertToVector(((String) getAttribute("component[@id='xmin']")).trim()));
		problemConstrained.setXmax(v.convertToVector(((String) getAttribute("component[@id='xmax']")).trim()));
		constraints.setStrFunctionRnList(((String) getAttribute("component[@id='constraintFunction']")).trim(), xdim);
		// The list is passed as a raw List, which is why unchecked warnings are suppressed on the
		// method.
		problemConstrained.setConstraintFunction((List) constraints);
		// x0 is converted the same way as the bounds; nothing here checks its length against xdim.
		problemConstrained.setX0(v.convertToVector(((String) getAttribute("component[@id='x0']")).trim()));
	}

	@Override
	public Object getInputData() {
		return problemConstrained;
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
}
