package dalnero.iLib.math.algebra.linspace.banach;

import dalnero.iLib.math.algebra.field.IFieldElement;

/**
 * Banach spaces.
 * @param <F>	field element upon which the Banach spaces are defined
 * @param <E>	element of the Banach space
 * 
 *
 */
public interface IBanachSpace<F extends IFieldElement, E extends IBanachElement<F>> {

	/**
	 * Linear combination scalar1 * elements1 + scalar2 * elements2.
	 */
	E linsum(F scalar1, E elements1, F scalar2, E elements2);
	
}
