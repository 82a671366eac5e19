/*
 * Repeats the function body cycle by cycle, feeds each cycle's update-block values back into the
 * arguments, and records the chosen output variables as one table row per cycle. value() resets
 * the table, seeds blockToValueMap from the argument blocks, and starts value(int) at cycle 1.
 * NCYCLES, CONDITION and OUTPUT_VARS (or setOutputVars) set the cycle cap, a stop-condition block
 * and the recorded columns. setFunctionArgsUpdateBlocks must supply one update block per argument
 * before evaluation.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.component.table.IAppTable;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.objects.function.ICodeRecursionX;
import jkr.parser.iLib.math.formula.objects.general.ICodeBlockObject;

public class CodeRecursionX extends CodeFunctionX<List<Object>,IAppTable<Object>> implements ICodeRecursionX {

	private int nCycles;
	private int iCycle;
	private List<ICodeBlock> fx;
	private List<ICodeBlock> xargUpdate;
	private ICodeBlock cycleCondition;
	private List<ICodeBlock> outputVars;
	private IAppTable<Object> outputTable;
	private List<List<Object>> outputData;

	public CodeRecursionX(){
		outputVars = new ArrayList<ICodeBlock>();
		// With the default of one cycle and no NCYCLES, only the starting evaluation is recorded.
		nCycles = 1;
	}

	@Override
	public void setParameter(String key, Object value) throws ClassCastException {
		super.setParameter(key, value);
		if(key.equals("NCYCLES")){
			nCycles = ((Number)value).intValue();
		}else if(key.equals("CONDITION")){
			// A CONDITION value that is not an ICodeBlockObject throws ClassCastException here.
			cycleCondition = ((ICodeBlockObject)value).getCodeBlock();
		}else if(key.equals("OUTPUT_VARS")){
			outputVars = (List<ICodeBlock>)value;
		}
	}

	@Override
	public void setFunctionArgsUpdateBlocks(List<ICodeBlock> xargUpdate) {
		this.xargUpdate = xargUpdate;
	}

	@Override
	public void setFunctionValueBlock(List<ICodeBlock> fx) {
		this.fx = fx;
	}

	@Override
	public void setOutputVars(List<ICodeBlock> outputVars) {
		this.outputVars = outputVars;
	}

	@Override
	public IAppTable<Object> value(List<Object> x0) {
		int i = 0;
		for(Object x0i:x0){
			// x0 is written into the blocks themselves; value() then copies the blocks into
			// blockToValueMap.
			xarg.get(i).setValue(x0i);
			i++;
		}
		return this.value();
	}

	@Override
	public IAppTable<Object> value() {

		setOutputTable();
		
		for(ICodeBlock xiarg:xarg){
			blockToValueMap.put(xiarg, xiarg.getValue());
		}
		
		// iCycle is left at the last cycle reached, so getCycleCount reports how many cycles ran.
		iCycle = 1;
		value(iCycle);

		return outputTable;

	}
	
	@Override
	public IAppTable<Object> getOutputTable() {
		return outputTable;
	}

	@Override
	public int getCycleCount() {
		return iCycle;
	}

	@Override
	protected void recalculate() {
		if(fx!=null){
			calculator.recalculateLocal(this.fx, F);	
		}else{
			calculator.recalculateLocal(super.fx, F);
		}
	}
	
	protected void value(int iCycle){

		this.iCycle = iCycle;
		
		super.value();
		
		// The row is recorded after the body is evaluated, so row k holds the output variables as
		// cycle k computed them.
		addOutputRecord();
		
		// The run continues while the condition's numeric value is positive, and always when no
		// condition is set. With nCycles 3 and no condition, cycles 1, 2 and 3 run and give three
		// rows.
		boolean iCondition = this.cycleCondition == null ? true : ((Number)this.cycleCondition.getValue()).intValue()>0;
			
		if(iCondition && iCycle<nCycles){
			// Update values are read as this cycle left them and stored for the next cycle.
			// Pairing is positional, so xargUpdate needs at least as many entries as xarg.
			Iterator<ICodeBlock> xiargIter = xargUpdate.iterator();
			for(ICodeBlock xiarg:xarg){
				ICodeBlock xiargUpdate = xiargIter.next();
				Object xi = xiargUpdate.getValue();
				blockToValueMap.put(xiarg, xi);
			}
			// Each cycle adds one stack frame, so the call depth equals the number of cycles run.
			value(iCycle+1);	
		}
	}
	
	/**
	 * Each column is named by the block's getName; addOutputRecord appends to the lists in
	 * outputData that are handed to the table here.
	 */
	private void setOutputTable(){

		outputTable = new AppTable<Object>();
		List<String> colNames = new ArrayList<String>();
		outputData = new ArrayList<List<Object>>();

		for(ICodeBlock codeBlock:outputVars){
			String colName = codeBlock.getName();
			colNames.add(colName);
			outputData.add(new ArrayList<Object>());
		}

		outputTable.addColumList(colNames, outputData); 
	}

	private void addOutputRecord(){
		Iterator<List<Object>> outIter = outputData.iterator();
		for(ICodeBlock codeBlock:outputVars){
			List<Object> colData = outIter.next();
			Object value = codeBlock.getValue();
			colData.add(value);
		}
	}
	
	@Override
	public String toString() {
		
		StringBuilder out = new StringBuilder();
		out.append("(");
		int i=0;
		for(ICodeBlock xi:xarg){
			out.append((i>0?", ":"")+xi.getName());
			i++;
		}
		out.append(") => ");
		
		if(fx!=null){
			i=0;
			for(ICodeBlock fix:fx){
				out.append((i>0?", ":"")+fix.getName());
				i++;
			}
		}else{
			out.append(super.fx.getName());
		}
		
		out.append("\n");
		
		// The second line pairs each argument with its update block, e.g. "x=xNext".
		Iterator<ICodeBlock> xargIter = xarg.iterator();
		i = 0;
		for(ICodeBlock xiUpdate:xargUpdate){
			ICodeBlock xi = xargIter.next();
			out.append((i>0?", ":"")+xi.getName()+"="+xiUpdate.getName());
			i++;
		}

		return out.toString();
	}

}
