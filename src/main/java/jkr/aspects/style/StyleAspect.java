package jkr.aspects.style;

import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public abstract class StyleAspect {

	/**
	 * Runs after setApplicationItem on any implementing class, so its components are styled once
	 * the item is set.
	 */
	@After("execution(* jkr.core.iApp.IAbstractApplicationItem.setApplicationItem(..))")
	public void setStyle(JoinPoint jp) {
		if (!jkr.aspects.complinker.ContextComponentAspect.itemSetApplicationItem(jp)) return;
		// Style the fields of the advised object
		Object appObject = jp.getTarget();
		setObjectStyle(appObject);
	}

	/**
	 * Lets callers style an object directly, without going through the advice.
	 */
	public void setStyle(Object appObject) {
		setObjectStyle(appObject);
	}

	/**
	 * Method to be implemented to set the GUI components style in a derived aspect.
	 *
	 * @param component The component this style applies to 
	 * @param objField The field associated with this component
	 */
	public abstract void setComponentStyle(Object component, Field objField);
	
	/**
	 * Sets the application objects style.
	 *
	 * @param obj The object which style will be set. 
	 */
	private void setObjectStyle(Object obj) {
		setObjectStyle(obj, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
	}

	private void setObjectStyle(Object obj, Set<Object> visited) {
		if(!visited.add(obj)) return;
		// Walks the class and every superclass, so private fields declared by base classes are
		// styled too.
		for(Class appClass = obj.getClass(); appClass != null; appClass = appClass.getSuperclass()) {
			Field[] appFields = appClass.getDeclaredFields(); 
			for(int i=0; i<appFields.length; i++) {
				if(!Modifier.isStatic(appFields[i].getModifiers())) { // operate only on non-static fields
					try {
						appFields[i].setAccessible(true);			    			    
						Object fieldObject = appFields[i].get(obj);					
						if(fieldObject != null) {
							if(fieldObject instanceof JComponent) {
								setComponentStyle(fieldObject, appFields[i]);
							}
							else if(fieldObject instanceof ActionListener) {
								// Listeners are walked like the application object itself, since
								// they may hold components of their own.
								setObjectStyle(fieldObject, visited); 
							}
							else if(fieldObject instanceof List) {
								for(Object f : (List)fieldObject) {
									if (f instanceof JComponent) {
										setComponentStyle(f, appFields[i]);
									}
								}
							}
							else if(fieldObject instanceof Map) {
								// Both keys and values are checked, so components used as map keys
								// are styled as well.
								for(Object f : ((Map)fieldObject).keySet()) {
									if (f instanceof JComponent) {
										setComponentStyle(f, appFields[i]);
									}
								}
								for(Object f : ((Map)fieldObject).values()) {
									if (f instanceof JComponent) {
										setComponentStyle(f, appFields[i]);
									}
								}
							}
						}
						// Access is reset after each field, even when the value is null or not
						// styled.
						appFields[i].setAccessible(false);
					}
					catch (IllegalAccessException ex) {
					}
				}
			}
		}
	}
}
