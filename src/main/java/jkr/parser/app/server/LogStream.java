/*
 * Copies each println call onto every registered Swing text area, prefixing the line with a
 * timestamp and a tab, and also prints the bare value to the console stream. Text areas are added
 * with addTextArea. Each println overload queues the GUI append on the Swing event thread through
 * invokeLater, then prints to stdout right away, so the console line can appear before the GUI
 * line. Print methods that are not overridden here, such as print or println(char), go to the
 * OutputStream passed to the constructor.
 */
package jkr.parser.app.server;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class LogStream extends PrintStream {

	/**
	 * Read from System.out when the instance is built, so a later System.setOut(this) does not
	 * make println call itself again through stdout.
	 */
	protected PrintStream stdout = System.out;
	protected PrintStream stderr = System.err;
	protected List<JTextArea> textAreas;
	/**
	 * SimpleDateFormat is not thread-safe. It is only called inside invokeLater runnables, so all
	 * formatting happens on the single event thread.
	 */
	protected DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


	public LogStream(OutputStream out) throws FileNotFoundException {
		super(out);
		textAreas = new ArrayList<JTextArea>();
	}


	public void addTextArea(JTextArea textArea) {
		textAreas.add(textArea);
	}


	/**
	 * The timestamp is taken when the queued runnable runs, not when println is called, so a busy
	 * event thread can stamp a line later than it was logged.
	 */
	public void println(final String x) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JTextArea textArea : textAreas) {
					textArea.append(dateFormat.format(new Date()) + "\t" + x + "\n");
				}
			}
		});
		stdout.println(x);
	}


	public void println(final Object x) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JTextArea textArea : textAreas) {
					textArea.append(dateFormat.format(new Date()) + "\t" + x + "\n");
				}
			}
		});
		stdout.println(x);
	}


	public void println(final int x) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JTextArea textArea : textAreas) {
					textArea.append(dateFormat.format(new Date()) + "\t" + x + "\n");
				}
			}
		});
		stdout.println(x);
	}


	public void println(final double x) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JTextArea textArea : textAreas) {
					textArea.append(dateFormat.format(new Date()) + "\t" + x + "\n");
				}
			}
		});
		stdout.println(x);
	}


	public void println(final long x) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JTextArea textArea : textAreas) {
					textArea.append(dateFormat.format(new Date()) + "\t" + x + "\n");
				}
			}
		});
		stdout.println(x);
	}


	public void println(final boolean x) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JTextArea textArea : textAreas) {
					textArea.append(dateFormat.format(new Date()) + "\t" + x + "\n");
				}
			}
		});
		stdout.println(x);
	}
}
