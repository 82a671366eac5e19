/*
 * Registers the numeric formula functions: basic arithmetic and constants, trigonometry, range
 * aggregates, and boolean logic including IF. The constructor creates a separate instance for
 * every entry, so setCalculator on this library reaches all of them as long as no function is
 * added afterwards. Keys are exact upper-case strings.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionAbs;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionE;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionExp;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionFloor;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionInt;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionLog;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionNegative;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionPI;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionRound;
import jkr.parser.lib.jmc.formula.function.numeric.basic.FunctionSqrt;
import jkr.parser.lib.jmc.formula.function.numeric.bool.FunctionAnd;
import jkr.parser.lib.jmc.formula.function.numeric.bool.FunctionIf;
import jkr.parser.lib.jmc.formula.function.numeric.bool.FunctionNot;
import jkr.parser.lib.jmc.formula.function.numeric.bool.FunctionOr;
import jkr.parser.lib.jmc.formula.function.numeric.range.FunctionMax;
import jkr.parser.lib.jmc.formula.function.numeric.range.FunctionMin;
import jkr.parser.lib.jmc.formula.function.numeric.range.FunctionRange;
import jkr.parser.lib.jmc.formula.function.numeric.range.FunctionSum;
import jkr.parser.lib.jmc.formula.function.numeric.trigonometry.FunctionAcos;
import jkr.parser.lib.jmc.formula.function.numeric.trigonometry.FunctionAsin;
import jkr.parser.lib.jmc.formula.function.numeric.trigonometry.FunctionAtan;
import jkr.parser.lib.jmc.formula.function.numeric.trigonometry.FunctionCos;
import jkr.parser.lib.jmc.formula.function.numeric.trigonometry.FunctionSin;
import jkr.parser.lib.jmc.formula.function.numeric.trigonometry.FunctionTan;

public class LibraryFunctionNumeric extends LibraryFunction {

	public LibraryFunctionNumeric() {
		registerFunctions();
	}
	
	private void registerFunctions() {
		functionLibrary.put("NEG", new FunctionNegative());
		functionLibrary.put("ABS", new FunctionAbs());
		functionLibrary.put("INT", new FunctionInt());
		functionLibrary.put("FLOOR", new FunctionFloor());
		functionLibrary.put("ROUND", new FunctionRound());
		functionLibrary.put("SQRT", new FunctionSqrt());
		functionLibrary.put("EXP", new FunctionExp());
		functionLibrary.put("LOG", new FunctionLog());
		// LOG and LN both route to FunctionLog, each through its own instance, so a formula gets
		// the same computation from either name.
		functionLibrary.put("LN", new FunctionLog());
		// PI and E are registered as functions like any other entry, so formulas reach these
		// constants through the same name lookup.
		functionLibrary.put("PI", new FunctionPI());
		functionLibrary.put("E", new FunctionE());
		

		functionLibrary.put("SIN", new FunctionSin());
		functionLibrary.put("COS", new FunctionCos());
		functionLibrary.put("TAN", new FunctionTan());
		functionLibrary.put("ASIN", new FunctionAsin());
		functionLibrary.put("ACOS", new FunctionAcos());
		functionLibrary.put("ATAN", new FunctionAtan());
		
		// SUM, MIN, MAX and RANGE are the range aggregates. RANGE here is a separate key from the
		// data library's RNG, so merging the two libraries keeps both.
		functionLibrary.put("SUM", new FunctionSum());
		functionLibrary.put("MIN", new FunctionMin());
		functionLibrary.put("MAX", new FunctionMax());
		functionLibrary.put("RANGE", new FunctionRange());

		// NOT sits with the boolean entries IF, OR and AND; registering them in this order changes
		// nothing, because HashMap does not keep insertion order.
		functionLibrary.put("NOT", new FunctionNot());
		
		functionLibrary.put("IF", new FunctionIf());

		functionLibrary.put("OR", new FunctionOr());
		functionLibrary.put("AND", new FunctionAnd());
	}
}
