/*
 * Exposes one spreadsheet function that converts cell arrays to lists and configures a Kalman
 * filter with either scalar or matrix noise covariances. It then feeds the filter the
 * measurements, runs the estimation and returns the filter object itself.
 */
package dalnero.lib.server.xlloop.functions.stats.kalman;

import java.util.List;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.utils.ServerConverter;

import dalnero.iLib.stats.kalman.process.IKalmanFilter;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.kalman.process.KalmanFilterApache;

public class KalmanFunctions extends JMathFunctions {

	@XLFunction(
			category = "AC.stats.kalman",
			help = "Create and estimate kalman filter",
			argHelp = {"Phi - state transition matrix",
					"H - matrix that describes relationship between states and measurements",
					"Q - state noise covariance matrix",
					"measurement error covariance matrix",
					"measurements - sample of measurement values"})
	@SuppressWarnings("unchecked")
	public static IKalmanFilter filter(Double[][] Phi, Double[][] H, Object Q, Object R, Double[][] measurements) {
		try {
			IKalmanFilter filter = new KalmanFilterApache();

			List<List<Double>> _Phi = ServerConverter.toList(Phi, false);
			List<List<Double>> _H = ServerConverter.toList(H, false);
			// scalar covariances are passed as numbers, matrices as lists
			Object _Q = Q instanceof Number ? ((Number) Q).doubleValue() : (Object) ServerConverter.toList((Double[][]) Q, false);
			Object _R = R instanceof Number ? ((Number) R).doubleValue() : (Object) ServerConverter.toList((Double[][]) R, false);
			
			// The scalar overload is used only when both covariances are numbers; in every other
			// case the list overload is called.
			if (_Q instanceof Number && _R instanceof Number) 
				filter.setModelParameters(_Phi, _H, (Double) _Q, (Double) _R);
			else
				filter.setModelParameters(_Phi, _H, (List<List<Double>>) _Q, (List<List<Double>>) _R);
			
			List<List<Double>> _measurements = ServerConverter.toList(measurements, false);
			filter.setMeasurements(_measurements);
			
			// estimate is called last, after both the model parameters and the measurements are
			// set, and the same filter instance is returned.
			filter.estimate();
			return filter;
		} catch(Exception e) {
			// Any failure is only printed, and the caller receives null instead of an error.
			e.printStackTrace();
		}
		return null;
	}

}
