/*
 * Log panel that sends System.out into its own text area. The constructor wraps a LogStream around
 * an in-memory buffer. setApplicationItem looks up the LOG_TEXTAREA component, registers it, and
 * installs the stream as System.out. After that, println calls from anywhere in the JVM appear
 * here with a timestamp and still reach the previous console stream.
 */
package jkr.parser.app.server;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

import javax.swing.JTextArea;

import jkr.datalink.app.input.ParametersItem;

/**
 * <p>Title: ServerLogItem</p>
 */

@SuppressWarnings("serial")
public class ServerLogItem extends ParametersItem {


	private LogStream logStream;
	protected JTextArea textArea;


	/*---------------------------------------------------------------------------------------------------------*
	 * CONSTRUCTOR
	 *---------------------------------------------------------------------------------------------------------*/
	public ServerLogItem() {

		super();

		this.addStatusPanel = false;

		try {
			// Print calls that LogStream does not override go into this byte buffer, not to the
			// screen.
			logStream = new LogStream(new ByteArrayOutputStream());
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void setApplicationItem() {

		super.setApplicationItem();

		this.textArea = (JTextArea) this.getComponent("/component[@id='LOG_TEXTAREA']");

		logStream.addTextArea(this.textArea);
		// Set after the text area is registered, so the first redirected line already has a
		// target.
		System.setOut(logStream);
	}
}
