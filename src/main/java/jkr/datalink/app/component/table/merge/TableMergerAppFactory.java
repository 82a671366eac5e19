/*
 * Application factory created from a configuration path; its main method does nothing.
 */
package jkr.datalink.app.component.table.merge;

import jkr.core.app.ApplicationFactory;

public class TableMergerAppFactory extends ApplicationFactory {

	public TableMergerAppFactory(String configPath) {
		super(configPath);
	}
	
	public static void main(String args[])	{
	}
}
