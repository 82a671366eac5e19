package jedt.lib.server.functions;

import jkr.parser.lib.server.functions.ServerFunctions;

/**
 * Adds no members; the shared state and helpers all come from ServerFunctions.
 */
public class JEdtFunctions extends ServerFunctions {

	// Common base class for the jEdt server function sets
}
