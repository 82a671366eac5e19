/*
 * Reports malformed map input by swapping the inherited message's type label.
 */
package dalnero.lib.stats.markov.exception;

public class MapFormatException extends MarkovException {

	public MapFormatException(String message) {
		super(message);
		this.type = "MapFormatException";
	}

}
