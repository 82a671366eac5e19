/*
 * Action listener for a calculator control. Instead of taking constructor arguments, it gets three
 * collaborators through setters: a container of Rn functions, a parameters item and a table
 * container.
 */
package torralia.finance.HW.Derivatives2003.iActions.ch23;

import java.awt.event.ActionListener;

import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface IRunCalculatorAction extends ActionListener {

public void setFunctionRnContainer(final IFunctionRnContainer functionRnContainer);

public void setParametersItem(final IParametersItem parametersPanelData);

public void setTableDataContainer(final ITableContainer resultPriceTableData);
}
