/*
 * Runs small programs of the formula language and checks the values they leave in named variables.
 * Most tests go through run, which has no parameters, or through runMath, which connects a code
 * parser, calculator, loader and runner so programs can use functions such as V, M and SAVECSV and
 * objects passed in as parameters. Both read results back with getVars, in the order of the names
 * given, and the values are cast with num and vec before comparing. A few tests call a library
 * class directly instead of through a program, and the EXPORTCSV test needs the MariaDB server
 * that DataExplorersTest.mariaDb connects to.
 */
package jkr.parser.lib.server.functions.jmc.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jkr.datalink.DataExplorersTest;
import jkr.datalink.action.database.mysql.MySqlQueryAssistant;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.action.jmc.RunCodeAction;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.exception.CodeParserException;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.exception.FormulaParserException;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;

import dalnero.action.jmc.load.LoadJMathCodeAction;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.jmc.function.display.Function_Help;
import dalnero.lib.jmc.function.math.calculus.transform.linear.FunctionDV;
import dalnero.lib.math.algebra.matrix.Z.ZVector;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.symbolic.function.matrix.SymbolicFunctionMatrix;
import dalnero.lib.server.xlloop.functions.stats.markov.MarkovFunctions;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.tree.R1.TreeMarkovCtrlR1;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeCtrlR1;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeR1;

/**
 * Programs of the formula language run the way the spreadsheet server runs them (runCode, getVars).
 */
public class JmcLanguageTest {

	/**
	 * Each test gets a fresh directory that JUnit deletes afterwards; the import and CSV tests
	 * write their files there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The parameter map is empty, so code run here can refer only to its own blocks and imports.
	 * getVars returns one entry per name, in the same order; a variable whose formula failed comes
	 * back holding its exception object rather than throwing, as the error tests show.
	 */
	static Object[] run(String code, String... names) {
		ICalculator calc = JmcParserFunctions.runCode(code, new LinkedHashMap<String, Object>());
		return JmcParserFunctions.getVars(calc, names);
	}

	/** Runs a program with the math libraries of the JMath consoles, given the code's parameters. */
	static Object[] runMath(String code, Map<String, Object> params, String... names) throws Exception {
		// The parameters are set on the code parser before any code is loaded; their names then
		// act as variables in the program, as 'c', 'k' and 'm' do in the Markov tests.
		CodeParser codeParser = new CodeParser();
		codeParser.setFormulaParser(new FormulaParser());
		codeParser.setParameters(params);
		ICalculator calc = new Calculator();
		calc.setCodeParser(codeParser);
		LoadJMathCodeAction load = new LoadJMathCodeAction();
		load.setCalculator(calc);
		load.setCodeParser(codeParser);
		// Loading, parsing the equation list and running happen in that order, each on the
		// calculator the loader holds; the values are then read from that same calculator.
		load.loadCode(code);
		load.parseEquationList();
		RunCodeAction run = new RunCodeAction();
		run.setCalculator(load.getCalculator());
		run.runCalculator();
		return JmcParserFunctions.getVars(load.getCalculator(), names);
	}

	/**
	 * Throws ClassCastException if the variable holds anything but an IVectorDbl, such as an
	 * exception value.
	 */
	private static List<Double> vec(Object v) {
		return ((IVectorDbl) v).getVectorDbl();
	}

	/**
	 * Accepts any Number, so integer and double results compare alike as doubles.
	 */
	private static double num(Object x) {
		return ((Number) x).doubleValue();
	}

	@Test
	public void arithmeticFollowsPrecedence() {
		// 'b' = 2*3+1 = 7 and 'c' = SQRT(7^2) = 7; 'q' = 2 + 2*9 = 20 shows that ^ binds before *
		// and * before +; 'm' = (10 % 4) + 1 = 3, where adding first would give 10 % 5 = 0.
		Object[] v = run("'main' = { 'a' = 2; 'b' = 'a' * 3 + 1; 'c' = SQRT('b' ^ 2); 'q' = 2 + 2 * 3 ^ 2;"
				+ " 'm' = 10 % 4 + 1; }", "b", "c", "q", "m");
		assertEquals(Arrays.asList(7.0, 7.0, 20.0, 3.0), Arrays.asList(num(v[0]), num(v[1]), num(v[2]), num(v[3])));
	}

