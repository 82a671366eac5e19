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

	/**
	 * Reads a field declared on c itself. getDeclaredField does not search superclasses, so an
	 * inherited field needs its declaring class, as with the status label below.
	 */
	static Object field(Object o, Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Builds the application of {@code xml} with its item {@code itemName} on a temporary copy of the properties file {@code properties}. */
	static Map<String, IAbstractApplicationItem> buildOnCopiedProperties(String xml, String itemName, String properties) throws Exception {
		// Every call builds a fresh application, so the items of one test share no state with
		// another's.
		Map<String, IAbstractApplicationItem> items = ApplicationFactory.buildApplication(xml).getApplicationItemMap();
		// the save button writes the properties, so a copy of the ones runApplicationItem loads
		java.io.File props = java.io.File.createTempFile(itemName, ".properties");
		// createTempFile has already made the empty file, so the copy needs REPLACE_EXISTING or it
		// fails because the target exists.
		java.nio.file.Files.copy(java.nio.file.Paths.get(properties), props.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Pointing the item at the copy means the save button rewrites the temporary file and
		// leaves the resource file unchanged.
		items.get(itemName).setProperties(props.getAbsolutePath());
		return items;
	}

	/** Saves the panel of the calibration item, which runs the calibration, and gives the calibration that ran. */
	static ICalibrationSRM saveAndCalibrate(IAbstractApplicationItem item) throws Exception {
		((JButton) item.getComponent("/component[@id='saveParams']")).doClick();
		// After the click, runCalibrationAction holds the calibration that the save just ran, so
		// it is read only then.
		Object action = field(item, item.getClass(), "runCalibrationAction");
		return (ICalibrationSRM) field(action, action.getClass(), "calibration");
	}

	/**
	 * The panel's curve is the Vasicek curve of a = 0.5, long-run level 5%, sigma^2 = 1e-4, r0 = 3%
	 * (y(t) = -(ln A - B r0)/t, B = (1 - e^{-at})/a, ln A = (B - t)(b - s2/2a^2) - s2 B^2/4a),
	 * e.g. y(1) = 0.034250, y(10) = 0.045886: the calibrated curve gives it back.
	 */
	@Test
	public void vasicekCalibrationReportsItsFit() throws Exception {
		IAbstractApplicationItem item = buildOnCopiedProperties("resources/torralia/finance/Hull/Derivatives2003/app/ch23/Calibration.xml",
				"CalibrationParametersItem", "resources/torralia/finance/Hull/Derivatives2003/app/ch23/CalibrationInputParameters.properties")
				.get("CalibrationParametersItem");
		ICalibrationSRM calibration = saveAndCalibrate(item);
		Map<Double, Double> fitted = calibration.getYieldCurveProj();
		assertEquals(0.034250, fitted.get(1.0), 1e-5);
		assertEquals(0.045886, fitted.get(10.0), 1e-5);
		JLabel status = (JLabel) field(item, jkr.core.app.AbstractApplicationItem.class, "statusLabel");
		// The status text must begin with the fitted a exactly as the double prints.
		assertTrue(status.getText(), status.getText().startsWith("STATUS: a = " + calibration.getMeanReversionParameter()));
	}

	/**
	 * CIR curves typed into the panel: a = 0.5, theta = a b = 0.025, sigma^2 = 0.01, r0 = 3%
	 * (y(t) = (B r0 - ln A)/t, g = sqrt(a^2 + 2 sigma^2), D = (g+a)(e^{gt}-1) + 2g, B = 2(e^{gt}-1)/D,
	 * ln A = (2 theta/sigma^2) ln(2g e^{(a+g)t/2}/D)), e.g. y(1) = 0.034224, y(10) = 0.045415; and the
	 * same with a = 0 (Hull-White CIR), theta = 0.004: y(1) = 0.031948, y(10) = 0.044358. The chosen
	 * model gives its parameters back.
	 */
	@Test
	public void cirAndHullWhiteCirCalibrations() throws Exception {
		IAbstractApplicationItem item = buildOnCopiedProperties("resources/torralia/finance/Hull/Derivatives2003/app/ch23/Calibration.xml",
				"CalibrationParametersItem", "resources/torralia/finance/Hull/Derivatives2003/app/ch23/CalibrationInputParameters.properties")
				.get("CalibrationParametersItem");
		String[] models = {"CalibrationCIR", "CalibrationHWCIR"};
		String[] curves = {"[0.5, 0.032293; 1, 0.034224; 2, 0.037242; 3, 0.039437; 5, 0.042291; 7, 0.043970; 10, 0.045415]",
				"[0.5, 0.030987; 1, 0.031948; 2, 0.033788; 3, 0.035513; 5, 0.038608; 7, 0.041232; 10, 0.044358]"};
		// Each row is {a, theta, y(10)}. The Hull-White CIR row expects a = 0.
		double[][] expected = {{0.5, 0.025, 0.045415}, {0, 0.004, 0.044358}};
		// One item serves both models: each pass selects the model and sets the curve before the
		// save that calibrates.
		for (int m = 0; m < models.length; m++) {
			((javax.swing.JComboBox<?>) item.getComponent("/component[@id='modelType.class']"))
					.setSelectedItem("torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.model." + models[m]);
			((javax.swing.text.JTextComponent) item.getComponent("/component[@id='YC_Data']")).setText(curves[m]);
			ICalibrationSRM calibration = saveAndCalibrate(item);
			assertEquals(models[m], calibration.getClass().getSimpleName());
			assertEquals(expected[m][0], calibration.getMeanReversionParameter(), 0.01);
			assertEquals(0.01, calibration.getVolatilityParameter(), 2e-4);
			assertEquals(expected[m][1], calibration.getDriftParameters().get(0), 5e-4);
			assertEquals(expected[m][2], calibration.getYieldCurveProj().get(10.0), 1e-5);
		}
	}

	/**
	 * The tree calculator's Run on the panel's process dr = (0.025 - 0.5 r) dt + 0.01 dW, x0 = 3%,
	 * maturity 1 in 4 steps (dt = 0.25), 11 states: the tree's density after one step sums to 1 with
	 * mean x0 + (0.025 - 0.5 x0) dt = 0.0325, its cdf ends at 1, and the discount at state x is e^{-x dt}.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void treeCalculatorFillsItsTables() throws Exception {
		Map<String, IAbstractApplicationItem> items = buildOnCopiedProperties("resources/torralia/finance/Hull/Derivatives2003/app/ch23/Calculator.xml",
				"CalculatorParametersItem", "resources/torralia/finance/Hull/Derivatives2003/app/ch23/CalculatorInputParameters.properties");
		((JButton) items.get("CalculatorParametersItem").getComponent("/component[@id='saveParams']")).doClick();
		// The listener is called with a null event, so the run must not read its event.
		Object action = field(items.get("RunItem"), items.get("RunItem").getClass(), "actionListener");
		((java.awt.event.ActionListener) action).actionPerformed(null);
		java.util.List<java.util.List<String>> pdf = (java.util.List<java.util.List<String>>) field(action, action.getClass(), "stateTreePdf");
		java.util.List<java.util.List<String>> cdf = (java.util.List<java.util.List<String>>) field(action, action.getClass(), "stateTreeCdf");
		java.util.List<java.util.List<String>> discount = (java.util.List<java.util.List<String>>) field(action, action.getClass(), "stateTreeReturns");
		// One row holds the states and five hold the times 0 to 1 in steps of 0.25, so row 2 is
		// the density after one step.
		assertEquals(1 + 5, pdf.size());
		double sum = 0, mean = 0, last = 0;
		for (int i = 0; i < pdf.get(0).size(); i++) {
			// Empty cells are skipped, so they add nothing to the sum, the mean or the last cdf.
			if (pdf.get(2).get(i).isEmpty())
				continue;
			double x = Double.parseDouble(pdf.get(0).get(i)), p = Double.parseDouble(pdf.get(2).get(i));
			sum += p;
			mean += p * x;
			// This keeps the cdf of the last filled state, which must reach 1.
			last = Double.parseDouble(cdf.get(2).get(i));
			assertEquals(Math.exp(-x * 0.25), Double.parseDouble(discount.get(2).get(i)), 1e-12);
		}
		assertEquals(1, sum, 1e-9);
		// The mean is 0.03 + (0.025 - 0.5 * 0.03) * 0.25 = 0.03 + 0.0025 = 0.0325.
		assertEquals(0.0325, mean, 1e-9);
		assertEquals(1, last, 1e-9);
	}
}
