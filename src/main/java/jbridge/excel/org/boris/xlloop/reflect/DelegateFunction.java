package jbridge.excel.org.boris.xlloop.reflect;

/**
 * Calls one Java method on instance (null for a static method). Being an overloaded method of
 * one, it takes further methods of the same name when added to a function map.
 */
public class DelegateFunction extends OverloadedMethod {

	public DelegateFunction(Object instance, java.lang.reflect.Method m) {
		super();
		// Starts with this one method; methods of the same name join it through add.
		add(new InstanceMethod(instance, m));
	}
}
