/*
 * Base for server function classes, adding a toArray helper. It first tries the generic converter.
 * Only when that yields null for an IVectorDbl or IMatrixDbl does it unwrap the object's double
 * list or nested list and convert that instead.
 */
package dalnero.lib.server.xlloop.functions;

import java.util.List;

import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;
import jkr.parser.lib.server.utils.ServerConverter;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class JMathFunctions extends ServerFunctions {

	protected static Object toArray(Object value) throws ServerException {
		Object array = ServerConverter.toArray(value);
		
		if ((array == null) && ((value instanceof IVectorDbl) || (value instanceof IMatrixDbl))) {
			List _value = 
				(value instanceof IVectorDbl) ?
						((IVectorDbl)value).getVectorDbl() :
						((IMatrixDbl)value).getMatrixDbl();
			array = ServerConverter.toArray(_value);
			return array;
		} else {
			return array;
		}
	}
	
}
