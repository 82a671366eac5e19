/*
 * Wraps a spreadsheet package and, at construction, indexes each sheet by its name: one map to the
 * worksheet and one to a WorksheetStructure over that sheet's rows. Address lookups split the
 * address with Docx4jUtils into sheet name, row number and column name, then walk sheet, row map
 * and cell map, returning null at the first level that is missing. The index is built once in
 * setStructure, so rows or cells changed directly on the worksheets are not seen in it. sort
 * reorders every sheet's rows and cells through the structures. getSharedStringPart returns the
 * shared-strings part, creating an empty one if needed.
 */
package jedt.lib.docx4j.excel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedt.lib.docx4j.Docx4jUtils;

import org.docx4j.openpackaging.exceptions.InvalidFormatException;
import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;
import org.docx4j.openpackaging.parts.Part;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.openpackaging.parts.SpreadsheetML.SharedStrings;
import org.docx4j.openpackaging.parts.SpreadsheetML.WorkbookPart;
import org.xlsx4j.sml.CTSst;
import org.xlsx4j.sml.Cell;
import org.xlsx4j.sml.Row;
import org.xlsx4j.sml.Sheet;
import org.xlsx4j.sml.Worksheet;

public class WorkbookStructure {
	/**
	 * Part names within the package, compared as plain strings against PartName.getName() in
	 * getPart.
	 */
	public static final String KEY_STYLES = "/xl/styles.xml";
	public static final String KEY_SHEET1 = "/xl/worksheets/sheet1.xml";
	public static final String KEY_CORE = "/docProps/core.xml";
	public static final String KEY_WORKBOOK = "/xl/workbook.xml";
	public static final String KEY_THEME1 = "/xl/theme/theme1.xml";
	public static final String KEY_APP = "/docProps/app.xml";
	public static final String KEY_SHARED_STRINGS = "/xl/sharedStrings.xml";
	private SpreadsheetMLPackage pkg;
	private Map<String, Worksheet> worksheetMapping;
	private Map<String, WorksheetStructure> worksheetStructureMapping;

	public WorkbookStructure(SpreadsheetMLPackage pkg) {
		this.pkg = pkg;
		worksheetMapping = new LinkedHashMap<String, Worksheet>();
		worksheetStructureMapping = new LinkedHashMap<String, WorksheetStructure>();
		setStructure();
	}

	public void sort() {
		for (WorksheetStructure struc : worksheetStructureMapping.values()) {
			struc.sortRows();
		}
	}
	
	public SpreadsheetMLPackage getSpreadsheetMLPackage() {
		return pkg;
	}

	public WorkbookPart getWorkbookPart() {
		return pkg.getWorkbookPart();
	}

	/**
	 * An exact sheet name matches first; otherwise the argument is reduced to a sheet name by
	 * Docx4jUtils.getSheetName, for example when it is a full address.
	 */
	public Worksheet getWorksheet(String name) {
		if (worksheetMapping.containsKey(name)) {
			return worksheetMapping.get(name);
		} else {
			String sheetName = Docx4jUtils.getSheetName(name);
			return worksheetMapping.get(sheetName);
		}
	}

	public Row getRow(String address) {
		String name = Docx4jUtils.getSheetName(address);
		long irow = Docx4jUtils.getRowIndex(address);
		return getRow(name, irow);
	}

	public Row getRow(String name, long irow) {
		// An unknown sheet or a row number with no row gives null rather than an exception.
		if (!worksheetStructureMapping.containsKey(name))
			return null;
		WorksheetStructure wsstruc = worksheetStructureMapping.get(name);
		Map<Long, RowStructure> rowstruc = wsstruc.getRowStructures();
		return rowstruc.containsKey(irow) ? rowstruc.get(irow).getRow() : null;
	}

	public Cell getCell(String address) {
		String name = Docx4jUtils.getSheetName(address);
		long irow = Docx4jUtils.getRowIndex(address);
		String col = Docx4jUtils.getColumnName(address);
		return getCell(name, irow, col);
	}

