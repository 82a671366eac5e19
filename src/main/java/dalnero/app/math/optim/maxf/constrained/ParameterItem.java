/*
 * Parameters panel that fills three combo boxes from the base form with the labels of the
 * line-search, unconstrained and constrained solver methods, and answers queries for those keys
 * with the current selection. setApplicationItem must run first: it calls the base setup, looks up
 * each box by an id selector built from a ParameterKey label, makes it editable and appends the
 * method labels. getAttribute rebuilds the same selectors, matches the key against them and passes
 * any other key to the base class.
 */
package dalnero.app.math.optim.maxf.constrained;

import javax.swing.JComboBox;

import jkr.datalink.app.input.ParametersItem;

import dalnero.iApp.math.optim.maxf.ParameterKey;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedSolverMethod;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;

public class ParameterItem extends ParametersItem {
	
	/*
	 * LineSearch
	 */
	private String[] strLineSearch = {
			LineSolverMethod.BINARY_SEARCH.getLabel(),
			LineSolverMethod.GRID_SEARCH.getLabel(),
			LineSolverMethod.BACKTRACKING.getLabel()
	};
	
	private String[] strUnconstrained = {
			UnconstrainedSolverMethod.GAUSS_SEIDEL.getLabel(),
			UnconstrainedSolverMethod.GRAD_ASCENT.getLabel()
	};
	
	private String[] strConstrained = {
			ConstrainedSolverMethod.BARRIER.getLabel(),
			ConstrainedSolverMethod.MINMAX.getLabel()
	};

	JComboBox<String> boxLineSearch;
	JComboBox<String> boxUnconstrained;
	JComboBox<String> boxConstrained;
	
	public ParameterItem() {
		super("Application Parameters");
	}
	
	
	@Override
	public void setApplicationItem() {	

		super.setApplicationItem();
		
		//LineSearch
		String sLineSearchMethod =  
				new StringBuilder("component[@id='")
				.append(ParameterKey.METHOD_LINE_SEARCH.getLabel())
				.append("']")
				.toString();
		// The unchecked cast throws ClassCastException if the component with this id is not a
		// JComboBox.
		boxLineSearch = (JComboBox<String>) this.getComponent(sLineSearchMethod);

		// Editable, so the user can also type a method name that is not in the list; getAttribute
		// then returns that typed text.
		boxLineSearch.setEditable(true);
		// Adding the first item to an empty box selects it, so the default choice is the first
		// label in each array.
		for (String strMethod : strLineSearch)
			boxLineSearch.addItem(strMethod);
		
		
		//Unconstrained
		String sMethodUnconstrained =  
				new StringBuilder("component[@id='")
				.append(ParameterKey.METHOD_UNCONSTRAINED.getLabel())
				.append("']")
				.toString();
		boxUnconstrained = (JComboBox<String>) this.getComponent(sMethodUnconstrained);

		boxUnconstrained.setEditable(true);
		for (String strMethod : strUnconstrained)
			boxUnconstrained.addItem(strMethod);

		
		//Constrained
		String sMethodConstrained =  
				new StringBuilder("component[@id='")
				.append(ParameterKey.METHOD_CONSTRAINED.getLabel())
				.append("']")
				.toString();
		boxConstrained = (JComboBox<String>) this.getComponent(sMethodConstrained);

		boxConstrained.setEditable(true);
		for (String strMethod : strConstrained)
			boxConstrained.addItem(strMethod);
	}
	
	
	@Override
	public Object getAttribute(Object key) {
		
		
		String sLineSearchMethod =  
				new StringBuilder("component[@id='")
				.append(ParameterKey.METHOD_LINE_SEARCH.getLabel())
				.append("']")
				.toString();
		
		String sMethodUnconstrained =  
				new StringBuilder("component[@id='")
				.append(ParameterKey.METHOD_UNCONSTRAINED.getLabel())
				.append("']")
				.toString();
		
		String sMethodConstrained =  
				new StringBuilder("component[@id='")
				.append(ParameterKey.METHOD_CONSTRAINED.getLabel())
				.append("']")
				.toString();
		
		// The key must equal the full selector string, not the bare ParameterKey label. A null key
		// throws here, and any call before setApplicationItem meets null boxes.
		if (key.equals(sLineSearchMethod)) 
			return (String) boxLineSearch.getSelectedItem();
		
		else if (key.equals(sMethodUnconstrained)) 
			return (String) boxUnconstrained.getSelectedItem();
		
		else if (key.equals(sMethodConstrained)) 
			return (String) boxConstrained.getSelectedItem();
		
		else
			return super.getAttribute(key);
	}

}
