/*
 * Turns a column type name such as "decimal(10,2)" into an integer type code plus a list of
 * numeric parameters, and can rebuild a label from them. The string constructor picks the code by
 * substring tests in a fixed order, then parses the bracketed numbers, and getTypeLabel reverses
 * this. Each instance also builds its own table that setFormat uses to rewrite lowercase date
 * patterns.
 */
package jkr.datalink.iLib.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataType {
	public static final String KEY_DATE = "DATE";
	public static final String KEY_INT = "INT";
	public static final String KEY_SMALLINT = "SMALLINT";
	public static final String KEY_TINYINT = "TINYINT";
	public static final String KEY_BIGINT = "BIGINT";
	public static final String KEY_DOUBLE = "DOUBLE";
	public static final String KEY_DECIMAL = "DECIMAL";
	public static final String KEY_VARCHAR = "VARCHAR";
	public static final String KEY_TEXT = "TEXT";
	public static final String KEY_FYEND = "FYEND";
	public static final String KEY_SKIP = "SKIP";
	public static final String KEY_UNDEF = "UNDEF";
	
	/**
	 * Codes run from 1 to 11, and SKIP is the highest, which the int constructor uses as its upper
	 * bound; UNDEF is -1.
	 */
	public static final int DATE = 1;
	public static final int INT = 2;
	public static final int SMALLINT = 3;
	public static final int TINYINT = 4;
	public static final int BIGINT = 5;
	public static final int DOUBLE = 6;
	public static final int DECIMAL = 7;
	public static final int VARCHAR = 8;
	public static final int TEXT = 9;
	public static final int FYEND = 10;
	public static final int SKIP = 11;
	public static final int UNDEF = -1;
	
	/**
	 * Starts as UNDEF, so a constructor path that sets nothing leaves the type undefined.
	 */
	private int type = DataType.UNDEF;
	private String format;
	private List<Integer> parameters;
	private Map<String, String> fmtAdjTable;
	
	/**
	 * Codes outside 1 to SKIP leave the field at its UNDEF default, so 0 or 12 give UNDEF with an
	 * empty parameter list.
	 */
	public DataType(int type) {
		if ((type > 0) && (type <= SKIP)) {
			this.type = type;
		}
		else {
			type = UNDEF;
		}
		parameters = new ArrayList<Integer>();
		setFormatAdjTable();
	}
	
	/**
	 * Matching is case-insensitive and by substring, so order decides: "DATETIME" yields DATE,
	 * "MEDIUMTEXT" yields TEXT, and TEXT is tested before VARCHAR.
	 */
	public DataType(String sType) {
		sType = sType.toUpperCase();
		parameters = new ArrayList<Integer>();

		if (sType.contains(KEY_DATE)) {
			 type = DataType.DATE;
		}
		else if (sType.contains(KEY_INT) && !sType.contains(KEY_BIGINT) && !sType.contains(KEY_SMALLINT) && !sType.contains(KEY_TINYINT)) {
			type = DataType.INT;
		}
		else if (sType.contains(KEY_SMALLINT)) {
			type = DataType.SMALLINT;
		}
		else if (sType.contains(KEY_TINYINT)) {
			type = DataType.TINYINT;
		}
		else if (sType.contains(KEY_BIGINT)) {
			type = DataType.BIGINT;
		}
		else if (sType.contains(KEY_DOUBLE)) {
			type = DataType.DOUBLE;
		}
		else if (sType.contains(KEY_DECIMAL)) {
			type = DataType.DECIMAL;
		}
		else if (sType.contains(KEY_TEXT)) {
			type = DataType.TEXT;
		}
		else if (sType.contains(KEY_VARCHAR)) {
			type = DataType.VARCHAR;
		}
		else if (sType.contains(KEY_FYEND)) {
			type = DataType.FYEND;
		}
		else if (sType.contains(KEY_SKIP)) {
			type = DataType.SKIP;
		} 
		else {
			type = DataType.UNDEF;
		}
		
		setFormatAdjTable();
		// Parameters are parsed from the uppercased string, so "varchar(255)" gives the list
		// [255].
		setParameters(sType);
	}

	public int getType() {
		return type;
	}
	
	public String getTypeLabel() {
		String sType = "";
		switch(type) {
		case DATE:
			sType = KEY_DATE;
			break;
		case INT:
			sType = KEY_INT;
			break;
		case SMALLINT:
			sType = KEY_SMALLINT;
			break;
		case TINYINT:
			sType = KEY_TINYINT;
			break;
		case BIGINT:
			sType = KEY_BIGINT;
			break;
		case DOUBLE:
			sType = KEY_DOUBLE;
			break;
		case DECIMAL:
			sType = KEY_DECIMAL;
			break;
		case VARCHAR:
			sType = KEY_VARCHAR;
			break;
		case TEXT:
			sType = KEY_TEXT;
			break;
		case FYEND:
			sType = KEY_FYEND;
			break;
		case SKIP:
			sType = KEY_SKIP;
			break;
		default:
			sType = KEY_UNDEF;
			break;
		}
		
		// Appends the parameters comma-joined in brackets, so DECIMAL with [10, 2] gives
		// "DECIMAL(10,2)".
		if (parameters.size() > 0) {
			sType += "(";
			int i = 0;
			for (int param: parameters) {
				sType += (i == 0 ? "" : ",") + param;
				i++;
			}
			sType += ")";
			return sType;
		}
		else {
			return sType;
		}
	}
	
	public List<Integer> getParameters() {
		// Returns the held list itself, so a caller's edits change later labels.
		return this.parameters;
	}
	
	public void setParameters(List<Integer> parameters) {
		this.parameters = parameters;
	}
	
	public String getFormat() {
		return format;
	}
	
	/**
	 * Known lowercase patterns are swapped for their uppercase-month forms, so "dd/mm/yyyy"
	 * becomes "dd/MM/yyyy"; any other value, null included, is stored unchanged.
	 */
	public void setFormat(String format) {
		if (fmtAdjTable.containsKey(format)) {
			this.format = fmtAdjTable.get(format);
		}
		else
			this.format = format;
	}
	
	private void setFormatAdjTable() {
		fmtAdjTable = new HashMap<String, String>();
		
		fmtAdjTable.put("yyyy-mm-dd", "yyyy-MM-dd");
		fmtAdjTable.put("dd/mm/yyyy", "dd/MM/yyyy");
		fmtAdjTable.put("mm/dd/yyyy", "MM/dd/yyyy");
		fmtAdjTable.put("dd-mm-yyyy", "dd-MM-yyyy");
		fmtAdjTable.put("dd-mmm-yyyy", "dd-MMM-yyyy");
		fmtAdjTable.put("dd-mm-yy", "dd-MM-yy");
		fmtAdjTable.put("dd-mmm-yy", "dd-MMM-yy");
		fmtAdjTable.put("ddmmmyyyy", "ddMMMyyyy");
		fmtAdjTable.put("ddmmmyy", "ddMMMyy");
		fmtAdjTable.put("mm-dd-yyyy", "MM-dd-yyyy");
		fmtAdjTable.put("mmm-dd-yyyy", "MMM-dd-yyyy");
		fmtAdjTable.put("mm-dd-yy", "MM-dd-yy");
		fmtAdjTable.put("mmm-dd-yy", "MMM-dd-yy");
		fmtAdjTable.put("mm/yyyy", "MM/yyyy");
		fmtAdjTable.put("mm/yy", "MM/yy");
	}
	
	/**
	 * Reads the text between the first "(" and the first ")"; blank brackets add nothing, and each
	 * comma-separated entry must parse as an integer or Integer.parseInt throws.
	 */
	private void setParameters(String type) {
		int iStart = type.indexOf("(");
		if (iStart < 0)
			return;
		else {
			int iEnd = type.indexOf(")");
			String sParams = type.substring(iStart + 1, iEnd);
			if (sParams.trim().equals("")) {
				return;
			}
			
			String[] aParams = sParams.split(",");
			for (String iParam: aParams) {
				parameters.add(Integer.parseInt(iParam.trim()));
			}
		}
	}
}
