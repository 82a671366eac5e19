package dalnero.iLib.math.algebra.linspace.banach;

import dalnero.iLib.math.algebra.field.IFieldElement;

/**
 * Banach elements.
 * @param <F>	field element upon which the Banach space is defined
 *
 */
public interface IBanachElement<F extends IFieldElement> {
 
}
