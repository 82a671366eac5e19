/*
 * Double matrix stored as a list of rows, with an optional symbol. toString gives a short name
 * with the dimensions, and toString(int) lists every value as formatted by Converter to the given
 * digits, one parenthesised group per row. A null symbol prints as M.
 */
package dalnero.lib.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.converter.Converter;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;

public class MatrixDbl implements IMatrixDbl {

	private String symbol;
	private List<List<Double>> matrixDbl;

	/**
	 * Leaves the row list null, so setMatrixDbl must be called before either toString.
	 */
	public MatrixDbl() {

	}

	public MatrixDbl(List<List<Double>> matrixDbl) {
		this.matrixDbl = matrixDbl;
	}

	/**
	 * Any nonzero dim builds a column, with one single-value row per element; zero wraps x itself,
	 * not a copy, as the only row. For x = [1,2,3], dim 1 gives M(3,1) and dim 0 gives M(1,3).
	 */
	public MatrixDbl(List<Double> x, int dim) {

		matrixDbl = new ArrayList<List<Double>>();
		
		if (dim != 0) {
			
			for (Double xi: x) {
				
				List<Double> Xi = new ArrayList<Double>();
				Xi.add(xi);

				matrixDbl.add(Xi);
				
			}
			
		} else {
			matrixDbl.add(x);
		}

	}

	@Override
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public void setMatrixDbl(List<List<Double>> matrixDbl) {
		this.matrixDbl = matrixDbl;
	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	@Override
	public List<List<Double>> getMatrixDbl() {
		return matrixDbl;
	}

	@Override
	public String toString() {

		int n = matrixDbl.size();
		String name = (symbol == null ? "M" : symbol) + "(" + n + ","
				+ (n == 0 ? 0 : (matrixDbl.get(0).size())) + ")";

		return name;

	}

	@Override
	public String toString(int ndigits) {

		List<List<String>> svalues = Converter.dblToString(matrixDbl, ndigits,
				false, false);

		StringBuilder sMatrix = new StringBuilder();
		int n = matrixDbl.size();

		sMatrix.append((symbol == null ? "M" : symbol) + "[" + n + ","
				+ (n == 0 ? 0 : (matrixDbl.get(0).size())) + "]" + "(");

		int i = 0;
		for (List<String> row : svalues) {

			sMatrix.append((i == 0 ? "" : ",") + "(");

			int j = 0;
			for (String x : row) {

				sMatrix.append((j == 0 ? "" : ",") + x);

				j++;

			}
			sMatrix.append(")");

			i++;
		}
		sMatrix.append(")");

		return sMatrix.toString();

	}

}
