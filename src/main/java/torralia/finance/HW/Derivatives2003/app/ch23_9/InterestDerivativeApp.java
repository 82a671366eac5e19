package torralia.finance.HW.Derivatives2003.app.ch23_9;

import torralia.finance.HW.Derivatives2003.iApp.ch23_9.IInterestDerivativeApp;

import jkr.core.app.AbstractApplication;

/**
 * Application for valuation of interest rate derivatives
 */
public class InterestDerivativeApp extends AbstractApplication
	implements IInterestDerivativeApp {

	@Override
	public void setApplication() {
		// The base setup runs first so the frame exists before its size is set.
		super.setApplication(); // should be placed in a 1st line

		// set preferred frame size, location on the screen
		this.setFrameSize(520, 500, 50, 80);
	}

}
