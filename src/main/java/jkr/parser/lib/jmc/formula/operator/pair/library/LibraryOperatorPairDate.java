/*
 * Builds the date arithmetic operators and registers them by symbol at construction. Plus and
 * minus take a Date with a Number, and minus also takes two Dates. Three left-side and three
 * right-side classes each take a Date and a Number and map to the MinusDays/MinusMonths/MinusYears
 * and PlusDays/PlusMonths/PlusYears operators.
 */
package jkr.parser.lib.jmc.formula.operator.pair.library;

import java.util.Date;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.date.MinusDate;
import jkr.parser.lib.jmc.formula.operator.pair.date.MinusDateNum;
import jkr.parser.lib.jmc.formula.operator.pair.date.MinusDays;
import jkr.parser.lib.jmc.formula.operator.pair.date.MinusMonths;
import jkr.parser.lib.jmc.formula.operator.pair.date.MinusYears;
import jkr.parser.lib.jmc.formula.operator.pair.date.PlusDateNum;
import jkr.parser.lib.jmc.formula.operator.pair.date.PlusDays;
import jkr.parser.lib.jmc.formula.operator.pair.date.PlusMonths;
import jkr.parser.lib.jmc.formula.operator.pair.date.PlusYears;
import jkr.parser.lib.jmc.formula.operator.pair.general.GreaterClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.LessClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftLeftClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftLeftDblClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftRightDblClass;

public class LibraryOperatorPairDate extends LibraryOperatorPair{

	
	/**
	 * shftL and shftR are instances of the less and greater comparison classes, so these two carry
	 * the comparison symbols rather than shift symbols.
	 */
	protected IOperatorPairClass plus;
	protected IOperatorPairClass minus;
	protected IOperatorPairClass shftL;
	protected IOperatorPairClass shftLL;
	protected IOperatorPairClass shftLLL;
	protected IOperatorPairClass shftR;
	protected IOperatorPairClass shftRR;
	protected IOperatorPairClass shftRRR;

	@Override
	protected void registerOperators() {
		// Prepare date operators
		// -----------------------------------------------------------------------------------------
		this.plus = new PlusClass();
		this.minus = new MinusClass();
		// Because shftL is a LessClass and shftR a GreaterClass, merging this library with the
		// boolean one adds the Date/Number pair into the existing less and greater classes beside
		// their Number/Number pair, provided both report the same symbol.
		this.shftL = new LessClass();
		this.shftLL = new ShiftLeftClass();
		this.shftLLL = new ShiftLeftDblClass();
		this.shftR = new GreaterClass();
		this.shftRR = new ShiftRightClass();
		this.shftRRR = new ShiftRightDblClass();
		

			// Computational operators
		this.plus.addOperator(Date.class, Number.class, new PlusDateNum());
		this.minus.addOperator(Date.class, Date.class, new MinusDate());
		this.minus.addOperator(Date.class, Number.class, new MinusDateNum());
		// Right-side classes at one, two and three levels pair with PlusDays, PlusMonths and
		// PlusYears in that order; the left-side classes pair with MinusDays, MinusMonths and
		// MinusYears.
		this.shftR.addOperator(Date.class, Number.class, new PlusDays());
		this.shftRR.addOperator(Date.class, Number.class, new PlusMonths());
		this.shftRRR.addOperator(Date.class, Number.class, new PlusYears());
		this.shftL.addOperator(Date.class, Number.class, new MinusDays());
		this.shftLL.addOperator(Date.class, Number.class, new MinusMonths());
		this.shftLLL.addOperator(Date.class, Number.class, new MinusYears());

		// Register date operators
		this.library.put(plus.getSymbol(), plus);
		this.library.put(minus.getSymbol(), minus);
		this.library.put(shftL.getSymbol(), shftL);
		this.library.put(shftLL.getSymbol(), shftLL);
		this.library.put(shftLLL.getSymbol(), shftLLL);
		this.library.put(shftR.getSymbol(), shftR);
		this.library.put(shftRR.getSymbol(), shftRR);
		this.library.put(shftRRR.getSymbol(), shftRRR);

	}

}
