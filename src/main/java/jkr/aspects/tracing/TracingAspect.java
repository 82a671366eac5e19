package jkr.aspects.tracing;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.aspects.log.Logger;
import jkr.aspects.proxy.IMethodModifier;
import jkr.aspects.proxy.ProxyFactory;
import jkr.core.utils.DomUtils;

import org.aspectj.lang.annotation.Aspect;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@Aspect
public class TracingAspect {

	private Logger logger;
	
	private ProxyFactory objProxyFactory;
	
	/**
	 * Set a specific Logger
	 */
	public void setLogger (Logger logger)
	{
		this.logger = logger;
	}

	/**
	 * Turn the tracing mode for this application object on or off.
	 * 
	 * @param boolean tracingOn Whether to turn tracing (recursively for all
	 *        component objects) on.
	 */
	public void setAppTracingMode(ITraceable objTraceable, boolean tracingOn)
	{
		// -------------------------------------------------------------------------------
		// Build the HashMap to connect Field Names with class Fields 
		// -------------------------------------------------------------------------------
		buildNameToFieldMap(objTraceable);

		// -------------------------------------------------------------------------------
		// Build the Proxy factory
		// -------------------------------------------------------------------------------
		objProxyFactory = new ProxyFactory(logger, new MethodTracer(logger) );
		
		// -------------------------------------------------------------------------------
		// set tracing mode of the fields
		// -------------------------------------------------------------------------------
		String tracingFilePath = objTraceable.getTracingConfigFile();
		// With tracing off nothing is replaced, and proxies set earlier stay in place.
		if (tracingOn) {
			setObjFieldProxies(tracingFilePath, objTraceable);
		}

	}

	/**
	 * Names from subclasses are put first, so a superclass field with the same name replaces the
	 * subclass entry in the map.
	 */
	private HashMap<String, Field> buildNameToFieldMap(Object appObject) {
		// Build the HashMap
		HashMap<String, Field> nameToFieldMap = new HashMap();
		for(Class appClass = appObject.getClass(); appClass != null; appClass = appClass.getSuperclass()) {
			Field[] appFields = appClass.getDeclaredFields(); 
			for(int i=0; i<appFields.length; i++) {
				if(!Modifier.isStatic(appFields[i].getModifiers())) { // operate only on non-static fields
					appFields[i].setAccessible(true); // turn off access security for the field
					nameToFieldMap.put(appFields[i].getName(), appFields[i]);
				}
			}
		}
		return nameToFieldMap;
	}
	
	/**
	 * Procedure loads field tracing settings from the specified file and generates the Proxies.
	 *
	 * @param tracingFilePath A path to the tracing settings XML file
	 */	
	private void setObjFieldProxies(String tracingFilePath, Object appObject) {
		
        InputStream inputStream= null;
        try {

        	inputStream = new FileInputStream(tracingFilePath);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            try {
            	// External entities are turned off where the parser allows it; a parser that lacks
            	// these features still parses the file.
            	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
            	// features not supported by this parser
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element rootElement = document.getDocumentElement();

            NodeList topNodesList = DomUtils.getNonTextChildNodes(rootElement);  // no Text childs
            int nitems = topNodesList.getLength();

            // Every top-level element names a field of the application object; an element that
            // fails with IllegalAccessException is skipped and the rest still run.
            for (int i=0; i< nitems; i++) {
                Element nodeElement = (Element)topNodesList.item(i);
                try {
                	processNodeElement(nodeElement, appObject);
                }
                catch (IllegalAccessException e) {
                }
            }


        } catch (FileNotFoundException e1) {
        } catch (SAXException e) {
        } catch (ParserConfigurationException e) {
        } catch (IOException e) {
        } finally {
        	try {
        		if (inputStream != null)
        			inputStream.close();
        	}catch (IOException e) {
			}
        }
	}

	/**
	 * Procedures processes a node from the config. file and recursively processes all subnodes.
	 *
	 * @param objFieldNodeElement The current node from the config. file
	 * @param objTraceable The object owning the field associated with the node.
	 * @throws IllegalAccessException 
	 */	
	private void processNodeElement(Element objFieldNodeElement, Object objTraceable) 
		throws IllegalAccessException

	{
		// Find a Traceable Field for this name 
		HashMap <String,Field> objNameToFieldMap = buildNameToFieldMap(objTraceable);
		
		Field objField = null;
        boolean tracingOn = false;
        NamedNodeMap attrs = objFieldNodeElement.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
        	Attr attr = (Attr) attrs.item(i);
            String attr_name = attr.getName();
            String attr_val = attr.getValue();
            if (attr_name.equals("name"))  {
            	// An unknown name leaves objField null, and the element and its children are
            	// skipped.
            	objField = objNameToFieldMap.get(attr_val);
            } else if (attr_name.equals("tracingOn")) {
                // Only the exact value "1" turns tracing on; a missing attribute or any other
                // value leaves it off.
                tracingOn = attr_val.equals("1")?true:false;
            }
        }

		if (objField != null) {
	        	objField.setAccessible(true);
    			Object objFieldTraceable = objField.get(objTraceable);
    			if (tracingOn && objFieldTraceable != null) {
    				// The field is replaced by a proxy, but objFieldTraceable keeps the unproxied
    				// value for the lookup below.
    				objField.set(objTraceable, objProxyFactory.createProxy(objFieldTraceable));
    			}
    			// Get the target object, being able to process recursively ..
    			try {
    				// Follows advised.targetSource.target to reach the wrapped object; if that
    				// path is missing, the field value itself is used.
    				if (objFieldTraceable != null)
    					objFieldTraceable = getTargetObject(objFieldTraceable, new String[] {"advised", "targetSource", "target"}, 0);
    			} catch (IllegalAccessException e2) {
    			}  catch (NoSuchFieldException e2) {
    			}
    			// A null field value has nothing to walk into, so child elements are ignored.
    			if (objFieldTraceable == null)
    			{
    				objField.setAccessible(false);
    				return;
    			}
    			// recursively process the component 
    	        NodeList fieldChildNodeList = DomUtils.getNonTextChildNodes( objFieldNodeElement); // with no text nodes
    	        int nitems = fieldChildNodeList.getLength();
    	        for (int i=0; i< nitems; i++) {
    	            Element fieldChildNodeElement = (Element)fieldChildNodeList.item(i);
    	            // Child elements name fields of this field's value, so the config file mirrors
    	            // the object nesting.
    	            processNodeElement(fieldChildNodeElement, objFieldTraceable);
    	        }
    	        objField.setAccessible(false);
		}
	}

