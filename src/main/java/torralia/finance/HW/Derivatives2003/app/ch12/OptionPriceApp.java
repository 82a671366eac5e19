/*
 * Application shell that runs the inherited setup and then sizes its frame with setFrameSize(570,
 * 500, 50, 80).
 */
package torralia.finance.HW.Derivatives2003.app.ch12;

import torralia.finance.HW.Derivatives2003.iApp.ch12.IOptionPriceApp;

import jkr.core.app.AbstractApplication;

public class OptionPriceApp extends AbstractApplication
		implements IOptionPriceApp {

	@Override
	public void setApplication() {
		super.setApplication();
		setFrameSize(570, 500, 50, 80);
	}
}
