/*
 * Builds the comparison and logical operator classes and registers them by symbol when the base
 * constructor runs. Equality is defined for numbers and strings in every mix. Ordering and the
 * logical and/or operators accept only two numbers, so any other operand pair has no entry in
 * these classes.
 */
package jkr.parser.lib.jmc.formula.operator.pair.library;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.bool.AndNum;
import jkr.parser.lib.jmc.formula.operator.pair.bool.EqualsNum;
import jkr.parser.lib.jmc.formula.operator.pair.bool.EqualsObject;
import jkr.parser.lib.jmc.formula.operator.pair.bool.GeqNum;
import jkr.parser.lib.jmc.formula.operator.pair.bool.GreaterNum;
import jkr.parser.lib.jmc.formula.operator.pair.bool.LeqNum;
import jkr.parser.lib.jmc.formula.operator.pair.bool.LessNum;
import jkr.parser.lib.jmc.formula.operator.pair.bool.OrNum;
import jkr.parser.lib.jmc.formula.operator.pair.general.AndClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EqualsClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GeqClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GreaterClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.LeqClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.LessClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.OrClass;

public class LibraryOperatorPairBoolean extends LibraryOperatorPair{
	
	/**
	 * One operator class per symbol, each assigned during construction by registerOperators.
	 */
	protected IOperatorPairClass equals;
	protected IOperatorPairClass greater;
  	protected IOperatorPairClass geq;
    protected IOperatorPairClass less;
  	protected IOperatorPairClass leq;
  	protected IOperatorPairClass and;
	protected IOperatorPairClass or;

	/**
	 * Classes are created first, then given their operand pairs, then put into the library under
	 * their own symbols, so the map only ever receives fully populated classes.
	 */
	@Override
	protected void registerOperators() {
		// Prepare boolean operators
		// -----------------------------------------------------------------------------------------
		this.equals = new EqualsClass();
		this.greater = new GreaterClass();
		this.geq = new GeqClass();
		this.less = new LessClass();
		this.leq = new LeqClass();
		this.and = new AndClass();
		this.or = new OrClass();
		
		// General comparison
		this.equals.addOperator(Number.class, Number.class, new EqualsNum());
		this.equals.addOperator(String.class, Number.class, new EqualsObject());
		this.equals.addOperator(Number.class, String.class, new EqualsObject());
		this.equals.addOperator(String.class, String.class, new EqualsObject());
	
		// Number comparison
		this.leq.addOperator(Number.class, Number.class, new LeqNum());
		this.less.addOperator(Number.class, Number.class, new LessNum());
		this.geq.addOperator(Number.class, Number.class, new GeqNum());
		this.greater.addOperator(Number.class, Number.class, new GreaterNum());
			// Logical operators
		this.and.addOperator(Number.class, Number.class, new AndNum());
	
			// Logical operators
		this.or.addOperator(Number.class, Number.class, new OrNum());
	
		
		// Register boolean operators
		this.library.put(equals.getSymbol(), equals);
		this.library.put(greater.getSymbol(), greater);
		this.library.put(geq.getSymbol(), geq);
		this.library.put(less.getSymbol(), less);
		this.library.put(leq.getSymbol(), leq);
		this.library.put(and.getSymbol(), and);
		this.library.put(or.getSymbol(), or);
	}

}
