package dalnero.app.jedit;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import jedt.app.jedit.toolbar.FileToolBar;
import jedt.webLib.jedit.org.gjt.sp.jedit.Buffer;
import jedt.webLib.jedit.org.gjt.sp.jedit.PerspectiveManager;
import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.gui.DockableWindowManager;
import jedt.webLib.jedit.org.gjt.sp.jedit.gui.SplashScreen;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.core.app.ApplicationManager;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iApp.input.IParametersItem;

import dalnero.app.jedit.plugins.calculator.CalculatorItem;
import dalnero.app.jedit.plugins.calculator.CalculatorToolBar;
import dalnero.app.jedit.plugins.console.ConsoleItem;
import dalnero.app.jedit.plugins.explorer.ExplorerItem;
import dalnero.app.jedit.plugins.parameters.ParametersItem;

/**
 * A sub-class of the jEdit (jedit.jar) class to provide control at runtime
 * to incoporate, for example, jMath calculator tools.
 *
 */
public class jMath extends jEdit {

	protected static ParametersItem dalneroParametersItem;
	protected static ConsoleItem consoleItem;
	protected static ExplorerItem explorerItem;
	protected static CalculatorItem calculatorItem;
	protected static Class<? extends CalculatorToolBar> calculatorToolBarClass;

	protected static String panelXmlFilePath = 
			"resources/dalnero/app/jedit/plugins/calculator/Calculator.xml";
	protected static String propertiesFilePath =
			"resources/dalnero/app/jedit/plugins/calculator/Calculator.properties";
	protected static String dockablesXmlPath = "/dalnero/app/jedit/dockables.xml";
	protected static String helpFilePath = "resources/dalnero/docs/helpSet.hs";
	protected static View view;
	protected static DockableWindowManager wm;

	public jMath() {
	}

	/**
	 * Run the jEdit application with added tools.
	 * @param args
	 */
	public static void main(String[] args) {

		// add the calculator tool bar
		jMath.calculatorToolBarClass = (Class<? extends CalculatorToolBar>)
				new CalculatorToolBar().getClass();

		// set enviroment parameters for jEdit
		jMath.setConfigParameters();

		// run the jEdit applicaztion
		jEdit.init(args);

		// now add jMath/jEdit plugins
		jMath.setPlugins();

		// add the application manager
		new ApplicationManager();
	}

	/**
	 * Set custom enviroment parameters for jEdit.
	 */
	public static void setConfigParameters() {

		// set a path to a folder to contain the config files
		jEditHome = PathResolver.getResourcePath(
				"resources/dalnero/app/jedit/config/", jMath.class);
		settingsDirectory = PathResolver.getResourcePath(
				"resources/dalnero/app/jedit/config/", jMath.class);
		// These resource paths must be set before jEdit.init runs in main, because they are only
		// read during start up.
		jEdit.setJEditGuiPropsPath("/dalnero/app/jedit/jedit_gui.props");
		jEdit.setDockablesXmlResource(jMath.dockablesXmlPath);

		// disable buffer saving and reloading
		Buffer.setSaveDisabled(true);
		Buffer.setReloadDisabled(true);
		Buffer.setStatusIgnore(true);

		/* Restore saved files on start up? */
		saveFlags = new HashMap<String,Boolean>(); 
		// Each flag maps a jEdit state name to whether it is restored on start up; the favorites
		// and buffer history are left out.
		saveFlags.put("FavoritesVFS", false);
		saveFlags.put("HistoryModel", true);
		saveFlags.put("Registers", true);
		saveFlags.put("SearchAndReplace", true);
		saveFlags.put("BufferHistory", false);

		// splash screen image when loading
		SplashScreen.splashImageUrl = "/dalnero/app/jedit/icons/calculator.png";

		// do not allow perspective feature
		PerspectiveManager.setPerspectiveEnabled(false);
	}

	/**
	 * Add custom plugins for the edit application.
	 */
	public static void setPlugins() {
		// start up a thread to invoke the new plugins
		// can only do this after application has loaded
		// so start another thread that waits to do this
		final PluginLoadStatus pluginLoadStatus = new PluginLoadStatus();
		// The plugins are loaded on a separate thread so main can return; jEdit has no active view
		// until init has finished.
		final Thread thread = new Thread(pluginLoadStatus);
		thread.start();
	}

	/**
	 * An inner class to check if the jEdit application has
	 * loaded before calling the PluginLoadThread class.
	 */
	private static class PluginLoadStatus implements Runnable {

		private PluginLoadThread pluginLoadThread;

