/*
 * Evaluates a tree of code blocks in dependency order, handing each single block to a
 * FormulaCalculator and holding shared settings such as folders, references, console and monitor.
 * recalculate walks a block's children depth first, so each child is evaluated before its parent.
 * Finished blocks are recorded, so a child shared by several parents runs once per pass. The
 * dependency graph maps an fBlock to the set of blocks built from its fxBlocks. Blocks that are
 * keys in it are skipped by the public recalculate methods; recalculateLocal instead limits its
 * walk to that set.
 */
package jkr.parser.lib.jmc.calculator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import jkr.core.iLib.IAttributeHolder;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.calculator.IConsole;
import jkr.parser.iLib.math.calculator.IMonitor;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.formula.CodeBlockState;
import jkr.parser.iLib.math.formula.IFormulaCalculator;
import jkr.parser.iLib.math.formula.function.ILibraryFunction;
import jkr.parser.iLib.math.formula.operator.pair.library.ILibraryOperatorPair;
import jkr.parser.iLib.math.formula.operator.single.library.ILibraryOperatorSingle;
import jkr.parser.lib.jmc.formula.FormulaCalculator;

/**
 *
 * <p>Title: Calculator</p>
 *
 * <p>Description: Implementation of the Calculator interface.</p>
 *
 *
 */
public class Calculator implements ICalculator {

  protected IFormulaCalculator formulaCalculator;
  protected ICodeBlock mainCodeBlock;
  /**
   * Keyed by fBlock; each value is the set of blocks that recalculateLocal may evaluate for that
   * fBlock.
   */
  protected Map<ICodeBlock, Set<ICodeBlock>> dependencyGraph;
  protected ICodeParser codeParser;
  protected List<IAttributeHolder> attributeHolders;
  protected Map<String, JComponent> componentRefs;
  protected Map<String, Object> objectRefs;
  protected Set<ICodeBlock> printOutBlocks;
  protected IConsole console;
  protected IMonitor monitor;

  protected String baseFolder;
  protected String codeFolder;

  /**
 * Constructor.
 */
  public Calculator() {

    formulaCalculator = new FormulaCalculator();
    formulaCalculator.setCalculator(this);

    dependencyGraph = new LinkedHashMap<>();
    attributeHolders = new ArrayList<>();
    componentRefs = new LinkedHashMap<>();
    objectRefs = new LinkedHashMap<>();

    printOutBlocks = new LinkedHashSet<>();

    console = new Console();

    monitor = new Monitor();
  }

  @Override
  public void setBaseFolder(String baseFolder) {
    this.baseFolder = baseFolder;
  }

  @Override
  public void setCodeFolder(String codeFolder) {
    this.codeFolder = codeFolder;
  }

  @Override
  public void setCodeParser(ICodeParser codeParser) {
    this.codeParser = codeParser;
  }

  @Override
  public void setConsole(IConsole console) {
    this.console = console;
  }

  @Override
  public void addDependencyGraph(ICodeBlock fBlock, ICodeBlock fxBlock,
          Set<ICodeBlock> varsDisabled, Set<ICodeBlock> varsEnabled) {

    List<ICodeBlock> fxBlocks = new ArrayList<>();
    fxBlocks.add(fxBlock);

    addDependencyGraphs(fBlock, fxBlocks, varsDisabled, varsEnabled);
  }

  @Override
  public void addDependencyGraphs(ICodeBlock fBlock, List<ICodeBlock> fxBlocks,
          Set<ICodeBlock> varsDisabled, Set<ICodeBlock> varsEnabled) {

    // Only the first call for an fBlock builds its set; later calls with other fxBlocks or
    // variable sets leave it unchanged.
    if (!dependencyGraph.containsKey(fBlock)) {

      Set<ICodeBlock> dpndcyGraph = new LinkedHashSet<>();

      for (ICodeBlock fxBlock : fxBlocks) {

        // fxBlock is added to its own dependent set so that a local recalculation evaluates it
        // too.
        Set<ICodeBlock> dpndcySet = fxBlock.getDependentCodeBlocks(varsDisabled);
        dpndcySet.add(fxBlock);

        // With a non-empty varsEnabled, only blocks in varsEnabled are kept; otherwise every block
        // is kept except those in varsDisabled, which must then be non-null. For example,
        // dependents {x,y,fx}, varsDisabled {y} and varsEnabled null give {x,fx}.
        for (ICodeBlock childBlock : dpndcySet) {

          // Cyclic variables are not being included in the graph.
          // They have to be temporarily disabled.
          if ((varsEnabled != null && varsEnabled.size() != 0) || varsDisabled.contains(childBlock)) {
            if (varsEnabled != null && varsEnabled.contains(childBlock)) {
              dpndcyGraph.add(childBlock);
            }
          } else {
            dpndcyGraph.add(childBlock);
          }
        }
      }

      dependencyGraph.put(fBlock, dpndcyGraph);
    }
  }

