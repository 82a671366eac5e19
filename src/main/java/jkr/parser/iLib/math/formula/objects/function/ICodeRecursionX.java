/*
 * Code function from a list of inputs to a table, with argument update blocks, value blocks and
 * chosen output variables. It reports the output table and a cycle count. Constant keys name the
 * cycle-count, condition and output-variable settings.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.List;

import jkr.datalink.iLib.data.component.table.IAppTable;
import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICodeRecursionX extends ICodeFunctionX<List<Object>, IAppTable<Object>> {
	public static final String KEY_NCYCLES = "NCYCLES";
	public static final String KEY_CONDITION = "CONDITION";
	public static final String KEY_OUTPUT_VARS = "OUTPUT_VARS";
	
	public void setOutputVars(List<ICodeBlock> outputVars);
	
	public void setFunctionValueBlock(List<ICodeBlock> vBlocks);
	public void setFunctionArgsUpdateBlocks(List<ICodeBlock> argsBlocks);
	
	public IAppTable<Object> getOutputTable();
	public int getCycleCount();
}
