/*
 * Builds a callable function from script text read through a Reader.
 */
package jbridge.excel.org.boris.xlloop.script;

import java.io.IOException;
import java.io.Reader;

import jbridge.excel.org.boris.xlloop.IFunction;

public interface ScriptFactory {
	public IFunction create(Reader r) throws IOException;
}
