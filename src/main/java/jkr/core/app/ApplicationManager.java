/*
 * Keeps static registries that map names to applications, application items and arbitrary objects,
 * plus a map of named references for each item. The constructor replaces all four maps, so an
 * instance must be created before any static method is used, and creating another one discards
 * everything registered. Lookups go through LinkedHashMaps, so iteration follows registration
 * order, and the getters return the live maps.
 */
package jkr.core.app;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;

public class ApplicationManager {

	private static Map<IAbstractApplicationItem, Map<String, IAbstractApplicationItem>> appItemReferences;
	private static Map<String, IAbstractApplication> nameToAppMap;
	private static Map<String, IAbstractApplicationItem> nameToAppItemMap;
	private static Map<String, Object> nameToObjMap;
	public static Object $_;
	public ApplicationManager(){
		ApplicationManager.appItemReferences = new LinkedHashMap<IAbstractApplicationItem, Map<String, IAbstractApplicationItem>>();
		ApplicationManager.nameToAppMap = new LinkedHashMap<String, IAbstractApplication>();
		ApplicationManager.nameToAppItemMap = new LinkedHashMap<String, IAbstractApplicationItem>();
		ApplicationManager.nameToObjMap = new LinkedHashMap<String, Object>();
	}

	public static void addApplication(IAbstractApplication app){
		// A second application with the same name replaces the first.
		ApplicationManager.nameToAppMap.put(app.getName(), app);
	}

	public static void addApplicationItem(IAbstractApplicationItem appItem){
		// The item's own name is the key, unlike the overload below, which takes an explicit id.
		ApplicationManager.nameToAppItemMap.put(appItem.getName(), appItem);
	}

	public static void addApplicationItem(String id, IAbstractApplicationItem appItem){
		ApplicationManager.nameToAppItemMap.put(id, appItem);
	}

	public static void addApplicationItemReference(IAbstractApplicationItem appItem, String refKey, IAbstractApplicationItem reference){

		if(!appItemReferences.containsKey(appItem)){
			// The inner map is a HashMap, so the order of references for an item is not kept.
			ApplicationManager.appItemReferences.put(appItem, new HashMap<String, IAbstractApplicationItem>());
		}
		ApplicationManager.appItemReferences.get(appItem).put(refKey, reference);
	}

	public static void addObject(String key, Object value){
		// Null values are skipped, so a null from getObject always means the key was never stored.
		if(value != null){
			ApplicationManager.nameToObjMap.put(key, value);
		}
	}
	
	public static void removeApplicationItem(String name){
		if(name != null){
			ApplicationManager.nameToAppItemMap.remove(name);
		}
	}
	
	public static Object getObject(String key){
		return ApplicationManager.nameToObjMap.get(key);
	}
	
	public static Map<String, IAbstractApplication> getApplications(){
		return ApplicationManager.nameToAppMap;
	}

	public static IAbstractApplication getApplication(String name){
		return ApplicationManager.nameToAppMap.get(name);
	}

	public static Map<String, IAbstractApplicationItem> getApplicationItems(){
		return ApplicationManager.nameToAppItemMap;
	}

	public static IAbstractApplicationItem getApplicationItem(String name){
		return ApplicationManager.nameToAppItemMap.get(name);
	}

	public static Set<String> getApplicationItemNames(){
		// Returns a live view that changes as items are added or removed.
		return ApplicationManager.nameToAppItemMap.keySet();
	}
	
	public static Map<String, IAbstractApplicationItem> getApplicationItemReferences(IAbstractApplicationItem appItem){
		return ApplicationManager.appItemReferences.get(appItem);
	}

	// Returns the first index at which no item named "<name>_<index>" is registered
	public static int getLastApplicationItemIndex(String name, int startIndex){

		// With "chart_1" and "chart_2" registered, a call with startIndex 1 recurses twice and
		// returns 3.
		if(!ApplicationManager.nameToAppItemMap.containsKey(name  + "_" + startIndex)){
			return startIndex;
		}else{
			return ApplicationManager.getLastApplicationItemIndex(name, startIndex + 1);
		}
	}

	public static String _toString(){
		
		StringBuilder strBuilder = new StringBuilder();
		// Lists one registered item name per line, in registration order.
		for(String appItemName : ApplicationManager.getApplicationItemNames()){
			strBuilder.append(appItemName + "\n");
		}
		return strBuilder.toString();
	}
}
