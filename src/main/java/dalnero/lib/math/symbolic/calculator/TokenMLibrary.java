/*
 * Keeps the named matrix operations that an expression can start with and finds the one whose name
 * plus "(" opens the expression; only an eigen-decomposition token is registered.
 * setSymbolicMatrix must be called before any token is evaluated, because the token formats its
 * results with that matrix helper. When evaluated, the token decomposes the matrix into real
 * eigenpairs, returns the values and vectors as text, and stores them under the caller's names in
 * the shared id map.
 */
package dalnero.lib.math.symbolic.calculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicMatrix;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.iLib.math.symbolic.calculator.ITokenM;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixDecomposition;

public class TokenMLibrary {
	private List<ITokenM> tokenList;
	private IMatrixDecomposition matrixDecomposition;
	private ISymbolicMatrix symbolicMatrix;

	
	/**
	 * 
	 */
	public TokenMLibrary() {
		tokenList = new ArrayList<ITokenM>();
		tokenList.add(new Eig());
		matrixDecomposition = new MatrixDecomposition();
	}
	
	
	/**
	 * @param symbolicMatrix
	 */
	public void setSymbolicMatrix(ISymbolicMatrix symbolicMatrix) {
		this.symbolicMatrix = symbolicMatrix;
	}


	/**
	 * @param expr
	 * @return
	 */
	public ITokenM getToken(String expr) {
		// Tokens are checked in list order and the first match wins, so "eig(A)" returns the Eig
		// token while "eigA" or "eig" with no parenthesis returns null.
		for (ITokenM token: tokenList) {
			if (expr.startsWith(new StringBuilder(String.valueOf(token.getName())).append("(").toString()))
				return token;
		}
		return null;
	}
	

	/**
	 * This is a non-static inner class, so it uses the enclosing library's decomposition object
	 * and symbolic matrix.
	 */
	private class Eig extends TokenM implements ITokenM{

		/**
		 * 
		 */
		public Eig() {
			name = "eig";
		}
		

	     /**
	      * this method assigns the values to identifiers placed in idToArrayMap. it also returns the calculated values as text.
	      * 
	      * @param matrix, the matrix whose eigen values/vectors are to be estimated.
	      * 
	      */
		@Override
		public String evalToken(List<String> argNames, List<List<Double>> matrix, Map<String,List<List<Double>>> idToArrayMap) {
			String res = "";
			List<IMatrixDecomposition.IEigenVectorR> eigList = matrixDecomposition.eigR_A(matrix);
			List<List<Double>> eigValues = new ArrayList<List<Double>>();
			List<List<Double>> eigVectors = new ArrayList<List<Double>>();
			List<Double> lambda = new ArrayList<Double>();
			// Each eigenpair adds one value to the single row lambda and its vector as one row of
			// eigVectors, so three eigenpairs give a 1×3 values matrix and a 3-row vectors matrix.
			for (IMatrixDecomposition.IEigenVectorR eig: eigList) {
				lambda.add(eig.getEigenValue());
				eigVectors.add(eig.getEigenVector());
			}
			eigValues.add(lambda);
			res = new StringBuilder(res).append("eig values: ").append(symbolicMatrix.convertToString(eigValues)).append("\nresult>").toString();
			res = new StringBuilder(res).append("eig vectors: ").append(symbolicMatrix.convertToString(eigVectors)).toString();

			// The first name receives the values and the second the vectors, overwriting earlier
			// entries under those names; any further names are ignored.
			if (argNames.size() >= 1) idToArrayMap.put(argNames.get(0), eigValues);
			if (argNames.size() >= 2) idToArrayMap.put(argNames.get(1), eigVectors);
			
			return res;
		}
		
	}

}