  @Override
  public void addAttributeHolder(IAttributeHolder attributeHolder) {
    attributeHolders.add(attributeHolder);
  }

  @Override
  public void addComponentRef(String key, JComponent comp) {
    componentRefs.put(key, comp);
  }

  @Override
  public void addObjectRef(String key, Object obj) {
    objectRefs.put(key, obj);
  }

  @Override
  public void addPrintOutBlock(ICodeBlock codeBlock) {
    printOutBlocks.add(codeBlock);
  }

  @Override
  public void registerFunctionLibrary(ILibraryFunction lib) {
    formulaCalculator.registerFunctionLibrary(lib);
    lib.setCalculator(this);
  }

  @Override
  public void registerOperatorSingleLibrary(ILibraryOperatorSingle libX) {
    // Operator libraries only receive this calculator; unlike function libraries, nothing is
    // registered with the formula calculator here.
    libX.setCalculator(this);
  }

  @Override
  public void registerOperatorPairLibrary(ILibraryOperatorPair libXY) {
    libXY.setCalculator(this);
  }

  @Override
  public void setValue(ICodeBlock codeBlock, Object value) {
    codeBlock.setValue(value);
  }

  @Override
  public String getBaseFolder() {
    return baseFolder;
  }

  @Override
  public String getCodeFolder() {
    return codeFolder;
  }
  
  @Override
  public IFormulaCalculator getFormulaCalculator() {
    return formulaCalculator;
  }

  @Override
  public ICodeParser getCodeParser() {
    return codeParser;
  }

  @Override
  public Map<ICodeBlock, Set<ICodeBlock>> getDependencyGraph() {
    return dependencyGraph;
  }

  @Override
  public List<IAttributeHolder> getAttributeHolders() {
    return attributeHolders;
  }

  @Override
  public Map<String, JComponent> getComponentRefs() {
    return componentRefs;
  }

  @Override
  public Map<String, Object> getObjectRefs() {
    return objectRefs;
  }

  @Override
  public JComponent getComponentRef(String key) {
    return componentRefs.get(key);
  }

  @Override
  public Object getObjectRef(String key) {
    return objectRefs.get(key);
  }

  @Override
  public IMonitor getMonitor() {
    return monitor;
  }

  @Override
  public Set<ICodeBlock> getPrintOutBlocks() {
    return printOutBlocks;
  }

  @Override
  public ICalculator getNewCalculator() {

    // The copy gets its own formula calculator and an empty dependency graph. It shares the
    // attribute holders, reference maps, print-out set, console and monitor with this calculator,
    // so additions through either are seen by both. The code parser is not copied, so
    // recalculateAll on the copy needs setCodeParser first.
    Calculator calc = new Calculator();
    IFormulaCalculator _formulaCalculator = formulaCalculator.getNewFormulaCalculator();
    _formulaCalculator.setCalculator(calc);

    calc.baseFolder = this.baseFolder;
    calc.codeFolder = this.codeFolder;
    calc.formulaCalculator = _formulaCalculator;
    calc.attributeHolders = this.attributeHolders;
    calc.componentRefs = this.componentRefs;
    calc.objectRefs = this.objectRefs;
    calc.printOutBlocks = this.printOutBlocks;
    calc.console = this.console;
    calc.monitor = this.monitor;

    return calc;
  }

  @Override
  public IConsole getConsole() {
    return console;
  }

  @Override
  public void recalculateAll() {

    // The main block is read from the code parser on each call, so a parser must be set first.
    mainCodeBlock = codeParser.getMainCodeBlock();
    recalculate(mainCodeBlock);
  }