	/**
	 * col must be a column name in the form used as a key in RowStructure's cell map.
	 */
	public Cell getCell(String name, long irow, String col) {
		if (!worksheetStructureMapping.containsKey(name))
			return null;
		WorksheetStructure struc = worksheetStructureMapping.get(name);
		Map<Long, RowStructure> rowMapping = struc.getRowStructures();
		if (!rowMapping.containsKey(irow)) {
			return null;
		}
		RowStructure rowstruc = rowMapping.get(irow);
		Map<String, Cell> cellMapping = rowstruc.getCellMapping();
		return cellMapping.get(col);
	}

	@SuppressWarnings("rawtypes")
	public Part getPart(String partName) {
		// The parts map is keyed by PartName objects, so this scans every key and compares names;
		// it returns null when none matches.
		Map<PartName, Part> parts = pkg.getParts().getParts();
		for (Iterator iterator = parts.keySet().iterator(); iterator
				.hasNext();) {
			PartName candidate = (PartName) iterator.next();
			if (candidate.getName().equals(partName)) {
				return parts.get(candidate);
			}
		}
		return null;
	}

	public SharedStrings getSharedStringPart() throws InvalidFormatException {
		SharedStrings sharedStrings = (SharedStrings) getPart(KEY_SHARED_STRINGS);
		// When the package has no shared-strings part, one is created with an empty CTSst and
		// added as a target of the workbook part.
		if (sharedStrings == null) {
			sharedStrings = new SharedStrings(new PartName(KEY_SHARED_STRINGS));
			sharedStrings.setJaxbElement(new CTSst());
			pkg.getWorkbookPart().addTargetPart(sharedStrings);
		}
		return sharedStrings;
	}

	public Map<String, Worksheet> getWorksheetMapping() {
		return worksheetMapping;
	}

	public Map<String, WorksheetStructure> getWorksheetStructureMapping() {
		return worksheetStructureMapping;
	}

	/**
	 * Example output line for a sheet named Data with rows 1 and 2 holding 3 and 1 cells: "Data:
	 * #rows=2 [1[#=3],2[#=1]]"; the index counter keeps the comma off the first entry.
	 */
	public String getStructureStats() {
		StringBuilder out = new StringBuilder();
		out.append("number of sheets: " + worksheetStructureMapping.size()
				+ "\n");
		for (String name : worksheetStructureMapping.keySet()) {
			WorksheetStructure struc = worksheetStructureMapping.get(name);
			Map<Long, RowStructure> rowMapping = struc.getRowStructures();
			out.append(name + ": #rows=" + rowMapping.size() + " [");
			int index = 0;
			for (long irow : rowMapping.keySet()) {
				RowStructure rowstruc = rowMapping.get(irow);
				int ncells = rowstruc.getCells().size();
				out.append((index == 0 ? "" : ",") + irow + "[#=" + ncells
						+ "]");
				index++;
			}
			out.append("]\n");
		}
		return out.toString();
	}

	private void setStructure() {
		// Both maps are cleared first, so a repeated call rebuilds the index instead of adding to
		// it.
		worksheetMapping.clear();
		worksheetStructureMapping.clear();
		WorkbookPart wb = pkg.getWorkbookPart();
		try {
			List<Sheet> sheets = wb.getContents().getSheets()
					.getSheet();
			int index = 0;
			for (Sheet sheet : sheets) {
				String name = sheet.getName();
				// Sheet entries are paired with worksheets by position, so the nth entry in the
				// sheet list is taken to be the nth worksheet.
				Worksheet ws = wb.getWorksheet(index).getContents();
				worksheetMapping.put(name, ws);
				List<Row> rows = ws.getSheetData().getRow();
				WorksheetStructure struc = new WorksheetStructure(rows);
				worksheetStructureMapping.put(name, struc);
				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
