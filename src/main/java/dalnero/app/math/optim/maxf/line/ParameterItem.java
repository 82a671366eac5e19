/*
 * Parameter panel that fills the line-search method box with three method labels and returns the
 * box's current choice when asked for that component's attribute.
 */
package dalnero.app.math.optim.maxf.line;

import javax.swing.JComboBox;

import jkr.datalink.app.input.ParametersItem;

import dalnero.iApp.math.optim.maxf.ParameterKey;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;

public class ParameterItem extends ParametersItem {

	private String[] strMethods = {
			LineSolverMethod.BINARY_SEARCH.getLabel(),
			LineSolverMethod.GRID_SEARCH.getLabel(),
			LineSolverMethod.BACKTRACKING.getLabel()
	};
	
	JComboBox<String> boxMethods;
	
	public ParameterItem() {
		super("Application Parameters");
	}

	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		String sLineSearchMethod = "component[@id='"+ParameterKey.METHOD_LINE_SEARCH.getLabel()+"']";
		// The lookup needs super.setApplicationItem to have built this component first. The box is
		// editable, so a typed value can be selected too.
		boxMethods = (JComboBox<String>) getComponent(sLineSearchMethod);
		boxMethods.setEditable(true);
		for(String strMethod : strMethods){
			boxMethods.addItem(strMethod);
		}
	}
	
	@Override
	public Object getAttribute(Object key){
		String sLineSearchMethod = "component[@id='"+ParameterKey.METHOD_LINE_SEARCH.getLabel()+"']";
		// Only the exact selector string matches here; any other key goes to the superclass.
		if(key.equals(sLineSearchMethod)){
			return (String) boxMethods.getSelectedItem();
		}else{
			return super.getAttribute(key);
		}
	}
	

}
