/*
 * Declares an ordered list of untyped argument values. Values can be appended, inserted or
 * replaced at an index, cleared, and read back as a List.
 */
package jkr.parser.iLib.math;

import java.util.List;

public interface IArgList {
	public void addValue(Object value);
	public void addValue(int index, Object value);
	public void setValue(int index, Object value);
	public void clear();

	public List<Object> getArgValueList();

	public int getSize();
}
