/*
 * Action listener for a calibration control. Its one collaborator, a parameters item, comes in
 * through a setter.
 */
package torralia.finance.HW.Derivatives2003.iActions.ch23;

import java.awt.event.ActionListener;

import jkr.datalink.iApp.input.IParametersItem;

public interface IRunCalibrationAction extends ActionListener {

	public void setParametersItem(final IParametersItem parametersPanelData);
}
