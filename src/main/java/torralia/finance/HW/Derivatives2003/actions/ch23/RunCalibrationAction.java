/*
 * Reads x0 and a yield curve from the parameters item, loads the calibration class named by
 * "modelType.class" through reflection, and runs it on that curve. The fitted mean reversion,
 * volatility and drift are then shown as the item's message.
 */
package torralia.finance.HW.Derivatives2003.actions.ch23;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iActions.ch23.IRunCalibrationAction;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;

import jkr.datalink.iApp.input.IParametersItem;

public class RunCalibrationAction implements IRunCalibrationAction {
	
	private IParametersItem parametersItem;
	private double x0;
	private Map<Double, Double> yieldCurve;
	
	private ICalibrationSRM calibration;
	
	@Override
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		x0 = Double.parseDouble((String)parametersItem.getAttribute("x0"));
		String strYC = (String)parametersItem.getAttribute("YC_Data");
		// Brackets are stripped, rows split on ';' and fields on ','; e.g. "[0.5, 0.03; 1, 0.035]"
		// gives {0.5→0.03, 1.0→0.035}. Rows without exactly two fields are skipped, unparsable
		// ones are printed and skipped, and a repeated t keeps its last yield.
		strYC = strYC.replaceAll("[\\[\\]]", "");
		yieldCurve = new HashMap<Double, Double>();
		String strYC_elements[] = strYC.split(";"); 
		for (int i = 0; i<strYC_elements.length; i++) {
			String ycRow[] = strYC_elements[i].trim().split(",");
			if (ycRow.length == 2) {
				double t,y;
				try {
					t = Double.parseDouble(ycRow[0].trim());
					y = Double.parseDouble(ycRow[1].trim());
					yieldCurve.put(t, y);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// use reflection to run calibration model
			@SuppressWarnings("unchecked")
			Class<ICalibrationSRM> calibrationClass = (Class<ICalibrationSRM>)Class.forName((String)parametersItem.getAttribute("modelType.class"));
			// newInstance needs a no-argument constructor; any failure here or in the calibration
			// is printed, and no message is set.
			this.calibration = calibrationClass.newInstance();
			
			this.calibration.setYieldCurve(yieldCurve, x0);
			this.calibration.runCalibration();
			parametersItem.setMessage("a = " + calibration.getMeanReversionParameter() + ", sigma = "
					+ calibration.getVolatilityParameter() + ", drift " + calibration.getDriftParameters(), true);
	} catch (Exception e) { e.printStackTrace(); }
}
}
