package jedt.jmc.function.io.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jedt.jmc.function.library.LibraryFunctionIO;
import jkr.parser.action.jmc.LoadCodeAction;
import jkr.parser.action.jmc.RunCodeAction;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;

/**
 * The file functions of the io library (LOADFILE, SAVEFILE, LOADCSV) in programs, loaded the way the
 * JMath console loader adds the io library to the base libraries.
 */
public class IOFunctionsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static Object[] run(String code, String... names) throws Exception {
		CodeParser codeParser = new CodeParser();
		codeParser.setFormulaParser(new FormulaParser());
		ICalculator calculator = new Calculator();
		calculator.setCodeParser(codeParser);
		LoadCodeAction load = new LoadCodeAction() {
			@Override
			protected void resetCalculator() {
				super.resetCalculator();
				formulaParser.registerFunctionLibrary(new LibraryFunctionIO());
				calculator.registerFunctionLibrary(new LibraryFunctionIO());
			}
		};
		load.setCalculator(calculator);
		load.setCodeParser(codeParser);
		load.loadCode("'main' = { " + code + " }");
		load.parseEquationList();
		RunCodeAction runCode = new RunCodeAction();
		runCode.setCalculator(load.getCalculator());
		runCode.runCalculator();
		ICodeBlock main = codeParser.getMainCodeBlock();
		Object[] v = new Object[names.length];
		for (int i = 0; i < names.length; i++) {
			v[i] = main.getCodeBlockTable().getCodeBlockByName("'main'.'" + names[i] + "'").getValue();
		}
		return v;
	}

	@Test
	public void saveLoadFileAndCsvTable() throws Exception {
		String d = tmp.getRoot().getAbsolutePath();
		Files.write(new File(d, "t.csv").toPath(), "name,price\napple,1.5\n\"pear, ripe\",2\n"
				.getBytes(StandardCharsets.UTF_8));
		Object[] v = run("'s' = SAVEFILE(\"caf\u00e9 & jmc\", \"" + d + "/sub/x.txt\");", "s");
		assertEquals(true, v[0]);
		v = run("'t' = LOADFILE(\"" + d + "/sub/x.txt\"); 'c' = LOADCSV(\"" + d + "\", \"t.csv\");"
				+ " 'n' = 'c'.\"name\"; 'p' = 'c'.\"price\";", "t", "n", "p");
		assertEquals("caf\u00e9 & jmc", v[0]);
		assertEquals(Arrays.asList("apple", "pear, ripe"), v[1]);
		assertEquals(Arrays.asList("1.5", "2"), v[2]);
	}

	@Test
	public void missingFileGivesTheFunctionsError() throws Exception {
		Object[] v = run("'t' = LOADFILE(\"" + tmp.getRoot().getAbsolutePath() + "/none.txt\"); 'u' = 't' + \"x\";", "t", "u");
		assertTrue(v[0] instanceof EvalException);
		assertTrue(v[0].toString().contains("#LOADFILE: file not found"));
		assertTrue(v[1] instanceof EvalException);
	}
}
