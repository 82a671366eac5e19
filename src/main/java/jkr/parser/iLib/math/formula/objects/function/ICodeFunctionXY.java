/*
 * Two-argument code function whose x and y arguments each have their own list of code blocks, set
 * together in one call and read back separately.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICodeFunctionXY<X, Y, V> extends ICodeFunction<V>, IFunctionXY<X, Y, V> {
	public void setFunctionArgsBlocks(List<ICodeBlock> xArgBlocks, List<ICodeBlock> yArgBlocks);
	public List<ICodeBlock> getXarg();
	public List<ICodeBlock> getYarg();
}
