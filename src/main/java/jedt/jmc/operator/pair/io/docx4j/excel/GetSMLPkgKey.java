/*
 * Reads one piece of a docx4j SpreadsheetMLPackage chosen by a string map: 'field' picks what to
 * return and 'address' locates the part, worksheet or cell where one is needed. A fresh
 * WorkbookStructure is built around the package on each call and does the lookups.
 */
package jedt.jmc.operator.pair.io.docx4j.excel;

import java.util.Map;

import jedt.lib.docx4j.excel.WorkbookStructure;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

public class GetSMLPkgKey extends OperatorPair<SpreadsheetMLPackage, Map<String, String>, Object> {
	
	public static final String KEY_WORKBOOK = "workbook";
	public static final String KEY_PARTS = "parts";
	public static final String KEY_PART = "part";
	public static final String KEY_SHEET = "sheet";
	public static final String KEY_RANGE = "range";
	public static final String KEY_STRUCTURE = "structure";
	
	public static final String KEY_FIELD = "field";
	public static final String KEY_ADDRESS = "address";

	@Override
	public Object transform(SpreadsheetMLPackage pkg, Map<String, String> params) {
		
		// The 'field' entry must be present, as it is dereferenced directly; 'address' is only
		// read by the part, sheet and range branches.
		String field = params.get( KEY_FIELD );
		String address = params.get( KEY_ADDRESS );
		
		WorkbookStructure struc = new WorkbookStructure( pkg );
		if( field.equals( KEY_WORKBOOK )) {
			return struc.getWorkbookPart();
		}else if(field.equals(KEY_PARTS)) {
			// Only this branch skips WorkbookStructure and returns the package's own parts
			// collection.
			return pkg.getParts().getParts();
		}else if(field.equals(KEY_PART)) {
			return struc.getPart( address );
		}else if( field.equals( KEY_SHEET )) {
			return struc.getWorksheet(address);
		}else if(field.equals(KEY_RANGE)) {
			return struc.getCell(address);
		}else if( field.equals(KEY_STRUCTURE)) {
			return struc.getStructureStats();
		}else {
			return null;
		}
	}

	@Override
	public String getDescription() {
		return "Return a given field of the SpreadsheetMLPackage using a given parameter mapping. The mapping uses 'field' and 'name' as keys, where 'field' takes the following values: (workbook, parts, part, sheet, range).";
	}

}