	@Test
	public void listWithSumMaxAndElementAccess() {
		// Indexes after a dot start at 0, so MAX('x'.0, 'x'.3, 'x'.1) compares 1, 4 and 2.
		// Arithmetic on a list acts per element, 2 : 4 gives the three values 2, 3, 4, 'x'.(1 ::
		// 2) picks the elements at positions 1 and 2, 7 | 8 gives the list [7, 8], and "a" ~ 2
		// gives "a" twice.
		Object[] v = run("'main' = { 'x' = L(1, 2, 3, 4); 's' = SUM('x'); 'm' = MAX('x'.0, 'x'.3, 'x'.1);"
				+ " 'y' = 'x' * 10; 'n' = SIZE('x'); 'r' = 2 : 4; 'g' = 'x'.(1 :: 2); 'k' = 7 | 8; 'c' = \"a\" ~ 2; }",
				"s", "m", "y", "n", "r", "g", "k", "c");
		assertEquals(10.0, num(v[0]), 0);
		assertEquals(4.0, num(v[1]), 0);
		assertEquals(Arrays.asList(10.0, 20.0, 30.0, 40.0), v[2]);
		assertEquals(4, num(v[3]), 0);
		assertEquals(3, ((List<?>) v[4]).size());
		assertEquals(Arrays.asList(2.0, 3.0), v[5]);
		assertEquals(Arrays.asList(7.0, 8.0), v[6]);
		assertEquals(Arrays.asList("a", "a"), v[7]);
	}

	@Test
	public void comparisonInsideIfAndStrings() {
		// With 'n' = 5, 'n' > 3 picks "big" and both tests of the || are false, giving "no". + on
		// two strings joins them, => builds a map from "key" to 5, and ->? REGEXP yields each
		// match of [0-9]+ in order: "1", "22", "333".
		Object[] v = run("'main' = { 'n' = 5; 'r' = IF('n' > 3, \"big\", \"small\"); 'u' = IF('n' <= 3 || 'n' == 4,"
				+ " \"yes\", \"no\"); 't' = \"ab\" + \"cd\"; 'k' = \"key\" => 'n';"
				+ " 'f' = \"a1b22c333\" ->? REGEXP(\"[0-9]+\"); }", "r", "u", "t", "k", "f");
		assertEquals(Arrays.asList("big", "no", "abcd"), Arrays.asList(v[0], v[1], v[2]));
		assertEquals(5.0, num(((Map<?, ?>) v[3]).get("key")), 0);
		assertEquals(Arrays.asList("1", "22", "333"), v[4]);
	}

