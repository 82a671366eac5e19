/*
 * Lets tracing be switched on or off and supplies its configuration path.
 */
package jkr.aspects.tracing;

public interface ITraceable {

	
	public void setTracingMode(boolean tracingOn);
	
	public String getTracingConfigFile();
}
