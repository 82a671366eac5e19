package torralia.finance.IFRS9.geq.app.jedit.toolbar;

import jedt.app.jedit.toolbar.FileToolBar;

/**
 * File toolbar for the economics application.
 */
public class GemFileToolBar extends FileToolBar {


	/**
	 * Sets the size and title of the help frame.
	 */
	public GemFileToolBar() {
		// Help frame is 1200 by 800 pixels for this application.
		helpFrameWidth 	= 1200;
		helpFrameHeight = 800;
		helpFrameTitle 	= "Economics Help";
	}
	

}
