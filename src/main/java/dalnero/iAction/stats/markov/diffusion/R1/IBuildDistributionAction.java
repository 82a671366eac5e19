/*
 * Declares a Swing action listener set up with a state class name, a table container, an Rn
 * function container and a parameters item.
 */
package dalnero.iAction.stats.markov.diffusion.R1;

import java.awt.event.ActionListener;

import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface IBuildDistributionAction extends ActionListener{

	/**
	 * The state class is given by name as a String, not as a Class object.
	 */
	public void setStateClassName(String stateClassName);
	
	public void setTableContainer(ITableContainer container);

	public void setFunctionRnContainer(IFunctionRnContainer functionContainer);
	
	public void setParametersItem(IParametersItem parametersItem);
}
