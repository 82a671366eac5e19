/*
 * Evaluates code blocks and their formula trees, using a table of named functions and a calculator
 * that receives each formula's result. Blocks are walked depth first, with children before
 * parents, and each block's state moves from RESET to RUNNING to COMPLETE, so a block is computed
 * at most once per reset. A formula is computed bottom-up in passes. Each pass finds the nodes
 * whose children all hold values, evaluates them by function lookup or operator, and treats them
 * as leaves for the next pass until only the root is left. Operators spread over ObjectListDot
 * values element by element, recursing into nested lists.
 */
package jkr.parser.lib.jmc.formula;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.CodeBlockState;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.IFormulaCalculator;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.IParameter;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.function.ILibraryFunction;
import jkr.parser.iLib.math.formula.operator.IOperatorClass;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;
import jkr.parser.lib.jmc.formula.operator.single.general.DotClass;

public class FormulaCalculator implements IFormulaCalculator {
	/**
	 * Keys are names as registered. Registering the same name again replaces the earlier function.
	 */
	private Map<String, IFunction> functionTable = new HashMap<String, IFunction>();
	private ICalculator calculator;
	/**
	 * Compared with an operator's symbol so that a single operator matching the dot operator's
	 * symbol gets the whole list instead of each element.
	 */
	private String dotSymbol = new DotClass().getSymbol();
	
	@Override
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public void registerFunction(String funcName, IFunction func) {
		this.functionTable.put(funcName,func);
	}

	@Override
	public void registerFunctionLibrary(ILibraryFunction lib) {
		// Entries go through registerFunction, so a library entry replaces any function already
		// registered under the same name.
		Map<String, IFunction> libMap = lib.getLibrary();
		for(String fname : libMap.keySet()) {
			this.registerFunction(fname, libMap.get(fname));
		}
	}
	
	@Override
	public Object evaluate(ICodeBlock codeBlock) {
		return this.evaluateLocal(codeBlock,null);
	}
	
	@Override
	public Object evaluateLocal(ICodeBlock codeBlock, Set<ICodeBlock> varsEnabled) {
		//Check if it is parameter
		if(codeBlock instanceof IParameter)
			return ((IParameter)codeBlock).getValue();
		// The starting block is added so the gate in the private evaluate lets it through. Its
		// children run only if the caller already put them in the set. A null set means no gating.
		if(varsEnabled != null)
			varsEnabled.add(codeBlock);
		//Evaluate all nodes of the formula
		Set<INode> directParentsNodes = new HashSet<INode>();
		this.evaluate(codeBlock,directParentsNodes,varsEnabled);
		
		// A block that was not in RESET state is not recomputed, so this returns whatever value it
		// already holds.
		return codeBlock.getValue();
	}
	
	@Override
	public IFunction getFuncHandler(String fname) {
		return this.functionTable.get(fname);
	}

	@Override
	public IFormulaCalculator getNewFormulaCalculator() {
		FormulaCalculator formulaCalculator = new FormulaCalculator();
		// The same map object is shared, so a function registered on either calculator is visible
		// to both.
		formulaCalculator.functionTable = this.functionTable;
		formulaCalculator.calculator = this.calculator;
		return formulaCalculator;
	}
	
	private void evaluate(ICodeBlock codeBlock, Set<INode> directParentsNodes, Set<ICodeBlock> varsEnabled) {
		if(codeBlock==null || !codeBlock.isEnabled())
			return;
		//If codeblock is not in the list of enabled codeblocks then it is not evaluated
		if(varsEnabled!=null && !varsEnabled.contains(codeBlock))
			return;
		// Skipping RUNNING blocks stops endless recursion when a block is reached again through
		// its own children. Skipping COMPLETE blocks avoids recomputing a block shared by several
		// parents.
		if(codeBlock.getCodeBlockState()!=CodeBlockState.RESET)
			return;
		codeBlock.setCodeBlockState(CodeBlockState.RUNNING);
		
		//Code blocks of value type 3 are completed without evaluation
		if(codeBlock.getValueType()==3) {
			codeBlock.setCodeBlockState(CodeBlockState.COMPLETE);
			return;
		}
		//Evaluate all child iCodeBlocks
		Collection<ICodeBlock> children = codeBlock.getChildren().values();
		for(ICodeBlock child : children) {
			this.evaluate(child,directParentsNodes,varsEnabled);
		}
		
		if(codeBlock instanceof IFormula)
			this.evaluateFormula((IFormula) codeBlock,directParentsNodes);		
		
		codeBlock.setCodeBlockState(CodeBlockState.COMPLETE);
	}
	
