/*
 * Checked exception whose message is prefixed with its type label, as in "FSTP Exception: text".
 */
package torralia.finance.FSTP.lib.model.apm.exception;

public class ExceptionAPM extends Exception {
	protected String type = "FSTP Exception";
	protected String message;
	
	public ExceptionAPM(String message) {
		this.message = message;
	}
	
	@Override
	public String getMessage() {
		return new StringBuilder().append(type).append(": ").append(message).toString();
	}
}
