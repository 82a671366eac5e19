/*
 * Declares the top-level calculator. It holds the base and code folders, a code parser, a console
 * and a monitor. It builds a dependency graph from code blocks to sets of code blocks, and
 * recalculates blocks either all at once, one at a time, as a list, or locally against a root
 * block. It also keeps keyed lookups of Swing components and arbitrary objects, a list of
 * attribute holders and a set of blocks flagged for print-out. The function and operator library
 * types registered here are the same ones IFormulaParser accepts.
 */
package jkr.parser.iLib.math.calculator;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import jkr.core.iLib.IAttributeHolder;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.formula.IFormulaCalculator;
import jkr.parser.iLib.math.formula.function.ILibraryFunction;
import jkr.parser.iLib.math.formula.operator.pair.library.ILibraryOperatorPair;
import jkr.parser.iLib.math.formula.operator.single.library.ILibraryOperatorSingle;

public interface ICalculator {
	/**
	 * Shared key strings are kept as constants so that callers and implementations use the same
	 * literal.
	 */
	public static final String KEY_VARS_ENABLED = "VARS_ENABLED";
	public static final String KEY_VARS_DISABLED = "VARS_DISABLED";

	public void setBaseFolder(String baseFolder);
	public void setCodeFolder(String codeFolder);
	public void setCodeParser(ICodeParser codeParser);
	public void setConsole(IConsole console);

	/**
	 * The blank-block set and the queue are passed in by the caller, so several calls can add to
	 * the same two sets. The plural form takes a list of parents in place of a single current
	 * graph.
	 */
	public void addDependencyGraph(ICodeBlock key
			, ICodeBlock curGraph
			, Set<ICodeBlock> iniBlankCodeBlockSet
			, Set<ICodeBlock> codeBlockQueue);

	public void addDependencyGraphs(ICodeBlock key
			, List<ICodeBlock> parentList
			, Set<ICodeBlock> iniBlankCodeBlockSet
			, Set<ICodeBlock> codeBlockQueue);

	public void addAttributeHolder(IAttributeHolder attrHolder);
	public void addComponentRef(String key, JComponent component);
	public void addObjectRef(String key, Object obj);
	public void addPrintOutBlock(ICodeBlock block);

	public void registerFunctionLibrary(ILibraryFunction lib);
	public void registerOperatorSingleLibrary(ILibraryOperatorSingle lib);
	public void registerOperatorPairLibrary(ILibraryOperatorPair lib);

	public void setValue(ICodeBlock codeBlock, Object value);

	public void recalculateAll();
	public void recalculate(ICodeBlock codeBlock);
	public void recalculate(List<ICodeBlock> codeBlockList);

	/**
	 * The local variants take a root block as well as the target, unlike recalculate, which takes
	 * only the blocks to process.
	 */
	public void recalculateLocal(ICodeBlock codeBlock, ICodeBlock rootCodeBlock);
	public void recalculateLocal(List<ICodeBlock> codeBlockList, ICodeBlock rootCodeBlock);

	public String getBaseFolder();
	public String getCodeFolder();
	public IFormulaCalculator getFormulaCalculator();
	public ICodeParser getCodeParser();

	public Map<ICodeBlock, Set<ICodeBlock>> getDependencyGraph();
	/**
	 * Returns another instance of the ICalculator type, so callers can get a separate calculator
	 * without naming a concrete class.
	 */
	public ICalculator getNewCalculator();

	public List<IAttributeHolder> getAttributeHolders();
	public Map<String, JComponent> getComponentRefs();

	public Map<String, Object> getObjectRefs();
	public JComponent getComponentRef(String key);
	public Object getObjectRef(String key);

	public Set<ICodeBlock> getPrintOutBlocks();



	public IMonitor getMonitor();
	public IConsole getConsole();
}
