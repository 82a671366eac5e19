/*
 * Application shell that keeps the inherited setup and then sizes its frame with setFrameSize(570,
 * 500, 50, 80).
 */
package torralia.finance.HW.Derivatives2003.app.ch18;

import torralia.finance.HW.Derivatives2003.iApp.ch18.IDerivativePricingApp;

import jkr.core.app.AbstractApplication;

public class DerivativePricingApp extends AbstractApplication
		implements IDerivativePricingApp {

	@Override
	public void setApplication() {
		super.setApplication();
		setFrameSize(570, 500, 50, 80);
	}
}
