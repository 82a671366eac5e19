/*
 * Collects a class with every interface and superclass it reaches, in the order they are first
 * met. It can then drop common JDK types by simple name, unless the caller keeps them through an
 * include set.
 */
package jkr.core.utils.inspector;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ClassInspector {

	public static final String KEY_ALL   = "All";
	
	
	/**
	 * Example: for a class A that only extends Object, the set is {A, Object}. With exclStdClasses
	 * set and null includeClasses, Object is filtered out and {A} remains.
	 */
	public static Set<Class<?>> getSuperClasses(Class<?> cls, boolean exclStdClasses, Set<String> includeClasses) {
		Set<Class<?>> set = new LinkedHashSet<>();
		set.add(cls);
		addSuperClasses(cls, set);
		
		if (exclStdClasses) {
			Set<String> exclSet = getIgnoreClasses(includeClasses);
			Set<Class<?>> filtered = new LinkedHashSet<Class<?>>();
			for (Class<?> ci : set) {
				String name = ci.getSimpleName();
				if (!exclSet.contains(name)) filtered.add(ci);
			}
			return (set = filtered);
			
		} else {
			return set;
		}
		
	}
	
	
	public static Set<String> getIgnoreClasses(Set<String> includeClasses) {
		Set<String> ignoreClasses = new HashSet<String>();
		
		addIngnoreClass("Serializable",        ignoreClasses, includeClasses);
		addIngnoreClass("Cloneable",           ignoreClasses, includeClasses);
		addIngnoreClass("Comparable",          ignoreClasses, includeClasses);
		addIngnoreClass("Object",              ignoreClasses, includeClasses);
		addIngnoreClass("SimpleEntry",         ignoreClasses, includeClasses);
		addIngnoreClass("SimpleImmutableEntry",ignoreClasses, includeClasses);
		addIngnoreClass("Iterable",            ignoreClasses, includeClasses);
		addIngnoreClass("RandomAccess",        ignoreClasses, includeClasses);
				
		return ignoreClasses;
	}
	
	
	/**
	 * A name is ignored unless includeClasses holds it or KEY_ALL, and a null include set ignores
	 * every listed name.
	 */
	private static void addIngnoreClass(String clsName, Set<String> ignoreClasses, Set<String> includeClasses) {
		if (includeClasses == null || !(includeClasses.contains(clsName) || includeClasses.contains(KEY_ALL))) {
			ignoreClasses.add(clsName);
		}
	}
	
	
	/**
	 * Depth-first: each interface is followed before the superclass, and the contains check stops
	 * repeated visits of shared interfaces.
	 */
	private static void addSuperClasses(Class<?> cls, Set<Class<?>> set) {
		for (Class<?> iface : cls.getInterfaces()) {
			if (!set.contains(iface)) {
				set.add(iface); addSuperClasses(iface, set);
			}
		}
		Class<?> superCls = cls.getSuperclass();
		if (superCls != null) {
			if (!set.contains(superCls)) {
				set.add(superCls); addSuperClasses(superCls, set);
			}
		}
	}
	
	
	
}
