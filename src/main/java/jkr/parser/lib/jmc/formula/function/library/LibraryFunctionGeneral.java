/*
 * Registers the general-purpose formula functions in three groups: the FX family that defines and
 * evaluates functions, variable and control entries, and class or calculation runners. The
 * constructor triggers registration once. Because registerFunctions is protected, a subclass may
 * override it, and that override then runs from this constructor before the subclass's field
 * initialisers.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.fx.FunctionEvalFX;
import jkr.parser.lib.jmc.formula.function.fx.FunctionEvalFXY;
import jkr.parser.lib.jmc.formula.function.fx.FunctionFX;
import jkr.parser.lib.jmc.formula.function.fx.FunctionFXFY;
import jkr.parser.lib.jmc.formula.function.fx.FunctionFXMap;
import jkr.parser.lib.jmc.formula.function.fx.FunctionFXY;
import jkr.parser.lib.jmc.formula.function.fx.FunctionFXYMap;
import jkr.parser.lib.jmc.formula.function.general.FunctionAssign;
import jkr.parser.lib.jmc.formula.function.general.FunctionExec;
import jkr.parser.lib.jmc.formula.function.general.FunctionGetVar;
import jkr.parser.lib.jmc.formula.function.general.FunctionIsNull;
import jkr.parser.lib.jmc.formula.function.general.FunctionIterate;
import jkr.parser.lib.jmc.formula.function.general.FunctionJClass;
import jkr.parser.lib.jmc.formula.function.general.FunctionJmc;
import jkr.parser.lib.jmc.formula.function.general.FunctionNull;
import jkr.parser.lib.jmc.formula.function.general.FunctionRecurse;
import jkr.parser.lib.jmc.formula.function.general.FunctionRunCalc;
import jkr.parser.lib.jmc.formula.function.general.FunctionVar;
import jkr.parser.lib.jmc.formula.function.general.FunctionVars;
import jkr.parser.lib.jmc.formula.function.general.FunctionVoid;

public class LibraryFunctionGeneral extends LibraryFunction {

	public LibraryFunctionGeneral() {
		registerFunctions();
	}
	
	/**
	 * Register general functions
	 */
	protected void registerFunctions() {
		
		// Every entry here is a fresh instance, so no two names share an object or its state.
		functionLibrary.put("FX", new FunctionFX<>());
		functionLibrary.put("FXMAP", new FunctionFXMap<>());
		functionLibrary.put("FXY", new FunctionFXY());
		functionLibrary.put("FXFY", new FunctionFXFY<>());
		functionLibrary.put("FXYMAP", new FunctionFXYMap<>());
		functionLibrary.put("EVALFX", new FunctionEvalFX());
		functionLibrary.put("EVALFXY", new FunctionEvalFXY());
		functionLibrary.put("ITERATE", new FunctionIterate<>());
		functionLibrary.put("RECURSE", new FunctionRecurse<>());

		// These keys share one map with the FX group, and put overwrites, so a name listed twice
		// would keep only the later instance.
		functionLibrary.put("EXEC", new FunctionExec());
		functionLibrary.put("JMC", new FunctionJmc());
		functionLibrary.put("VOID", new FunctionVoid());
		functionLibrary.put("NULL", new FunctionNull());
		functionLibrary.put("ISNULL", new FunctionIsNull());
		functionLibrary.put("VAR", new FunctionVar());
		functionLibrary.put("VARS", new FunctionVars());
		functionLibrary.put("GETVAR", new FunctionGetVar());
		functionLibrary.put("ASSIGN", new FunctionAssign());

		// These are registered last, but that position has no effect on lookup, because HashMap
		// does not keep insertion order.
		functionLibrary.put("JCLASS", new FunctionJClass());
		functionLibrary.put("RUNCALC", new FunctionRunCalc());
		
	}
}
