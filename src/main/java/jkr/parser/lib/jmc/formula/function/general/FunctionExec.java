/*
 * Runs a list of calculator code files one after another and reports how long each took. evaluate
 * resolves each path, checks that the file exists, hands it to execFile, and records either the
 * elapsed seconds or a failure message in an insertion-ordered map. The first missing or failing
 * file stops the loop. For every file, execFile creates a new calculator and code parser from the
 * current ones and points the load and run actions held in fields at them, so those actions are
 * reconfigured on each call.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.parser.action.jmc.LoadCodeAction;
import jkr.parser.action.jmc.RunCodeAction;
import jkr.parser.iAction.jmc.IRunCodeAction;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionExec extends Function {

	/**
	 * Shared by all files: execFile points it at each file's own parser and calculator before
	 * loading.
	 */
	protected ILoadCodeAction loadCodeAction;
	protected IRunCodeAction runCodeAction;
	
	public FunctionExec() {
		super();
		
		this.loadCodeAction = new LoadCodeAction();
		this.runCodeAction = new RunCodeAction();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		List<String> filePaths = (List<String>)this.args.get(0);
		// LinkedHashMap keeps results in execution order; success entries are keyed by bare file
		// name, failure entries by an 'index: ' prefixed key.
		Map<String, String> res = new LinkedHashMap<>();
		// 1-based position of the current file, used in failure keys and console lines; it only
		// advances after a success.
		int index = 1;
		for (String filePath : filePaths) {
			filePath = PathResolver.getResourcePath(filePath, this.getClass());
			File file = new File(filePath);

			if(!file.exists()) {
				res.put(index + ": " + filePath, "File does not exist");
				break;
			}
			
			String fileName = file.getName();
			long timeStart = System.currentTimeMillis();
			boolean isCompleted = this.execFile(file);
			
			if(!isCompleted) {
				res.put(index + ": " + fileName, "Code execution failed");
				break;
			}

			// Milliseconds to seconds, e.g. 1534 ms becomes 1.534.
			double time = (System.currentTimeMillis() - timeStart) / 1000.0;			
			res.put(fileName, FormatUtils.format(time));
			this.console.setText(index + ": " + fileName + " completed; time=" + time + "\n", true);
			index++;
		}
		
		return res;
	}	

	@Override
	public String getUsage() {
		return "Map<String, String> EXEC(List<String> codeFilePath);";
	}

	@Override
	public String getDescription() {
		return "Execute a sequence of files "
		+ " with calculator code and return"
		+ " the mapping code file name => execution time (in seconds)."
		+ " The value of the mapping is set to 'File does not exist' or"
		+ " to 'Code execution failed' if either of the event occurs."
		+ " If a given file fails to execute, then the execution of all following files is terminated.";
	}		
	
	private boolean execFile(File file) {
		 
		// Each file gets its own calculator and parser, both obtained from the ones this function
		// was given.
		ICalculator _calculator = this.calculator.getNewCalculator();
		
		ICodeParser codeParser = this.calculator.getCodeParser(); 
		ICodeParser _codeParser = codeParser.getNewCodeParser();
		
		_calculator.setCodeParser(_codeParser);
		
		this.loadCodeAction.setCodeParser(_codeParser);
		this.loadCodeAction.setCalculator(_calculator);
		
		try {
			// Loading must come before parsing the equation list, and both before running the
			// calculator; an IOException here makes the method return false.
			this.loadCodeAction.loadCodeFromFile(file.getAbsolutePath());
			this.loadCodeAction.parseEquationList();
			
			this.runCodeAction.setCalculator(_calculator);
			this.runCodeAction.runCalculator();
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		return false;
	 }

}
