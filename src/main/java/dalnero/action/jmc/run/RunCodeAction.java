/*
 * Runs a code file: the constructor wires one formula parser, code parser and calculator into a
 * load action and creates a run action. runCodeFile loads the file, attaches the output item and
 * console text area to the calculator, and parses the code through the load action, which supplies
 * the calculator and main code block. It then starts a worker thread that runs the calculator and
 * fills the output item's data table from the main code block. The isRunning flag is shared
 * between the calling thread and that worker. populateCodeData walks the main code block and its
 * nested blocks, sorting variable values into per-class maps.
 */
package dalnero.action.jmc.run;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JTextArea;

import jkr.aspects.log.Logger;
import jkr.core.utils.inspector.ClassInspector;
import jkr.parser.iAction.jmc.IRunCodeAction;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.calculator.IConsole;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.formula.IFormulaParser;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;

import dalnero.action.jmc.load.LoadCodeAction;
import dalnero.action.jmc.load.LoadJMathCodeAction;
import dalnero.app.jmc.JMathOutputItem;
import dalnero.iAction.jmc.IViewDataAction;

public class RunCodeAction extends LoadCodeAction {

	protected IFormulaParser formulaParser;
	protected ICodeParser codeParser;
	protected ICalculator calculator;
	protected ICodeBlock mainCodeBlock;

	protected ILoadCodeAction loadCodeAction;
	protected IRunCodeAction runCodeAction;
	
	protected JMathOutputItem viewDataItem;
	/**
	 * Set by runCodeFile on the calling thread and cleared by ProcessThread on the worker thread.
	 */
	protected boolean isRunning = false;

	public RunCodeAction() {
		super();
		name = KEY_RUN_CODE;
		setRunCodeAction();
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		runCodeFile();
		// Runs right after the worker thread starts, so it does not wait for the calculation to
		// finish.
		updateChildActionsInputs();

	}

	public ICalculator getCalculator() {
		return calculator;
	}

	public void runCodeFile() {

		// Guards against starting a second run while the worker thread is still going; the flag is
		// cleared at the end of ProcessThread.run, even when processing throws, or here when no
		// worker thread is started.
		if (!isRunning) {
			isRunning = true;
			boolean isStarted = false;
			try {
				boolean isLoaded = loadCodeFile();
				if(isLoaded) {

					// The item registered under KEY_OUTPUT_ITEM must be a JMathOutputItem, or this
					// cast throws.
					viewDataItem = (JMathOutputItem) getApplicationItems().get(KEY_OUTPUT_ITEM);

					calculator.addAttributeHolder(viewDataItem);

					JTextArea console = (JTextArea) getComponent(KEY_CONSOLE);
					calculator.getConsole().setConsoleTextArea(console);

					// Must come before the thread starts, because process reads the calculator and
					// mainCodeBlock that parse sets; if parse throws, the finally block clears
					// isRunning.
					parse(codeText);
					Runnable processThread = getProcessThread();
					Thread thread = new Thread(processThread);
					thread.start();
					isStarted = true;
				}
			} finally {
				if (!isStarted) {
					isRunning = false;
				}
			}
		}

	}

	protected Runnable getProcessThread() {
		ProcessThread processThread = new ProcessThread();
		return processThread;
	}

	/**
	 * The calculator and the load action share the same code parser, and the load action gets this
	 * calculator, so parsing and evaluation see the same state.
	 */
	protected void setRunCodeAction() {
		formulaParser = new FormulaParser();
		codeParser = new CodeParser();
		codeParser.setFormulaParser(formulaParser);
		calculator = new Calculator();
		calculator.setCodeParser(codeParser);
		loadCodeAction = new LoadJMathCodeAction();
		loadCodeAction.setCodeParser(codeParser);
		loadCodeAction.setCalculator(calculator);
		runCodeAction = new RunJMathCodeAction();
		outputs.put(KEY_CALCULATOR, calculator);
	}

	protected class ProcessThread implements Runnable {

		@Override
		public void run() {

			try {
				process();
			} catch (Exception e) {
				// The failure is written as a stack-trace string to the calculator's console so
				// the user sees it, and is also printed to standard error.
				IConsole console = calculator.getConsole();
				console.setText(Logger.stackTraceToString(e, 2), true);
				e.printStackTrace();
			}

			isRunning = false;

		}

