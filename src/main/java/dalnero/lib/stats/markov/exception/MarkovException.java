/*
 * Checked exception that keeps its own message text and reports it prefixed by a type label that
 * subclasses can reset.
 */
package dalnero.lib.stats.markov.exception;

public class MarkovException 	extends Exception {

	protected String type = "Markov Exception";
	protected String message;

	public MarkovException(String message) {
		super();
		this.message = message;
	}
	
	@Override
	public String getMessage() {
		return type + ": " + message;
	}
	

}
