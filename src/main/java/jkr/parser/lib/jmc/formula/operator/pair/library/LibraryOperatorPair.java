/*
 * Holds a symbol-keyed map of binary operator classes, each of which maps a pair of operand
 * classes to an operator implementation. The constructor fills the map through the
 * registerOperators hook, and other libraries can be merged in by symbol. setCalculator pushes one
 * calculator down to every operator already registered, so it belongs after all registering and
 * merging.
 */
package jkr.parser.lib.jmc.formula.operator.pair.library;

import java.util.HashMap;
import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPair;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.iLib.math.formula.operator.pair.library.ILibraryOperatorPair;

public class LibraryOperatorPair implements ILibraryOperatorPair{

	protected ICalculator calculator;
	protected Map<String, IOperatorPairClass> library = new HashMap<String, IOperatorPairClass>();
	
	/**
	 * The library map is initialized before this body runs, so registerOperators can write into
	 * it. Subclass fields set there must not get declaration initializers, since those run
	 * afterwards and would overwrite the values.
	 */
	public LibraryOperatorPair() {
		this.registerOperators();
	}
	
    /**
     * Walks symbol, then left operand class, then right operand class, and stores the calculator
     * in each operator. Operators added later through addOperatorLibrary do not get it unless this
     * is called again.
     */
    @Override
    public void setCalculator(ICalculator calculator) {
        this.calculator = calculator;
        for (IOperatorPairClass C:library.values()) {
            for (Map<Class<?>, IOperatorPair<?,?,?>> M:C.getOperators().values()) {
                for (IOperatorPair<?,?,?> O:M.values()) {
                    O.setCalculator(calculator);
                }
            }
        }
    }
	
	/**
	 * Returns the live map, not a copy, so a caller that changes it changes this library.
	 */
	@Override
	public Map<String, IOperatorPairClass> getOperatorLibrary() {
		return this.library;
	}
	
	/**
	 * A symbol not yet present takes the other library's operator-class object itself. For a
	 * symbol already present, each (left class, right class) operator from the other library is
	 * added into the existing class, and that class's other pairs stay in place.
	 */
	@Override
	public void addOperatorLibrary(ILibraryOperatorPair opLib) {
		Map<String, IOperatorPairClass> opLibMap = opLib.getOperatorLibrary();
		for (String symbol:opLibMap.keySet()) {
			IOperatorPairClass opClass = opLibMap.get(symbol);
			if(!this.library.containsKey(symbol)) {
				this.library.put(symbol, opClass);
			}else {
				// Merge the operators into the existing operator class for this symbol
				Map<Class<?>, Map<Class<?>, IOperatorPair<?,?,?>>> opMap = opClass.getOperators();
				for (Class<?> clsX:opMap.keySet()) {
					for (Class<?> clsY:opMap.get(clsX).keySet()) {
						IOperatorPair<?,?,?> op = opMap.get(clsX).get(clsY);
						this.library.get(symbol).addOperator(clsX, clsY, op);
					}
				}
				
			}
		}
	}
	
	/**
	 * Empty hook for subclasses; it runs once, from the constructor.
	 */
	protected void registerOperators() {
	}
	
	
}
