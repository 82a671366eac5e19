/*
 * Marker extension of the jkr.datalink parameters item for calibration inputs; it adds no members.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch23;

import jkr.datalink.iApp.input.IParametersItem;

public interface ICalibrationParametersItem extends IParametersItem {

}
