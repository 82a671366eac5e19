/*
 * Subtype of ServerException that only passes its message to the parent constructor.
 */
package jkr.parser.lib.server.exception.parser;

import jkr.parser.lib.server.exception.ServerException;

public class JmcParserException extends ServerException {

	public JmcParserException(String message) {
		super(message);
	}
}
