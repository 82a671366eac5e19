package dalnero.webLib.jmathlib.core.functions;

public abstract class ExternalFunction extends Function {

	/**
	 * Number of parameters of the function
	 */
	private int paramCount;

	/**
	 * Index constants for the real and imaginary parts.
	 */
	protected static final int REAL = 0;
	protected static final int IMAG = 1;
	
	/**
	 * Constructor
	 */
	public ExternalFunction() {
		name = "";
	}
	
	public ExternalFunction(String _name) {
		name = _name;
	}
	
	/**
	 * Returns the number of parameters of the function
	 * 
	 * @return the number of parameters for this function
	 */
	public int getParamCount() {
		// Nothing in this class sets paramCount, so it stays 0 unless assigned elsewhere.
		return paramCount;
	}

}