  @Override
  public void recalculate(ICodeBlock codeBlock) {

    Set<ICodeBlock> processedBlocks = new HashSet<>();

    // A block that is a key of the dependency graph is not evaluated here, and neither are its
    // children. A null varsEnabled lets the walk reach every enabled block.
    if (codeBlock.isEnabled() && !dependencyGraph.containsKey(codeBlock)) {
      recalculate(codeBlock, processedBlocks, null);
    }
  }

  @Override
  public void recalculate(List<ICodeBlock> codeBlocks) {

    Set<ICodeBlock> processedBlocks = new HashSet<>();

    for (ICodeBlock codeBlock : codeBlocks) {

      // processedBlocks is shared across the list, so a child already evaluated under an earlier
      // block is not evaluated again, though each listed block itself still is.
      if (codeBlock.isEnabled() && !dependencyGraph.containsKey(codeBlock)) {
        recalculate(codeBlock, processedBlocks, null);
      }
    }
  }

  @Override
  public void recalculateLocal(ICodeBlock fxBlock, ICodeBlock fBlock) {

    // local set of variables needs to be calculated
    Set<ICodeBlock> varsEnabled = dependencyGraph.get(fBlock);

    // fxBlock is added to the stored graph set itself and stays there for later calls. If fBlock
    // has no set, varsEnabled stays null and the walk is not restricted.
    if (varsEnabled != null) {
      varsEnabled.add(fxBlock);
    }

    Set<ICodeBlock> processedBlocks = new HashSet<>();
    recalculate(fxBlock, processedBlocks, varsEnabled);
  }

  @Override
  public void recalculateLocal(List<ICodeBlock> fxBlocks, ICodeBlock fBlock) {

    // local set of variables needs to be calculated
    Set<ICodeBlock> varsEnabled = dependencyGraph.get(fBlock);

    if (varsEnabled != null) {
      for (ICodeBlock fxBlock : fxBlocks) {
        varsEnabled.add(fxBlock);
      }
    }

    Set<ICodeBlock> processedBlocks = new HashSet<>();
    recalculate(fxBlocks, processedBlocks, varsEnabled);
  }

  /*
 * The actual calculation is done by the formula calculator.
   */
  protected void calculate(ICodeBlock codeBlock) {
    formulaCalculator.evaluate(codeBlock);
  }

  private void recalculate(ICodeBlock codeBlock,
          Set<ICodeBlock> processedBlocks, Set<ICodeBlock> varsEnabled) {

    // A block is evaluated only if it is enabled and, in a local pass, a member of varsEnabled; a
    // child outside varsEnabled is skipped together with its own subtree.
    if (codeBlock != null && codeBlock.isEnabled()
            && (varsEnabled == null || varsEnabled.contains(codeBlock))) {

      Collection<ICodeBlock> childs = codeBlock.getChildren().values();

      for (ICodeBlock child : childs) {
        // Calculate only those that have not yet been calculated.
        // We also verify that the child is enabled
        if (!processedBlocks.contains(child)) {
          recalculate(child, processedBlocks, varsEnabled);
        }
      }

      // startBlockExec opens a nested timing record. It is closed by endBlockExec below, which
      // runs after the children's own start and end pairs.
      if (monitor.isEnabled()) {
        monitor.startBlockExec(codeBlock);
      }

      // State is RESET while the formula calculator evaluates the block and COMPLETE afterwards;
      // the block is marked processed only if evaluation returns normally.
      codeBlock.setCodeBlockState(CodeBlockState.RESET);
      calculate(codeBlock);
      processedBlocks.add(codeBlock);
      codeBlock.setCodeBlockState(CodeBlockState.COMPLETE);

      if (monitor.isEnabled() && monitor.isActive()) {
        monitor.endBlockExec();
      }
    }
  }

  private void recalculate(List<ICodeBlock> codeBlocks, Set<ICodeBlock> processedBlocks,
          Set<ICodeBlock> varsEnabled) {

    for (ICodeBlock codeBlock : codeBlocks) {
      recalculate(codeBlock, processedBlocks, varsEnabled);
    }
  }

}
