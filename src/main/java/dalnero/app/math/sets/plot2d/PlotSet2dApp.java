package dalnero.app.math.sets.plot2d;

import jkr.aspects.tracing.TracingAspect;
import jkr.core.app.AbstractApplication;

import dalnero.iApp.math.sets.plot2d.IPlotSet2dApp;
import dalnero.iApp.math.sets.plot2d.IPlotSet2dAppConfig;

/**
 * Basic class for the application that plots 2-dimensional sets.
 * <br> The application uses a tracing aspect (jkr.tracing) that allows to trace components <br>
 */
public class PlotSet2dApp extends AbstractApplication implements IPlotSet2dApp {	
	private static final long serialVersionUID = 1L;
	
	private IPlotSet2dAppConfig appConfig;

	private TracingAspect tracingAspect;
  	
    // Constructor ========================================
  	
    public PlotSet2dApp() {
    	super();
    	// The tracing aspect exists from construction on, so setTracingMode may be called before
    	// setApplication.
    	tracingAspect = new TracingAspect();
    	appConfig = new PlotSet2dAppConfig();
    }
    
    // Methods ========================================

    public void setApplication() {
    	super.setApplication();
    	// Width 500 and height 450; the last two numbers are passed on as given.
    	setFrameSize(500, 450, 50, 80);
    }

    public void setTracingMode(boolean tracingOn) {
    	tracingAspect.setAppTracingMode(this, tracingOn);

    }
        
    /**
     * Reads appConfig, which the constructor sets; its file starts as the empty path.
     */
    public String getTracingConfigFile() {
		return appConfig.getTracingConfigFile();	
	}

}
