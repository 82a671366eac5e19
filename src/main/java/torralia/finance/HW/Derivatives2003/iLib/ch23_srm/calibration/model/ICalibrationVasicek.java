package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.model;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;

/**
 * Calibration of Vasicek process. <br>
 *
 */
public interface ICalibrationVasicek extends ICalibrationSRM {

}
