/*
 * Swing action listener contract for producing table models, given through setters its input
 * parameters, a table container, a database catalog and an SQL query assistant.
 */
package torralia.finance.HW.Derivatives2003.iActions.ch05;

import java.awt.event.ActionListener;

import jkr.datalink.iAction.database.ISqlQueryAssistant;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.IDbCatalog;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * Action responsible for generating Table models
 */
public interface ILoadDataAction extends ActionListener {

    public void setParametersItem(IParametersItem itemParameters);

    public void setTableDataContainer(ITableContainer tableDataContainer);
 
	public void setDbCatalog(IDbCatalog dbCatalog);

	public void setSqlQueryAssistant(ISqlQueryAssistant sqlQueryAssistant);
}
