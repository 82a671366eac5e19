/*
 * Writes an R script and a code file that hands the script to an RConsole passed in as the code
 * parameter "R". It then wires a code parser, calculator, loader and runner, runs the code and
 * reads back the variable m.
 */
package dalnero.lib.jmc.operator.pair.stats.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jkr.parser.action.jmc.RunCodeAction;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;
import jkr.parser.lib.server.functions.jmc.parser.JmcParserFunctions;

import dalnero.action.jmc.load.LoadJMathCodeAction;
import dalnero.lib.stats.R.RConsole;

public class ROperatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void codeFileRunsAnRFileThroughTheConsoleOperator() throws Exception {
		File r = tmp.newFile("model.R");
		// The script sets m to mean(1, 2, 3, 6) = 12 / 4 = 3.
		Files.write(r.toPath(), "x <- c(1, 2, 3, 6)\nm <- mean(x)\n".getBytes("UTF-8"));
		File code = tmp.newFile("r.jmc");
		Files.write(code.toPath(), ("'main' = { 'out' = 'R' ->? \"" + r.getAbsolutePath()
				+ "\"; 'm' = 'out' . \"standard|m\"; }").getBytes("UTF-8"));
		// the console comes in as a code parameter, the way the server hands its objects to the code
		// (the library's RCONSOLE function is switched off by its initiateRConsole flag)
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("R", new RConsole());
		// The test goes on only if the R engine comes up.
		assertTrue(((RConsole) params.get("R")).waitForEngine());

		CodeParser codeParser = new CodeParser();
		codeParser.setFormulaParser(new FormulaParser());
		// The parameters go on the code parser before loading, so the name 'R' in the code can
		// find the console.
		codeParser.setParameters(params);
		ICalculator calculator = new Calculator();
		calculator.setCodeParser(codeParser);
		LoadJMathCodeAction load = new LoadJMathCodeAction();
		load.setCalculator(calculator);
		load.setCodeParser(codeParser);
		load.loadCodeFromFile(code.getAbsolutePath());
		// Loading the file and then parseEquationList come before the run, which uses the loader's
		// calculator.
		load.parseEquationList();
		RunCodeAction run = new RunCodeAction();
		run.setCalculator(load.getCalculator());
		run.runCalculator();

		Object m = JmcParserFunctions.getVars(load.getCalculator(), new String[] { "m" })[0];
		// m comes back as a list whose first entry is the R result 3.0.
		assertEquals(3.0, ((List<?>) m).get(0));
	}
}
