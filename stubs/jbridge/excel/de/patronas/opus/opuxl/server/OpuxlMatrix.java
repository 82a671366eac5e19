// Stand-in for the OPUXL spreadsheet bridge server (outside code that no registry serves): it
// publishes the annotated methods through the project's own XLLoop protocol server on loopback.
package jbridge.excel.de.patronas.opus.opuxl.server;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A result range, row by row; as a list of rows it goes back as a range (objects in its cells as
 * handles).
 */
public class OpuxlMatrix extends AbstractList<List<Object>> {
	private final List<List<Object>> data = new ArrayList<List<Object>>();

	public List<List<Object>> getData() {
		return data;
	}

	public List<Object> get(int i) {
		return data.get(i);
	}

	public int size() {
		return data.size();
	}
}
