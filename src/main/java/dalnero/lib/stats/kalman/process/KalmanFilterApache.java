/*
 * Runs a linear Kalman filter from Apache Commons Math over a stored sequence of measurements and
 * keeps both the one-step prediction and the corrected estimate for each step. Model matrices
 * arrive as nested lists and are turned into arrays to rebuild the filter whenever parameters are
 * set. setModelParameters and setMeasurements must both come before estimate. The filter object
 * persists between estimate calls, so a second call continues from the last corrected state rather
 * than restarting.
 */
package dalnero.lib.stats.kalman.process;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.iLib.stats.kalman.process.IKalmanFilter;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

import org.apache.commons.math3.filter.DefaultMeasurementModel;
import org.apache.commons.math3.filter.DefaultProcessModel;
import org.apache.commons.math3.filter.KalmanFilter;
import org.apache.commons.math3.filter.MeasurementModel;
import org.apache.commons.math3.filter.ProcessModel;

public class KalmanFilterApache implements IKalmanFilter {

	// model dimensions
	protected int n;
	/**
	 * Measurement dimension, set only by the scalar-noise overload from the row count of H.
	 */
	protected int m;

	// model parameters
	protected List<List<Double>> Phi;
	protected List<List<Double>> H;
	protected List<List<Double>> Q;
	protected List<List<Double>> R;

	// observation state
	protected List<List<Double>> measurements;

	// estimation
	protected List<List<Double>> statesPrior = new ArrayList<>();
	protected List<List<Double>> statesPosterior = new ArrayList<>();
	
	// filter
	protected KalmanFilter kalmanFilter;
	
	// auxiliary objects
	private IMatrixStructureCalculator matrixStructureCalculator = new MatrixStructureCalculator();
	

	@Override
	public void setMeasurements(List<List<Double>> measurements) {
		this.measurements = measurements;
	}

	@Override
	public void setModelParameters(List<List<Double>> Phi, List<List<Double>> H, List<List<Double>> Q, List<List<Double>> R) {
		// The row count of Phi is the state dimension and also sizes the zero control column.
		this.n = Phi.size();
		this.Phi = Phi;
		this.H = H;
		this.Q = Q;
		this.R = R;
		setKalmanFilter();
	}

	@Override
	public void setModelParameters(List<List<Double>> Phi, List<List<Double>> H, Double sigmaQ, Double sigmaR) {
		this.n = Phi.size();
		this.m = H.size();
		this.Phi = Phi;
		this.H = H;
		// Both noise matrices come from the calculator's eye with the given scalars, Q sized by
		// Phi's rows and R by H's rows.
		this.Q = matrixStructureCalculator.eye(n, sigmaQ);
		this.R = matrixStructureCalculator.eye(m, sigmaR);
		setKalmanFilter();
	}

	@Override
	public void estimate() {
		// The getters hand out these same list objects, so lists obtained from an earlier run are
		// emptied and refilled here too.
		statesPrior.clear();
		statesPosterior.clear();
		for (List<Double> m : measurements) {
			// Prediction uses no control input; reading the estimate before correct makes the
			// prior the forecast rather than the update.
			kalmanFilter.predict();
			double[] x = kalmanFilter.getStateEstimation();
			statesPrior.add(asList(x));
			// Each measurement must have as many entries as H has rows, or the Apache filter
			// rejects it.
			kalmanFilter.correct(asArray(m));
			x = kalmanFilter.getStateEstimation();
			statesPosterior.add(asList(x));
		}
	}

	@Override
	public List<List<Double>> getStatesPrior() {
		// Returns the live internal list, not a copy.
		return statesPrior;
	}

	@Override
	public List<List<Double>> getStatesPosterior() {
		return statesPosterior;
	}

	private void setKalmanFilter() {
		double[][] _Phi = matrixStructureCalculator._asArray(Phi);
		// A single zero control column gives B a valid shape while contributing nothing to the
		// prediction.
		double[][] _B = matrixStructureCalculator._asArray(matrixStructureCalculator.zeros(n, 1));
		double[][] _Q = matrixStructureCalculator._asArray(Q);
		// With no initial state supplied to the process model, the Apache filter starts from a
		// zero state vector.
		ProcessModel stateProcess = new DefaultProcessModel(_Phi, _B, _Q);
		double[][] _H = matrixStructureCalculator._asArray(H);
		double[][] _R = matrixStructureCalculator._asArray(R);
		MeasurementModel measurementProcess = new DefaultMeasurementModel(_H, _R);
		kalmanFilter = new KalmanFilter(stateProcess, measurementProcess);
	}

	private List<Double> asList(double[] x) {
		List<Double> _x = new ArrayList<>();
		for (double xi : x) {
			_x.add(xi);
		}
		return _x;
	}

	/**
	 * Unboxing a null element throws NullPointerException.
	 */
	private double[] asArray(List<Double> x) {
		double[] _x = new double[x.size()];
		int i = 0;
		for (double xi : x) {
			_x[i++] = xi;
		}
		return _x;
	}
}
