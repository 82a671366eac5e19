/*
 * Base class for regression formula functions: it turns the first argument into the dependent
 * series and the second into a regressor table, and reads the digit count used for formatted
 * output. setY and setX read this.args directly, so the arguments must be set before evaluate
 * calls them.
 */
package dalnero.lib.jmc.function.stats.regression;

import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.stats.sample.ISample;

public abstract class FunctionRegression extends Function {


	public static final String KEY_NDIGITS = "ndigits";

	protected int ndigits = 3;


	protected void setParameters(Map<String, Object> params) {

		for(String key: params.keySet()) {

			Object value = params.get(key);

			// Only the ndigits key is read and other keys are ignored; a value that is not a
			// Number fails the cast.
			if( key.equals(KEY_NDIGITS) ) this.ndigits = ((Number) value).intValue();

		}

	}


	protected List<Double> setY() {

		Object y = this.args.get(0);

		if( y instanceof IVectorDbl )
			return ((IVectorDbl) y).getVectorDbl();

		else if(y instanceof ISample )
			return ((ISample) y).getValues();

		else
			return (List<Double>) y;

	}


	protected List<List<Double>> setX() {

		Object X = this.args.get(1);

		if( X instanceof IMatrixDbl)
			return ((IMatrixDbl) X).getMatrixDbl();

		else if( X instanceof ISample )  {

			// Sample values pass through TableConverter.transposeList, while matrix and plain list
			// inputs are returned without that step.
			List<List<Double>> _X = ((ISample) X).getValues();

			return TableConverter.transposeList(_X, null);

		}

		else
			return (List<List<Double>>) X;

	}

}
