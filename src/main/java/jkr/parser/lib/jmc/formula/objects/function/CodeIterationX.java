/*
 * Evaluates the function over every combination of argument values and returns nested lists.
 * xargValues maps each argument block to the values it should take; blocks nest in that map's
 * iteration order, the first outermost. value() saves each argument block's enabled flag, disables
 * the blocks during the sweep and restores the saved flags afterwards. Leaves hold either the
 * single inherited function value or a list of the values of the blocks given to
 * setFunctionValueBlock.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.objects.function.ICodeIterationX;
import jkr.parser.lib.jmc.formula.objects.data.ObjectList;

public class CodeIterationX extends CodeFunctionX<List<Object>, List<Object>> implements ICodeIterationX {
	
	/**
	 * Shadows the inherited fx; when set, each leaf collects all these blocks and recalculation
	 * targets them.
	 */
	private List<ICodeBlock> fx;
	private Map<ICodeBlock, List<Object>> xargValues;
	private Map<ICodeBlock,Boolean> isEnabledMap;
	
	public CodeIterationX() {
		
	}

	@Override
	public void setFunctionValueBlock(List<ICodeBlock> fx) {
		this.fx = fx;
	}

	@Override
	public void setFunctionArgsValues(Map<ICodeBlock, List<Object>> xargValues) {
		this.xargValues = xargValues;
	}
	
	/**
	 * The argument is ignored; the values come from setFunctionArgsValues.
	 */
	@Override
	public List<Object> value(List<Object> x) {
		return this.value();
	}

	@Override
	public List<Object> value() {
		
		List<Object> values = new ObjectList<Object>();
		
		setOriginalIsEnabledMap();
		setArgsEnabled(false);
		
		Map<ICodeBlock,ICodeBlock> nextBlockMap = setNextCodeBlockMap();
		List<ICodeBlock> codeBlocks = new ArrayList<ICodeBlock>(nextBlockMap.keySet());
		// An empty xargValues yields an empty list without any evaluation.
		if(!codeBlocks.isEmpty()) {
			ICodeBlock xi = codeBlocks.get(0);
			List<Object> xivalues = xargValues.get(xi);
			setValues(values, nextBlockMap, xi, xivalues);
		}

		setArgsEnabled(true);
		
		return values;
	}

	@Override
	protected void recalculate() {
		if(fx!=null){
			calculator.recalculateLocal(this.fx, F);	
		}else{
			calculator.recalculateLocal(super.fx, F);
		}
	}
	
	/**
	 * With x -> [1,2] and y -> [10,20,30], the result is
	 * [[f(1,10),f(1,20),f(1,30)],[f(2,10),f(2,20),f(2,30)]]: one level per argument, three leaves
	 * per inner list.
	 */
	private void setValues(List<Object> fxivalues, Map<ICodeBlock,ICodeBlock> nextBlockMap, ICodeBlock xi, List<Object> xivalues) {
		
		for(Object xivalue:xivalues) {
			blockToValueMap.put(xi, xivalue);
			ICodeBlock _xi = nextBlockMap.get(xi);
			List<Object> _fxivalues = new ObjectList<Object>();
			if(_xi!=null) {
				List<Object> _xivalues = xargValues.get(_xi);
				setValues(_fxivalues, nextBlockMap, _xi, _xivalues);
				fxivalues.add(_fxivalues);
			}else {
				// The result of super.value() is discarded; the leaf values are read from the
				// blocks afterwards.
				super.value();
				if(this.fx==null) {
					fxivalues.add(super.fx.getValue());
				}else {
					for(ICodeBlock fxi:fx)
						_fxivalues.add(fxi.getValue());
					fxivalues.add(_fxivalues);
				}
			}
		}
	}

	/**
	 * Links each key to the key after it, and the last key to null, so the nesting order is the
	 * iteration order of the supplied map.
	 */
	private Map<ICodeBlock,ICodeBlock> setNextCodeBlockMap(){
		Map<ICodeBlock,ICodeBlock> nextBlockMap = new LinkedHashMap<ICodeBlock,ICodeBlock> ();
		ICodeBlock codeBlockPrev = null;
		for(ICodeBlock codeBlock:xargValues.keySet()) {
			if(codeBlockPrev!=null) {
				nextBlockMap.put(codeBlockPrev, codeBlock);
			}
			codeBlockPrev = codeBlock;
		}
		if(codeBlockPrev!=null) {
			nextBlockMap.put(codeBlockPrev, null);
		}
		return nextBlockMap;
	}
	
	private void setOriginalIsEnabledMap(){
		isEnabledMap = new LinkedHashMap<ICodeBlock,Boolean>();
		for(ICodeBlock xi:xargValues.keySet()){
			isEnabledMap.put(xi, xi.isEnabled());
		}
	}

	private void setArgsEnabled(boolean isEnabled) {
		for(ICodeBlock xi:xargValues.keySet()){
			// Re-enabling restores each block's saved flag rather than forcing true.
			xi.setEnabled(isEnabled ? isEnabledMap.get(xi) : false);
		}
	}
	
}
