/*
 * Base factory contract whose only member exposes the factory's logs.
 */
package torralia.finance.FSTP.iLib.fsa.factory;

public interface IFactory {
	
	public IFactoryLogs getLogs();	
}
