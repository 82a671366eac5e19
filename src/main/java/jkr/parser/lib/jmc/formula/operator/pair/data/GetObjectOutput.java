/*
 * Reads a named field from an IOutputObject by passing the string key straight to its
 * getOutputObject method.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import jkr.parser.iLib.math.formula.objects.IOutputObject;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Return the output object field determined by the given string key.
 * 
 */
public class GetObjectOutput extends OperatorPair<IOutputObject, String, Object>
{
	
	/**
	 * No-argument constructor; the operator holds no fields.
	 */
	public GetObjectOutput()
	{
	}
	
	@Override
	public Object transform(final IOutputObject x, final String y)
	{
		return x.getOutputObject(y);
	}

	@Override
	public String getDescription() 
	{
		return "Return the field of the output object using a given key.";
	}

}
