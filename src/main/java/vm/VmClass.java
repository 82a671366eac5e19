package vm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflective wrapper around the first loadable class named in clsNames; members are indexed by
 * signature strings such as "rgb(int,int,int)".
 */
public class VmClass {
	
	protected Class cls;
	private String clsName;
	protected Object obj;
	
	protected Map<String, Object> clsFieldObjs;
	
	protected Map<String, Method> clsMethods;
	protected Map<String, Constructor> clsConstructors;
	
	protected String[] clsNames;
	
	/**
	 * Construction loads the class and fills all lookup maps at once; if no name loads, cls stays
	 * null and setConstructors throws.
	 */
	public VmClass(String[] clsNames) {
		this.clsNames = clsNames;
		setVmClass();
	}
	
	/**
	 * The target for instance method calls; static methods ignore it, so it may stay null.
	 */
	public void setObject(Object obj) {
		this.obj = obj;
	}
	
	public String getClsName() {
		return clsName;
	}
	
	public Map<String, Object> getClsFieldObjs() {
		return clsFieldObjs;
	}
	
	public Map<String, Method> getClsMethods() {
		return clsMethods;
	}
	
	public Map<String, Constructor> getClsConstructors() {
		return clsConstructors;
	}
	
	/**
	 * Returns the result obtained by invoking the method as a sequence of arguments.
	 * 
	 * @param   method the String representation of the method (with formal parameters),
	 *          cannot be null
	 *          
	 * @param   params the arguments (represented as Object) used for the method
	 *          call
	 * 
	 * @return  the result obtained by invoking the method
	 * 
	 * @throws  Exception
	 *              if method not found;
	 */
	public Object invokeMethod(String method, Object[] params) throws Exception {
		// Keys have no spaces after commas, so "rgb(int, int, int)" never matches
		// "rgb(int,int,int)".
		Method m = clsMethods.get(method);
		if (m == null) {
			throw new Exception();
		}
		return m.invoke(obj, params);
	}
	
	/**
	 * Sets the instance of VmClass using instances of Class, Constructors, Fields
	 * and Methods.
	 */
	protected void setVmClass() {
		// setClass must run first, since every later step reads cls.
		setClass();
		setConstructors();
		setFields();
		setMethods();		
	}
	
	/**
	 * Sets the Class instance used by an instance of VmClass.
	 */
	protected void setClass() {
		// Names are tried in order and the first that loads wins; later names are fallbacks.
		for (String name : clsNames) {
			try {
				this.cls = Class.forName(name);
				clsName = name;
				return;				
			} catch (Exception e) {
				// class not available, try the next name
			}
		}
	}
	
	/**
	 * Sets the Constructors instances used by an instance of VmClass.
	 */
	protected void setConstructors() {
		clsConstructors = new HashMap<String, Constructor>();
		for (Constructor c : cls.getConstructors()) {
			Class[] params = c.getParameterTypes();
			String strParam = "";
			for (int p = 0; p < params.length; p++ ) {
				strParam += (p==0 ? "" : ",") + params[p].getName();
			}
			// Constructor names are fully qualified, giving keys such as
			// "java.awt.Color(int,int,int,int)", which is why callers prefix getClsName().
			clsConstructors.put(c.getName()+"("+strParam+")", c);
		}
	}
	
	/**
	 * Sets the public Fields names and values used by an instance of VmClass.
	 */
	protected void setFields() {
		clsFieldObjs = new HashMap<String, Object>();
		Field[] clsFields = cls.getFields();
		try {
			for (Field f : clsFields) {
				f.setAccessible(true);
				// Static fields only; reading an instance field with a Class as target throws and
				// stops the loop, leaving the rest unread.
				clsFieldObjs.put(f.getName(), f.get(cls));
				f.setAccessible(false);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the Methods instances used by an instance of VmClass.
	 */
	protected void setMethods() {
		clsMethods = new HashMap<String, Method>();
		for (Method m : cls.getMethods()) {
			Class[] params = m.getParameterTypes();
			String strParam = "";			
			for (int p = 0; p < params.length; p++ ) {
				strParam += (p==0 ? "" : ",") + params[p].getName();
			}
			// Overloads with identical parameter lists overwrite each other, keeping whichever
			// getMethods returned last.
			clsMethods.put(m.getName()+"("+strParam+")", m);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("CONSTRUCTORS:\n");
		for (String key : clsConstructors.keySet()) {
			strBuilder.append(key + ":\t" + clsConstructors.get(key) + "\n");
		}
		strBuilder.append("FIELDS:\n");
		for (String key : clsFieldObjs.keySet()) {
			strBuilder.append(key + ":\t" + clsFieldObjs.get(key) + "\n");
		}
		strBuilder.append("METHODS:\n");
		for (String key : clsMethods.keySet()) {
			strBuilder.append(key + ":\t" + clsMethods.get(key) + "\n");
		}
		return strBuilder.toString();
	}

}
