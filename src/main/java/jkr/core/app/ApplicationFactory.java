/*
 * Builds applications from Spring XML contexts and wires them together through the static registry
 * in ApplicationManager, keeping the desktop pane, loaded properties and explorer in static fields
 * shared by every call. runApplication is the main entry point: it resets the registry, loads the
 * properties, reloads the explorer and registers each application item under "<app>#<item>". It
 * then links items to items, actions to actions and actions to items, and attaches each action to
 * buttons keyed by the action's name before running the chosen items. When a reference map is
 * passed as null, the default links every registered name to every other one. buildApplication
 * turns one XML context into an application, setting up child items before their parents.
 */
package jkr.core.app;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationAction;
import jkr.core.iApp.IAbstractApplicationConfiguration;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.Properties;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.core.utils.resolver.PathResolver;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ApplicationFactory {

	/**
	 * These fields are static, so constructing a new factory replaces the explorer and properties
	 * seen by every later static call.
	 */
	private static JDesktopPane desktopPane;
	private static Properties properties;
	private static AbstractApplicationExplorer explorer;

	/**
	 * The constructor is used for its effect on the static fields; a failed properties load is
	 * only printed and leaves an empty Properties object.
	 */
	public ApplicationFactory(String propertiesFilePath) {
		
		explorer = new AbstractApplicationExplorer();

		properties = new Properties();
		try{
			String path = PathResolver.getResourcePath(propertiesFilePath, this.getClass());
			properties.load(path);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static IAbstractApplication buildApplication(String configFilePath) {

		// The configuration path is resolved on the classpath.
		ApplicationContext context = new ClassPathXmlApplicationContext(configFilePath);
		BeanFactory factory = context;

		// The application is null here if the context defines no IAbstractApplication bean.
		IAbstractApplication application = ApplicationFactory.retrieveApplicationBeans(context, factory);
		Map<String, IAbstractApplicationItem> applicationItems = application.getApplicationItemMap();

		// SETTING APPLICATION ITEM 
		Set<IAbstractApplicationItem> itemSet = new HashSet<IAbstractApplicationItem>();
		// Children are set up before their parent so that the parent's tabs receive built panels;
		// itemSet keeps a child shared by several parents from being set up twice as a child.
		for(IAbstractApplicationItem item : applicationItems.values()){

			Map<String, IAbstractApplicationItem> children = item.getChilds();
			
			if(children != null){
				for(IAbstractApplicationItem child : children.values()){
					if(!itemSet.contains(child)){
						child.setApplicationItem();
						itemSet.add(child);
					}
				}
			}
			if(!itemSet.contains(item)){
				item.setApplicationItem();				
			}
			

		}
		// SETTING APPLICATION MENU
		application.setApplication();

		// At present this only triggers the application's help mapping.
		ApplicationFactory.setApplicationAspects(application, applicationItems);

		return application;
	}

	public static void resetApplicationExplorer(String packageTreeFilePath){
		// The desktop pane exists only if getDesktopPane has already been called.
		if(ApplicationFactory.desktopPane != null){
			ApplicationFactory.desktopPane.removeAll();
		}
		// Only the explorer's own map is cleared here; the entries in ApplicationManager are
		// replaced when the applications are registered again.
		ApplicationFactory.explorer.getApplications().clear();
		ApplicationFactory.explorer.setPackageTreeFilePath(packageTreeFilePath);
		ApplicationFactory.explorer.setApplicationExplorer(properties);
		// Applications built at start are registered under "<app>#<item>" for the launchers that
		// look them up.
		ApplicationFactory.setApplicationManager();
	}

	public static Map<String, IAbstractApplication> getApplications(){
		return ApplicationFactory.explorer.getApplications();
	}
	
	public static void runApplication(String appXmlFilePath, 
			String appPropsFilePath, 
			Map<String, List<String>> appItemRefs, 
			Map<String, List<String>> actionRefs, 
			Map<String, List<String>> actionItemRefs, 
			List<String> runApps, 
			boolean isLoadedMessage){
		
		// Initialize application manager to keep track of the applications
		new ApplicationManager();
		
		/* This factory is used for setting the application explorer 
		 * The properties define the packages to be included in the applications and their items
		 * N.B. appPropsFilePath is optional*/
		if(appPropsFilePath != null){
			// Called only for its side effect of reloading the static explorer and properties.
			new ApplicationFactory(appPropsFilePath);
		}else if(explorer == null){
			// When omitted, the properties from the last factory constructed are reused; with none
			// constructed, the explorer starts with empty properties.
			explorer = new AbstractApplicationExplorer();
			// Guarantees that resetApplicationExplorer has an explorer and properties to work with
			// on the very first call.
			properties = new Properties();
		}
		// Reset the application explorer with the application XML file path
		ApplicationFactory.resetApplicationExplorer(appXmlFilePath);
		
		// SETS APPLICATION MANAGER
		ApplicationFactory.setApplicationManager();
		
		//  SETTING THE MAIN PANEL OF APPLICATION ITEM ACCORDING TO THE SETUP FILE
		
		if (appItemRefs == null)
			appItemRefs = ApplicationFactory.getApplicationItemRefs();
		// Keys and reference names are full "<app>#<item>" names, as registered by
		// setApplicationManager.
		for(String appName : appItemRefs.keySet()){

			for(String refName : appItemRefs.get(appName)){
				// For "demo#chart", index is 4 and the short name is "chart"; a name without "#"
				// gives index -1 and keeps the whole string.
				int index = refName.indexOf("#");
				String _refName = refName.substring(index + 1);
				IAbstractApplicationItem appItem = ApplicationManager.getApplicationItem(appName);
				IAbstractApplicationItem refItem = ApplicationManager.getApplicationItem(refName);
				// The child is stored under its full name, while the reference entry in
				// ApplicationManager uses the short name.
				appItem.addChild(refName, refItem);
				ApplicationManager.addApplicationItemReference(appItem, _refName, refItem);  
			}
		}
		
		// ACTIONS IN THE FORMAT { [ ACTIONNAME, REFERENCES] ,... }
		if (actionRefs == null)
			actionRefs = ApplicationFactory.getActionRefs();
		for(String actionName : actionRefs.keySet() ){

			for(String refName : actionRefs.get(actionName)){
				// Action names have three parts, "<app>#<item>#<action>", which getAction splits.
				IAbstractApplicationAction action = ApplicationFactory.getAction(actionName);
				IAbstractApplicationAction ref = ApplicationFactory.getAction(refName);
				action.addChildAction(ref);
			}
		}

		// GETTING THE ACTIONS AND THEIR RELEVANT APPLICATION ITEMS AND LINKING ACTIONS
		if (actionItemRefs == null)
			actionItemRefs = ApplicationFactory.getActionToItemRefs();
		// Collects each action named in actionItemRefs so that the button linking below can use
		// them.
		List<IAbstractApplicationAction> actions = new ArrayList<IAbstractApplicationAction>();
		for(String actionName : actionItemRefs.keySet()){
			IAbstractApplicationAction action = ApplicationFactory.getAction(actionName);
			actions.add(action);
			for(String refName : actionItemRefs.get(actionName)){
				// This resolves through the application's own item map, not the flat item
				// registry.
				IAbstractApplicationItem ref = ApplicationFactory.getApplicationItem(refName);
				action.addApplicationItem(refName, ref);
			}
		}
		// Must come after registration, because it scans ApplicationManager's items for buttons.
		ApplicationFactory.linkApplicationButtons(actions);
		
		// Run the application Items
		if(runApps != null){
			for (String appName : runApps){
            	IAbstractApplicationItem appItem = ApplicationManager.getApplicationItem(appName);
            	// Names in runApps are full "<app>#<item>" names.
            	appItem.runApplicationItem();
			}
		}

		// Showing a message after loading the application
		if(isLoadedMessage){
			// The desktop pane is used as the parent, so the dialog is centred on it.
			JOptionPane.showMessageDialog(ApplicationFactory.getDesktopPane(), "The Application is loaded!", "Message", JOptionPane.WARNING_MESSAGE);
		}
	}
	
	public static JDesktopPane getDesktopPane(){
		if(desktopPane == null){
			// Created lazily, so every caller shares the same single pane.
			desktopPane = new JDesktopPane();
		}
		return desktopPane;
	}

	public static JInternalFrame displayPanelOnDesktop(JPanel panel, String title, int width, int height){
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		JInternalFrame frame = new JInternalFrame(title, true, true, true, true);
		frame.getContentPane().add(panel);
		frame.setSize(width, height);
		// ImageIcon(String) reads a file path relative to the working directory, not a classpath
		// resource.
		Icon icon = new ImageIcon("resources/jkr/icons/read.jpg");
		frame.setFrameIcon(icon);  
		// Uses the field directly, so getDesktopPane must have been called before this.
		desktopPane.add(frame);
		frame.setLocation(20, 20); 
		frame.setVisible(true);
		frame.toFront();
		return frame;
	} 

	
	// PRIVATE METHODS
	private static void setApplicationManager(){

		// Each call also overwrites each item's name with its full registry name.
		Map<String, IAbstractApplication> applications = explorer.getApplications();
		for(IAbstractApplication application : applications.values()){

			ApplicationManager.addApplication(application);
			
			// Application items are named "<application name>#<item name>"
			for (String itemName : application.getApplicationItemMap().keySet()){
				IAbstractApplicationItem applicationItem = application.getApplicationItemMap().get(itemName);
				// Application "demo" with item "chart" gives "demo#chart".
				String appItemName = application.getName() + "#" + itemName;
				applicationItem.setName(appItemName);
				ApplicationManager.addApplicationItem(appItemName, applicationItem);
			}
		}
	}

	private static void setApplicationAspects(IAbstractApplication application, Map<String, IAbstractApplicationItem> applicationItems){
		application.instantiateHelpMapping();
	}

	private static IAbstractApplication retrieveApplicationBeans(ApplicationContext context, BeanFactory factory){

		IAbstractApplication application = null;
		IAbstractApplicationConfiguration applicationConfiguration = null;
		
		// Beans are visited in definition order, which later becomes the item order in the
		// application.
		String[] beanNames = context.getBeanDefinitionNames();
		List<String> appItemNames = new ArrayList<String>(); 
		List<IAbstractApplicationItem> appItems = new ArrayList<IAbstractApplicationItem>();
		
		for(String beanName : beanNames){
			Object bean = factory.getBean(beanName);
			// Spring may hand back a proxy; unwrapping it lets the instanceof checks see the real
			// class.
			Object tgt = ObjectInspector.getProxyTarget(bean);

			if(tgt instanceof IAbstractApplication){
				// If the context defines several application beans, the last one visited is kept.
				application = (IAbstractApplication)tgt;
				application.setBeanFactory(factory);
			}else if(tgt instanceof IAbstractApplicationItem){
				
				// A parent set through bean configuration gets this item as a child, keyed by its
				// bean name.
				IAbstractApplicationItem parent = ((IAbstractApplicationItem)tgt).getParent();
		
				appItemNames.add(beanName);
				appItems.add((IAbstractApplicationItem)tgt);
				if(parent != null){
					parent.addChild(beanName, (IAbstractApplicationItem)tgt);
				}
			} else if (tgt instanceof IAbstractApplicationConfiguration) {
				applicationConfiguration = (IAbstractApplicationConfiguration) tgt;
			}
		}

		if(application != null){
			for(int i = 0; i < appItemNames.size(); i++){
				// The two lists are filled in step, so index i pairs each bean name with its item.
				application.addApplicationItem(appItemNames.get(i), appItems.get(i));
			}
			
			// adding the applicationConfiguration into the application
			application.setApplicationConfiguration(applicationConfiguration);
			return application;
		}

		return application;
	}

	private static IAbstractApplicationItem getApplicationItem(String name){
		// "demo#chart" splits into the application "demo" and its item "chart".
		String[] names = name.split("#");
		IAbstractApplication application = ApplicationManager.getApplication(names[0]);
		IAbstractApplicationItem appItem = application.getApplicationItem(names[1]);
		return appItem;
	}

	private static IAbstractApplicationAction getAction(String name){
		// "demo#chart#save" splits into application, item and action name.
		String[] names = name.split("#");
		IAbstractApplication application = ApplicationManager.getApplication(names[0]);
		IAbstractApplicationItem appItem = application.getApplicationItem(names[1]);
		return appItem.getAction(names[2]);
	}

	private static Map<String, List<String>> getApplicationItemRefs(){
		Map<String, List<String>> refs = new LinkedHashMap<String, List<String>>();

		Map<String, IAbstractApplicationItem> appItems = ApplicationFactory.getApplicationItems();
		// With n items, each gets a list of the other n-1; a single item gets no entry at all.
		for(String appItemName : appItems.keySet()){

			for(String refItemName : appItems.keySet()){

				if(!appItemName.equals(refItemName)){
					if(!refs.containsKey(appItemName)){
						refs.put(appItemName, new ArrayList<String>());
					}
					refs.get(appItemName).add(refItemName);
				}
			}
		}

		return refs;
	}

	private static Map<String, List<String>> getActionRefs(){
		Map<String, List<String>> refs = new LinkedHashMap<String, List<String>>();

		Map<String, IAbstractApplicationAction> actions = ApplicationFactory.getApplicationActions();
		// Same all-to-all pairing as for items, but over full "<app>#<item>#<action>" names.
		for(String actionName : actions.keySet()){

			for(String refName : actions.keySet()){
				if(!actionName.equals(refName)){
					if(!refs.containsKey(actionName)){
						refs.put(actionName, new ArrayList<String>());
					}
					refs.get(actionName).add(refName);
				}
			}
		}

		return refs;
	}
	
	private static Map<String, List<String>> getActionToItemRefs(){

		Map<String, List<String>> refs = new LinkedHashMap<String, List<String>>();
		List<String> actions = new ArrayList<String>(ApplicationFactory.getApplicationActions().keySet());
		List<String> items = new ArrayList<String>(ApplicationFactory.getApplicationItems().keySet());
		for(String actionName : actions){
			// Every action shares the same list instance of item names.
			refs.put(actionName, items);
		}

		return refs;
	}	

	private static Map<String, IAbstractApplicationItem> getApplicationItems(){

		Map<String, IAbstractApplicationItem> items = new LinkedHashMap<String, IAbstractApplicationItem>();

		Map<String, IAbstractApplication> apps = ApplicationManager.getApplications();
		for(String appName : apps.keySet()){

			IAbstractApplication app = apps.get(appName);
			Map<String, IAbstractApplicationItem> appItems = app.getApplicationItemMap();
			for(String appItemName : appItems.keySet()){
				IAbstractApplicationItem appItem = appItems.get(appItemName);
				// Keys take the form "<app>#<item>".
				items.put(appName + "#" + appItemName, appItem);
			}
		}

		return items;
	}

	private static Map<String, IAbstractApplicationAction> getApplicationActions(){

		Map<String, IAbstractApplicationAction> actions = new LinkedHashMap<String, IAbstractApplicationAction>();

		Map<String, IAbstractApplicationItem> appItems = ApplicationFactory.getApplicationItems();
		for(String appItemName : appItems.keySet()){
			IAbstractApplicationItem appItem = appItems.get(appItemName);
			Map<String, IAbstractApplicationAction> appActions = appItem.getActions();
			for(String actionName : appActions.keySet()){
				IAbstractApplicationAction action = appActions.get(actionName);
				// Keys take the form "<app>#<item>#<action>".
				actions.put(appItemName + "#" + actionName, action);
			}
		}

		return actions;
	}
	
	private static void linkApplicationButtons(List<IAbstractApplicationAction> actions){

		Map<String, IAbstractApplicationItem> items = ApplicationManager.getApplicationItems();
		for(IAbstractApplicationItem item : items.values()){

			for(IAbstractApplicationAction action : actions){
				String name = action.getName();
				// The action's own name is the component key; only components that are JButtons
				// get the action as a listener.
				Object obj = item.getComponent(name);
				if(obj instanceof JButton){
					JButton button = (JButton)obj; 
					button.addActionListener(action);
				}
			}
		}
	}

}
