package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.model;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;

/**
 * Calibration of Hull-White model based on Vasicek process. <br>
 *
 */
public interface ICalibrationHWVasicek extends ICalibrationSRM {

	/**
	 * Sets theta-zero rule.
	 * 
	 * @param useTheta0	if true, then theta=0
	 */
	public void setThetaZero(boolean useTheta0);
}
