/*
 * Builds a bash script, or a batch file on Windows, by truncating and appending lines, then runs
 * it or single commands through the system shell. The OS name comes from "os.name" and is cached,
 * and any name containing "win" selects the cmd branch. The expected order is resetExecFile, then
 * appendCommand for each line, then runExecFile. Errors are printed and swallowed, except in
 * setPathEnvVariable.
 */
package jkr.core.utils;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;

public class ShellPrompt {

	private static String OS;
	
	/**
	 * Both script paths are resolved once, when the class is initialised.
	 */
	private static String shExecPath =  PathResolver.getResourcePath("resources/jkr/core/shell/exec.sh",
					ShellPrompt.class);
	private static String batExecPath = PathResolver.getResourcePath("resources/jkr/core/shell/exec.bat",
					ShellPrompt.class);
	
	public static void resetExecFile() {
		setOS();
		try {
			if (OS.contains("win")) {
				writeToFile("",batExecPath,false);
			} else {
				// Truncates the script; the bash variant begins with a shebang line.
				writeToFile("#!/bin/bash",shExecPath,false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void appendCommand(String cmd, String arg) {
		setOS();
		try {
			if (OS.contains("win")) {
				// Only the argument is converted to a Windows path; the command is written as
				// given.
				writeToFile(cmd + " " + adjustWinFilePath(arg),batExecPath,true);
			} else {
				writeToFile(cmd + " " + arg,shExecPath,true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void runExecFile() {
		setOS();
		try {
			if (OS.contains("win")) {
				// A leading "/" is dropped before the path is quoted for cmd.
				String path = batExecPath.startsWith("/") ? batExecPath.substring(1) : batExecPath;
				String cmd = "cmd /C " + "\"" + path + "\"";
				// The process is started and not waited for, so this returns before the script
				// finishes.
				Runtime.getRuntime().exec(cmd);
			} else {
				Runtime.getRuntime().exec("sh " + "\"" + shExecPath + "\"",null,null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void execCmd(String cmd) {
		setOS();
		try {
			if (OS.contains("win")) {
				String _cmd = "cmd /c " + cmd;
				Runtime.getRuntime().exec(_cmd);
			} else {
				// exec(String) splits on whitespace, so sh takes cmd's first token as the script
				// and the rest as its arguments.
				Runtime.getRuntime().exec("sh " + cmd, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs a batch file with a copy of the current environment whose "Path" entry is extended.
	 */
	public static void setPathEnvVariable() throws Exception {
		Map<String, String> env = new HashMap<>(System.getenv());
		env.put("Path", env.get("Path") + ";foo");

		String[] strings = mapToStringArray(env);
	    Runtime.getRuntime().exec("cmd /C start foo.bat", strings);
	}
	
	// ----------------- private -----------------
	
	private static void writeToFile(String content, String filePath, boolean append) throws Exception {
		// Each write trims the content, adds one "\n" and encodes with the platform default
		// charset.
		FileOutputStream out = new FileOutputStream(filePath, append);
		out.write((content.trim() + "\n").getBytes());
		out.flush();
		out.close();
	}
	
	private static String adjustWinFilePath(String filePath) {
		// example: /c/Windows/Cursors/aero_unavail.cur
		// becomes: c\Windows\Cursors\aero_unavail.cur
		
		if (filePath.startsWith("/")) {
			// Only paths starting with "/" are converted; any other path is returned unchanged.
			filePath = filePath.substring(1);
			
			int iSlash = filePath.indexOf("/");
			while (iSlash >= 0) {
				filePath = filePath.substring(0,iSlash) + "\\" + filePath.substring(iSlash + 1);
				iSlash = filePath.indexOf("/");
			}
			
			return filePath;
		}
		
		return filePath;
	}
	
	private static void setOS() {
		if (OS == null) {
			OS = System.getProperty("os.name").toLowerCase();
		}
	}
	
	/**
	 * Builds the "name=value" strings that Runtime.exec takes as an environment.
	 */
	private static String[] mapToStringArray(Map<String, String> map) {
	    String[] strings = new String[map.size()];
	    int i = 0;
	    for (Map.Entry<String,String> e : map.entrySet()) {
	        strings[i] = e.getKey() + '=' + e.getValue();
	        i++;
	    }
	    return strings;
	}
	
}
