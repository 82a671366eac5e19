/*
 * Builds a lookup table of the data-handling formula functions, keyed by the exact upper-case name
 * a formula uses. The constructor fills the inherited functionLibrary map once, so every entry
 * exists before any setCalculator call; setCalculator only reaches functions already in the map.
 * Several keys are aliases, and each alias gets its own object rather than sharing one.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.data.FunctionArray;
import jkr.parser.lib.jmc.formula.function.data.FunctionConcat;
import jkr.parser.lib.jmc.formula.function.data.FunctionConvert;
import jkr.parser.lib.jmc.formula.function.data.FunctionList1;
import jkr.parser.lib.jmc.formula.function.data.FunctionList2;
import jkr.parser.lib.jmc.formula.function.data.FunctionListLinear;
import jkr.parser.lib.jmc.formula.function.data.FunctionListLogLinear;
import jkr.parser.lib.jmc.formula.function.data.FunctionListReplace;
import jkr.parser.lib.jmc.formula.function.data.FunctionListTransform;
import jkr.parser.lib.jmc.formula.function.data.FunctionMap;
import jkr.parser.lib.jmc.formula.function.data.FunctionNext;
import jkr.parser.lib.jmc.formula.function.data.FunctionPermute;
import jkr.parser.lib.jmc.formula.function.data.FunctionReverse;
import jkr.parser.lib.jmc.formula.function.data.FunctionRng;
import jkr.parser.lib.jmc.formula.function.data.FunctionSize;
import jkr.parser.lib.jmc.formula.function.data.FunctionSort;
import jkr.parser.lib.jmc.formula.function.data.FunctionSortIndex;
import jkr.parser.lib.jmc.formula.function.data.FunctionSplit;
import jkr.parser.lib.jmc.formula.function.data.FunctionTable;
import jkr.parser.lib.jmc.formula.function.data.FunctionTranspose;

public class LibraryFunctionData extends LibraryFunction {

	/**
	 * The parent's field initializer creates the map before this constructor body runs, so
	 * registration never meets a null map.
	 */
	public LibraryFunctionData() {
		registerFunctions();
	}
	
	private void registerFunctions() {
		functionLibrary.put("ARRAY", new FunctionArray());
		
		functionLibrary.put("MAP", new FunctionMap());
		// L, L1 and LIST all resolve to FunctionList1, each through a separate object, so
		// remapping one alias leaves the other two unchanged.
		functionLibrary.put("L", new FunctionList1());
		functionLibrary.put("L1", new FunctionList1());
		functionLibrary.put("L2", new FunctionList2());
		functionLibrary.put("LIST", new FunctionList1());
		functionLibrary.put("LISTLINEAR", new FunctionListLinear());
		functionLibrary.put("LISTLOGLINEAR", new FunctionListLogLinear());
		functionLibrary.put("LISTTRANSFORM", new FunctionListTransform());
		functionLibrary.put("LISTREPLACE", new FunctionListReplace());
		functionLibrary.put("TBL", new FunctionTable());
		functionLibrary.put("RNG", new FunctionRng());
		functionLibrary.put("SIZE", new FunctionSize());
		functionLibrary.put("SORT", new FunctionSort());
		functionLibrary.put("SORTINDEX", new FunctionSortIndex());
		functionLibrary.put("PERMUTE", new FunctionPermute());
		functionLibrary.put("REVERSE", new FunctionReverse());
		// TR is a short alias for TRANSPOSE. HashMap matches keys exactly, so these upper-case
		// spellings are the only names this map answers to.
		functionLibrary.put("TR", new FunctionTranspose());
		functionLibrary.put("TRANSPOSE", new FunctionTranspose());
		functionLibrary.put("CONVERT", new FunctionConvert());
		functionLibrary.put("CONCAT", new FunctionConcat());
		functionLibrary.put("SPLIT", new FunctionSplit());
		functionLibrary.put("NEXT", new FunctionNext());
	}
}