	private void evaluateFormula(IFormula formula, Set<INode> directParentsNodes) {
		//Set values of the leaf nodes from their codeblocks
		for(INode leaf : formula.getLeafNodes()) {
			// Only type 4 leaves take their value from a linked code block, and a missing block
			// gives null. Other leaves keep the value they already hold.
			if(leaf.getType()==4) {
				ICodeBlock leafVar = leaf.getCodeBlock();
				leaf.setValue(leafVar==null?null:leafVar.getValue());
			}
		}
		
		//Start from the leaf nodes and evaluate upwards
		Set<INode> lastLeafNodes = new HashSet<INode>(formula.getLeafNodes());
		Object value = this.evaluateFormula(formula, directParentsNodes, lastLeafNodes);
		// setCalculator must have been called first, otherwise this call throws a
		// NullPointerException.
		this.calculator.setValue(formula, value);
		formula.setCodeBlockState(CodeBlockState.COMPLETE);
	}
	
	private Object evaluateFormula(IFormula formula, Set<INode> directParentsNodes, Set<INode> lastLeafNodes) {
		//Set parents
		this.setDirectParents(directParentsNodes, lastLeafNodes);
		
		// An empty set means no node has all of its children evaluated, so the pass loop ends and
		// the root's value is the result.
		if(directParentsNodes.size() > 0) {
			for(INode parent : directParentsNodes) {
				switch(parent.getType()) {
				// Types 1 and 5 keep the value they already hold, but still count as evaluated for
				// the next pass.
				case 1:
				case 5:
					break;
				case 6: //Function
					String fName = parent.getFunctionName();
					IFunction f = this.functionTable.get(fName);
					if(f == null)
						f = this.functionTable.get(fName.toLowerCase());
					if(f == null)
						f = this.functionTable.get(fName.toUpperCase());
					parent.setFunction(f);
					if(f == null) {
						parent.setValue(new EvalException("#EVAL: function " + fName + " is not registered",formula));
					} else {
						try {
							Object v = f.evaluate(parent);
							parent.setValue(v);
						}
						catch(Exception e) {
							// The exception is stored as the node's value so the remaining nodes
							// in this pass are still evaluated.
							parent.setValue(e);
							e.printStackTrace();
						}
					}
					break;
				case 7: //Operator
					IOperatorClass op = parent.getOperator();
					List<INode> args = parent.getChildren();					
					
					//Check Arguments
					int nargs = args.size();
					if(args == null || nargs==0 || nargs > 2) {
						parent.setValue(new EvalException("#EVAL: operator " + op.getSymbol()
								+ " has wrong parameters.",formula));
						break;
					}
					// An error in an argument is passed on as the value.
					if( args.get(0).getValue() instanceof EvalException ||
							(nargs==2 && args.get(1).getValue() instanceof EvalException) ) {
						// When both arguments hold errors, the first argument's error is the one
						// passed on.
						parent.setValue(args.get(0).getValue() instanceof EvalException ? args.get(0).getValue() : args.get(1).getValue());
						break;
					}
					
					Object oz = null;
					if(args.size() == 1) {
						Object ox = args.get(0).getValue();
						oz = this.evaluateSingleOperator((IOperatorSingleClass)op, ox);
					} else {
						Object ox = args.get(0).getValue();
						Object oy = args.get(1).getValue();
						oz = this.evaluatePairOperator((IOperatorPairClass)op, ox, oy);
					}
					parent.setValue(oz);
					break;
				default:
					parent.setValue(new EvalException("#EVAL: node type " + parent.getType() + " is unknown.",formula));
				}
				// The evaluated node joins the leaf set so its own parent can qualify in the next
				// pass.
				lastLeafNodes.add(parent);
			}
			// Each call handles one level of ready nodes, so the recursion depth grows with the
			// height of the tree.
			return this.evaluateFormula(formula, directParentsNodes, lastLeafNodes);
		}
		else {
			INode root = formula.getRootNode();
			return root.getValue();
		}
	}
	
	private Object evaluateSingleOperator(IOperatorSingleClass op, Object ox) {
		Object oy = null;
		// The operator is applied to each element of the list, and nested lists recurse the same
		// way.
		if(ox instanceof ObjectListDot && !op.getSymbol().equals(dotSymbol))
			oy = this.evaluateSingleOperatorList(op,(List<Object>) ox);
		else
			oy = op.transform(ox);
		return oy;
	}
	
