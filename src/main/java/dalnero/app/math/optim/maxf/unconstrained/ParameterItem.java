/*
 * Parameter panel with two method boxes, one for line search and one for the unconstrained solver,
 * each filled from method labels after the superclass has built its components. getAttribute
 * answers the two selector strings with the current text of the matching box and hands every other
 * key to the superclass.
 */
package dalnero.app.math.optim.maxf.unconstrained;

import javax.swing.JComboBox;

import jkr.datalink.app.input.ParametersItem;

import dalnero.iApp.math.optim.maxf.ParameterKey;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;

public class ParameterItem extends ParametersItem {

	private String[] strLineSearch = {
			LineSolverMethod.BINARY_SEARCH.getLabel(),
			LineSolverMethod.GRID_SEARCH.getLabel(),
			LineSolverMethod.BACKTRACKING.getLabel()
	};
	private String[] strUnconstrained = {
			UnconstrainedSolverMethod.GAUSS_SEIDEL.getLabel(),
			UnconstrainedSolverMethod.GRAD_ASCENT.getLabel()
	};
	
	JComboBox<String> boxLineSearch;
	JComboBox<String> boxUnconstrained;
	
	public ParameterItem() {
		super("Application Parameters");
	}

	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		
		//line search
		String sLineSearchMethod = "component[@id='"+ParameterKey.METHOD_LINE_SEARCH.getLabel()+"']";
		// The lookup depends on super.setApplicationItem having run first. Making the box editable
		// lets the user type a label that is not in the list.
		boxLineSearch = (JComboBox<String>) getComponent(sLineSearchMethod);
		boxLineSearch.setEditable(true);
		for(String strMethod : strLineSearch){
			boxLineSearch.addItem(strMethod);
		}
		
		//unconstrained
		String sMethodUnconstrained = "component[@id='"+ParameterKey.METHOD_UNCONSTRAINED.getLabel()+"']";
		boxUnconstrained = (JComboBox<String>) getComponent(sMethodUnconstrained);
		boxUnconstrained.setEditable(true);
		for(String strMethod : strUnconstrained){
			boxUnconstrained.addItem(strMethod);
		}
	}
	
	@Override
	public Object getAttribute(Object key){
		String sLineSearchMethod = "component[@id='"+ParameterKey.METHOD_LINE_SEARCH.getLabel()+"']";
		String sMethodUnconstrained = "component[@id='"+ParameterKey.METHOD_UNCONSTRAINED.getLabel()+"']";
		// Each selector is rebuilt here exactly as in setApplicationItem, so a key matches only if
		// it equals that whole string. Both boxes are null until setApplicationItem runs.
		if(key.equals(sLineSearchMethod)){
			return (String) boxLineSearch.getSelectedItem();
		}else if(key.equals(sMethodUnconstrained)){
			return (String) boxUnconstrained.getSelectedItem();
		}else{
			return super.getAttribute(key);
		}
	}
	

}
