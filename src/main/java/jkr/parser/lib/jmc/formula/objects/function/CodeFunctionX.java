/*
 * Binds caller-supplied values to argument code blocks by position, then evaluates through the
 * inherited value(). setFunctionArgsBlocks must run first: it records the argument blocks and
 * their count, and seeds blockToValueMap with each block's current value. value(x) then overwrites
 * those entries. An "xdim" parameter can override the expected count, which decides whether a List
 * input is spread over the arguments or bound whole.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;

public class CodeFunctionX<X,V> extends CodeFunction<V> implements ICodeFunctionX<X, V>{

	protected List<ICodeBlock> xarg;
	protected int nxarg;

	@Override
	public void setFunctionArgsBlocks(List<ICodeBlock> xarg) {
		this.xarg = xarg;
		// nxarg starts as the block count; setParameter with "xdim" can later replace it.
		this.nxarg = xarg.size();
		for(ICodeBlock xargi:xarg){
			this.blockToValueMap.put(xargi, xargi.getValue());
		}
	}	
	@Override
	public void setParameter(String key, Object value) throws ClassCastException {
		super.setParameter(key, value);
		if(key.equals("xdim")){
			nxarg = ((Number)value).intValue();
		}
	}
	@Override
	public Object getParameter(String name) {
		// Only "xdim" is answered here; any other name yields null, even one the superclass
		// stored.
		return name.equals("xdim") ? nxarg : null;
	}
	@Override
	public V value(X x) {
		
		List<Object> vx = new ArrayList<Object> ();
		// A List is unpacked only when its size equals nxarg: with nxarg 2, [3,4] binds 3 and 4 to
		// the two arguments, while [3,4,5] is bound whole to the first argument.
		if(x instanceof List && ((List) x).size()==nxarg){
			vx = (List<Object>) x;
		}else{
			vx.add(x);
		}

		int i = 0;
		// Arguments that get no value here keep their earlier map entry.
		for(Object vxi:vx){
			ICodeBlock xargi = xarg.get(i);
			blockToValueMap.put(xargi, vxi);
			i++;
		}

		return super.value();
	}
	@Override
	public List<ICodeBlock> getXarg() {
		return xarg;
	}
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append("(");
		int i=0;
		
		for(ICodeBlock xi:xarg){
			out.append((i>0?", ":"")+xi.getNameShort());
			i++;
		}
		out.append(" | ");
		
		i=0;
		// Names after " | " are the other blocks held in blockToValueMap, not the arguments, e.g.
		// "(x, y | a) => f = ...".
		for(ICodeBlock yj:blockToValueMap.keySet()){
			if(xarg.contains(yj))continue;
			out.append((i>0?", ":"")+yj.getNameShort());
			i++;
		}
		out.append(")");
		
		out.append(" => ");
		out.append(fx.getNameShort()+" = "+((IFormula)fx).getFormulaString());

		return out.toString();
	}

}
