/*
 * Runs before an IContextComponentSupportable's instantiateComponentMapping executes. It gathers
 * the application items held in the target's fields, walks each item's fields recursively to
 * collect Swing components, and hands them to a dialog input panel configured from the
 * application's context-component config file. The panel then becomes attribute and component
 * holder of every gathered item. The item map is rebuilt on each run, but the name-to-component
 * map is never cleared, so components from earlier runs are attached again. The panel must be
 * injected through setDialogInputPanelKR08 before the advice runs.
 */
package jkr.aspects.complinker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import jkr.aspects.IConfigurable;
import jkr.core.iApp.IAbstractApplicationConfiguration;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.dialog.IDialogInputPanelKR08;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ContextComponentXmlAspect {
	
	private Map <String, JComponent> nameToComponentMap = new HashMap <String, JComponent> ();
	
	private Map <String, IAbstractApplicationItem> appIdToItemMap;
	
	private IDialogInputPanelKR08 dialogInputPanelKR08;
	
	/**
	 * The top-level item is depth 0 and recursion stops once depth 5 is reached, so at most six
	 * levels of objects are scanned.
	 */
	private int maxDepth = 5;


	public ContextComponentXmlAspect() {
		super();
	}

	public void setDialogInputPanelKR08(IDialogInputPanelKR08 dialogInputPanelKR08) {
		this.dialogInputPanelKR08 = dialogInputPanelKR08;
	}

	@Before("execution(* jkr.aspects.complinker.IContextComponentSupportable.instantiateComponentMapping(..))")
	public void instantiateComponentMapping(JoinPoint jp) 
	{
		
		Object appObject = jp.getTarget();
		
		buildAppIdToAppItemMap(appObject);
		
		
		// Only IllegalArgumentException is caught; components collected before the failure stay
		// and the loop moves to the next item.
		for (IAbstractApplicationItem appItemField : appIdToItemMap.values()) {
			
			try {
			
				
				buildNameToComponentMap(appItemField, 0);
				
			} catch (IllegalArgumentException e) {
				
				e.printStackTrace();
			}
		}
		
		if (appObject instanceof IContextComponentSupportable) {
						
			// The target is cast to IConfigurable, so it must also implement that interface or a
			// ClassCastException follows.
			IAbstractApplicationConfiguration appConfiguration = ((IConfigurable) appObject).getApplicationConfiguration();
			// The configured path is resolved as a resource relative to this aspect's class.
			String configFilePath = PathResolver.getResourcePath(appConfiguration.getContextComponentConfigFilePath(), this.getClass());  
			
			dialogInputPanelKR08.setDialogPanelConfigFilePath(configFilePath);
			// The config path is supplied before setDialogInputPanel is called, and components are
			// attached only after it.
			dialogInputPanelKR08.setDialogInputPanel();
			
			for (String id : nameToComponentMap.keySet()) {
				
				JComponent comp = nameToComponentMap.get(id);
				dialogInputPanelKR08.setDialogParent(comp, id);
			}
		}
		

		overrideAttributeMethods(appObject);
	}
	
	private void buildAppIdToAppItemMap(Object appObject) {
		
		appIdToItemMap = new HashMap<String, IAbstractApplicationItem>();
		
		// Walks from the runtime class up to Object; subclass fields are read first, so a
		// same-named superclass field or map key overwrites their entry.
		for (Class appClass = appObject.getClass(); appClass != null; appClass = appClass.getSuperclass()) {
			
			Field appFields[] = appClass.getDeclaredFields();
	        
	        for (int i=0; i<appFields.length; i++)  {
	        
	        	if (! Modifier.isStatic(appFields[i].getModifiers())) {
		        	
		            try {
		        		appFields[i].setAccessible(true);
		                
		                Object fieldObject = appFields[i].get(appObject);
		                		                
		                String fieldName = appFields[i].getName();		                
		                
		                if (fieldObject instanceof IAbstractApplicationItem) {
		   		                	
		                		// Directly held items are keyed by field name.
		                		appIdToItemMap.put(fieldName, (IAbstractApplicationItem) fieldObject);
		                } else if (fieldObject instanceof Map) {
							
							for (Object key : ((Map) fieldObject).keySet()) {
							
								Object value = ((Map) fieldObject).get(key);
								
								if (value instanceof IAbstractApplicationItem) {
				                		// Map-held items are keyed by their map key, which must be
				                		// a String or the cast throws ClassCastException, which
				                		// this catch does not handle.
				                		appIdToItemMap.put((String) key, (IAbstractApplicationItem) value);
								}
							}
		                }
		              
		                
		            } catch (IllegalAccessException e) {                
		                System.out.println("jkr.aspects.help.ContextHelpAspect.buildAppIdToFieldMap(): IllegalAccessException " + e.getMessage());
		            } 
	        	}
	        }
	        
		}
	}
			
	
	private void buildNameToComponentMap(Object appItem, int depth) 
	{
		
		if (nameToComponentMap == null) {
		
			nameToComponentMap = new HashMap <String, JComponent> ();
		} 
		
		
		

		// Like the item scan, this includes inherited fields up to Object.
		for (Class appItemClass = appItem.getClass(); appItemClass != null; appItemClass = appItemClass.getSuperclass()) {
			
			Field [] appItemFields = appItemClass.getDeclaredFields();
			
			for (int i=0; i<appItemFields.length; i++)  {
				
	    		// skip static fields
	    		if (Modifier.isStatic(appItemFields[i].getModifiers())) {
	    			continue;
	    		}
	    		
	    		Object appItemObject = null;
	    		
				try {
					
		    		appItemFields[i].setAccessible(true);
		    		
		    		appItemObject = appItemFields[i].get(appItem);    								    				
		    		
		    		if (appItemObject == null) {
		    			continue;
		    		}
		    		
		    		String appItemClassName = appItemObject.getClass().toString();
		    		
		    		// Class.toString gives text like "class org.springframework...", so contains
		    		// matches these Spring proxy classes, which are descended into like nested
		    		// items.
		    		if ((appItemClassName.contains("org.springframework.aop.framework.JdkDynamicAopProxy")) || 
		    				(appItemClassName.contains("org.springframework.aop.framework.ProxyFactory")) ||
		    				(appItemClassName.contains("org.springframework.aop.target.SingletonTargetSource")) ||
		    				(appItemObject instanceof IAbstractApplicationItem)) {
		    			
		    			if (depth < maxDepth) {
		    			
		    				// descend into proxies and nested application items
		    				buildNameToComponentMap(appItemObject, depth + 1);
		    			}
		    			
		    		} else if (appItemObject instanceof JComponent) {
		    			
	                	String fieldName = appItemFields[i].getName();
		    			
		    			// Direct components are keyed by field name, so a same-named field in
		    			// another item replaces the earlier entry.
		    			nameToComponentMap.put(fieldName, (JComponent) appItemObject);
		    			
		    		} else if (appItemObject instanceof Map) {
		    			
		    			for (Object value : ((Map) appItemObject).values()) {
		    			
		    				if (value instanceof JComponent) {
		    					
			                	// Map-held components are keyed by their own getName(), not by the
			                	// map key.
			                	String fieldName = ((JComponent) value).getName();
		    					
		    					nameToComponentMap.put(fieldName, (JComponent) value);
		    				}
		    			}
		    			    			
		    		} 
		    		
					// Reset only when the read succeeded.
					appItemFields[i].setAccessible(false);
    					    		
				} catch (IllegalAccessException e) {
					
					e.printStackTrace();
				} 
			}	
		}
	}
	
	private void overrideAttributeMethods(Object appObject) 
	{
		
		// Iterates the map rebuilt in this run, so only items found now are given the panel.
		for (IAbstractApplicationItem appItem : appIdToItemMap.values()) {
						
			appItem.addAttributeHolder(dialogInputPanelKR08); 
			appItem.addComponentHolder(dialogInputPanelKR08);		
		}
	}
}
