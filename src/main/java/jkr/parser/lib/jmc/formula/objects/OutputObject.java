/*
 * Resolves a pipe-separated path key one step at a time: each step calls the subclass's
 * getOutputObject(index, key, previous) with the result of the step before. It also holds a
 * default-locale NumberFormat whose fraction digits can be capped, and a helper that copies a
 * table while swapping one value for another.
 */
package jkr.parser.lib.jmc.formula.objects;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.objects.IOutputObject;

public abstract class OutputObject implements IOutputObject {

	/**************************************************/
	protected NumberFormat nf;

	/**************************************************/
	public OutputObject() {
		nf = NumberFormat.getInstance();
	}

	/**************************************************/
	@Override
	public void setMaxFractionDigits(int ndigits) { nf.setMaximumFractionDigits(ndigits); }

	@Override
	public Object getOutputObject(int key) { return null; }

	@Override
	public Object getOutputObject(String key) {
		// The pipe is escaped because split takes a regex, so "a | b" gives the steps "a" and "b"
		// after trimming.
		String[] keys = key.split("\\|");

		Object oi = null;
		for(int i=0; i<keys.length; i++) {
			String ikey = keys[i].trim();
			oi = getOutputObject(i, ikey, oi);
			// A null step ends resolution early, and null is returned.
			if(oi==null) break;
		}

		return oi;
	}

	/***************************************************/
	protected <X> List<List<Object>> replace(List<List<X>> data, Object oldValue, Object newValue) {
		List<List<Object>> _data = new ArrayList<>();
		for(List<X> row : data) {
			List<Object> _row = new ArrayList<>();
			for(X x : row) {
				// Matching uses the element's equals, so replacing 0 with null turns every cell
				// equal to 0 into null and copies every other cell as it is.
				Object _x = x.equals(oldValue) ? newValue : x;
				_row.add(_x);
			}
			_data.add(_row);
		}
		return _data;
	}

	/***************************************************/
	protected abstract Object getOutputObject(int index, String key, Object previous);

}
