package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.model;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;

/**
 * Calibration of Cox-Ingersoll-Ross (CIR) process. <br>
 *
 */
public interface ICalibrationCIR extends ICalibrationSRM {

}
