/*
 * Runs the model test and appends each table it returns to the table container. Both setters must
 * be called before actionPerformed. statusMessage and testProgress start as "done" and 100 and are
 * only tagged with Message and Progress; nothing in this class changes them.
 */
package jkr.appitem.action.template.t2;

import java.awt.event.ActionEvent;
import java.util.List;

import jkr.annotations.thread.Message;
import jkr.annotations.thread.Progress;
import jkr.appitem.iAction.template.t2.IRunTestAction;
import jkr.appitem.iLib.template.t2.IModelTest;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class RunTestAction implements IRunTestAction {
	@Message
	protected String statusMessage = "done";
	@Progress
	protected Integer testProgress = 100;
	
	private IModelTest modelTest;
	private ITableContainer tableContainer;


	@Override
	public void setModelTest(IModelTest modelTest) {
		this.modelTest = modelTest;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		modelTest.runModelTest();
		List<ITableElement> testOutput = modelTest.getModelData();
		// Tables are added in the order getModelData returns them; an empty list adds nothing.
		for(ITableElement table : testOutput) {
			tableContainer.addTableElement(table);
		}
	}
}
