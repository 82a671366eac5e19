/*
 * Assembles a matrix from a mixed argument list. Each vector becomes a row, each matrix
 * contributes all its rows, and each list is flattened by addListToMatrix. A String argument sets
 * the name. Rows are appended in argument order, and the finished list becomes a MatrixDbl with
 * quotes stripped from its symbol.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * JMC-function: Returns a new matrix with given elements. Each vector element represents a matrix row.
 */
public class FunctionM extends Function {
	@Override
	public Object evaluate() throws EvalException {
		// The symbol stays M unless a String argument appears; when several appear, the last one
		// wins.
		String symbol = "M";
		List<List<Double>> X = new ArrayList<List<Double>>();
		// Arguments of any other type, such as a bare Number, fall through every branch and are
		// ignored.
		for(Object Xi:args){
			if(Xi instanceof IVectorDbl){
				X.add(((IVectorDbl) Xi).getVectorDbl());
			}
			else if(Xi instanceof IMatrixDbl){
				for(List<Double> Xj:((IMatrixDbl) Xi).getMatrixDbl()){
					X.add(Xj);
				}
			}
			else if(Xi instanceof List<?>){
				addListToMatrix((List<?>) Xi,X);
			}
			else if(Xi instanceof String){
				symbol = Xi.toString();
			}
		}
		IMatrixDbl M = new MatrixDbl(X);
		M.setSymbol(symbol.replaceAll("\"", ""));
		return M;
	}

	@Override
	public String getDescription() {
		return "IMatrixDbl M(IVectorDbl v1, ..., IVectorDbl vn, String name)";
	}

	@Override
	public String getUsage() {
		return "Returns a new matrix with given elements. Each vector element represents a matrix row.";
	}

	/**
	 * Scalars in a list collect into one row, while nested lists, vectors and matrices append
	 * their rows straight away. For example, [1,[2,3],4] adds row [2,3] first and then [1.0,4.0].
	 * Unparseable strings become NaN, and a list with no scalars adds no row of its own.
	 */
	private void addListToMatrix(List<?> in, List<List<Double>> X) {
		List<Double> Xi = new ArrayList<Double>();
		for(Object obj:in){
			if(obj instanceof Double){
				Xi.add((Double) obj);
			}
			else if(obj instanceof Integer){
				Xi.add((double)((Integer) obj).intValue());
			}
			else if(obj instanceof Number){
				Xi.add(((Number) obj).doubleValue());
			}
			else if(obj instanceof String){
				try{
					Xi.add(Double.parseDouble((String)obj));
				}catch(NumberFormatException e){
					Xi.add(Double.NaN);
				}
			}
			else if(obj instanceof List<?>){
				addListToMatrix((List<?>) obj, X);
			}
			else if(obj instanceof IVectorDbl){
				X.add(((IVectorDbl)obj).getVectorDbl());
			}
			else if(obj instanceof IMatrixDbl){
				for(List<Double> Xj:((IMatrixDbl)obj).getMatrixDbl()){
					X.add(Xj);
				}
			}
		}
		if(Xi.size()>0) X.add(Xi);	
	}
}
