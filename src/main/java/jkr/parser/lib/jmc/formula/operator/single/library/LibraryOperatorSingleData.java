/*
 * Builds a library for data values with three operator classes: conjugate, increment and dot. Each
 * class gets operators keyed by argument type. For example, conjugate on a Collection uses
 * IteratorCollection, conjugate on an ITableElement uses TransposeTbl, and increment on an
 * Iterator uses NextElement. Each class is then stored under its own symbol.
 */
package jkr.parser.lib.jmc.formula.operator.single.library;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;
import jkr.parser.lib.jmc.formula.operator.single.data.DotList;
import jkr.parser.lib.jmc.formula.operator.single.data.IteratorCollection;
import jkr.parser.lib.jmc.formula.operator.single.data.NextElement;
import jkr.parser.lib.jmc.formula.operator.single.data.TransposeTbl;
import jkr.parser.lib.jmc.formula.operator.single.general.ConjugateClass;
import jkr.parser.lib.jmc.formula.operator.single.general.DotClass;
import jkr.parser.lib.jmc.formula.operator.single.general.IncClass;

public class LibraryOperatorSingleData extends LibraryOperatorSingle {

	/**
	 * These are assigned inside the superclass constructor, and they keep those values only
	 * because they have no initialisers.
	 */
	protected IOperatorSingleClass conjugate;
	protected IOperatorSingleClass inc;
	protected IOperatorSingleClass dot;
	
	public LibraryOperatorSingleData() {
		super();
	}

	@Override
	protected void registerOperators() {
		this.conjugate = new ConjugateClass();
		this.inc = new IncClass();
		this.dot = new DotClass();
		this.conjugate.addOperator(Collection.class, new IteratorCollection());
		this.conjugate.addOperator(ITableElement.class, new TransposeTbl());
		this.inc.addOperator(Iterator.class, new NextElement());
		// List and ObjectListDot each get their own DotList instance.
		this.dot.addOperator(List.class, new DotList());
		this.dot.addOperator(ObjectListDot.class, new DotList());
		// A later put under the same symbol would replace an earlier class, so the symbols of
		// these three classes must differ to all remain.
		library.put(this.conjugate.getSymbol(), this.conjugate);
		library.put(this.inc.getSymbol(), this.inc);
		library.put(this.dot.getSymbol(), this.dot);
	}

}
