package dalnero.lib.jmc.function.data;

import java.util.List;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * {@literal Transposes a list of lists/table.} 
 *
 */
public class FunctionTranspose extends jkr.parser.lib.jmc.formula.function.data.FunctionTranspose {

	@Override
	public Object evaluate() throws EvalException {
		
		// Be aware that there might be other variables i.e List of List of List.
		Object _M = super.evaluate();
		if(_M==null) {
			Object M = this.args.get(0);
			if(M instanceof IMatrixDbl){
				
				List<List<Double>> X = ((IMatrixDbl)M).getMatrixDbl();
				List<List<Double>> _X = TableConverter.transposeList(X,null);
				IMatrixDbl MT = new MatrixDbl(_X);
				// The result symbol is the source symbol with "^T" appended, e.g. A becomes A^T.
				MT.setSymbol(((IMatrixDbl)M).getSymbol()+"^T");
				return MT;
			}
			else{
				// Types that neither the superclass nor this method handle give null.
				return null;
			}
		}
		else {
			return _M;
		}
	}

	@Override
	public String getUsage() {
		return "TR(List<List> / ITableElement / IMatrixDbl X);";
	}
}
