/*
 * Defines a class with only a no-argument constructor and no fields or methods.
 */
package jkr.parser.lib.jdata.actions.io.csv;

public class ExportToCsv {

	public ExportToCsv() {
	}

}
