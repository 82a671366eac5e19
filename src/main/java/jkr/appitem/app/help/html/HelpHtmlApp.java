/*
 * Help window application that sets a 650 by 500 frame with margins 50 and 80, then maximizes its
 * internal frame when run.
 */
package jkr.appitem.app.help.html;

import jkr.appitem.iApp.IHelpApp;
import jkr.core.app.AbstractApplication;

public class HelpHtmlApp extends AbstractApplication implements IHelpApp{

	

	@Override
	public void setApplication() {
		super.setApplication();
		this.setFrameSize(650, 500, 50, 80);
	}
	

	@Override
	public void runApplication() {
		
		
		// start maximized
				try {
					// setMaximum can be vetoed; any exception is printed and the frame keeps its
					// set size.
					internalFrame.setMaximum(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	
}
