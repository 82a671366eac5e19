package jkr.parser.action.jmc;

import java.util.HashSet;
import java.util.Set;

import jkr.core.utils.converter.Converter;
import jkr.core.utils.data.FormatUtils;
import jkr.parser.iAction.jmc.IRunCodeAction;
import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.INode;

/*******************************************************************************
 * RunCodeAction: this class runs the calculator and returns the output
 * 		state of the code. 
 *******************************************************************************/
public class RunCodeAction implements IRunCodeAction {
	protected ICalculator calculator;
	protected ICodeBlock mainCodeBlock;
	
	/**
	 * Both counts start at 2; setDisplayIndices also passes its values to FormatUtils.
	 */
	protected int listCount = 2, mapCount = 2;

	/**************************************************************************
	 * setCalculator: assign a Calculator object to the worker class and take
	 * 		the main code block from its code parser. 
	 **************************************************************************/
	@Override
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
		
		// The block is taken once here, so after the parser compiles new code, this must be called
		// again.
		this.mainCodeBlock = calculator.getCodeParser().getMainCodeBlock();
	}
	
	@Override
	public void setDisplayIndices(int listCount, int mapCount) {
		this.listCount = listCount;
		this.mapCount = mapCount;
		
		FormatUtils.setParameters(listCount, mapCount);
	}

	/**************************************************************************
	 * runCalculator: run the Calculator object. The calculation is done by 
	 * 		running the recalculateAll() function of ICalculator object. 
	 **************************************************************************/
	@Override
	public void runCalculator() {
		calculator.recalculateAll();
	}

	/**************************************************************************
	 * displayOutput: get the output of the MathCode object; the format is
	 * 		"n: [key (name) = value:\t{details}]"
	 * 		where {details} shows the tree structure of the equation (only if
	 * 		isFullOutput is true);
	 * 		number of digits of the displayed value = numDigits; the details
	 * 		are presented with the same number of digits as the main entry. 
	 * @param isFullOutput: if true, appends the tree structure of each 
	 * 		formula with the values of its nodes; if false, only the values
	 * 		of the variables are shown. 
	 * @param addTypeOutput: if true, adds the variable types (and details) to 
	 * 		the output; if false, not.
	 * @param numDigits: number of digits to display in the output. 
	 **************************************************************************/
	@Override
	public String displayOutput(boolean isFullOutput, boolean addTypeOutput, int numDigits) {
		return displayOutput(mainCodeBlock, isFullOutput, addTypeOutput, numDigits, new HashSet<String>());
	}
	
	private String displayOutput(ICodeBlock codeBlock, boolean isFullOutput, boolean addTypeOutput, int numDigits, Set<String> varKeys) {
		StringBuilder sOut = new StringBuilder();
		
		// Main output
		if (codeBlock != null) {
			ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
			Set<ICodeBlock> printOutBlocks = calculator.getPrintOutBlocks();
			sOut.append(displayOutput(codeBlockTable, printOutBlocks, isFullOutput, addTypeOutput, numDigits, varKeys));
			
			// check if there are any child code block
			for (ICodeBlock childBlock : codeBlock.getChildren().values()) {
				// only code blocks that are not top-level are processed here
				if (!childBlock.isTopLevel()) {
					// Top-level children are skipped here; nested blocks are walked with the same
					// key set, so a key shared with an outer block is printed only once.
					sOut.append(displayOutput(childBlock, isFullOutput, addTypeOutput, numDigits, varKeys));
				}
			}
		}
		
		return sOut.toString();
	}
		
	private String displayOutput(ICodeBlockTable codeBlockTable, Set<ICodeBlock> printOutBlocks, boolean isFullOutput, boolean addTypeOutput, int numDigits, Set<String> varKeys) {
		// An empty print-out set means every variable is printed; otherwise only variables whose
		// formula is in the set.
		int nout = printOutBlocks.size();
		
		StringBuilder sOut = new StringBuilder();
		
		int iEq = 1;
		for (String key : codeBlockTable.getKeySet()) {
			if (!varKeys.contains(key)) {
				ICodeBlock var = codeBlockTable.getCodeBlockByKey(key);
				ICodeBlock formula = codeBlockTable.getCodeBlock(key);
				
				if (nout == 0 || printOutBlocks.contains(formula)) {
					Object value = var.getValue();
					
					sOut.append(iEq + ": ");
					sOut.append("[" + key + " (" + var.getName() + 
							(addTypeOutput ? "," + (value == null ? "null" : value.getClass().getSimpleName()) : "") + 
							") = " + (var.getValue() == null ? null : getValue(var.getValue(), numDigits)) + 
							(isFullOutput ? ":\t" : ""));
					
					if (formula != null && isFullOutput && (formula instanceof IFormula) && ((IFormula) formula).getRootNode() != null) {
						INode root = ((IFormula) formula).getRootNode();
						sOut.append(getNodeValues(root, addTypeOutput, numDigits));
					}
					
					sOut.append("]\n");
				}
				
				// Keys that are not printed are still marked seen and still count, so the numbers
				// can have gaps, e.g. 1: and 3: when key 2 is filtered out.
				varKeys.add(key);
				iEq++;
			}
		}
		
		return sOut.toString();
	}
	
	protected String getNodeValues(INode node, boolean addTypeOutput, int numDigits) {
		StringBuilder sOut = new StringBuilder();
		
		Object value = node.getValue();
		
		sOut.append("[");
		switch(node.getType()) {
		case 1 : 	sOut.append(FormatUtils.format(node.getValue()));
					break;
		case 2 : 	sOut.append(node.getValue());
					break;
		case 4 : 	ICodeBlock var = node.getCodeBlock();
					if (var != null) {
						// For variable nodes the type shown is that of the referenced variable,
						// while the value printed after "=" is still the node's own.
						value = var.getValue();
					}
					sOut.append(var == null ? "???" : var.getKey());
					break;
		case 5 : 	sOut.append("args");
					break;
		case 6 : 	sOut.append(node.getFunctionName());
					break;
		case 7 : 	sOut.append(node.getOperator().getSymbol());
		}
		
		if (addTypeOutput) {
			sOut.append("(" + (value == null ? "null" : value.getClass().getSimpleName()) + ")");
		}
		
		sOut.append("=" + (node.getValue() == null ? null : getValue(node.getValue(), numDigits)));
		
		for (INode child : node.getChildren()) {
			sOut.append(", " + getNodeValues(child, addTypeOutput, numDigits));
		}
		
		sOut.append("]");
		return sOut.toString();
	}
	
	protected String getValue(Object obj, int numDigits) {
		return adjustValue(obj, numDigits);
	}
	
	protected String adjustValue(Object value, int numDigits) {
		try {
			// Any value whose text parses as a double is printed with numDigits digits, including
			// numeric strings; all other values go to FormatUtils.
			double v = Double.parseDouble(value.toString());
		
			return Converter.dblToString(v, numDigits, false);
		} catch (NumberFormatException e) {
			return FormatUtils.format(value);
		}
	}
}
