/*
 * Checked exception whose getMessage returns the exact string given to its constructor.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.ch3_capm.exception;

public class ExceptionCAPM extends Exception {
	private String message;
	
	public ExceptionCAPM(String message) {
		this.message = message;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
}
