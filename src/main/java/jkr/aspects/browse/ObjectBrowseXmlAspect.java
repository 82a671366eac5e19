package jkr.aspects.browse;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;

import jkr.aspects.serialize.XmlDescriptorAspect;
import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.lib.dialog.DialogTableKR08;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * The aspect that enables the dialog viewer of the object, given an XML descriptor of the object.
 * <br><br>
 * The following instructions are necessary to use the <i>ObjectBrowseXmlAspect</i>.
 * <br>
 *
 * 1. declare the aspect in the <b>aop.xml</b> file:
 *
 * <br><br>
 *
 * <pre><code>
 * 	&ltaspect name="jkr.aspects.browse.ObjectBrowseXmlAspect"/&gt <br>
 * </code></pre>
 * <br>
 *
 * 2. within the class that would be browsed, implement the interface <b>IObjectBrowsable</b>:
 *
 * <br><br>
 *
 * <pre><code>
 *	public class TestClass implements IObjectBrowsable { <br>
 *			<br>
 * 		private String classXmlFilePath = "lib/test/InspectorTest/InspectorTest2.xml"; <br>
 *			<br>
 * 		public <b>TestClass() </b>{ <br>
 *				<br>
 *		} <br>
 *			<br>
 * 		@Override <br>
 * 		public String <b>getClassXmlFilePath</b>() { <br>
 *				<br>
 *			return classXmlFilePath; <br>
 *		} <br>
 *	} <br>
 * </code></pre>
 * <br>
 *
 * The method <b>getClassXmlFilePath()</b> returns the path of the XML descriptor file in the file system.
 * 
 * <br><br>
 * 3. The following statement calls the aspect:
 * <br><br>
 *	<pre><code>
 *		TestClass o = new TestClass(); 	<br><br>
 *
 *		JFrame tableViewFrame = new JFrame("Object Viewer"); 	<br>
 *		tableViewFrame.setSize(700, 500); 	<br>
 *		tableViewFrame.setVisible(true); 	<br>
 * 		o.<b>setBrowsableObject</b>("testCopy2", tableViewFrame.getRootPane()); <br> 
 *	</code></pre>
 *
 * <br>
 * The first argument is the name of the browsed object. The second argument is the component relative to which the <i>Object Viewer</i>
 * dialog is placed. The viewer is based on the <b>DialogTableKR08</b>. The aspect calls the method {@link #setBrowsableObject(JoinPoint)}
 * before the method <b>setBrowsableObject</b> of the browsed object is executed.
 * 
 * @see jkr.guibuilder.lib.dialog.DialogTableKR08
 */
@Aspect
public class ObjectBrowseXmlAspect {

	/**
	 * The descriptor parser is shared by every browse call, so each call rebuilds its map from the
	 * target's XML file before a dialog is built.
	 */
	private jkr.aspects.serialize.XmlDescriptorAspect xmlAspect = new XmlDescriptorAspect();

	/**
	 * This is replaced on every advice run and read by each BrowsedObject constructor, so a mirror
	 * built later sees the map of the most recent descriptor.
	 */
	private HashMap<String, HashMap<String, String>> objectNameToMethodMap;	

	
	/**
	 * The advice associated with the 'setBrowsableObject' method.
	 * 
	 * @param jp the join point of the intercepted call
	 */
	@Before("execution(* jkr.aspects.browse.IObjectBrowsable.setBrowsableObject(..))")
	public void setBrowsableObject(JoinPoint jp) {
		
		Object appObject = jp.getTarget();

		if( appObject instanceof IObjectBrowsable ) {
			
			String xmlFilePath = ((IObjectBrowsable)appObject).getClassXmlFilePath();

			xmlAspect.buildXmlObjectMap(xmlFilePath);
			
			objectNameToMethodMap = xmlAspect.getObjectNameToMethodMap();
			
			// The intercepted call must pass the object name first and the placement component
			// second, or these casts throw at run time.
			String objName = (String) jp.getArgs()[0];
			
			JComponent objComponent = (JComponent) jp.getArgs()[1];
			
			// An existing dialog for this name is only shown again, so a second browse of the same
			// name never rebuilds the mirror or rereads values into a new dialog.
			if( DialogManager.hasDialog(objName, "browableObjects") ) {
				DialogManager.setDialogVisible(objName, "browableObjects", true);
			} else {
				// The decorated look applies only to frames created while it is on, so it is
				// switched back off right after the viewer is shown.
				JFrame.setDefaultLookAndFeelDecorated(true);	
				DialogTableKR08 dialog = new DialogTableKR08(new BrowsedObject(appObject, objName), objComponent, objComponent, objName);
				dialog.setHorizontalAlign(0);
				dialog.setVerticalAlign(-1);							
				dialog.setDialogVisible();
				JFrame.setDefaultLookAndFeelDecorated(false);
				// The dialog is registered after it is shown, so the next call with the same name
				// takes the reuse branch above.
				DialogManager.addDialog(dialog.getDialogFrame(), objName, "browableObjects");
			}

		}
	}	

	/**
	 * The inner class which is a mirror of the browsed object.
	 */
	private class BrowsedObject implements IFieldGettable {
		
		private Object obj;

		private String objName;
		
		private HashMap<String, String> nameToPropertyMap;
		
		public BrowsedObject(Object obj, String objName) {
			this.obj     = obj;
			this.objName = objName;	
			// Null when the descriptor has no entry for this name; getNames then returns an empty
			// list, but the other getters would throw on the map lookup.
			nameToPropertyMap = objectNameToMethodMap.get(objName);
		}
		
		@Override
		public String getVariableName() {
			return objName;
		}	
		
		@Override
		public List<String> getNames() {
			List<String> namesList = new ArrayList<>();
			
			if( nameToPropertyMap != null ) {
				for( String name : nameToPropertyMap.keySet()  ) {
					namesList.add(name);
				}
			} else {
				return namesList;
			}
			return namesList;
		}

		@Override
		public String getType(String name) {
			// The value must be a non-empty property name; an empty one throws in charAt, and an
			// unknown name gives null and throws there too.
			String value = nameToPropertyMap.get(name);
			// getter name: "get" followed by the property name with a capitalized first letter
			String methodName = "get" + String.valueOf(value.charAt(0)).toUpperCase();
			methodName = methodName + value.substring(1);

			try {
				// getDeclaredMethod finds only methods declared on the object's own class, not
				// inherited ones, so a getter defined in a superclass falls to the "string"
				// default.
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);
				
				// A null value cannot be classified, so it is shown as a plain string.
				if( methodValue == null ) {
					return "string";
				}
				
				// A property name that also has its own descriptor entry is browsable, so it is shown
				// as a nested gettable; otherwise it is shown through its string form.
				if( objectNameToMethodMap.get(value) != null ) {
					
					// Lists and arrays share one type, since the array getters below accept both.
					if( (methodValue instanceof List<?>) || (methodValue.getClass().isArray()) ) {
						return "gettable_array";
					} else if( methodValue instanceof HashMap ) {
						return "gettable_map";
					} else {
						return "gettable";
					}
					
				} else {
					
					if( (methodValue instanceof List<?>) || (methodValue.getClass().isArray()) ) {
						return "string_array";
					} else  if( (methodValue instanceof HashMap) ) {
						return "string_map";
					} else {
						return "string";
					}
					
				}
				
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
			
			return "string";
		}

		@Override
		public String getStrValue(String name) {
			String value = nameToPropertyMap.get(name);
			String methodName = "get" + String.valueOf(value.charAt(0)).toUpperCase();
			
			methodName = methodName + value.substring(1);

			try {
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);
				
				// Concatenation turns a null value into the text "null" rather than failing.
				return "" + methodValue;
				
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
			
			return "n/a";
		}

		@Override
		public IFieldGettable getGettableValue(String name) {
			String value = nameToPropertyMap.get(name);
			String methodName = "get" + String.valueOf(value.charAt(0)).toUpperCase();
			
			methodName = methodName + value.substring(1);

			try {
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);
				
				if( methodValue == null ) {
					return null;
				}
				
				// The property name is passed as the child's object name, so the child looks up
				// its own descriptor entry under that name.
				return new BrowsedObject(methodValue, value);
				
				
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
			
			return null;
		}

		@Override
		public String[] getStrValuesArray(String name) {
			String value = nameToPropertyMap.get(name);
			String methodName = "get" + String.valueOf(value.charAt(0)).toUpperCase();
			
			methodName = methodName + value.substring(1);

			try {
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);
				
				List<String> valueList = new ArrayList<>();
				
				if( methodValue == null ) {
					return null;
				}
				
				// Any other non-null value gives an empty array, not null.
				if( methodValue instanceof List  ) {
					for( Object vi : ((List<?>)methodValue) ) {
						valueList.add(vi + "");
					}					
				} else if( methodValue.getClass().isArray() ) {
					for( int i = 0; i < Array.getLength(methodValue); i++ ) {
						valueList.add(Array.get(methodValue, i) + "");
					}					
				}
				
				return valueList.toArray(new String[0]);
				
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
			
			return null;		
		}

		@Override
		public IFieldGettable[] getGettableValuesArray(String name) {
			String value = nameToPropertyMap.get(name);
			String methodName = "get" + String.valueOf(value.charAt(0)).toUpperCase();
			
			methodName = methodName + value.substring(1);

			try {
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);
				
				List<IFieldGettable> listValue = new ArrayList<>();
				
				if( methodValue == null ) {
					return null;
				}
				
				if( methodValue instanceof List  ) {
					for( Object vi : ((List<?>)methodValue) ) {
						// Each element is mirrored under the same property name, so all elements
						// share one descriptor entry.
						listValue.add(new BrowsedObject(vi, value));
					}					
				} else if( methodValue.getClass().isArray() ) {
					for( int i = 0; i < Array.getLength(methodValue); i++ ) {
						listValue.add(new BrowsedObject(Array.get(methodValue, i), value));
					}					
				}
				
				return listValue.toArray(new IFieldGettable[0]);
				
				
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
			
			return null;			
		}

		@Override
		public HashMap<String, String> getStrValuesMap(String name) {
			String value = nameToPropertyMap.get(name);
			String methodName = "get" + String.valueOf(value.charAt(0)).toUpperCase();
			
			methodName = methodName + value.substring(1);

			try {
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);
				
				HashMap<String, String> valueMap = new HashMap<>();
				
				if( methodValue == null ) {
					return null;
				}
				
				// A value that is not a HashMap returns null rather than an empty map.
				if( methodValue instanceof HashMap<?, ?>  ) {
					for( Object key : ((HashMap<?, ?>)methodValue).keySet() ) {
						valueMap.put(key+"", ((HashMap<?, ?>)methodValue).get(key)+"");
					}					
				}  else {
					return null;
				}
				
			
				return valueMap;
				
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}

			return null;		
		}

		@Override
		public HashMap<String, IFieldGettable> getGettableValuesMap(String name) {
			String value = nameToPropertyMap.get(name);
			String methodName = "get" + String.valueOf(value.charAt(0)).toUpperCase();
			
			methodName = methodName + value.substring(1);

			try {
				Method method = obj.getClass().getDeclaredMethod(methodName);
				Object methodValue = method.invoke(obj);
				

				if( methodValue == null ) {
					return null;
				}
				
				if( methodValue instanceof HashMap<?, ?>  ) {
					HashMap<String, IFieldGettable> valueMap = new HashMap<String, IFieldGettable>();
					
					for( Object key : ((HashMap<?, ?>)methodValue).keySet() ) {
						// Keys are turned into strings, so two keys with the same text keep only
						// the last value.
						valueMap.put(key+"", new BrowsedObject(((HashMap<?, ?>)methodValue).get(key), value));
					}					
					return valueMap;
				}  else {
					return null;
				}
				
				
			
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
			
			return null;			
		}

	}	

}
