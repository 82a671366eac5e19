/*
 * Declares a function taking one input of type X and returning a V, with named parameters set and
 * read by string key.
 */
package jkr.datalink.iLib.data.math.function;

public interface IFunctionX<X, V> {
	
	static final String XDIM = "xdim";
	static final String VDIM = "vdim";
	
	// Independent variables
	public V value(X x);
	
	// Parameters
	public void setParameter(String parameterName, Object parameterValue) throws ClassCastException;
	public Object getParameter(String parameterName);

}
