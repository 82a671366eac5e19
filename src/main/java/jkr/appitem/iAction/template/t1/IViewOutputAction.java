package jkr.appitem.iAction.template.t1;

import java.awt.event.ActionListener;

import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**<b>IViewOutputAction</b> is an interface used to
 * view {@link ITableContainer} and {@link IFunctionRnContainer} objects.
 * <p>
 * @category ACTION Item
 * @see ITableContainer
 * @see IFunctionRnContainer
 * 
 */
public interface IViewOutputAction extends ActionListener {
	/**Set the {@link IFunctionRnContainer} object for displaying the outputs.
	 * <p>
	 * @param functionRnContainer - the {@link IFunctionRnContainer} object for displaying the outputs. 
	 */
	void setFunctionRnContainer(IFunctionRnContainer functionRnContainer);
	
	/**Set the {@link ITableContainer} object for displaying the outputs.
	 * <p>
	 * @param tableContainer - the table {@link ITableContainer} object for displaying the outputs. 
	 */
	void setTableContainer(ITableContainer tableContainer);
}