	// returns the targetObject
	private Object getTargetObject (Object objProxy, String[] fieldPath, int index ) throws IllegalAccessException, NoSuchFieldException
	{
		// get the target object framed by the objProxy, object

		if (index >= fieldPath.length) 
			return objProxy;
		
		// If the Proxy, then get the handler
		if (Proxy.isProxyClass(objProxy.getClass()))
			objProxy = Proxy.getInvocationHandler(objProxy);

		// Now find the field
		try {
			// If the object is a JDK proxy, its invocation handler is searched instead, so fields
			// of the handler are found.
			Field objField = findField(objProxy.getClass(), fieldPath[index]);
			objField.setAccessible(true);
			Object objTarget = objField.get(objProxy);
			objField.setAccessible(false);

			// Example: for {"advised","targetSource","target"} this reads obj.advised, then
			// .targetSource, then .target; at index 3 it returns the result.
			return getTargetObject(objTarget, fieldPath, index + 1);
		} catch (NoSuchFieldException e1) {
			throw e1;
		} catch (IllegalAccessException e2) {
			throw e2;
		}
	}

	private Field findField (Class cls, String name) throws NoSuchFieldException
	{
		if (cls != null) {
			try {
				return cls.getDeclaredField(name); 
			} catch (NoSuchFieldException e ) {
				// not to be found in this class, try super 			
				return findField(cls.getSuperclass(), name);
			}
		}
		// Reached only once the top of the class chain passes without a match.
		throw new NoSuchFieldException();
	}
	// End of tracing Field processing

	

	private class MethodTracer implements IMethodModifier {

		private Logger logger = new Logger();

		public MethodTracer(Logger logger) {
		}

		@Override
		public Object invokeBefore(Object proxy, Method method, Object[] args) {
			String messageStart = "";
			try {
				// Unwraps the field target held in the proxy handler, then the advised target
				// chain, to name the real class.
				proxy = getTargetObject(proxy, new String[] {"objTarget"}, 0);
				proxy = getTargetObject(proxy, new String[] {"advised", "targetSource", "target"}, 0);
				messageStart = getClassName(proxy.toString());
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e2) {
				// Method getTargetObject returns the final target of proxy 
				// in the Proxy Object. It is possible, that this Proxy has not
				// been created yet, then proxy is the Target. 
				// Let's check whether it is the real Target
				if (!Proxy.isProxyClass(proxy.getClass()))
					messageStart = getClassName(proxy.toString());
			}

			// "..." marks a call whose args array is null; a zero-length array gives "()".
			String sargs = "...";
			
			if (args != null) {
				sargs = "";
				for  (int i=0; i < args.length; i++) {
					// Each argument is shown by its simple class name; a null argument is shown
					// as "null".
					sargs = sargs + ((i==0)?"":",") + ((args[i] == null) ? "null" : getClassName(args[i].getClass().toString()));
				}
			}
			logger.log(messageStart + "." + method.getName() + "(" + sargs+ ") started");
			return null;
		}

		@Override
		public Object invokeAfter(Object proxy, Method method, Object[] args) {
			String messageStart = "";
			try {
				proxy = getTargetObject(proxy, new String[] {"objTarget"}, 0);
				proxy = getTargetObject(proxy, new String[] {"advised", "targetSource", "target"}, 0);
				messageStart = getClassName(proxy.toString());
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e2) {
				// Method getTargetObject returns the final target of proxy 
				// in the Proxy Object. It is possible, that this Proxy has not
				// been created yet, then proxy is the Target. 
				// Let's check whether it is the real Target
				if (!Proxy.isProxyClass(proxy.getClass()))
					messageStart = getClassName(proxy.toString());
			}

			String sargs = "...";
			
			if (args != null) {
				sargs = "";
				for  (int i=0; i < args.length; i++) {
					sargs = sargs + ((i==0)?"":",") + ((args[i] == null) ? "null" : getClassName(args[i].getClass().toString()));
				}
			}
			logger.log(messageStart + "." + method.getName() + "(" + sargs + ") completed");
			return null;
		}
	}

	/**
	 * Example: "jkr.app.Foo@1a2b" becomes "Foo", and "class java.lang.String" becomes "String".
	 */
	private String getClassName(String className)
	{
		int i;
		i = className.lastIndexOf("@");
		if (i >= 0)
			className = className.substring(0, i);
		i = className.lastIndexOf(".");
		return className.substring(i+1);
	}

}
