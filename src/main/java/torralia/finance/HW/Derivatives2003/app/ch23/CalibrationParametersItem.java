/*
 * Parameter panel for calibration that parses a table from the YC_Data attribute into a
 * time-to-value map, exposed through getField("YC data"). runApplicationItem loads the properties
 * and then parses them. The save button reparses and then runs the calibration action, which holds
 * a back-reference to this item.
 */
package torralia.finance.HW.Derivatives2003.app.ch23;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.TitledBorder;

import torralia.finance.HW.Derivatives2003.iActions.ch23.IRunCalibrationAction;
import torralia.finance.HW.Derivatives2003.iApp.ch23.ICalibrationParametersItem;

import jkr.datalink.app.input.ParametersItem;

public class CalibrationParametersItem extends ParametersItem
		implements ICalibrationParametersItem {

	private Map<Double, Double> t2YCMap;
	private IRunCalibrationAction runCalibrationAction;

	public CalibrationParametersItem() {
		super("Application Parameters");
	}

	public void setRunCalibrationAction(IRunCalibrationAction runCalibrationAction) {
		this.runCalibrationAction = runCalibrationAction;
		runCalibrationAction.setParametersItem(this);
	}

	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		bSaveParams.setText("save parameters");
		// Captured when the panel is built, so an action set after setApplicationItem is not run
		// by the button.
		final IRunCalibrationAction calibrationAction = runCalibrationAction;
		bSaveParams.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setCalibrationParameters();
				// the calibration runs on the saved parameters and reports in the status line
				if (calibrationAction != null)
					calibrationAction.actionPerformed(e);
			}
		});
		// Expects the inherited input panel to carry a TitledBorder; any other border makes this
		// cast throw.
		TitledBorder border = (TitledBorder) inputPanel.getBorder();
		border.setTitle("Calibration Parameters");
	}

	@Override
	public void runApplicationItem() {
		setProperties("resources/torralia/finance/Hull/Derivatives2003/app/ch23/CalibrationInputParameters.properties");
		setCalibrationParameters();
	}

	@Override
	public Object getField(String objId) {
		if (objId.equals("YC data"))
			return t2YCMap;
		return null;
	}

	private void setCalibrationParameters() {
		try {
			// A new map on each call, so old data is dropped even when parsing then fails.
			t2YCMap = new HashMap<Double, Double>();
			String tblData = (String) getAttribute("YC_Data");
			// E.g. "[0.5, 0.03; 1, 0.035]" loses its brackets, splits on ';' into two rows and on
			// ',' into pairs, giving 0.5→0.03 and 1.0→0.035; a repeated time keeps the last value.
			tblData = tblData.replaceAll("[\\[\\]]", "");
			String[] tblRows = tblData.split(";");
			for (int i = 0; i < tblRows.length; i++) {
				String[] col = tblRows[i].trim().split(",");
				// Rows without exactly two fields are skipped, and a row with an unparsable number
				// is skipped without stopping the rows after it.
				if (col.length == 2) {
					try {
						t2YCMap.put(Double.parseDouble(col[0].trim()), Double.parseDouble(col[1].trim()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
