// Stand-in for the OPUXL spreadsheet bridge server (outside code that no registry serves): it
// publishes the annotated methods through the project's own XLLoop protocol server on loopback.
package jbridge.excel.de.patronas.opus.opuxl.server;

/**
 * The kind of spreadsheet value an argument takes.
 */
public enum ExcelType {
	NUMBER, STRING, BOOLEAN
}
