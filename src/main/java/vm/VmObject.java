/*
 * Wraps one reflected target object with the VmClass that finds its constructors and methods by
 * signature string. The VmClass's invocation target is kept equal to obj so that calls reach this
 * instance.
 */
package vm;

public class VmObject {
	
	protected Object obj;
	protected VmClass vmCls;
	
	public VmObject() {}
	
	public VmObject(VmClass vmClass, Object obj) {
		this.obj = obj;
		vmCls = vmClass;
		vmCls.setObject(obj);
	}
	
	protected void setVmObject(String constructor, Object[] args) {
		try {
			obj = vmCls.getClsConstructors().get(constructor).newInstance(args);
			vmCls.setObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Object invokeMethod(String method, Object[] args) throws Exception {
		try {
			return vmCls.invokeMethod(method, getArgRef(args));
		} catch (Exception e) {
			throw e;
		}
	}
	
	public Object getObject() {
		return obj;
	}
	
	/**
	 * Replaces each VmObject argument with its wrapped object so reflection sees real instances; a
	 * null array stays null.
	 */
	protected Object[] getArgRef(Object[] args) {
		if (args == null) return null;
		int n = args.length;
		Object[] argeRef = new Object[n];
		for (int i = 0; i < n; i ++) {
			argeRef[i] = (args[i] instanceof VmObject) ? ((VmObject) args[i]).getObject() : args[i];
		}
		return argeRef;
	}

}
