// Stand-in for the OPUXL spreadsheet bridge server (outside code that no registry serves): it
// publishes the annotated methods through the project's own XLLoop protocol server on loopback.
package jbridge.excel.de.patronas.opus.opuxl.server;

import java.util.ArrayList;
import java.util.List;

/**
 * A result range, row by row; it goes back as a range, objects in its cells as handles.
 */
public class OpuxlMatrix {
	private final List<List<Object>> data = new ArrayList<List<Object>>();

	public List<List<Object>> getData() {
		return data;
	}

	Object[][] toArray() {
		Object[][] out = new Object[data.size()][];
		for (int i = 0; i < out.length; i++)
			out[i] = data.get(i).toArray();
		return out;
	}
}
