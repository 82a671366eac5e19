/*
 * Code function from a list of objects to a list of objects, taking several value blocks and
 * preset value lists keyed by argument block.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICodeIterationX extends ICodeFunctionX<List<Object>, List<Object>> {
	public void setFunctionValueBlock(List<ICodeBlock> vBlocks);
	public void setFunctionArgsValues(Map<ICodeBlock, List<Object>> argsBlocks);
}
