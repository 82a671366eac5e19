/*
 * Holds a map from operator symbol to an operator class, and each class groups single-argument
 * operators keyed by argument type. Subclasses fill the map in registerOperators, which the
 * constructor calls. addOperatorLibrary merges another library into this one, and setCalculator
 * hands one calculator to every operator stored at the time of the call.
 */
package jkr.parser.lib.jmc.formula.operator.single.library;

import java.util.HashMap;
import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingle;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.iLib.math.formula.operator.single.library.ILibraryOperatorSingle;

public class LibraryOperatorSingle implements ILibraryOperatorSingle {

	protected ICalculator calculator;
	/**
	 * Keyed by symbol; the initialiser runs before the constructor body, so registerOperators can
	 * already put entries into it.
	 */
	protected Map<String, IOperatorSingleClass> library = new HashMap<String, IOperatorSingleClass>();
	
	public LibraryOperatorSingle() {
		// This runs the subclass override before the subclass's own field initialisers, so
		// subclass fields assigned there must not carry initialisers or they would be reset
		// afterwards.
		registerOperators();
	}
	
	@Override
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
		// Only operators present now are reached, so call this again after addOperatorLibrary for
		// merged operators to get the calculator.
		for(IOperatorSingleClass C : this.library.values()) {
			for(IOperatorSingle<?, ?> O : C.getOperators().values()) {
				O.setCalculator(calculator);
			}
		}
	}
	
	protected void registerOperators() {
		
	}

	@Override
	public void addOperatorLibrary(ILibraryOperatorSingle opLib) {
		Map<String, IOperatorSingleClass> opLibMap = opLib.getOperatorLibrary();
		for (String symbol : opLibMap.keySet()) {
			IOperatorSingleClass opClass = opLibMap.get(symbol);
			// For a new symbol, the other library's class object itself is stored, so both
			// libraries then share and modify the same object.
			if (!library.containsKey(symbol)) { // register new symbol with the library
				library.put(symbol, opClass);
			}
			else { // register all operators under the existing symbol in the library
				Map<Class<?>, IOperatorSingle<?, ?>> opMap = opClass.getOperators();
				for (Class<?> clsX : opMap.keySet()) {
					IOperatorSingle<?, ?> op = opMap.get(clsX);
					library.get(symbol).addOperator(clsX, op);
				}
			}
		}
	}

	@Override
	public Map<String, IOperatorSingleClass> getOperatorLibrary() {
		// Returns the live map rather than a copy, so callers' changes alter this library.
		return library;
	}

}
