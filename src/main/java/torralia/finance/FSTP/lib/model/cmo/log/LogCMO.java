/*
 * Wraps one log message string, and treats two instances as equal, with the same hash, when their
 * message text matches.
 */
package torralia.finance.FSTP.lib.model.cmo.log;

/**
 * 
 * Represents CMO log message
 * 
 * 
 */
public class LogCMO {

	private String message;
	
	public LogCMO(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
	
	@Override
	public boolean equals(Object _log) {
		return this.message.equals(((LogCMO) _log).getMessage());
	}
	
	@Override
	public int hashCode() {
		return this.message.hashCode();
	}
	
}
