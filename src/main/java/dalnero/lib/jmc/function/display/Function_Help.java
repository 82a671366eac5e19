/*
 * Opens help windows for topics named by strings or by the classes of given objects. The
 * constructor reads a properties file that maps each key to comma-separated references into
 * helpRefs, then builds one HTML help frame. Each evaluate call makes a new HelpApp, adds the
 * references for every argument to its about item, expanding references that are themselves keys,
 * and shows it. helpRefs is the state shared between the outer class and HelpApp.
 */
package dalnero.lib.jmc.function.display;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;

import jedt.app.html.viewer.ViewHtmlItem;
import jedt.iApp.html.viewer.IViewHtmlItem;

import jkr.appitem.app.help.AboutItem;
import jkr.appitem.app.help.html.HelpHtmlApp;
import jkr.appitem.iApp.IAboutItem;
import jkr.core.app.AbstractApplication;
import jkr.core.utils.Properties;
import jkr.core.utils.inspector.ClassInspector;
import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 *  Get help for some topic.
 *  
 */
public class Function_Help extends Function {

	/**the help application session. */
	protected HelpApp helpApp;
	
	/** Help references for a given Java Code name. */
	protected Map<String, List<String>> helpRefs;
	
	/** Properties holding the help references. */
	protected Properties properties;

	/** Help properties file path. */
	protected String propsFilePath = PathResolver.getResourcePath("resources/dalnero/docs/help/refLinks.properties", getClass());
	
	/** Help application. */
	protected HelpHtmlApp help;
	
	/** Main application frame. */
	protected JFrame helpFrame;
	
	/**the help viewer item. */
	protected IViewHtmlItem viewHtmlItem;
	
	/** Help items file path. */
	protected String helpFilePath = "resources/dalnero/docs/help/helpSet.hs";
	
	/**
	 * setHelpRefs must run first, because HelpApp reads helpRefs during evaluate.
	 */
	public Function_Help() {
    	// build application
 	   	setHelpRefs();
		
 	   	runHelp();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		
    	// A new HelpApp per call starts with empty keysIncluded and refsIncluded, so each window
    	// lists only the current arguments' references.
    	this.helpApp = new HelpApp();
    	
 		// no arguments.
 		if(args.size() == 0) {
 	    	// With no arguments the shared frame built by runHelp is shown and true is returned
 	    	// without looking up helpRefs.
 	    	help.displayInSeparateFrame(true, 2);
 	    	return true;
 		}

 		// check for keys in the database
 		boolean hasKey = false;
 		for(Object arg : args) {
 	 		if(arg instanceof String) {
 	 			// The call comes before the ||, so every argument's tab is added even after a
 	 			// match; hasKey ends true if any argument matched.
 	 			hasKey = this.helpApp.addHelpTab((String)arg) || hasKey;
 	 		} else {
 				Class<?> cls = arg.getClass();
 				// Each class the inspector returns for the object is looked up by its simple name,
 				// so any matching type in the hierarchy adds references.
 				Set<Class<?>> clsSet = ClassInspector.getSuperClasses(cls, true, new HashSet<String>());
 				for(Class<?> icls : clsSet) {
 					String name = icls.getSimpleName();
 					hasKey = this.helpApp.addHelpTab(name) || hasKey;
 				}
 	 		}
 		}
 		// Runs after all references are added, since it registers the about item and builds the
 		// application.
 		this.helpApp.setAboutItem();

    	this.helpApp.displayInSeparateFrame(true, 2);
    	
    	return hasKey;
	}
	
	@Override
	public String getUsage() {
		return "boolean _HELP(String / Object key)";
	}
	
	@Override
	public String getDescription() {
		return "Return the help files for a given topic or a given object. Returns true if the topic is identified and false otherwise.";
	}
	
	
	protected void setHelpRefs() {

		// create map if needed
		if(helpRefs == null) {
			helpRefs = new LinkedHashMap<String, List<String>>();
		}
	  	
	    // load the properties 
 	   	properties = new Properties("=>");
	    // On an IOException the trace is printed and helpRefs keeps whatever it already held, so
	    // later lookups may return false.
	    try {
	    	// load the properties map
			properties.load(propsFilePath);
			
			// set references
			Map<String, String> refs = properties.getPropertyMap();
			for(String key : refs.keySet()) {
				if(!helpRefs.containsKey(key)) {
					helpRefs.put(key, new ArrayList<String>());
				}
				List<String> valueList = helpRefs.get(key);
				String refText = refs.get(key);
				// A value such as "a, b" becomes the two references "a" and "b".
				for(String value : refText.split(",")) {
					valueList.add(value.trim());
				}
			} 
		} catch(IOException e) {
			e.printStackTrace();
		}
 	   	
    }
	
	
	/**
	 * Inside HelpApp the call to addRef resolves to HelpApp's own method, not this one.
	 */
	protected void addRef(String key, String ref) {
		if(!this.helpRefs.containsKey(key)) {
			helpRefs.put(key, new ArrayList<String>());
		}
		helpRefs.get(key).add(ref);
	}
	
	
	protected void runHelp() {

    	// set up help application
		if(this.help == null) {
			this.help = new HelpHtmlApp();
			this.viewHtmlItem = new ViewHtmlItem();
			this.viewHtmlItem.setHelpSetFilePath(this.helpFilePath);
			this.viewHtmlItem.setApplicationItem();
			this.viewHtmlItem.setTitle("Help");
			this.help.addApplicationItem("Help", this.viewHtmlItem);
			this.help.setApplication();
			
			this.help.setTitle("_HELP()");
			this.help.setFrameSize(1000, 1000, 100, 100);
		}
		
	}
	
    protected class HelpApp extends AbstractApplication {
     	private Set<String> keysIncluded;
     	private Set<String> refsIncluded;
     	private IAboutItem aboutItem;
     		
     	/**
     	 * Construct the help application window
     	 */
     	protected HelpApp() {  		

     		// configure the display
     		setTitle("_HELP (?)");
     		setFrameSize(1000, 1000, 100, 100);
    		
     		// Set about item
     		this.aboutItem = new AboutItem();
     		this.aboutItem.setTitle("Help Files");
    		this.keysIncluded = new HashSet<String>();	
    		this.refsIncluded = new HashSet<String>();	
     	}
     	
     	private void setAboutItem() {
    		
     		this.aboutItem.setApplicationItem();
     		this.addApplicationItem("Help Files", this.aboutItem);
    		this.setApplication();
     		
     	}

      	
    	/**
    	 * Returns true only when the key is in helpRefs.
    	 */
    	private boolean addHelpTab(String key) {
    		if(helpRefs.containsKey(key)) {
    			for(String ref : helpRefs.get(key)) {
    				addRef(key, ref);
    			}
    			return true;
    		} else {
    			return false;
    		}
    	}
    	
    	private void addRef(String key, String ref) {
        	
    		// A reference that is itself a key is expanded recursively, once per key; keysIncluded
    		// stops cycles, as a key is marked before its references are expanded.
    		if(helpRefs.containsKey(ref) && !keysIncluded.contains(ref)) {
    			keysIncluded.add(ref);
    			for(String subRef : helpRefs.get(ref)) {
    				addRef(ref, subRef);
    			}
    		} else if(!helpRefs.containsKey(ref) && !refsIncluded.contains(ref)) {
    			// Worked case: with A=>B,x and B=>x,y, adding A expands B and lists x and y under
    			// B; the later reference A to x is skipped because x is already in refsIncluded.
    			this.aboutItem.addAboutUrl(key, ref);
    			refsIncluded.add(ref);
    		} 
    		
    	}
    	
    }
    
}
