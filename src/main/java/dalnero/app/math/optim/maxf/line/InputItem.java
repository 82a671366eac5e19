/*
 * Copies the entered line search problem into an injected problem object. setInputData reads the
 * dimension, the objective and the two segment ends as trimmed string attributes.
 * setProblemLineSearch must be called before setInputData, and getInputData returns that same
 * object. The panel holds only the annotated label.
 */
package dalnero.app.math.optim.maxf.line;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemLineSearch;
import jkr.datalink.lib.data.symbolic.math.algebra.SymbolicVector;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRn;

import dalnero.iApp.math.optim.maxf.line.IInputItem;

/**
 * Reads the line search problem (objective, dimension and segment ends) from its input panel
 * into the problem object.
 */
public class InputItem extends AbstractApplicationItem implements IInputItem {

	private IProblemLineSearch problemLineSearch;

	JPanel panel;

	@ContextInputLabel(configPath = "resources/dalnero/app/math/optim/maxf/line/ProblemParameters.xml", valign = 1)
	JLabel lProblemInput = new JLabel("Open Input Panel");

	@Override
	public void setProblemLineSearch(IProblemLineSearch problemLineSearch) {
		this.problemLineSearch = problemLineSearch;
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
		// throws NumberFormatException before anything is set.
		int xdim = Integer.parseInt(((String) getAttribute("component[@id='xdim']")).trim());
		problemLineSearch.setFunctionObjective(new SymbolicFunctionRn<Double>(
				((String) getAttribute("component[@id='objFunction']")).trim(), xdim));
		// xmin and xmax are both converted from text by one SymbolicVector helper; no start point
		// is read.
		problemLineSearch.setXmin(v.convertToVector(((String) getAttribute("component[@id='xmin']")).trim()));
		problemLineSearch.setXmax(v.convertToVector(((String) getAttribute("component[@id='xmax']")).trim()));
	}

	@Override
	public Object getInputData() {
		return problemLineSearch;
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
}
