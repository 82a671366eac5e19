package torralia.finance.HW;

import static org.junit.Assert.*;

import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplicationItem;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;

/** Hull ch. 23 calibration as the explorer node builds it, run from the parameters item's button. */
public class CalibrationAppTest {

	static Object field(Object o, Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The panel's curve is the Vasicek curve of a = 0.5, long-run level 5%, sigma^2 = 1e-4, r0 = 3%
	 * (y(t) = -(ln A - B r0)/t, B = (1 - e^{-at})/a, ln A = (B - t)(b - s2/2a^2) - s2 B^2/4a),
	 * e.g. y(1) = 0.034250, y(10) = 0.045886: the calibrated curve gives it back.
	 */
	@Test
	public void vasicekCalibrationReportsItsFit() throws Exception {
		Map<String, IAbstractApplicationItem> items = ApplicationFactory
				.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch23/Calibration.xml").getApplicationItemMap();
		IAbstractApplicationItem item = items.get("CalibrationParametersItem");
		// the save button writes the properties, so a copy of the ones runApplicationItem loads
		java.io.File props = java.io.File.createTempFile("calibration", ".properties");
		java.nio.file.Files.copy(java.nio.file.Paths.get("resources/torralia/finance/Hull/Derivatives2003/app/ch23/CalibrationInputParameters.properties"),
				props.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		item.setProperties(props.getAbsolutePath());
		((JButton) item.getComponent("/component[@id='saveParams']")).doClick();
		Object action = field(item, item.getClass(), "runCalibrationAction");
		ICalibrationSRM calibration = (ICalibrationSRM) field(action, action.getClass(), "calibration");
		Map<Double, Double> fitted = calibration.getYieldCurveProj();
		assertEquals(0.034250, fitted.get(1.0), 1e-5);
		assertEquals(0.045886, fitted.get(10.0), 1e-5);
		JLabel status = (JLabel) field(item, jkr.core.app.AbstractApplicationItem.class, "statusLabel");
		assertTrue(status.getText(), status.getText().startsWith("STATUS: a = " + calibration.getMeanReversionParameter()));
	}
}
