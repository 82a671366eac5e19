/*
 * Holds a tracing configuration file path that starts as the empty string and changes only through
 * the setter.
 */
package dalnero.app.math.sets.plot2d;

import dalnero.iApp.math.sets.plot2d.IPlotSet2dAppConfig;

public class PlotSet2dAppConfig implements IPlotSet2dAppConfig {
	
	private String tracingConfigFile;
	
	// --------------------------------------------
	
	public PlotSet2dAppConfig() {
		tracingConfigFile = "";
	}
	
	@Override
	public String getTracingConfigFile() {
		return tracingConfigFile;
	}

	@Override
	public void setTracingConfigFile(String tracingConfigFile) {
		// Stored as given, without any check.
		this.tracingConfigFile = tracingConfigFile;
	}

}
