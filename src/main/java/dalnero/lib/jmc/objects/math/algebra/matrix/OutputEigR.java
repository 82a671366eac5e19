/*
 * Wraps a list of real eigenvectors and answers formula output requests by key: "values" gives a
 * vector of eigenvalues, "vectors" a matrix built from the eigenvectors, and any other key the
 * stored list.
 */
package dalnero.lib.jmc.objects.math.algebra.matrix;

import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition.IEigenVectorR;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class OutputEigR extends OutputObject {

	private List<IEigenVectorR> eigR;
	
	public OutputEigR(List<IEigenVectorR> eig) {
		eigR = eig;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		
		if(key.equals("values")) {
			List<Double> values = new ArrayList<Double>();
			for(IEigenVectorR ei : eigR) {
				Double vi = ei.getEigenValue();
				values.add(vi);
			}
			return new VectorDbl(values);
		}
		
		if(key.equals("vectors")) {
			List<List<Double>> vectors = new ArrayList<List<Double>>();
			for(IEigenVectorR ei : eigR) {
				List<Double> vi = ei.getEigenVector();
				vectors.add(vi);
			}
			// Each eigenvector was added as one inner list; the transpose turns this around, so
			// three eigenvectors of length 4 become four lists of length 3.
			vectors = TableConverter.transposeList(vectors, null);
			return new MatrixDbl(vectors);
		}
		
		return eigR;
	}
	
}
