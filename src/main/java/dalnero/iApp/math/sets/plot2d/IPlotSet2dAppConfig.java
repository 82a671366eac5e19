/*
 * Configuration contract exposing a readable and writable tracing configuration file path.
 */
package dalnero.iApp.math.sets.plot2d;

public interface IPlotSet2dAppConfig {

	
	
	public String getTracingConfigFile();
	
	
	public void setTracingConfigFile(String configFile);
	
}
