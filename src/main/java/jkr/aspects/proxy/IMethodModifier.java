/*
 * Before and after hooks for proxied calls; their non-null results can replace the call's result.
 */
package jkr.aspects.proxy;

import java.lang.reflect.Method;

public interface IMethodModifier {
	
	public Object invokeBefore(Object proxy, Method method, Object[] args);
	public Object invokeAfter(Object proxy, Method method, Object[] args);
}
