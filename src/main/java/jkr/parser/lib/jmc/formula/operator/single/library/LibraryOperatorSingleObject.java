/*
 * Builds a library of operators for general objects and object wrappers. Wrap is keyed on Object.
 * Conjugate, increment and decrement are each keyed on IWrapperObject, and methods is registered
 * with no operator added here. Each class is stored under its own symbol.
 */
package jkr.parser.lib.jmc.formula.operator.single.library;

import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ConjugateClass;
import jkr.parser.lib.jmc.formula.operator.single.general.DecClass;
import jkr.parser.lib.jmc.formula.operator.single.general.IncClass;
import jkr.parser.lib.jmc.formula.operator.single.general.MethodsClass;
import jkr.parser.lib.jmc.formula.operator.single.general.WrapClass;
import jkr.parser.lib.jmc.formula.operator.single.object.DecWrapper;
import jkr.parser.lib.jmc.formula.operator.single.object.IncWrapper;
import jkr.parser.lib.jmc.formula.operator.single.object.UnwrapObject;
import jkr.parser.lib.jmc.formula.operator.single.object.WrapObject;

public class LibraryOperatorSingleObject extends LibraryOperatorSingle {

	protected IOperatorSingleClass methods;
	protected IOperatorSingleClass wrap;
	protected IOperatorSingleClass conjugate;
	protected IOperatorSingleClass inc;
	protected IOperatorSingleClass dec;
	
	public LibraryOperatorSingleObject() {
		super();
	}

	@Override
	protected void registerOperators() {
		this.methods = new MethodsClass();
		this.wrap = new WrapClass();
		this.conjugate = new ConjugateClass();
		this.inc = new IncClass();
		this.dec = new DecClass();
		// Because it is keyed on Object, wrap can take an argument of any type.
		this.wrap.addOperator(Object.class, new WrapObject());
		// On a wrapper, conjugate returns the wrapped value, while inc and dec change a numeric
		// wrapped value in place.
		this.conjugate.addOperator(IWrapperObject.class, new UnwrapObject());
		this.inc.addOperator(IWrapperObject.class, new IncWrapper());
		this.dec.addOperator(IWrapperObject.class, new DecWrapper());
		// This class is stored as its constructor leaves it.
		library.put(this.methods.getSymbol(), this.methods);
		library.put(this.wrap.getSymbol(), this.wrap);
		library.put(this.conjugate.getSymbol(), this.conjugate);
		library.put(this.inc.getSymbol(), this.inc);
		library.put(this.dec.getSymbol(), this.dec);
	}
	
}
