/*
 * An ordered, growable list of argument values. getArgValueList returns the backing list itself,
 * so changes made through it show here. The indexed methods follow java.util.List rules and throw
 * for indexes out of range.
 */
package jkr.parser.lib.jmc.formula;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.IArgList;

public class ArgList implements IArgList {

	private List<Object> argValueList = new ArrayList<Object>();
	
	
	@Override
	public void addValue(Object value) {
		this.argValueList.add(value);
	}

	
	@Override
	public void addValue(int index, Object value) {
		this.argValueList.add(index, value);
	}
	

	@Override
	public void setValue(int index, Object value) {
		this.argValueList.set(index, value);
	}

	
	@Override
	public void clear() {
		this.argValueList.clear();	
	}

	
	@Override
	public int getSize() {
		return this.argValueList.size();
	}

	@Override
	public List<Object> getArgValueList() {
		return this.argValueList;
	}

}
