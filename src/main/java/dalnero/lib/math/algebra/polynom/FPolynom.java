/*
 * Narrows Polynom to field-element coefficients without adding behaviour; the constructor passes
 * the map and field up to Polynom.
 */
package dalnero.lib.math.algebra.polynom;

import java.util.Map;

import dalnero.iLib.math.algebra.field.IField;
import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.polynom.IFPolynom;

public class FPolynom<E extends IFieldElement> extends Polynom<E> implements IFPolynom<E>
	{

	/**
	 * Leaves the coefficient map null until setCoefficients is called.
	 */
	public FPolynom()
		{
		}

	public FPolynom(final Map<Integer, E> coeff, final IField<E> iR)
		{
		super(coeff, iR);
		}

	}