	private List<Object> evaluateSingleOperatorList(IOperatorSingleClass op, List<Object> ox) {
		List<Object> oy = new ArrayList<Object>();
		
		for(Object oxi : ox) {
			Object ozi = this.evaluateSingleOperator(op, oxi);
			oy.add(ozi);
		}
		
		return new ObjectListDot<Object>(oy);
	}
	
	private Object evaluatePairOperator(IOperatorPairClass op, Object ox, Object oy) {
		Object oz = null;
		// If one side is a list and the other is a single value, the single value is paired with
		// every element. For example, [1,2] with 5 gives [op(1,5), op(2,5)].
		if(ox instanceof ObjectListDot && oy instanceof ObjectListDot)
			oz = this.evaluatePairOperatorList(op,(ObjectListDot<Object>) ox,(ObjectListDot<Object>) oy);
		else if(ox instanceof ObjectListDot && !(oy instanceof ObjectListDot))
			oz = this.evaluatePairOperatorListLeft(op, (ObjectListDot<Object>) ox, oy);
		else if(!(ox instanceof ObjectListDot) && oy instanceof ObjectListDot)
			oz = this.evaluatePairOperatorListRight(op, ox, (ObjectListDot<Object>) oy);
		else
			oz = op.transform(ox, oy);
		return oz;
	}

	private ObjectListDot<Object> evaluatePairOperatorListLeft(IOperatorPairClass op,
			ObjectListDot<Object> ox, Object oy) {
		List<Object> oz = new ArrayList<Object>();
		for(Object oxi : ox) {
			Object ozi = this.evaluatePairOperator(op, oxi, oy);
			oz.add(ozi);
		}
		return new ObjectListDot<Object>(oz);
	}
	
	private ObjectListDot<Object> evaluatePairOperatorListRight(IOperatorPairClass op,
			Object ox, ObjectListDot<Object> oy) {
		List<Object> oz = new ArrayList<Object>();
		for(Object oyi : oy) {
			Object ozi = this.evaluatePairOperator(op, ox, oyi);
			oz.add(ozi);
		}
		return new ObjectListDot<Object>(oz);
	}

	private ObjectListDot<Object> evaluatePairOperatorList(IOperatorPairClass op, ObjectListDot<Object> ox, ObjectListDot<Object>  oy) {
		List<Object> oz = new ArrayList<Object>();
		
		// Non-dot operators pair every element with every element, giving one inner list per left
		// element. Left size 2 and right size 3 give 2 lists of 3.
		if(!op.isDotOperator()) { //for non dot
			for(Object oxi : ox) {
				List<Object> ozi = new ArrayList<Object>();
				for(Object oyi : oy) {
					Object ozij = this.evaluatePairOperator(op, oxi, oyi);
					ozi.add(ozij);
				}
				oz.add( new ObjectListDot(ozi) );
			}
		} else { //dot operator
			Iterator<Object> oxiter = ox.iterator();
			Iterator<Object> oyiter = oy.iterator();
			// Dot operators pair elements by position and stop at the shorter list. Sizes 3 and 2
			// give 2 results.
			while(oxiter.hasNext() && oyiter.hasNext()) {
				Object oxi = oxiter.next();
				Object oyi = oyiter.next();
				Object ozi = this.evaluatePairOperator(op, oxi, oyi);
				oz.add(ozi);
			}
		}
		return new ObjectListDot<Object>(oz);
	}

	
	private void setDirectParents(Set<INode> directParentsNodes, Set<INode> lastLeafNodes) {
		// The set is shared across passes, so it is emptied before the ready nodes of this pass
		// are collected.
		directParentsNodes.clear();
		Set<INode> nodesToRemove = new HashSet<INode>();
		for(INode leaf : lastLeafNodes) {
			INode parent = leaf.getParent();
			if(parent != null) {
				// Once a leaf's parent is itself a leaf, the child is no longer needed and is
				// dropped from the set after the loop.
				if(lastLeafNodes.contains(parent)) {
					nodesToRemove.add(leaf);
					continue;
				}
			
				boolean isDirect = true;
				// A parent is ready only when every one of its children is already in the leaf
				// set.
				for(INode child : parent.getChildren()) {
					if(!lastLeafNodes.contains(child)) {
						isDirect = false;
						break;
					}
				}
				if(isDirect)
					directParentsNodes.add(parent);
			}
		}
		//Evaluated parents become leaf nodes for the next pass
		for(INode parent : directParentsNodes)
			lastLeafNodes.add(parent);
		//Remove nodes...
		for(INode node : nodesToRemove)
			lastLeafNodes.remove(node);
	}
	
}
