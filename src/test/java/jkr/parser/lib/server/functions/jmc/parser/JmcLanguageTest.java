package jkr.parser.lib.server.functions.jmc.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.exception.CodeParserException;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.exception.FormulaParserException;

/**
 * Programs of the formula language run the way the spreadsheet server runs them (runCode, getVars).
 */
public class JmcLanguageTest {

	/**
	 * A fresh folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Values come back in the order of names; a variable that failed holds its exception as its
	 * value instead of throwing, as the error tests below show.
	 */
	static Object[] run(String code, String... names) {
		ICalculator calc = JmcParserFunctions.runCode(code, new LinkedHashMap<String, Object>());
		return JmcParserFunctions.getVars(calc, names);
	}

	private static double num(Object x) {
		return ((Number) x).doubleValue();
	}

	@Test
	public void arithmeticFollowsPrecedence() {
		// b = 2*3 + 1 = 7, c = SQRT(49) = 7, q = 2 + 2*9 = 20, so ^ binds before *; m = 10%4 + 1 =
		// 3.
		Object[] v = run("'main' = { 'a' = 2; 'b' = 'a' * 3 + 1; 'c' = SQRT('b' ^ 2); 'q' = 2 + 2 * 3 ^ 2;"
				+ " 'm' = 10 % 4 + 1; }", "b", "c", "q", "m");
		assertEquals(Arrays.asList(7.0, 7.0, 20.0, 3.0), Arrays.asList(num(v[0]), num(v[1]), num(v[2]), num(v[3])));
	}

	@Test
	public void listWithSumMaxAndElementAccess() {
		// Element access is zero-based: MAX of 1, 4 and 2 is 4; 2 : 4 holds both ends, three
		// values; 'x'.(1 :: 2) takes elements 1 and 2, the values 2 and 3.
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
		// With n = 5 both sides of || are false, so "no"; + joins strings, => makes a one-entry
		// map, and ->? REGEXP returns every match.
		Object[] v = run("'main' = { 'n' = 5; 'r' = IF('n' > 3, \"big\", \"small\"); 'u' = IF('n' <= 3 || 'n' == 4,"
				+ " \"yes\", \"no\"); 't' = \"ab\" + \"cd\"; 'k' = \"key\" => 'n';"
				+ " 'f' = \"a1b22c333\" ->? REGEXP(\"[0-9]+\"); }", "r", "u", "t", "k", "f");
		assertEquals(Arrays.asList("big", "no", "abcd"), Arrays.asList(v[0], v[1], v[2]));
		assertEquals(5.0, num(((Map<?, ?>) v[3]).get("key")), 0);
		assertEquals(Arrays.asList("1", "22", "333"), v[4]);
	}

	@Test
	public void dateShiftedByDaysMonthsAndYears() throws Exception {
		// "01/02/2020" is 1 February 2020: plus 30 days gives 2 March, as February 2020 has 29
		// days; >> 1 adds a month and <<< 1 takes away a year.
		Object[] v = run("'main' = { 'd' = \"01/02/2020\"; 'e' = 'd' + 30; 'f' = 'd' > 3; 'g' = 'd' >> 1;"
				+ " 'h' = 'd' <<< 1; }", "e", "f", "g", "h");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(Arrays.asList("2020-03-02", "2020-02-04", "2020-03-01", "2019-02-01"), Arrays.asList(
				fmt.format((Date) v[0]), fmt.format((Date) v[1]), fmt.format((Date) v[2]), fmt.format((Date) v[3])));
	}

	@Test
	public void blockUsesAnotherBlockAndAnImportedFile() throws Exception {
		File lib = tmp.newFile("lib.jmc");
		Files.write(lib.toPath(), "'main' = { 'k' = 10; 'h' = 'k' * 2; }\n".getBytes("UTF-8"));
		// h = 10 * 2 in the imported file, so y = 21; 'other' is read though it is defined after
		// 'main', and 'r' of the nested block is seen from 'main': s = 3*3 + 1 = 10.
		Object[] v = run("import " + lib.getAbsolutePath() + " 'lib';\n'main' = { 'y' = GETVAR('lib', \"h\") + 1;"
				+ " 'z' = GETVAR('other', \"w\"); 'sub' = { 'p' = 3; 'r' = 'p' * 'p'; }; 's' = 'r' + 1; }"
				+ " 'other' = { 'w' = 2; }", "y", "z", "s");
		assertEquals(Arrays.asList(21.0, 2.0, 10.0), Arrays.asList(num(v[0]), num(v[1]), num(v[2])));
	}

