/*
 * Two-argument form of the function contract: value combines an X and a Y into a V, with
 * parameters kept by string name.
 */
package jkr.datalink.iLib.data.math.function;

public interface IFunctionXY<X, Y, V> {
	
	static final String XDIM = "xdim";
	static final String YDIM = "ydim";
	static final String VDIM = "vdim";
	
	public V value(X x, Y y);
	public Object getParameter(String parameterName) throws ClassCastException;
	public void setParameter(String parameterName, Object parameterValue) throws ClassCastException;

}
