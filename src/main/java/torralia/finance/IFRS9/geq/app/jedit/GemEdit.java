/*
 * Starts the GEM desktop application on top of the jEdit editor and wires its dockable panels
 * together. main fills jEdit's static configuration, then runs init, then hands plugin setup to
 * background threads and creates the application manager. PluginLoadThread waits for an active
 * view, then repeatedly fetches the named dockables and gives each one its one-time setup with the
 * shared parameters item, looping until every one has been found and set up. PluginLoadStatus only
 * logs a waiting message each second meanwhile. The static panel fields, view and wm are written
 * by the loader thread.
 */
package torralia.finance.IFRS9.geq.app.jedit;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import torralia.finance.IFRS9.geq.app.jedit.plugins.calculator.CalculatorItem;
import torralia.finance.IFRS9.geq.app.jedit.plugins.economics.EconomicsItem;
import torralia.finance.IFRS9.geq.app.jedit.plugins.index.IndexItem;
import torralia.finance.IFRS9.geq.app.jedit.plugins.index.IndexToolBar;
import torralia.finance.IFRS9.geq.app.jedit.plugins.merton.MertonItem;
import torralia.finance.IFRS9.geq.app.jedit.plugins.merton.MertonToolBar;
import torralia.finance.IFRS9.geq.app.jedit.toolbar.EconomicsToolBar;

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

/**
 * 
 * Main application file
 *
 */
public class GemEdit extends jEdit {
	
	/**
	 * Assigned by the loader thread on each pass of its loop from the dock manager, and null until
	 * the matching dockable exists.
	 */
	protected static ParametersItem gemParametersItem;
	protected static ExplorerItem gemExplorerItem; 
	protected static EconomicsItem gemEconomicsItem;
	protected static CalculatorItem gemCalculatorItem;
	protected static MertonItem gemMertonItem;
	protected static IndexItem gemIndexItem;
	private static String helpFilePath = "resources/torralia/docs/finance/geqmodel/helpSet.hs";
	
	private static View view;
	private static DockableWindowManager wm;

	public static void main(String[] args) {
		
        // Must come before init so that the paths, buffer flags and save flags are already in
        // place when jEdit starts.
        setConfigParameters();
        
        init(args);

        // Returns at once because plugin wiring runs on its own thread, so the application manager
        // is created without waiting for the panels.
        setPlugins();
        
        new ApplicationManager();
		
	}
	
	public static void setConfigParameters(){
		
		// The jEdit home and settings directories.
		jEditHome = PathResolver.getResourcePath(
				"resources/torralia/finance/geqmodel/jedit/config/", GemEdit.class);

		settingsDirectory = PathResolver.getResourcePath(
				"resources/torralia/finance/geqmodel/jedit/config/", GemEdit.class);

		setJEditGuiPropsPath("/torralia/finance/geqmodel/app/jedit/jedit_gui.props");

		setDockablesXmlResource("/torralia/finance/geqmodel/app/jedit/dockables.xml");
		
		Buffer.setSaveDisabled(true);
		Buffer.setReloadDisabled(true);
		Buffer.setStatusIgnore(true);

		// History, registers and search-and-replace state are saved. Favorites and buffer history
		// are not.
		saveFlags = new HashMap<String, Boolean>();
		saveFlags.put("FavoritesVFS", false);
		saveFlags.put("HistoryModel", true);
		saveFlags.put("Registers", true);
		saveFlags.put("SearchAndReplace", true);
		saveFlags.put("BufferHistory", false);
		
		SplashScreen.splashImageUrl = "/torralia/finance/geqmodel/app/jedit/icons/economica_2.jpg";
		
		PerspectiveManager.setPerspectiveEnabled(false);

	}
	
	public static void setPlugins(){
		
		PluginLoadStatus pluginLoadStatus = new PluginLoadStatus();
		Thread thread = new Thread(pluginLoadStatus);
		thread.start();

	}
	
	private static class PluginLoadStatus implements Runnable {
		
		private PluginLoadThread pluginLoadThread;
		
