/*
 * Declares a Kalman filter that takes measurements and model matrices A, B, R and Q, or scalar
 * ranges in place of R and Q. It has estimate() and getters for the prior and posterior state
 * lists.
 */
package dalnero.iLib.stats.kalman.process;

import java.util.List;

public interface IKalmanFilter {
	
	void setMeasurements(List<List<Double>> measurements);

    void setModelParameters(List<List<Double>> A, List<List<Double>> B,
    		List<List<Double>> R, List<List<Double>> Q);

    void setModelParameters(List<List<Double>> A, List<List<Double>> B,
        	Double rangeR, Double rangeQ);

    void estimate();
    
    List<List<Double>> getStatesPrior();
    List<List<Double>> getStatesPosterior();
}
