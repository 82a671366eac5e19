/*
 * Base IExecutable that holds arguments, a parameter map, timing fields and a running flag, and
 * whose two execute methods both return an empty string. Helpers read a UTF-8 input file into
 * trimmed lines and append messages to one log file per instance, named from the time stamp taken
 * at construction.
 */
package jkr.parser.lib.jmc.formula.objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.DateUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.objects.IExecutable;

public class Executable implements IExecutable {

	/********* PROPERTIES *************/
	protected Map<String, Object> parameters;
	/**
	 * Filled only by loadInputData, with one trimmed entry per line of the file.
	 */
	protected List<String> inputData;

	protected List<Object> args;

	/**
	 * getExecutionTime reports (timeEnd - timeStart) / 1e6, so a difference of 3,500,000 gives
	 * 3.5; nothing in this class sets these fields.
	 */
	protected long timeStart;
	protected long timeEnd;
	protected boolean isRunning;

	protected String logFileName;
	protected String logFolderPath = "resources/jkr/parser/logs/";

	/********* CONSTRUCTORS *******************/
	public Executable() {
		isRunning = false;
		parameters = new LinkedHashMap<>();
		// Fixed for the life of the instance, so every writeLog call on this object appends to the
		// same file.
		logFileName = new StringBuilder("log_").append(DateUtils.getCurrentTimeStamp()).append(".txt").toString();
	}

	/***********************************************/
	@Override
	public void setLogFolderPath(String logFolderPath) {
		this.logFolderPath = logFolderPath;
	}

	@Override
	public void setArgs(List<Object> args) {
		this.args = args;
	}

	@Override
	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	@Override
	public Object execute() {
		return "";
	}

	@Override
	public Object execute(String name) { return ""; }

	@Override
	public List<Object> getArgs() { return args; }

	@Override
	public Map<String, Object> getParameters() { return parameters; }

	@Override
	public double getExecutionTime() { return (timeEnd-timeStart)/1e+6; }

	@Override
	public boolean isRunning() { return isRunning; }

	/************************************************/
	protected void loadInputData(String inputFilePath) throws IOException {
		// Each call replaces any earlier list, so lines from separate files do not accumulate.
		inputData = new ArrayList<>();
		File file = new File(inputFilePath);
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
		String line;
		while ((line = in.readLine()) != null) {
			inputData.add(line.trim());
		}
		in.close();
	}

	protected void writeLog(String message) {
		try {
			// The folder is resolved with the object's runtime class, so a subclass resolves it
			// against its own class.
			String logFilePath = PathResolver.concatPaths(
					PathResolver.getResourcePath(logFolderPath, getClass()),
					logFileName
			);
			File logFile = new File(logFilePath);
			if(!logFile.exists()) {
				logFile.createNewFile();
			}
			// WRITE MESSAGE
			FileOutputStream out = new FileOutputStream(logFile, true);
			// The stream is opened in append mode and no newline is added, so callers must supply
			// their own separators between messages.
			out.write(message.toString().getBytes("utf-8"));
			out.flush();
			out.close();
		} catch(IOException e) {
			// Failures are printed and swallowed, so logging never throws to the caller.
			e.printStackTrace();
		}
	}

}