		@Override
		public void run() {
			
			pluginLoadThread = new PluginLoadThread();
			// Set before the thread starts so the waiting loop below cannot read the default false
			// and end before the loader has begun.
			pluginLoadThread.isRunning = true;
			Thread thread = new Thread(pluginLoadThread);
			thread.start();
			
			while (pluginLoadThread.isRunning) {
				Log.log(Log.MESSAGE, GemEdit.class, "Waiting for application plugins to load...");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
			
	}
	
	private static class PluginLoadThread implements Runnable{
		
		private boolean isRunning;
		private boolean viewNull;
		
		private Map<String,Boolean> pluginIsLoaded;
		private Map<String,Boolean> pluginIsDisplayed;
		
		@Override
		public void run() {
			
			isRunning = true;
			viewNull = true;
			view = null;
			// Polls every 500 ms until jEdit reports an active view, because the dock manager is
			// taken from that view. The sleep also runs once after the view is found.
			while(viewNull){
				view = getActiveView();
				viewNull = (view == null);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Both maps start every panel at false. Loaded marks that its one-time setup ran, and
			// displayed marks that it was already shown, so repeated passes below do neither
			// twice.
			pluginIsLoaded = new HashMap<>();
			pluginIsLoaded.put("gem.explorer", false);
			pluginIsLoaded.put("gem.economics", false);
			pluginIsLoaded.put("gem.math.calculator", false);
			pluginIsLoaded.put("gem.finance.merton", false);
			pluginIsLoaded.put("gem.finance.index", false);
			
			pluginIsDisplayed = new HashMap<>();
			pluginIsDisplayed.put("gem.explorer", false);
			pluginIsDisplayed.put("gem.economics", false);
			pluginIsDisplayed.put("gem.math.calculator", false);
			pluginIsDisplayed.put("gem.finance.merton", false);
			pluginIsDisplayed.put("gem.finance.index", false);
			
			wm = view.getDockableWindowManager();
			
			while(this.isRunning){
				
				// Fetched again on every pass, so a dockable that appears late is picked up on a
				// later pass.
				gemParametersItem = (ParametersItem) wm.getDockable("gem.parameters");
				gemExplorerItem = (ExplorerItem) wm.getDockable("gem.explorer");
				gemEconomicsItem = (EconomicsItem) wm.getDockable("gem.economics");
				gemCalculatorItem = (CalculatorItem) wm.getDockable("gem.math.calculator");
				gemMertonItem = (MertonItem) wm.getDockable("gem.finance.merton");
				gemIndexItem = (IndexItem) wm.getDockable("gem.finance.index");
				
				wm.showDockableWindow("gem.parameters");
				
				// The other panels are set up with the parameters item, so the pass restarts until
				// it exists.
				if(gemParametersItem==null){
					continue;
				}
				
				// Cleared here and set again below by any panel still lacking setup, so the loop
				// ends only on a pass where all five panels are set up.
				isRunning = false;

				IParametersItem parametersItem = gemParametersItem.getParametersItem();
				
				showDockableWindow("gem.explorer");
				if(!pluginIsLoaded(gemExplorerItem, "gem.explorer")){
					gemExplorerItem.setParametersItem(parametersItem);
					gemExplorerItem.setExplorerItem();
					FileToolBar fileToolBar = gemExplorerItem.getFileToolBar();
					fileToolBar.setHelpFilePath(helpFilePath);
					pluginIsLoaded.put("gem.explorer", true);
				} else {
					// Reached when the panel was already set up or is still missing. A missing
					// panel's flag is still false, which sets isRunning and forces another pass.
					// For example, if the Merton dockable is absent, its flag stays false and the
					// loop repeats until it appears and is set up.
					isRunning = isRunning || !pluginIsLoaded.get("gem.explorer");
				}

				showDockableWindow("gem.economics");
				if(!pluginIsLoaded(gemEconomicsItem, "gem.economics")){
					EconomicsToolBar ecoToolBar = gemEconomicsItem.getEconomicsToolBar();
					ecoToolBar.setParametersItem(parametersItem);
					pluginIsLoaded.put("gem.economics", true);
				} else {
					isRunning = isRunning || !pluginIsLoaded.get("gem.economics");
				}
				
				showDockableWindow("gem.math.calculator");
				if(!pluginIsLoaded(gemCalculatorItem, "gem.math.calculator")){
					pluginIsLoaded.put("gem.math.calculator", true);
				} else {
					isRunning = isRunning || !pluginIsLoaded.get("gem.math.calculator");
				}
				
				showDockableWindow("gem.finance.merton");
				if(!pluginIsLoaded(gemMertonItem, "gem.finance.merton")){
					MertonToolBar mertonToolBar = gemMertonItem.getMertonToolBar();
					mertonToolBar.setParametersItem(parametersItem);
					pluginIsLoaded.put("gem.finance.merton", true);
				} else {
					isRunning = isRunning || !pluginIsLoaded.get("gem.finance.merton");
				}
				
				showDockableWindow("gem.finance.index");
				if(!pluginIsLoaded(gemIndexItem, "gem.finance.index")){
					IndexToolBar indexToolBar = gemIndexItem.getIndexToolBar();
					indexToolBar.setParametersItem(parametersItem);
					pluginIsLoaded.put("gem.finance.index", true);
				} else {
					isRunning = isRunning || !pluginIsLoaded.get("gem.finance.index");
				}
				
				
				if(!this.isRunning){
					Log.log(Log.MESSAGE, GemEdit.class, "GEM plugins loaded");
				}
				
			}
			
		}
		
		private void showDockableWindow(String swindow){
			
			// Each window is shown at most once, unlike gem.parameters, which is shown on every
			// pass.
			if(!pluginIsDisplayed.get(swindow)){
				wm.showDockableWindow(swindow);
				pluginIsDisplayed.put(swindow, true);
			}
		}
		
		// a missing plugin counts as loaded so it is not initialised
		private boolean pluginIsLoaded(JPanel plugin, String pluginName){
			if(plugin == null){
				return true;
			}
			return pluginIsLoaded.get(pluginName);
		}
			
	}
	
}
