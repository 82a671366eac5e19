/*
 * Reads the values of annotated fields on an object, first reaching through proxies to the wrapped
 * object. The field lookup unwraps via getTargetObject, which spots proxies by class-name text in
 * isProxyObject and stops at objects that isTargetClassName accepts. getAnnotaitedObjects then
 * reads each mapped field from the stored object.
 */
package jkr.core.utils.inspector;

import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.annotations.IAnnotated;
import jkr.core.iApp.IAbstractApplicationItem;

import org.springframework.aop.framework.Advised;
import org.springframework.aop.support.AopUtils;

public class ObjectInspector {

	/**
	 * Null field values are skipped, and a field whose read throws is printed to stderr and left
	 * out, so the list can be shorter than the map.
	 */
	public static List<Object> getAnnotaitedObjects(Object appItem, Class annotationClass) {
		List<Object> objList = new ArrayList<Object>();	
		Map<Field, Object> fieldAppMap = getAnnotaitedFieldToAppMap(appItem, annotationClass);
		for(Field f: fieldAppMap.keySet()){
			try {
				f.setAccessible(true);
				Object obj = f.get(fieldAppMap.get(f));
				if( obj != null )
					objList.add(obj);
				f.setAccessible(false);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return objList;
	}
	
	/**
	 * Walks declared fields from the runtime class up through every superclass, so inherited
	 * private fields count and subclass fields come first; static fields are skipped. A null
	 * object yields an empty map.
	 */
	public static Map<Field, Object> getAnnotaitedFieldToAppMap(Object object, Class annotationClass) {	
		Map<Field, Object> fieldObjMap = new LinkedHashMap<Field, Object>();
		if (object == null) {
			return fieldObjMap;
		}
		// Fields are looked up on the unwrapped target class, and the map stores that target
		// object, so a proxy's fields are later read from its target.
		Object targetObject = isProxyObject(object) ? getTargetObject(object) : object;
		Class<?> objClass = targetObject.getClass();
		while (objClass != null) {
			Field[] objFields = objClass.getDeclaredFields();
			for(int i = 0; i < objFields.length; i++){
				if (!Modifier.isStatic(objFields[i].getModifiers()) && objFields[i].isAnnotationPresent(annotationClass)) {
					fieldObjMap.put(objFields[i], targetObject);
				}
			}
			objClass = objClass.getSuperclass(); 
		}
		return fieldObjMap;
	}
	
	/**
	 * Only JDK dynamic proxies are unwrapped, through Spring's Advised interface. Any other
	 * object, or a failed target lookup, returns the argument itself.
	 */
	public static Object getProxyTarget(Object proxy) {
		if (AopUtils.isJdkDynamicProxy(proxy)) {
			try {
				return ((Advised) proxy).getTargetSource().getTarget();
			} catch (Exception e) {
				e.printStackTrace();
				return proxy;
			}
		} else {
			return proxy;
		}
	}
	
	/**
	 * For a proxy, each non-null, non-static field value is searched recursively and the first
	 * non-null result wins, so nested wrappers are passed through. A non-proxy is returned only if
	 * isTargetClassName accepts it; otherwise the result is null.
	 */
	public static Object getTargetObject(Object object) {	
		Class<?> objClass = object.getClass();
		while (objClass != null) {
			if (isProxyObject(object)) {
				Field[] objFields = objClass.getDeclaredFields();
				for(int i = 0; i < objFields.length; i++){
					if (!Modifier.isStatic(objFields[i].getModifiers())) {
						try {
							objFields[i].setAccessible(true);
							Object fieldObject = objFields[i].get(object);
							objFields[i].setAccessible(false);
							if (fieldObject == null) {
								continue;
							}
							Object targetObject = getTargetObject(fieldObject);
							if (targetObject == null) {
								continue;
							} else {
								return targetObject;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				if (isTargetClassName(object)) {
					return object;
				}
			}
			objClass = objClass.getSuperclass();
		}
		return null;
	}
	
	/**
	 * Matches substrings of Class.toString(), such as "class $Proxy12" or a Spring AOP class name.
	 */
	public static boolean isProxyObject(Object object) {
		String objClassName = object.getClass().toString();
			if( objClassName.contains("$Proxy") ||
				objClassName.contains("org.springframework.aop.framework.JdkDynamicAopProxy") || 
				objClassName.contains("org.springframework.aop.framework.ProxyFactory") ||
				objClassName.contains("org.springframework.aop.framework.DefaultAopProxyFactory") ||
				objClassName.contains("org.springframework.aop.target.SingletonTargetSource")
				) {
				return true;
			} else {
				return false;
			}
	}
	
	private static boolean isTargetClassName(Object object) {
		if (object instanceof IAnnotated) {
			return true;
		}
		if (object instanceof ActionListener) {
			return true;
		}
		if (object instanceof IAbstractApplicationItem) {
			return true;
		}
		return false;
	}
	
}
