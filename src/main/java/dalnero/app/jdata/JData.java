/*
 * Starts the JData application from its XML and properties resources, after pointing JmcAction's
 * output item key at the JData output item.
 */
package dalnero.app.jdata;

import java.util.Arrays;

import jkr.core.app.ApplicationFactory;

import dalnero.action.jmc.JmcAction;

public class JData {

	public JData() {
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {

		JmcAction.KEY_OUTPUT_ITEM = "JData Output#JDataOutputItem";

		ApplicationFactory.runApplication("resources/dalnero/app/jdata/JData.xml",
				"resources/dalnero/app/jdata/JData.properties",
				null, null, null,
				Arrays.asList("JData Controls#JCalcControlsItem"),
				false);

	}
}
