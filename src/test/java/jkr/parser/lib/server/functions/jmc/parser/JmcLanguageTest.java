package jkr.parser.lib.server.functions.jmc.parser;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

import jkr.parser.iLib.math.calculator.ICalculator;

public class JmcLanguageTest {

	private Object[] run(String code, String... names) {
		ICalculator calc = JmcParserFunctions.runCode(code, new LinkedHashMap<String, Object>());
		Object[] v = JmcParserFunctions.getVars(calc, names);
		System.out.println(code + " -> " + Arrays.deepToString(v));
		return v;
	}

	@Test
	public void arithmetic() {
		Object[] v = run("'main' = { 'a' = 2; 'b' = 'a' * 3 + 1; 'c' = SQRT('b' ^ 2); }", "a", "b", "c");
		assertEquals(7.0, ((Number) v[1]).doubleValue(), 1e-12);
	}

	@Test
	public void misc() {
		run("'main' = { 'x' = 1; 'y' = 'x' * 'x' + 1; 'f' = FX('y', 'x'); 'v' = 'f'.3; }", "v");
		run("import /tmp/jmct/lib.jmc 'lib';\n'main' = { 'y' = 'lib'.'h' + 1; }", "y");
		run("'main' = { 'y' = 'other' . \"k\"; } 'other' = {'k' = 2; }", "y");
	}
}
