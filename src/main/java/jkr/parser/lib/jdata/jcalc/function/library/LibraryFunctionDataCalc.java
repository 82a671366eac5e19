/*
 * Registers the formula functions of this library under their call names, so that DATAACTION,
 * DATANODE and DATACALC can build and return a calculator tree, next to W3DRIVER, URL, TAGDOM and
 * TAGSRCH.
 */
package jkr.parser.lib.jdata.jcalc.function.library;

import jkr.parser.lib.jdata.jcalc.function.action.FunctionDataAction;
import jkr.parser.lib.jdata.jcalc.function.action.FunctionDataCalc;
import jkr.parser.lib.jdata.jcalc.function.action.FunctionDataNode;
import jkr.parser.lib.jdata.jcalc.function.w3.FunctionTagDom;
import jkr.parser.lib.jdata.jcalc.function.w3.FunctionTagSrch;
import jkr.parser.lib.jdata.jcalc.function.w3.FunctionUrl;
import jkr.parser.lib.jdata.jcalc.function.w3.FunctionW3Driver;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

public class LibraryFunctionDataCalc extends LibraryFunction {

	/**
	 * Registration runs in the constructor, so every function is callable as soon as the library
	 * exists.
	 */
	public LibraryFunctionDataCalc () {
		
		registerFunctions();
		
	}
	
	private void registerFunctions () {
		
		functionLibrary.put("W3DRIVER", new FunctionW3Driver());
		functionLibrary.put("DATACALC", new FunctionDataCalc());
		functionLibrary.put("DATANODE", new FunctionDataNode());
		functionLibrary.put("DATAACTION", new FunctionDataAction());
		functionLibrary.put("URL", new FunctionUrl());
		functionLibrary.put("TAGDOM", new FunctionTagDom());
		functionLibrary.put("TAGSRCH", new FunctionTagSrch());
		
	}
	
}