		protected void process() {

			// Set again on every run because parse may have replaced the calculator field with the
			// load action's calculator.
			runCodeAction.setCalculator(calculator);
			runCodeAction.runCalculator();
			
			IViewDataAction viewDataAction = viewDataItem.getViewDataAction();
			viewDataAction.setMainCodeTable(mainCodeBlock);
			viewDataAction.populateTableContainer();

		}

	}

	/**
	 * Folders are set on both calculator and load action before loading; the reformatted text is
	 * echoed to the console before the equations are parsed. An IOException is rethrown as
	 * IllegalStateException.
	 */
	protected void parse(String code) {
		try {
			calculator.setBaseFolder(baseFolder);
			calculator.setCodeFolder(codeFolder);
			loadCodeAction.setBaseFolder(baseFolder);
			loadCodeAction.setCodeFolder(codeFolder);
			loadCodeAction.loadCode(code);
			code = adjustCodeText(code);
			printToConsole(code, false);
			loadCodeAction.parseEquationList();
			calculator = loadCodeAction.getCalculator();
			mainCodeBlock = loadCodeAction.getMainCodeBlock();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reformats the text from the first "'main'" onward; if that marker is absent, indexOf returns
	 * -1 and substring throws. Example: "'main'{a=1;}" becomes "\n'main'{\n\ta=1;\n}\n\n".
	 */
	protected String adjustCodeText(String code) {

		StringBuilder out = new StringBuilder();
		out.append("\n");
		
		int ntab = 0;
		int nLine = 0;
		boolean isNewLine = false;
		int index = code.indexOf("'main'");
		for (char c : code.substring(index).toCharArray()) {
			if (c == '\n' || c == '\t' || c=='\r') {
				// A newline is kept only when another newline came since the last visible
				// character, so a single line break is dropped and a run of n newlines keeps n-1.
				if(nLine>0&&c=='\n') {
					out.append(c);
				}
				if(c=='\n') {
					nLine++;
				}
			} else {
				if(isNewLine) {
					// A closing brace gets one tab fewer because ntab is decremented only after
					// the brace is written.
					for (int j = 0; j < ((c=='}')?ntab-1:ntab); j++) {
						out.append("\t");
					}
				}
				out.append(c);
				if(c==';'||c=='{'||c=='}') {
					out.append("\n");
					if (c=='{') {
						ntab++;
					} else if (c=='}') {
						ntab--;
						out.append("\n");
					}
					isNewLine = true;
				} else {
					isNewLine = false;
				}
				nLine=0;
			}
		}

		return out.toString();
	}

	/**
	 * The key set is shared across the whole recursion, so each variable key is recorded at most
	 * once, at its first visit.
	 */
	protected void populateCodeData(Map<Class, Map> clsVarMap) {
		Set<String> keys = new HashSet<>();
		populateCodeData(clsVarMap, mainCodeBlock, keys);
	}

	private void populateCodeData(Map<Class, Map> clsVarMap, ICodeBlock codeBlock, Set<String> keys) {
		ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
		populateCodeData(clsVarMap, codeBlockTable, keys);
		
		Map<String, ICodeBlock> childs = codeBlock.getChildren();
		for(ICodeBlock child:childs.values()) {
			// Top-level children are skipped; only nested blocks are descended into.
			if(!child.isTopLevel()) {
				populateCodeData(clsVarMap, child, keys);
			}
		}
		
	}

	private void populateCodeData(Map<Class, Map> clsVarMap, ICodeBlockTable variableTable, Set<String> keys) {

		Map<String, ICodeBlock> keyToCodeBlockMap = variableTable.getKeyToCodeBlockMap();
		for (ICodeBlock var : keyToCodeBlockMap.values()) {
			Object value = var.getValue();
			String name = var.getName();
			String key = var.getKey();
			if (value == null) {
				// Null values are only logged and their keys are not recorded.
				System.out.println("RunCodeAction: variable " + name + "[" + key + "] is null");
			} else {
				if (!keys.contains(key)) {
					Set<Class<?>> clsSet = ClassInspector.getSuperClasses(value.getClass(), true, null);
					for(Class cls:clsVarMap.keySet()) {
						Map varMap = clsVarMap.get(cls);
						// A value goes into every map whose class is among those ClassInspector
						// returns for the value's class; keyed by name, a later variable with the
						// same name overwrites an earlier one.
						if (clsSet.contains(cls)) {
							varMap.put(name, value);
						}
					}
					keys.add(key);
				}
			}
		}
	}

}