	@Test
	public void unknownFunctionGivesTheErrorMessage() {
		// Only the formula calling the unknown function fails; 'a' keeps its value.
		Object[] v = run("'main' = { 'a' = 1; 'z' = FOO('a') + 1; }", "a", "z");
		assertEquals(1.0, num(v[0]), 0);
		assertTrue(v[1] instanceof EvalException);
		assertTrue(v[1].toString().contains("function FOO is not registered"));
	}

	@Test
	public void unknownVariableAndBadFormulaGiveTheParseErrorAsValue() {
		// A later formula still evaluates after the two failing ones: z = 2.
		Object[] v = run("'main' = { 'a' = 1; 'y' = 'q' + 1; 'w' = 2 +* 3; 'z' = 'a' + 1; }", "y", "w", "z");
		assertTrue(v[0] instanceof CodeParserException);
		assertTrue(v[0].toString().contains("UNKNOWN VARIABLE ('main'.'q')"));
		assertTrue(v[1] instanceof FormulaParserException);
		assertEquals(2.0, num(v[2]), 0);
	}

	@Test
	public void countAndMeanOfAListAndAnIntegerList() {
		// COUNT and MEAN take only numbers: 1, 2 and 6 give 3 and 3; AVERAGE(2 : 5) = (2+3+4+5)/4
		// = 3.5.
		Object[] v = run("'main' = { 'x' = L(1, 2, \"a\", 6); 'n' = COUNT('x'); 'm' = MEAN('x'); 'a' = AVERAGE(2 : 5); }",
				"n", "m", "a");
		assertEquals(Arrays.asList(3.0, 3.0, 3.5), Arrays.asList(num(v[0]), num(v[1]), num(v[2])));
	}

	@Test
	public void countAndMeanOfABlockGoOverItsChildren() {
		// The string child is left out: 3 and 6 give count 2 and mean 4.5.
		Object[] v = run("'main' = { 'sub' = { 'p' = 3; 'q' = 6; 'w' = \"t\"; }; 'n' = COUNT('sub'); 'm' = MEAN('sub'); }",
				"n", "m");
		assertEquals(Arrays.asList(2.0, 4.5), Arrays.asList(num(v[0]), num(v[1])));
	}

	@Test
	public void countaOfABlockOfAListAndOfSeveralValues() {
		// COUNTA counts values of any type, and a list counts by its elements: 1 + 1 + 4 = 6.
		Object[] v = run("'main' = { 'sub' = { 'p' = 3; 'w' = \"t\"; }; 'x' = L(1, 2, \"a\", 6); 'c' = COUNTA('sub');"
				+ " 'a' = COUNTA('x'); 'b' = COUNTA(1, \"b\", 'x'); }", "c", "a", "b");
		assertEquals(Arrays.asList(2.0, 4.0, 6.0), Arrays.asList(num(v[0]), num(v[1]), num(v[2])));
	}

	@Test
	public void programWrittenAsOneUnnamedBlock() {
		ICalculator calc = JmcParserFunctions.runCode("{ 'a' = 2; 'b' = 'a' + 1; }", new LinkedHashMap<String, Object>());
		// The unnamed top block takes the name 'X0', so its variables are found as 'X0'.'name'.
		assertEquals(3.0, num(calc.getCodeParser().getMainCodeBlock().getCodeBlockTable().getCodeBlockByName("'X0'.'b'").getValue()), 0);
	}

	@Test
	public void unnamedBlockAfterAFormulaKeepsTheFormula() {
		// Neither the newline after = nor the nested unnamed block may end 'main' before 'b'.
		Object[] v = run("'main' =\n{ 'a' = 2; { 'p' = 3; } 'b' = 'a' + 1; }", "a", "b");
		assertEquals(Arrays.asList(2.0, 3.0), Arrays.asList(num(v[0]), num(v[1])));
	}

	@Test
	public void concatLeavesItsFirstListUnchanged() {
		Object[] v = run("'main' = { 'x' = L(1, 2); 'y' = CONCAT('x', 3); }", "x", "y");
		assertEquals(2, ((List<?>) v[0]).size());
		assertEquals(3, ((List<?>) v[1]).size());
	}

	@Test
	public void minGivesTheSmallestValueExactly() {
		Object[] v = run("'main' = { 'm' = MIN(0.3, 0.1, 0.2); }", "m");
		// Exact match: the result must be the literal 0.1 itself.
		assertEquals(0.1, num(v[0]), 0);
	}
}
