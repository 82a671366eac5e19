package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model;

/**
 * Has no members or behaviour.
 */
public class CalibrationHWCIR {
}
