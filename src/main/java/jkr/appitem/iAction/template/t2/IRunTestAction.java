package jkr.appitem.iAction.template.t2;

import java.awt.event.ActionListener;

import jkr.appitem.iLib.template.t2.IModelTest;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**<b>IRunTestAction</b> is an interface used to 
 * run a parameter {@link IModelTest} object and display the simulation outputs in a {@link ITableContainer} object.
 * Refer to {@link IModelTest} object for further details.
 * <p>
 * @category ACTION Item
 * @see ITableContainer
 * @see IModelTest
 * 
 */
public interface IRunTestAction extends ActionListener {
	
	/**Set the parameter {@link IModelTest} object used for the simulation.
	 * <p>
	 * @param modelTest - the parameter {@link IModelTest} object used for the simulation.
	 */
	void setModelTest(IModelTest modelTest);
	
	/**Set the {@link ITableContainer} object for displaying the outputs of the parameter {@link IModelTest} object.
	 * <p>
	 * @param tableContainer - the table {@link ITableContainer} object for displaying the outputs. 
	 */
	void setTableContainer(ITableContainer tableContainer);
}
