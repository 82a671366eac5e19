/*
 * Wraps an object in a JDK dynamic proxy. Its handler runs the modifier's before hook, the real
 * method on the wrapped object and then the after hook. Any exception thrown by the real method is
 * logged through the Logger and rethrown. Every proxy made by one factory shares its logger and
 * modifier.
 */
package jkr.aspects.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import jkr.aspects.log.Logger;

public class ProxyFactory {
	
	private Logger logger;
	private IMethodModifier methodModifier;
	
	public ProxyFactory(Logger logger, IMethodModifier methodModifier){
		this.logger = logger;
		this.methodModifier = methodModifier;
	}
	
	public Object createProxy(Object obj){
		// The proxy implements only the interfaces declared directly by the object's own class,
		// not those of its superclasses, and can be cast only to those.
		return Proxy.newProxyInstance(obj.getClass().getClassLoader(), 
				obj.getClass().getInterfaces(), 
				new ObjProxyIH(obj, this.logger, this.methodModifier));
	}
	
	private static class ObjProxyIH implements InvocationHandler{
		
		private Object objTarget;
		private Logger logger;
		private IMethodModifier methodModifier;
		
		public ObjProxyIH(Object objTarget, Logger logger, IMethodModifier methodModifier) {
				
			this.objTarget = objTarget;
			this.logger = logger;
			this.methodModifier = methodModifier;
		}
		
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			try{
				Object resultBefore = this.methodModifier.invokeBefore(proxy, method, args);
				Object result = method.invoke(objTarget, args);
				Object resultAfter = this.methodModifier.invokeAfter(proxy, method, args);
				// The after hook's result wins if it is not null, then the target's result, then
				// the before hook's: before "b", target null and after null return "b".
				return resultAfter != null ? resultAfter : (result != null ? result : resultBefore);
			}catch(InvocationTargetException e){
				this.logger.log(new StringBuilder("method ")
					.append(method.getName())
					.append(" throws ")
					.append(e.getCause()).toString());
				// The caller gets the target's own exception, not the reflection wrapper.
				throw e.getCause();
			}
		}
	}
}
