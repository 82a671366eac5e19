/*
 * Adds complex support to the parser's single-operand operator library. registerOperators creates
 * a conjugate and a minus operator class, attaches ConjugateZ and MinusZ to them for operands of
 * type Cz, and puts both into the inherited library under each class's own symbol.
 */
package dalnero.lib.jmc.operator.single.math.calculus.library;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ConjugateClass;
import jkr.parser.lib.jmc.formula.operator.single.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

import dalnero.lib.jmc.operator.single.math.calculus.space.complex.ConjugateZ;
import dalnero.lib.jmc.operator.single.math.calculus.space.complex.MinusZ;
import dalnero.lib.math.calculus.space.complex.Cz;

public class LibraryOperatorSingleCalculus extends LibraryOperatorSingle{

	protected IOperatorSingleClass conjugate, minus;
	
	@Override
	protected void registerOperators(){
		
		conjugate = new ConjugateClass();
		minus = new MinusClass();
		
		conjugate.addOperator(Cz.class, new ConjugateZ());
		minus.addOperator(Cz.class, new MinusZ());
		
		library.put(conjugate.getSymbol(), conjugate);
		library.put(minus.getSymbol(), minus);
		
	}
	
}
