/*
 * Formats calculated values for display, extending the parser's run action. getValue renders
 * vectors, matrices and discrete Rn sets compactly and hands anything else to adjustValue. The
 * vector and matrix element limits come from setDisplayIndices.
 */
package dalnero.action.jmc.run;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;

import dalnero.iAction.jmc.IRunJMathCodeAction;
import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class RunJMathCodeAction extends jkr.parser.action.jmc.RunCodeAction implements IRunJMathCodeAction {

	private int vectorCount;
	private int matrixCount;

	public RunJMathCodeAction() {
		super();
	}

	@Override
	public void setCalculator(ICalculator calculator) {
		super.setCalculator(calculator);
	}

	@Override
	public void setDisplayIndices(int listCount, int mapCount, int vectorCount, int matrixCount) {
		// Until this is called both limits are 0, so vectors and matrices print only their size,
		// such as "[3]()".
		super.setDisplayIndices(listCount, mapCount);
		this.vectorCount = vectorCount;
		this.matrixCount = matrixCount;
	}

	@Override
	protected String getValue(Object obj, int numDigits) {
		if(obj instanceof IVectorDbl) {
			List<Double> x = ((IVectorDbl)obj).getVectorDbl();
			return toStringVector(x, numDigits);
		} else if(obj instanceof IMatrixDbl) {
			List<List<Double>> X = ((IMatrixDbl)obj).getMatrixDbl();
			return toStringMatrix(X, numDigits);
		} else if(obj instanceof ISetDiscreteRn) {
			return toStringSetDiscreteRn((ISetDiscreteRn)obj);
		} else {
			return adjustValue(obj, numDigits);
		}
	}

	/**
	 * The full size is printed, but only the first vectorCount elements: for [1.0,2.0,3.0] with
	 * vectorCount 2 it gives "[3](" plus the two adjusted values, comma-separated, plus ")".
	 */
	protected String toStringVector(List<Double> x, int numDigits) {
		StringBuilder sx = new StringBuilder();
		sx.append("["+x.size()+"]");
		sx.append("(");
		int i = 0;
		for(Double xi:x.subList(0, Math.min(x.size(), vectorCount))) {
			sx.append((i==0?"":",")+adjustValue(xi, numDigits));
			i++;
		}
		sx.append(")");
		return sx.toString();
	}

	/**
	 * Rows are limited by matrixCount and each row's elements by vectorCount, so a 4x5 matrix with
	 * both limits at 2 prints "[4]" followed by two rows formatted as "[5](..)".
	 */
	protected String toStringMatrix(List<List<Double>> X, int numDigits) {
		StringBuilder sx = new StringBuilder();
		sx.append("["+X.size()+"]");
		sx.append("(");
		int i = 0;
		for(List<Double> xii:X.subList(0, Math.min(X.size(), matrixCount))) {
			sx.append((i==0?"":",")+toStringVector(xii, numDigits));
			i++;
		}
		sx.append(")");
		return sx.toString();
	}

	protected String toStringSetDiscreteRn(ISetDiscreteRn set) {
		StringBuilder sx = new StringBuilder();
		sx.append("(num periods="+set.getNumberPeriods()+"; ");
		sx.append("size="+set.getSize()+"; ");
		List<List<Double>> xgrid = set.getGridBasis();
		int i = 0;
		sx.append("grid=");
		if(xgrid!=null) {
			for(List<Double> xigrid:xgrid) {
				// Grid axis sizes are joined with "x", so axes of 10 and 5 points give
				// "grid=10x5".
				sx.append((i==0?"":"x")+xigrid.size());
				i++;
			}
		} else {
			sx.append("null");
		}
		sx.append(";) ");
		return sx.toString();
	}

	/**
	 * Renders the function name, its argument names and the name of its body block: f with
	 * arguments x and y and body g gives "f: (x,y)=>g".
	 */
	protected <X,V> String toStringVariableFunction(ICodeFunctionX<X,V> F) {
		StringBuilder sx = new StringBuilder();
		List<ICodeBlock> xargs = F.getXarg();
		String xnames = "(";
		int i = 0;
		for(ICodeBlock xarg:xargs) {
			xnames += (i==0?"":",") + xarg.getName();
			i++;
		}
		xnames += ")";
		sx.append(F.getName()+": "+xnames+"=>"+F.getFx().getName());
		return sx.toString();
	}


}
