/*
 * Evaluates a function with two ordered argument groups, x and y. value(x, y) flattens each input
 * and binds the values by position into blockToValueMap, then returns the inherited value(): an
 * IArgList contributes its value list, and anything else counts as one value.
 * setFunctionArgsBlocks must be called first to register both groups and seed the map with the
 * blocks' current values.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.IArgList;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionXY;

public class CodeFunctionXY<X,Y,V> extends CodeFunction<V> implements ICodeFunctionXY<X,Y,V>{
	
	protected List<ICodeBlock> xarg;
	protected List<ICodeBlock> yarg;

	@Override
	public void setFunctionArgsBlocks(List<ICodeBlock> xarg, List<ICodeBlock> yarg) {
		this.xarg = xarg;
		this.yarg = yarg;
		for(ICodeBlock xargi:xarg) {
			blockToValueMap.put(xargi, xargi.getValue());
		}
		for(ICodeBlock yargi:yarg) {
			blockToValueMap.put(yargi, yargi.getValue());
		}
	}
	@Override
	public V value(X x, Y y) {

		List<Object> vx = new ArrayList<Object>();
		// An IArgList with values [1,2] binds 1 to the first x block and 2 to the second; a plain
		// List is not unpacked but bound as one value.
		if(x instanceof IArgList) {
			vx = ((IArgList) x).getArgValueList();
		}else {
			vx.add(x);
		}
		
		List<Object> vy = new ArrayList<Object>();
		if(y instanceof IArgList) {
			vy = ((IArgList) y).getArgValueList();
		}else {
			vy.add(y);
		}

		// The loop follows the input count. With fewer inputs than blocks, the trailing blocks
		// keep their earlier values. With more, next() throws NoSuchElementException.
		Iterator<ICodeBlock> xargIter = xarg.iterator();
		for(Object vxi:vx) { // we will iterate across all inputs
			ICodeBlock xargi = xargIter.next();
			blockToValueMap.put(xargi, vxi);
		}
		Iterator<ICodeBlock> yargIter = yarg.iterator();
		for(Object vyi:vy) { // we will iterate across all inputs
			ICodeBlock yargi = yargIter.next();
			blockToValueMap.put(yargi, vyi);
		}

		return super.value();
	}
	@Override
	public Object getParameter(String name) throws ClassCastException {
		// No parameters are exposed; every name yields null.
		return null;
	}
	@Override
	public List<ICodeBlock> getXarg() {
		return xarg;
	}
	@Override
	public List<ICodeBlock> getYarg() {
		return yarg;
	}

}