		@Override
		public void run() {

			this.pluginLoadThread = new PluginLoadThread();
			// The flag is set before the thread starts so the loop below cannot see false and stop
			// before the loader has begun.
			this.pluginLoadThread.isRunning = true;
			final Thread thread = new Thread(this.pluginLoadThread);
			thread.start();
			// This thread only waits and logs once a second until the loader clears isRunning; it
			// touches no plugin itself.
			while (this.pluginLoadThread.isRunning) {
				Log.log(3, jMath.class, 
						"Waiting for application plugins to load...");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * An inner class to add custom plugins to JEdit.
	 * 
	 */
	private static class PluginLoadThread implements Runnable {

		private boolean isRunning;
		private boolean viewNull;
		private Map<String,Boolean> pluginIsLoaded;
		private Map<String,Boolean> pluginIsAdded;

		public PluginLoadThread() {
		}

		@Override
		public void run() {

			this.isRunning = true;

			// wait until a JEdit view is loaded
			this.viewNull = true;
			jMath.view = null;
			// The active view is polled every 500 ms; the dockable manager below needs a view to
			// exist.
			while (this.viewNull) {
				jMath.view = jMath.getActiveView();
				this.viewNull = (jMath.view == null);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// create a map to check if dockable windows already configured
			this.pluginIsLoaded = new HashMap<String,Boolean>();
			this.pluginIsLoaded.put("dalnero.console", false);
			this.pluginIsLoaded.put("dalnero.explorer", false);
			this.pluginIsLoaded.put("dalnero.calculator", false);

			// create a map to check if dockable windows already created (e.g.,
			// when, jEdit has a pre-existing setting file)
			this.pluginIsAdded = new HashMap<String,Boolean>();
			this.pluginIsAdded.put("dalnero.console", false);
			this.pluginIsAdded.put("dalnero.explorer", false);
			this.pluginIsAdded.put("dalnero.calculator", false);

			jMath.wm = jMath.view.getDockableWindowManager();

			// iterate over the plugins to run until they all have loaded ok
			while (this.isRunning) {
				// get a reference to the item
				jMath.consoleItem = (ConsoleItem)
						jMath.wm.getDockable("dalnero.console");
				jMath.dalneroParametersItem = (ParametersItem)
						jMath.wm.getDockable("dalnero.parameters");
				jMath.explorerItem = (ExplorerItem)
						jMath.wm.getDockable("dalnero.explorer");
				jMath.calculatorItem = (CalculatorItem)
						jMath.wm.getDockable("dalnero.calculator");

				// The parameters dockable is added again on each pass until getDockable returns
				// it; the other tools are only set up once it exists.
				jMath.wm.addDockableWindow("dalnero.parameters");

				if (jMath.dalneroParametersItem != null) {
					// Setting this to false first means the loop ends after this pass unless one
					// of the branches below sets it back to true.
					this.isRunning = false;
					final IParametersItem parametersItem =
							jMath.dalneroParametersItem.getParametersItem();

					// ***** 1. (add and) set the console ***** //
					// must be first since the other tools may make calls to dalnero
					// console functionality during their startup phase
					this.addDockableWindow("dalnero.console");
					// The console comes first because the tools below may call the console while
					// they start.
					if (pluginIsLoaded(jMath.consoleItem, "dalnero.console") == false) {
						this.pluginIsLoaded.put("dalnero.console", true);
					} else {
						// pluginIsLoaded returns true for a dockable that is still null, so this
						// keeps the loop going until each one is both present and set up once.
						this.isRunning = this.isRunning ||
								(this.pluginIsLoaded.get("dalnero.console") == false);
					}

					// ***** 2. (add and) set the explorer ***** //
					this.addDockableWindow("dalnero.explorer");
					if (pluginIsLoaded(jMath.explorerItem, "dalnero.explorer") == false) {
						jMath.explorerItem.setParametersItem(parametersItem);
						jMath.explorerItem.setExplorerItem();
						final FileToolBar fileToolBar =
								jMath.explorerItem.getFileToolBar();
						fileToolBar.setHelpFilePath(jMath.helpFilePath);
						this.pluginIsLoaded.put("dalnero.explorer", true);
					} else {
						this.isRunning = this.isRunning ||
								(this.pluginIsLoaded.get("dalnero.explorer") == false);
					}

					// ***** 3. (add and) set the calculator ***** //
					this.addDockableWindow("dalnero.calculator");
					if (pluginIsLoaded(jMath.calculatorItem, "dalnero.calculator") == false) {
						//add the calculator tool bar before calculator
						jMath.calculatorItem.setCalculatorToolBarClass(
								jMath.calculatorToolBarClass);
						jMath.calculatorItem.setPanelXmlFilePath(jMath.panelXmlFilePath);
						jMath.calculatorItem.setPropertiesFilePath(jMath.propertiesFilePath);
						jMath.calculatorItem.setCalculatorItem();
						this.pluginIsLoaded.put("dalnero.calculator", true);
					} else {
						this.isRunning = this.isRunning ||
								(this.pluginIsLoaded.get("dalnero.calculator") == false);
					}
				}

				// The console is linked on every pass, even one where the calculator was set up
				// before, so it is set again after each setup.
				if (jMath.calculatorItem != null) {
					jMath.calculatorItem.setConsoleItem(jMath.consoleItem);
				}

				if (this.isRunning == false) {
					Log.log(3, jMath.class, "dalnero plugins loaded");
				}
			}

			// ensure the required views are shown when all added
			jMath.wm.showDockableWindow("dalnero.calculator");
			jMath.wm.showDockableWindow("dalnero.console");

		}

		/**
		 * Adds the dockable window once.
		 * @param swindow
		 */
		private void addDockableWindow(final String swindow) {
			// The map stops a dockable being added twice when jEdit's saved settings already hold
			// it.
			if (this.pluginIsAdded.get(swindow) == false) {
				jMath.wm.addDockableWindow(swindow);
				this.pluginIsAdded.put(swindow, true);
			}
		}

		/**
		 * Returns true if the plugin is not yet available or is already loaded.
		 * @param plugin
		 * @param pluginName
		 * @return
		 */
		private boolean pluginIsLoaded(final JPanel plugin,
				final String pluginName) {
			// A dockable that does not exist yet counts as loaded so nothing is set up on null;
			// the caller keeps the loop going until it appears.
			if (plugin == null) {
				return true;
			}
			return this.pluginIsLoaded.get(pluginName);
		}
	}
}
