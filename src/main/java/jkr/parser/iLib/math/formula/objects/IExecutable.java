/*
 * Contract for a runnable task: arguments and named parameters are set, then execute runs it,
 * optionally from a named starting point. The running state and the execution time can be queried.
 */
package jkr.parser.iLib.math.formula.objects;

import java.util.List;
import java.util.Map;

public interface IExecutable {
	public static final String ISRUNNING = "ISRUNNING";
	public static final String TIME = "TIME";
	public void setLogFolderPath(String path);
	public void setArgs(List<Object> args);
	public void setParameters(Map<String, Object> params);
	public Object execute();
	public Object execute(String startingPoint);
	public List<Object> getArgs();
	public Map<String, Object> getParameters();
	public double getExecutionTime();
	public boolean isRunning();
}
