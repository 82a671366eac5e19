/*
 * Adds identifying entries to a per-link map, using the flags read by TransformAction.
 */
package jkr.parser.lib.jdata.actions.transform;

import java.util.Map;

public class TransformLink extends TransformAction {

	public TransformLink() {
		super();
	}
	
	/**
	 * Each entry is added only if its flag is set, and the indices are stored as decimal strings.
	 */
	public void appendColumns(Map<String, String> linkMap, int idIndex, int srchIndex) {
		if (idAppend) {
			linkMap.put("id", id);
		}
		if (idIdxAppend) {
			linkMap.put("id-index", idIndex+"");
		}
		if (rowIdxAppend) {
			linkMap.put("row-index", srchIndex+"");
		}
	}
	

}
