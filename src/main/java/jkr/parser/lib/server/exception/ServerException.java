/*
 * Checked exception that keeps its own message string and returns it from its getMessage override.
 */
package jkr.parser.lib.server.exception;

public class ServerException extends Exception {
	protected String message;
	
	public ServerException(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return this.message;
	}
}
