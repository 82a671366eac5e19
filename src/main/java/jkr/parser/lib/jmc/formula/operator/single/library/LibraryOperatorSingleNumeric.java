/*
 * Registers four numeric operator classes under their symbols: minus, plus, not and percent. No
 * operators are added here, so each class is stored as its constructor leaves it.
 */
package jkr.parser.lib.jmc.formula.operator.single.library;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.single.general.NotClass;
import jkr.parser.lib.jmc.formula.operator.single.general.PctClass;
import jkr.parser.lib.jmc.formula.operator.single.general.PlusClass;

public class LibraryOperatorSingleNumeric extends LibraryOperatorSingle {

	protected IOperatorSingleClass minus;
	protected IOperatorSingleClass plus;
	protected IOperatorSingleClass not;
	protected IOperatorSingleClass pct;
	
	public LibraryOperatorSingleNumeric() {
		super();
	}
	
	@Override
	protected void registerOperators() {
		this.minus = new MinusClass();
		this.plus = new PlusClass();
		this.not = new NotClass();
		this.pct = new PctClass();
		// The function library also builds MinusClass and PlusClass; if symbols match, merging the
		// two adds operators into these classes.
		library.put(this.minus.getSymbol(), this.minus);
		library.put(this.plus.getSymbol(), this.plus);
		library.put(this.not.getSymbol(), this.not);
		library.put(this.pct.getSymbol(), this.pct);
	}

}
