/*
 * Base factory that gives each instance its own FactoryLogs store, exposed through getLogs, and an
 * ilog counter for subclasses.
 */
package torralia.finance.FSTP.lib.fsa.factory;

import torralia.finance.FSTP.iLib.fsa.factory.IFactory;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryLogs;

public class Factory implements IFactory 
{
	protected IFactoryLogs logs;
	protected int ilog;
	
	public Factory()
	{
		logs = new FactoryLogs();
	}
	
	public IFactoryLogs getLogs()
	{
		return logs;
	}
}
