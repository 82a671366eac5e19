/*
 * Writes timestamped messages either to standard output or, by default, to a log file whose path
 * is resolved against the class's resources at construction. The source and append flag can change
 * between calls, and a static helper formats an exception with a capped stack trace.
 */
package jkr.aspects.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import jkr.core.utils.resolver.PathResolver;

public class Logger {
	
	private String logFilePath = "resources/log/log.txt";
	private String source = "file";
	private boolean appendMode = true;
	
	public Logger() {
		logFilePath = PathResolver.getResourcePath(logFilePath, this.getClass());
	}
	
	/**
	 * A source other than "console" or "file" makes the call do nothing; in file mode the file is
	 * opened and closed on each call, and a date line and then the message, each ending in CRLF,
	 * are written as UTF-8.
	 */
	public void log(String message) {
		if (source.equals("console")) {
			System.out.println(new Date() + ":\t" + message);
		} else if (source.equals("file")) {
			FileOutputStream fw;
			try {
				fw = new FileOutputStream(new File(logFilePath), appendMode);
				fw.write((new Date() + ":\r\n" + message + "\r\n").getBytes("utf-8"));
				fw.flush();
				fw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setSource(String src) {
		this.source = src;
	}
	
	/**
	 * Unlike the default path, a path set here is used as given, without resource resolution.
	 */
	public void setLogFilePath(String logFilePath){
		this.logFilePath = logFilePath;
	}
	
	public void setAppendMode(boolean appendMode) {
		this.appendMode = appendMode;
	}
	
	/**
	 * The exception's message and the first depth lines of its stack trace, for showing in a console.
	 */
	public static String stackTraceToString(Exception e, int depth) {
		StringBuilder sb = new StringBuilder(e.toString());
		StackTraceElement[] trace = e.getStackTrace();
		// A depth larger than the trace is capped at its length; a depth of zero or less gives
		// only the exception's toString.
		for (int i = 0; i < Math.min(depth, trace.length); i++) {
			sb.append("\n\tat ").append(trace[i]);
		}
		return sb.toString();
	}
}
