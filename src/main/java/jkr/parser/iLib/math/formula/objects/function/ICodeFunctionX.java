/*
 * One-argument code function whose argument is described by a list of code blocks, which is set
 * and read back here.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICodeFunctionX<X, V> extends ICodeFunction<V>, IFunctionX<X, V> {
	public void setFunctionArgsBlocks(List<ICodeBlock> xArgBlocks);
	public List<ICodeBlock> getXarg();
}
