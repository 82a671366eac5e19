/*
 * Stores log messages grouped by method name and then by integer index, both kept in insertion
 * order.
 */
package torralia.finance.FSTP.lib.fsa.factory;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.factory.IFactoryLogs;

public class FactoryLogs implements IFactoryLogs {
	
	private Map<String, Map<Integer, String>> logs;
	
	public FactoryLogs()
	{
		logs = new LinkedHashMap<String, Map<Integer, String>>();
	}
	
	/**
	 * Creates a method's group on first use; reusing an index within a group overwrites the
	 * earlier message.
	 */
	public void addLog(String method, Integer index, String log)
	{
		if (!logs.containsKey(method))
			logs.put(method, new LinkedHashMap<Integer, String>());
		
		logs.get(method).put(index, log);
	}
	
	public Map<String, Map<Integer, String>> getLogs()
	{
		return logs;
	}

}
