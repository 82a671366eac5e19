/*
 * Base application frame that runs the inherited setup when constructed and sizes its frame from
 * four fixed defaults.
 */
package jkr.appitem.app;

import jkr.core.app.AbstractApplication;

public class AppTemplate extends AbstractApplication {
	
	/**
	 * Passed to setFrameSize in field order: width, height, x margin, y margin.
	 */
	private int widthDefault=200;
	private int heightDefault=200;
	private int xmarginDefault=50;
	private int ymarginDefault=80;
 
	
	public AppTemplate() {
		super();
		super.setApplication();
		this.setFrameSize(widthDefault, heightDefault, xmarginDefault, ymarginDefault);

	}
	
		
}
