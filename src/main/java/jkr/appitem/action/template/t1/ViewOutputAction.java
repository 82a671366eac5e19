/*
 * Registers a sample function and fills annotated list fields with sample table data each time the
 * action runs. The function container must be set before actionPerformed, or the call on it throws
 * NullPointerException. The table annotations tie the lists to tables by name: paramKey and
 * paramValue feed the key and value columns of "parameters", and testTable's colName matches the
 * varNames id given to testTableNames. Each run assigns new list objects to these fields rather
 * than changing the old ones, so any holder of an earlier list does not see the new data.
 */
package jkr.appitem.action.template.t1;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.appitem.iAction.template.t1.IViewOutputAction;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;

public class ViewOutputAction implements IViewOutputAction {
	protected IFunctionRnContainer functionRnContainer;
	@TableContainer
	protected ITableContainer tableContainer;
	@TableEntry(tableNameList="parameters",
			colName="key")
	List<String> paramKey;
	@TableEntry(tableNameList="parameters",
			colName="value")
	List<String> paramValue;
	@ColNames(id="varNames")
	List<String> testTableNames;
	@TableEntry(tableNameList="test table",
			colName="varNames")
	List<List<String>> testTable;
	private IFunctionX<List<Double>,Double> function;
	
	@Override
	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
		this.functionRnContainer = functionRnContainer;
	}
	
	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The function is built anew on every call and then registered under the fixed name
		// testFunction.
		function = FactoryFunctionXn.getLinear(1.0, Arrays.asList(new Double[]{-1.0,1.0}));
		functionRnContainer.addFunction("testFunction", function);
		
		// Create some test data
		paramKey = Arrays.asList(new String[]{"key 1","key 2"});
		paramValue = Arrays.asList(new String[]{"value 1","value 2"});
		
		// Create a second table
		testTableNames = Arrays.asList(new String[]{"A","B","C"});
		// Three inner lists of three strings each, the same count as the three names in
		// testTableNames; Arrays.asList makes each inner list fixed-size.
		testTable = new ArrayList<>();
		testTable.add(Arrays.asList(new String[]{"a11","a12","a13"}));
		testTable.add(Arrays.asList(new String[]{"a21","a22","a23"}));
		testTable.add(Arrays.asList(new String[]{"a31","a32","a33"}));
	}

}
