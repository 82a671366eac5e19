/*
 * Records text entries under a type and a sequence number, and reads them back as a map from type
 * to sequence to text.
 */
package torralia.finance.FSTP.iLib.fsa.factory;

import java.util.Map;

public interface IFactoryLogs {

	// 1. sequence logger
	public void addLog(String type, Integer sequence, String log);
	
	// 2. getter
	public Map<String, Map<Integer, String>> getLogs();
}
