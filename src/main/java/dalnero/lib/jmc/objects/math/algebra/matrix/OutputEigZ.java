/*
 * Complex counterpart of the real eigen output: it holds eigenvectors with separate real and
 * imaginary parts and, on request by key, combines them into complex numbers. "values" yields a
 * complex vector, "vectors" a transposed complex matrix, and any other key the stored list.
 */
package dalnero.lib.jmc.objects.math.algebra.matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.math.algebra.matrix.Z.IZMatrix;
import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition.IEigenVectorZ;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZMatrix;
import dalnero.lib.math.algebra.matrix.Z.ZVector;
import dalnero.lib.math.calculus.space.complex.C;
import dalnero.lib.math.calculus.space.complex.Cz;

public class OutputEigZ extends OutputObject {

	/**
	 * Complex-number space handed to every ZVector and ZMatrix this class builds.
	 */
	private IC<ICz> C = new C();
	private List<IEigenVectorZ> eigZ;
	
	public OutputEigZ(List<IEigenVectorZ> eigZ) {
		this.eigZ = eigZ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		
		if(key.equals("values")) {
			List<ICz> values = new ArrayList<ICz>();
			for(IEigenVectorZ ei : eigZ) {
				Double xi = ei.getEigenValueRe();
				Double yi = ei.getEigenValueIm();
				ICz zi = new Cz(xi,yi);
				values.add(zi);
			}
			IZVector<ICz> vz = new ZVector<ICz>(C);
			vz.setVectorComplex(values);
			return vz;
		}
		
		if(key.equals("vectors")) {
			List<List<ICz>> mz = new ArrayList<List<ICz>>();
			for(IEigenVectorZ ei : eigZ) {
				Iterator<Double> ui = ei.getEigenVectorRe().iterator();
				Iterator<Double> vi = ei.getEigenVectorIm().iterator();
				List<ICz> wi = new ArrayList<ICz>();
				// Real and imaginary parts are paired position by position and the loop stops at
				// the shorter list, so 3 real and 2 imaginary parts give 2 complex entries.
				while(ui.hasNext() && vi.hasNext()) {
					Double xi = ui.next();
					Double yi = vi.next();
					ICz zi = new Cz(xi,yi);
					wi.add(zi);
				}
				mz.add(wi);
			}
			mz = TableConverter.transposeList(mz, null);
			IZMatrix<ICz> m = new ZMatrix<ICz>(C);
			m.setMatrixComplex(mz);
			return m;
		}
		
		return eigZ;
	}
	
}