	@Test
	public void dateShiftedByDaysMonthsAndYears() throws Exception {
		// The string is read day first: 1 Feb 2020 plus 30 days passes 29 Feb and lands on 2
		// March. 'd' > 3 moves three days to 4 Feb, >> 1 moves one month to 1 March, and <<< 1
		// moves one year back to 1 Feb 2019.
		Object[] v = run("'main' = { 'd' = \"01/02/2020\"; 'e' = 'd' + 30; 'f' = 'd' > 3; 'g' = 'd' >> 1;"
				+ " 'h' = 'd' <<< 1; }", "e", "f", "g", "h");
		// Formatting to the day compares only the calendar date of each Date, not its time of day.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(Arrays.asList("2020-03-02", "2020-02-04", "2020-03-01", "2019-02-01"), Arrays.asList(
				fmt.format((Date) v[0]), fmt.format((Date) v[1]), fmt.format((Date) v[2]), fmt.format((Date) v[3])));
	}

	@Test
	public void blockUsesAnotherBlockAndAnImportedFile() throws Exception {
		File lib = tmp.newFile("lib.jmc");
		// The imported file has its own 'main' block, where 'h' = 10 * 2 = 20.
		Files.write(lib.toPath(), "'main' = { 'k' = 10; 'h' = 'k' * 2; }\n".getBytes("UTF-8"));
		// GETVAR('lib', "h") reads that 20 through the import alias, so 'y' = 21; GETVAR also
		// reads 'w' = 2 from a block declared after 'main'; 'r' = 9 in the nested block is visible
		// by its plain name in 'main', so 's' = 10.
		Object[] v = run("import " + lib.getAbsolutePath() + " 'lib';\n'main' = { 'y' = GETVAR('lib', \"h\") + 1;"
				+ " 'z' = GETVAR('other', \"w\"); 'sub' = { 'p' = 3; 'r' = 'p' * 'p'; }; 's' = 'r' + 1; }"
				+ " 'other' = { 'w' = 2; }", "y", "z", "s");
		assertEquals(Arrays.asList(21.0, 2.0, 10.0), Arrays.asList(num(v[0]), num(v[1]), num(v[2])));
	}

	@Test
	public void unknownFunctionGivesTheErrorMessage() {
		// One failing formula does not stop the block: 'a' keeps 1 while 'z' holds the
		// EvalException whose text names FOO.
		Object[] v = run("'main' = { 'a' = 1; 'z' = FOO('a') + 1; }", "a", "z");
		assertEquals(1.0, num(v[0]), 0);
		assertTrue(v[1] instanceof EvalException);
		assertTrue(v[1].toString().contains("function FOO is not registered"));
	}

	@Test
	public void unknownVariableAndBadFormulaGiveTheParseErrorAsValue() {
		// 'q' is never defined, so 'y' holds a CodeParserException naming the qualified path
		// 'main'.'q'; "2 +* 3" cannot be parsed and gives a FormulaParserException; the line after
		// both still evaluates to 2.
		Object[] v = run("'main' = { 'a' = 1; 'y' = 'q' + 1; 'w' = 2 +* 3; 'z' = 'a' + 1; }", "y", "w", "z");
		assertTrue(v[0] instanceof CodeParserException);
		assertTrue(v[0].toString().contains("UNKNOWN VARIABLE ('main'.'q')"));
		assertTrue(v[1] instanceof FormulaParserException);
		assertEquals(2.0, num(v[2]), 0);
	}

	@Test
	public void countAndMeanOfAListAndAnIntegerList() {
		// COUNT and MEAN skip the text "a": 3 numbers 1, 2, 6 with mean 9 / 3 = 3. AVERAGE over 2
		// : 5 is (2+3+4+5) / 4 = 3.5.
		Object[] v = run("'main' = { 'x' = L(1, 2, \"a\", 6); 'n' = COUNT('x'); 'm' = MEAN('x'); 'a' = AVERAGE(2 : 5); }",
				"n", "m", "a");
		assertEquals(Arrays.asList(3.0, 3.0, 3.5), Arrays.asList(num(v[0]), num(v[1]), num(v[2])));
	}

	@Test
	public void countAndMeanOfABlockGoOverItsChildren() {
		// A block passed to COUNT or MEAN is read through its child values: 'p' = 3 and 'q' = 6
		// count, the text 'w' does not, so the mean is 4.5.
		Object[] v = run("'main' = { 'sub' = { 'p' = 3; 'q' = 6; 'w' = \"t\"; }; 'n' = COUNT('sub'); 'm' = MEAN('sub'); }",
				"n", "m");
		assertEquals(Arrays.asList(2.0, 4.5), Arrays.asList(num(v[0]), num(v[1])));
	}

	@Test
	public void countaOfABlockOfAListAndOfSeveralValues() {
		// COUNTA counts text too: 2 children of 'sub', 4 elements of 'x', and for several
		// arguments 1 + 1 + 4 = 6, with the list counted element by element.
		Object[] v = run("'main' = { 'sub' = { 'p' = 3; 'w' = \"t\"; }; 'x' = L(1, 2, \"a\", 6); 'c' = COUNTA('sub');"
				+ " 'a' = COUNTA('x'); 'b' = COUNTA(1, \"b\", 'x'); }", "c", "a", "b");
		assertEquals(Arrays.asList(2.0, 4.0, 6.0), Arrays.asList(num(v[0]), num(v[1]), num(v[2])));
	}

	@Test
	public void programWrittenAsOneUnnamedBlock() {
		// An outer block without a name is registered as 'X0', so 'b' is read from the block table
		// by the qualified name "'X0'.'b'"; its value is 2 + 1 = 3.
		ICalculator calc = JmcParserFunctions.runCode("{ 'a' = 2; 'b' = 'a' + 1; }", new LinkedHashMap<String, Object>());
		assertEquals(3.0, num(calc.getCodeParser().getMainCodeBlock().getCodeBlockTable().getCodeBlockByName("'X0'.'b'").getValue()), 0);
	}

	@Test
	public void unnamedBlockAfterAFormulaKeepsTheFormula() {
		// The line break after the = and the unnamed inner block between 'a' and 'b' must not drop
		// the formulas around them: 'a' stays 2 and 'b' becomes 3.
		Object[] v = run("'main' =\n{ 'a' = 2; { 'p' = 3; } 'b' = 'a' + 1; }", "a", "b");
		assertEquals(Arrays.asList(2.0, 3.0), Arrays.asList(num(v[0]), num(v[1])));
	}

	@Test
	public void concatLeavesItsFirstListUnchanged() {
		// CONCAT returns a list of three values while 'x' keeps its two.
		Object[] v = run("'main' = { 'x' = L(1, 2); 'y' = CONCAT('x', 3); }", "x", "y");
		assertEquals(2, ((List<?>) v[0]).size());
		assertEquals(3, ((List<?>) v[1]).size());
	}

	@Test
	public void minGivesTheSmallestValueExactly() {
		// Delta 0: the result must be exactly the literal 0.1, not a value near it.
		Object[] v = run("'main' = { 'm' = MIN(0.3, 0.1, 0.2); }", "m");
		assertEquals(0.1, num(v[0]), 0);
	}

	@Test
	public void mathVectorsSortMultiplyAndDifference() throws Exception {
		// 'v' itself stays in input order after both sorts; SORTV with 0 sorts descending and
		// without a second argument ascending. The V arguments of M are rows, so with 'x' = (1, 0)
		// 'A' * 'x' takes the first column (1, 3) and 'x' * 'A' the first row (1, 2).
		Object[] v = runMath("'main' = { 'v' = V(3, 1, 2); 'd' = SORTV('v', 0); 's' = SORTV('v'); 'A' = M(V(1, 2), V(3, 4));"
				+ " 'x' = V(1, 0); 'ax' = 'A' * 'x'; 'xa' = 'x' * 'A'; }", new LinkedHashMap<String, Object>(),
				"v", "d", "s", "ax", "xa");
		assertEquals(Arrays.asList(3.0, 1.0, 2.0), vec(v[0]));
		assertEquals(Arrays.asList(3.0, 2.0, 1.0), vec(v[1]));
		assertEquals(Arrays.asList(1.0, 2.0, 3.0), vec(v[2]));
		assertEquals(Arrays.asList(Arrays.asList(1.0, 3.0), Arrays.asList(1.0, 2.0)), Arrays.asList(vec(v[3]), vec(v[4])));
		// FunctionDV is evaluated outside a program; on (5, 3, 4) it gives the differences of
		// neighbours 3 - 5 = -2 and 4 - 3 = 1, one element fewer than its input.
		FunctionDV dv = new FunctionDV();
		dv.setArgs(Arrays.<Object>asList(new VectorDbl(Arrays.asList(5.0, 3.0, 4.0))));
		assertEquals(Arrays.asList(-2.0, 1.0), vec(dv.evaluate()));
	}

	@Test
	public void mathComplexValuesAndFractal() throws Exception {
		// Z(1, 2) is 1 + 2i, so 5 - Z(1, 2) prints as 4-2i. VZ pairs a real-part vector with an
		// imaginary-part vector: [1, 2+1i] plus [3+1i, 4] gives [4+1i, 6+1i]. FRACTALR2 with 1
		// over the segment from (0, 0) to (2, 0) yields the three points (0, 0), (1, 0) and (2,
		// 0).
		Object[] v = runMath("'main' = { 'z' = 5 - Z(1, 2); 's' = VZ(V(1, 2), V(0, 1)) + VZ(V(3, 4), V(1, 0));"
				+ " 'x' = V(0, 0); 'y' = V(1, 0); 'm' = M('x', ('x' + 'y') / 2, 'y');"
				+ " 'f' = FRACTALR2(L2(L(0, 0), L(2, 0)), 'x', 'y', 'm', 1); }", new LinkedHashMap<String, Object>(), "z", "s", "f");
		assertEquals("4-2i", v[0].toString());
		assertEquals("[4+1i, 6+1i]", ((ZVector<?>) v[1]).getVectorComplex().toString());
		assertEquals(Arrays.asList(Arrays.asList(0.0, 0.0), Arrays.asList(1.0, 0.0), Arrays.asList(2.0, 0.0)), v[2]);
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void markovObjectiveGivesTheSameValuesOnEveryRead() throws Exception {
		// one period over the states 0 and 1, a terminal value of 1; the controlled one has the same
		// transitions for its actions 0 and 1
		List<Double> states = Arrays.asList(0.0, 1.0);
		Map<String, Object> terminal = Collections.<String, Object>singletonMap("terminal", 1.0);
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("c", MarkovFunctions.calc(MarkovFunctions.tree(1, 0.0, states,
				Arrays.asList(Arrays.asList(0.5, 0.5), Arrays.asList(0.5, 0.5))), terminal, Arrays.asList("value-function")));
		// 'row' gives each of the states 0 and 1 the weight 0.5; the same map sits under both keys
		// of 'q' and the same 'q' under both keys of 'qy', so every action has the same
		// transitions.
		Map<Double, Double> row = new LinkedHashMap<Double, Double>();
		row.put(0.0, 0.5);
		row.put(1.0, 0.5);
		Map<Double, Object> q = new LinkedHashMap<Double, Object>();
		q.put(0.0, row);
		q.put(1.0, row);
		Map<Double, Object> qy = new LinkedHashMap<Double, Object>();
		qy.put(0.0, q);
		qy.put(1.0, q);
		CalculatorMarkovCtrlR1 k = new CalculatorMarkovCtrlR1();
		k.setModel((TreeMarkovCtrlR1) new FactoryMarkovTreeCtrlR1(new FactoryMarkovTreeR1()).buildMarkovTree("", 1, 0.0, states,
				0, Arrays.asList(0), Collections.singletonMap(0, false), 0.0, states, 0, Arrays.asList(0), qy, null,
				new LinkedHashMap<String, Object>()));
		// The controlled calculator gets its terminal value and is run before it is added to
		// params; the program below only reads it through MAP.
		k.setParameters(terminal);
		k.runStateDistribution();
		k.runCalculator("value-function");
		params.put("k", k);
		// Closes a MAP call with "add-headers" => 0; the calls without it keep the default
		// headers.
		String noHeaders = ", \"add-headers\" => 0)";
		// 'a' and 'b', and likewise 'ka' and 'kb', make the same read twice, so a read that
		// changed the object would show up as a difference; 'h' and 'kh' read with headers.
		Object[] v = runMath("'main' = { 'a' = 'c' . MAP(\"field\" => \"objective\"" + noHeaders
				+ "; 'b' = 'c' . MAP(\"field\" => \"objective\"" + noHeaders + "; 'h' = 'c' . MAP(\"field\" => \"objective\");"
				+ " 'ka' = 'k' . MAP(\"field\" => \"objective-ctrl\"" + noHeaders + "; 'kb' = 'k' . MAP(\"field\" => \"objective-ctrl\""
				+ noHeaders + "; 'kh' = 'k' . MAP(\"field\" => \"objective-ctrl\"); }", params, "a", "b", "h", "ka", "kb", "kh");
		assertEquals("[[1.0, null]]", v[0].toString());
		assertEquals(v[0].toString(), v[1].toString());
		// With headers, the [1.0, null] of 'a' reappears at the end of the last row, after a
		// leading cell and below two extra rows.
		assertEquals("[[0, 0, 0], [0.0, 0.0, 1.0], [0, 1.0, null]]", v[2].toString());
		assertEquals("[[1.0, null, 1.0, null]]", v[3].toString());
		assertEquals(v[3].toString(), v[4].toString());
		// Row 4 of 'kh' is a leading 0 followed by the values of 'ka'.
		assertEquals("[0, 1.0, null, 1.0, null]", ((List<?>) v[5]).get(4).toString());
	}

	@Test
	public void csvFilesTakeTheirNameAndDelimiterFromEachCall() throws Exception {
		// the first SAVECSV and LOADCSV calls give a file name and a '|' delimiter; later calls that
		// leave them out must not reuse them
		String d = tmp.getRoot().getAbsolutePath();
		// s.csv uses '|' and c.csv uses commas, both with the header row a, b.
		Files.write(new File(d, "s.csv").toPath(), "a|b\n1|2\n".getBytes("UTF-8"));
		Files.write(new File(d, "c.csv").toPath(), "a,b\n3,4\n".getBytes("UTF-8"));
		// 'a' gives directory, name and "|"; 'b' gives one full path and no delimiter; 'c' gives
		// directory and name but no delimiter. If the name or delimiter of 'a' carried over, 'b'
		// and 'c' would land in a.csv or be split with '|'.
		Object[] v = runMath("'main' = { 'a' = SAVECSV(L(1, 2), \"" + d + "\", \"a.csv\", \"|\");"
				+ " 'b' = SAVECSV(L(3, 4), \"" + d + "/b.csv\");"
				+ " 'c' = SAVECSV(L2(L(5, 6), L(7, 8)), \"" + d + "\", \"e.csv\");"
				+ " 's' = LOADCSV(\"" + d + "\", \"s.csv\", MAP(\"delimiter\" => \"|\"));"
				+ " 't' = LOADCSV(\"" + d + "\", \"c.csv\"); }",
				new LinkedHashMap<String, Object>(), "a", "b", "c", "s", "t");
		assertEquals(Arrays.asList(true, true, true), Arrays.asList(v[0], v[1], v[2]));
		// A single list is written as one column, one value per line.
		assertEquals("3.0\n4.0\n", new String(Files.readAllBytes(new File(d, "b.csv").toPath()), "UTF-8"));
		// Each inner list of L2 becomes a column: (5, 6) and (7, 8) give the rows 5.0,7.0 and
		// 6.0,8.0.
		assertEquals("5.0,7.0\n6.0,8.0\n", new String(Files.readAllBytes(new File(d, "e.csv").toPath()), "UTF-8"));
		// Both loads must split the header into a and b; reading c.csv with '|' would give a
		// single column.
		assertEquals(Arrays.asList("a", "b"), ((ITableElement<?>) v[3]).getColNames());
		assertEquals(Arrays.asList("a", "b"), ((ITableElement<?>) v[4]).getColNames());
	}

	@Test
	public void recursionRecordsEachCycleAfterItRuns() throws Exception {
		// x0 = 1, y = 2 x, and y feeds back into x: three cycles give (1, 2), (2, 4), (4, 8)
		Object[] v = runMath("'main' = { 'x' = 1; 'y' = 'x' * 2; 'r' = RECURSE(VARS('y'), VARS('x'), VARS('y'),"
				+ " MAP(\"NCYCLES\" => 3, \"OUTPUT_VARS\" => VARS('x', 'y'))); 't' = -> 'r'; }",
				new LinkedHashMap<String, Object>(), "t");
		// One row per variable of OUTPUT_VARS, in its order, and one column per cycle: x runs 1,
		// 2, 4 and y runs 2, 4, 8.
		assertEquals(Arrays.asList(Arrays.asList(1.0, 2.0, 4.0), Arrays.asList(2.0, 4.0, 8.0)),
				((ITableElement<?>) v[0]).getTableData());
	}

	@Test
	public void exportCsvTakesItsOptionsFromEachCall() throws Exception {
		// the first EXPORTCSV call gives a '|' delimiter and no column types; the second leaves the
		// delimiter out, so it must read commas
		String d = tmp.getRoot().getAbsolutePath();
		Files.write(new File(d, "p.csv").toPath(), "a|b\n1|2\n".getBytes("UTF-8"));
		Files.write(new File(d, "q.csv").toPath(), "a,b\n3,4\n".getBytes("UTF-8"));
		// The two tables are dropped first so the column checks see only what this run created.
		MySqlQueryAssistant sql = DataExplorersTest.mariaDb();
		sql.dropTable("jl_p");
		sql.dropTable("jl_q");
		// One connection map, spliced into both EXPORTCSV calls.
		String db = "MAP(\"host\" => \"127.0.0.1\", \"port\" => 3306, \"login\" => \"suite\", \"password\" => \"suite\", \"database\" => \"suite\")";
		runMath("'main' = { 'p' = EXPORTCSV(\"" + d + "\", \"p.csv\", " + db + ", MAP(\"delimiter\" => \"|\", \"table-name\" => \"jl_p\"));"
				+ " 'q' = EXPORTCSV(\"" + d + "\", \"q.csv\", " + db + ", MAP(\"table-name\" => \"jl_q\")); }",
				new LinkedHashMap<String, Object>(), "p", "q");
		// jl_q has columns a and b only if its call split q.csv on commas rather than on the '|'
		// of the call before.
		assertEquals(Arrays.asList("a", "b"), sql.getColumnNames("jl_p"));
		assertEquals(Arrays.asList("a", "b"), sql.getColumnNames("jl_q"));
	}

	@Test
	public void floorOfANegativeValueIsBelowIt() throws Exception {
		// A negative value moves down, not toward zero: -2.57 with 2 gives -2.6 while 2.57 with 2
		// gives 2.5; -2.5 with 1 gives -3, and -3 stays -3.
		Object[] v = run("'main' = { 'a' = FLOOR(0 - 2.57, 2); 'b' = FLOOR(0 - 2.5, 1); 'c' = FLOOR(0 - 3, 1); 'd' = FLOOR(2.57, 2); }",
				"a", "b", "c", "d");
		assertEquals(Arrays.asList(-2.6, -3.0, -3.0, 2.5), Arrays.asList(num(v[0]), num(v[1]), num(v[2]), num(v[3])));
		// The vector form applies the same rule to each element, compared within 1e-12.
		Object[] w = runMath("'main' = { 'f' = FLOOR(V(0 - 1.27, 0 - 2.5, 1.27), 2); }", new LinkedHashMap<String, Object>(), "f");
		List<Double> f = vec(w[0]);
		assertEquals(-1.3, f.get(0), 1e-12);
		assertEquals(-2.5, f.get(1), 1e-12);
		assertEquals(1.2, f.get(2), 1e-12);
	}

	@Test
	public void helpKeysThatNameEachOtherAreExpandedOnce() throws Exception {
		Function_Help help = new Function_Help() {
			{
				// The instance initializer of the anonymous subclass makes A and B refer to each
				// other, a cycle.
				addRef("A", "B");
				addRef("B", "A");
			}
		};
		help.setArgs(Arrays.<Object>asList("A"));
		// evaluate must return true rather than follow the cycle forever.
		assertEquals(true, help.evaluate());
		// Disposes every AWT window still open after the call, so none outlive the test.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	@Test
	public void markovQLeavesOutTheActionOfAnEarlierCall() throws Exception {
		// two periods over the states 0 and 1 with actions 0 and 1: action 1 keeps the state,
		// action 0 moves to 0; a call without action keys reads Q for both actions, and a call
		// without add-headers adds the header rows
		List<Double> states = Arrays.asList(0.0, 1.0);
		// q0 sends both states to 0 with weight 1 and q1 keeps each state where it is; qt puts q0
		// under action 0 and q1 under action 1, and qy repeats qt under both of its keys.
		Map<Double, Object> q0 = new LinkedHashMap<Double, Object>();
		q0.put(0.0, Collections.singletonMap(0.0, 1.0));
		q0.put(1.0, Collections.singletonMap(0.0, 1.0));
		Map<Double, Object> q1 = new LinkedHashMap<Double, Object>();
		q1.put(0.0, Collections.singletonMap(0.0, 1.0));
		q1.put(1.0, Collections.singletonMap(1.0, 1.0));
		Map<Double, Object> qt = new LinkedHashMap<Double, Object>();
		qt.put(0.0, q0);
		qt.put(1.0, q1);
		Map<Double, Object> qy = new LinkedHashMap<Double, Object>();
		qy.put(0.0, qt);
		qy.put(1.0, qt);
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// The built tree itself is the parameter 'm'; no calculator is run on it before the
		// program.
		params.put("m", new FactoryMarkovTreeCtrlR1(new FactoryMarkovTreeR1()).buildMarkovTree("", 2, 0.0, states,
				0, Arrays.asList(0), Collections.singletonMap(0, false), 0.0, states, 0, Arrays.asList(0), qy, null,
				new LinkedHashMap<String, Object>()));
		// 'b' sets both action keys; 'c' repeats the read of 'a' without them and must cover both
		// actions again, not the action 1 left from 'b'.
		Object[] v = runMath("'main' = { 'a' = 'm' . MAP(\"field\" => \"Q\"); 'b' = 'm' . MAP(\"field\" => \"Q\","
				+ " \"state-action\" => 1, \"mode-action\" => 0); 'c' = 'm' . MAP(\"field\" => \"Q\");"
				+ " 'd' = 'm' . MAP(\"field\" => \"mode-action\", \"add-headers\" => 0); 'e' = 'm' . MAP(\"field\" => \"mode-action\"); }",
				params, "a", "b", "c", "d", "e");
		assertTrue(!v[0].toString().equals(v[1].toString()));
		assertEquals(v[0].toString(), v[2].toString());
		// The default headers add two rows to the mode-action list.
		assertEquals(((List<?>) v[3]).size() + 2, ((List<?>) v[4]).size());
	}

	@Test
	public void matrixExpressionKeepsItsConstantsAndArguments() {
		// the constant 2 and the 1x1 argument are expanded for the 2x2 argument of the first call only
		SymbolicFunctionMatrix f = new SymbolicFunctionMatrix();
		f.setMatrixCalculator(new MatrixCalculator());
		f.setStrFunctionM("2*x0+x1");
		// c is a mutable ArrayList, so expanding it in place for the 2x2 call would show in the
		// check below.
		List<List<Double>> c = new ArrayList<List<Double>>(Arrays.asList(Arrays.asList(1.0)));
		List<List<List<Double>>> args = Arrays.asList(Arrays.asList(Arrays.asList(1.0, 2.0), Arrays.asList(3.0, 4.0)), c);
		assertEquals("[[3.0, 5.0], [7.0, 9.0]]", f.value(args).toString());
		assertEquals("[[1.0]]", args.get(1).toString());
		// The second call has a 1x1 x0 and reuses c: 2 * 1 + 1 = 3, so nothing from the first
		// call's expansion remains.
		assertEquals("[[3.0]]", f.value(Arrays.asList(Arrays.asList(Arrays.asList(1.0)), c)).toString());
	}

	@Test
	public void setRnHoldsTheGridOfItsArguments() throws Exception {
		// RN of one vector takes its values as points; RN(0, 1, 3) spreads 3 points over [0, 1]
		// including both ends; three vectors act as per-coordinate minimum, maximum and count,
		// giving the 2 x 2 grid; the map form with 2 points over [0, 1] gives the centres 0.25 and
		// 0.75 of two equal cells.
		Object[] v = runMath("'main' = { 'a' = RN(V(0, 1)); 'b' = RN(0, 1, 3); 'c' = RN(V(0, 1), V(1, 2), V(2, 2));"
				+ " 'd' = RN(MAP(\"x-min\" => L(0), \"x-max\" => L(1), \"point-count\" => L(2))); }",
				new LinkedHashMap<String, Object>(), "a", "b", "c", "d");
		assertEquals("[[0.0], [1.0]]", ((SetDiscreteRn<?>) v[0]).getStates().toString());
		assertEquals("[[0.0], [0.5], [1.0]]", ((SetDiscreteRn<?>) v[1]).getStates().toString());
		assertEquals("[[0.0, 1.0], [0.0, 2.0], [1.0, 1.0], [1.0, 2.0]]", ((SetDiscreteRn<?>) v[2]).getStates().toString());
		assertEquals("[[0.25], [0.75]]", ((SetDiscreteRn<?>) v[3]).getStates().toString());
	}
}
