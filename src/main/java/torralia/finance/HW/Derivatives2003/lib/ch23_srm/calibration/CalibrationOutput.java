/*
 * Packages a finished short-rate calibration as named results: a parameter map, the model-implied
 * yield curve and the regression table. Each getter reads the ICalibrationSRM given to the
 * constructor at call time, so values follow its latest calibration state.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationOutput;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;

import jkr.core.utils.converter.TableConverter;

public class CalibrationOutput implements ICalibrationOutput {
	private ICalibrationSRM calibration;

	public CalibrationOutput(ICalibrationSRM calibration) {
		this.calibration = calibration;
	}

	public Object get(String key) {
		// Keys must match exactly; an unknown key gives null, and a null key throws because equals
		// is called on it.
		if (key.equals("model-parameters"))
			return getModelParameters();
		else if (key.equals("yield-curve"))
			return getYieldCurve();
		else if (key.equals("ols-output"))
			return getOlsOutput();
		else
			return null;
	}

	public Map<String, Double> getModelParameters() {
		Map<String, Double> params = new LinkedHashMap<String, Double>();

		// get(0) throws on an empty drift list, so call this only after a calibration has filled
		// it.
		Double theta = calibration.getDriftParameters().get(0);
		Double alpha = calibration.getMeanReversionParameter();
		Double sigma = calibration.getVolatilityParameter();

		params.put("theta", theta);
		params.put("alpha", alpha);
		params.put("sigma^2", sigma);

		return params;
	}

	public Map<Double, Double> getYieldCurve() {
		return calibration.getYieldCurveProj();
	}

	public List<List<Double>> getOlsOutput() {
		List<List<Double>> out = new ArrayList<List<Double>>();
		List<Double> y = calibration.getY();
		List<List<Double>> X = calibration.getX();
		out.add(y);
		for (List<Double> Xi : X)
			out.add(Xi);
		// Before transposing, row 0 is y and each later row a regressor; afterwards row i reads
		// [y_i, X1_i, X2_i...].
		return TableConverter.transposeList(out, null); // one row per observation
	}

}
