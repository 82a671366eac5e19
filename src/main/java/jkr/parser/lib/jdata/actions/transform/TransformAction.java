/*
 * Base for table transform actions: it reads a parameter map and sets flags that say which
 * identifying columns to add to output rows. Subclasses call this setParameters and then read the
 * flags to decide what to prepend or put into their output.
 */
package jkr.parser.lib.jdata.actions.transform;

import java.util.Map;

import jkr.parser.lib.jdata.actions.DataAction;

/**
 * Flags start false and only become true when a matching key in the map holds a value greater than
 * zero.
 */
public class TransformAction extends DataAction {
	protected boolean idAppend = false;
	protected boolean idIdxAppend = false;
	protected boolean srchIdxAppend = false;
	protected boolean rowIdxAppend = false;
	protected boolean keywordAppend = false;
	
	public static final String KEY_ID_IDX = "id-index";
	public static final String KEY_SRCH_IDX = "srch-index";
	public static final String KEY_ROW_IDX = "row-index";
	public static final String KEY_ID_APPEND = "id-append";
	public static final String KEY_ID_IDX_APPEND = "id-index-append";
	public static final String KEY_SRCH_IDX_APPEND = "srch-index-append";
	public static final String KEY_ROW_IDX_APPEND = "row-index-append";
	public static final String SRCH_KEYWORD_APPEND = "key-word-append";
	public static final String KEY_COL_START = "col-start";
	public static final String KEY_ROW_START = "row-start";
	public static final String KEY_ROW_END = "row-end";
	public static final String KEY_DATA_FORMAT= "data-format";
	public static final String KEY_COLS_NON_EMPTY = "cols-non-empty";

	public TransformAction() {
		super();
	}
	
	
	@Override
	public void setParameters(Map<String, Object> parameters) {
		super.setParameters(parameters);
		// Each recognised key accepts either a numeric string or a Number, so "1" and 1 both give
		// true, while "0" and -1 give false. A non-numeric string throws NumberFormatException,
		// and any other value type throws ClassCastException. Keys not listed here are left to the
		// superclass or to subclasses.
		for (String key: parameters.keySet()) {
			Object value = parameters.get(key);
			
			if (key.equals(KEY_ID_APPEND)) {
				int iValue = value instanceof String?Integer.parseInt((String)value):((Number)value).intValue();
				idAppend = iValue > 0;
				
			} else if (key.equals(KEY_ID_IDX_APPEND)) {
				int iValue = value instanceof String?Integer.parseInt((String)value):((Number)value).intValue();
				idIdxAppend = iValue > 0;
				
			} else if (key.equals(KEY_SRCH_IDX_APPEND)) {
				int iValue = value instanceof String?Integer.parseInt((String)value):((Number)value).intValue();
				srchIdxAppend = iValue > 0;
				
			} else if (key.equals(KEY_ROW_IDX_APPEND)) {
				int iValue = value instanceof String?Integer.parseInt((String)value):((Number)value).intValue();
				rowIdxAppend = iValue > 0;
				
			} else if (key.equals(SRCH_KEYWORD_APPEND)) {
				int iValue = value instanceof String?Integer.parseInt((String)value):((Number)value).intValue();
				keywordAppend = iValue > 0;
			}
		}
	}
	
	
}
