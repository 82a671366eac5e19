/*
 * Edits an xlsx workbook model held in WorkbookStructure. It adds rows and cells by address or by
 * index range, writes values into cells, and removes empty cells and rows. Every cell-adding
 * overload ends in the range form of addCells. That method counts the existing shared strings,
 * creates missing rows and cells, and writes each non-empty value through setCellValue. It then
 * cleans and sorts the whole workbook. Text is stored inline on each cell, and the same CTRst
 * object is appended to the shared string table the first time its text appears.
 */
package jedt.action.docx4j.excel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jedt.lib.docx4j.Docx4jUtils;
import jedt.lib.docx4j.excel.RowStructure;
import jedt.lib.docx4j.excel.WorkbookStructure;
import jedt.lib.docx4j.excel.WorksheetStructure;

import jkr.core.utils.data.FormatUtils;

import org.docx4j.openpackaging.parts.SpreadsheetML.SharedStrings;
import org.xlsx4j.jaxb.Context;
import org.xlsx4j.sml.CTRst;
import org.xlsx4j.sml.CTSst;
import org.xlsx4j.sml.CTXstringWhitespace;
import org.xlsx4j.sml.Cell;
import org.xlsx4j.sml.Row;
import org.xlsx4j.sml.STCellType;

public class EditXlsx {
	
	/**
	 * The only key setParameters acts on; any other key is ignored.
	 */
	public static final String KEY_ZERO_AS_BLANK = "zero-as-blank";
	
	/**
	 * When true, numeric zeros are written as empty inline strings rather than as the number 0.
	 */
	private boolean setZeroAsBlank = true;
	
	public void setParameters(String key, Object val){
		if(key.equals(KEY_ZERO_AS_BLANK)){
			// The cast and unboxing throw if val is not a non-null Boolean.
			this.setZeroAsBlank = (Boolean)val;
		}
	}
	
	public void clean(WorkbookStructure wbStruc){
		Map<String, WorksheetStructure> wsStruc = wbStruc.getWorksheetStructureMapping();
		for(WorksheetStructure ws : wsStruc.values()){
			this.clean(ws);
		}
	}
	
	/**
	 * Empty rows are collected first and removed after the loop, so the row map is not changed
	 * while its values are being iterated.
	 */
	public void clean(WorksheetStructure wsStruc){
		
		Map<Long, RowStructure> rowStructures = wsStruc.getRowStructures();
		List<Row> emptyRows = new ArrayList<Row>();
		for(RowStructure rowStructure : rowStructures.values()){
			this.clean(rowStructure);
			// A row counts as empty only after its own empty cells have been removed.
			if(rowStructure.getCells().size() == 0){
				emptyRows.add(rowStructure.getRow());
			}
		}
		for(Row row : emptyRows){
			wsStruc.removeRow(row);
		}
	}
	
	/**
	 * Uses the same two-pass pattern as the worksheet clean; emptiness is decided by
	 * Docx4jUtils.isEmptyCell.
	 */
	public void clean(RowStructure rowStruc){
		List<Cell> emptyCells = new ArrayList<Cell>();
		for(Cell cell : rowStruc.getRow().getC()){
			if(Docx4jUtils.isEmptyCell(cell)){
				emptyCells.add(cell);
			}
		}
		for(Cell cell : emptyCells){
			rowStruc.removeCell(cell);
		}
	}
	
	public Row addRow(WorkbookStructure wbStruc, String address){
		String shtName = Docx4jUtils.getSheetName(address);
		long irow = Docx4jUtils.getRowIndex(address);
		return this.addRow(wbStruc, shtName, irow);
	}
	
	public Row addRow(WorkbookStructure wbStruc, String name, long irow){
		List<Row> rows = this.addRows(wbStruc, name, irow, irow);
		// Yields null when the sheet name is unknown, because addRows then returns an empty list.
		return rows.size() == 0 ? null : rows.get(0);
	}
	
	/**
	 * The range is inclusive. Existing rows are returned as they are, and missing ones are created
	 * empty and registered under their index. An unknown sheet, or irow greater than jrow, gives
	 * an empty list.
	 */
	public List<Row> addRows(WorkbookStructure wbStruc, String name, long irow, long jrow){
		List<Row> rows = new ArrayList<Row>();
		Map<String, WorksheetStructure> wsMapping = wbStruc.getWorksheetStructureMapping();
		if(wsMapping.containsKey(name)){
			WorksheetStructure wsStruc = wsMapping.get(name);
			Map<Long, RowStructure> rowStructureMapping = wsStruc.getRowStructures();
			for(long i = irow; i <= jrow; i++){
				RowStructure rowStruc = rowStructureMapping.get(i);
				if(rowStruc == null){
					Row row = Context.getsmlObjectFactory().createRow();
					wsStruc.addRow(i, row);
					rows.add(row);
				} else {
					rows.add(rowStruc.getRow());
				}
			}
			return rows;
		} else {
			return rows;
		}
	}
	
	public Cell addCell(WorkbookStructure wbStruc, String address, Object data){
		String shtName = Docx4jUtils.getSheetName(address);
		long irow = Docx4jUtils.getRowIndex(address);
		int jcol = Docx4jUtils.getColumnIndex(address);
		return this.addCell(wbStruc, shtName, irow, jcol, data);
	}
	
	public Cell addCell(WorkbookStructure wbStruc, String name, long irow, int jcol, Object data){
		List<List<Object>> dataList = new ArrayList<List<Object>>();
		dataList.add(Arrays.asList(data));
		List<List<Cell>> cells = this.addCells(wbStruc, name, irow, irow, jcol, jcol, dataList);
		// Null when nothing was written, for example for an empty value or an unknown sheet.
		return cells.size() == 0 ? null : cells.get(0).size() == 0 ? null : cells.get(0).get(0);
	}

	public List<List<Cell>> addCells(WorkbookStructure wbStruc, String address, List<List<Object>> data){
		String shtName = Docx4jUtils.getSheetName(address);
		long irow = Docx4jUtils.getRowIndex(address);
		int icol = Docx4jUtils.getColumnIndex(address);
		// The extent comes from the data. For example, 2 rows whose longest row has 3 values,
		// placed at row 5 and column 2, cover rows 5 to 6 and columns 2 to 4.
		int nrows = data.size();
		int ncols = this.getColCount(data);
		long jrow = irow + nrows - 1;
		int jcol = icol + ncols - 1;
		return this.addCells(wbStruc, shtName, irow, jrow, icol, jcol, data);
	}
	
	public List<List<Cell>> addCells(WorkbookStructure wbStruc, String shtName, long irow, long jrow, int icol, int jcol, List<List<Object>> data){
		try{
			
			SharedStrings sharedStrings = wbStruc.getSharedStringPart();
			CTSst sharedStringTable = sharedStrings.getContents();
			
			// Save a sharedStringTable when it does not exists
			if(sharedStringTable == null){
				sharedStringTable = new CTSst();
				sharedStrings.setJaxbElement(sharedStringTable);
			}		
			
			List<CTRst> crtList = sharedStringTable.getSi();
			
			// Counts of the texts already in the table. A count of 1 after adding a text later
			// marks it as new, so each distinct text is appended only once.
			Map<String, Integer> sharedStringMap = new HashMap<String, Integer>();
			for(CTRst crt : crtList){
				if(crt != null && crt.getT() != null && crt.getT().getValue() != null){
					String v = crt.getT().getValue();
					this.addMapValue(sharedStringMap, v);
				}
			}
			
			List<List<Cell>> cells = new ArrayList<List<Cell>>();
			Map<String, WorksheetStructure> wsMapping = wbStruc.getWorksheetStructureMapping();
			// For an unknown sheet the result stays empty, but clean and sort still run.
			if(wsMapping.containsKey(shtName)){
				WorksheetStructure wsStruc = wsMapping.get(shtName);
				Map<Long, RowStructure> rowStructureMapping = wsStruc.getRowStructures();
				Iterator<List<Object>> dataIter = data.iterator();
				for(long i = irow; i <= jrow; i++){
					// Creates the row if it is missing before it is looked up.
					this.addRow(wbStruc, shtName, i);
					RowStructure rowstruc = rowStructureMapping.get(i);
					List<Cell> icells = new ArrayList<Cell>();
					Map<String, Cell> cellMapping = rowstruc.getCellMapping();
					// If data has fewer rows than the row range, next() throws. The catch then
					// returns null, and cells already written stay changed. A shorter row stops
					// at its last value.
					List<Object> idata = dataIter.next();
					Iterator<Object> idataIter = idata.iterator();
					// Values beyond jcol are ignored.
					for(int j = icol; j <= jcol && idataIter.hasNext(); j++){
						Object xij = idataIter.next();
						// An empty value skips its column and leaves any existing cell untouched,
						// so positions in icells need not match column offsets.
						if(!Docx4jUtils.isEmptyValue(xij)){
							String col = Docx4jUtils.getColumnName(j);
							Cell cell = cellMapping.get(col);
							if(cell == null){
								// Starting the cell as an inline string gives it a non-null type,
								// which setCellWithInlineString reads.
								cell = this.newCellWithInlineString("");
								rowstruc.addCell(j, cell);
							}
							this.setCellValue(cell, xij, sharedStringTable, sharedStringMap);
							icells.add(cell);
						}
					}
					cells.add(icells);
				}
			}
			// Cleaning covers every sheet, not only the one written to.
			this.clean(wbStruc);
			wbStruc.sort();
			

			return cells;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
	}
	
	protected void addMapValue(Map<String, Integer> map, String key){
		if(map.containsKey(key)){
			map.put(key, map.get(key) + 1);
		} else {
			map.put(key, 1);
		}
	}
	
	protected void setCellValue(
			Cell cell, Object v, 
			CTSst sharedStringTable, Map<String, Integer> sharedStringMap){
		// Zero is tested before strings are parsed. With setZeroAsBlank set, the string "0" still
		// becomes the number 0, while the Integer 0 becomes "".
		if(this.setZeroAsBlank && this.isZero(v)){
			// Write "" as a blank cell when v is zero and "setZeroAsBlank" is true.
			v = "";
		} else {
			if(v == null){
				v = "null";
			}
		}
		

		// Strings are tried as int first, then as double: "42" becomes 42, "3.5" becomes 3.5, and
		// "abc" stays text.
		if(v instanceof String){
			try{
				v = Integer.parseInt((String) v);
			}catch(NumberFormatException e1){
				try{
					v = Double.parseDouble((String) v);
				}catch(NumberFormatException e){
					// nothing to do
				}			
			}
		}
		
		// A Double NaN takes the text branch. Numbers clear the inline string and store their
		// toString form as the value.
		if(v instanceof Number && !v.equals(Double.NaN)){
			cell.setT(STCellType.N);
			cell.setIs(null);
			cell.setV(v.toString());
		} else {
			String sv = FormatUtils.format(v);
			CTRst crt = this.setCellWithInlineString(cell, sv);
			// Empty text is neither counted nor added to the shared table.
			if(!sv.equals("")){
				this.addMapValue(sharedStringMap, sv);
				if(sharedStringMap.get(sv) == 1){
					sharedStringTable.getSi().add(crt);
				}
			}
			// The unique count is the map size, so texts that were in the table before are
			// included.
			sharedStringTable.setUniqueCount((long) sharedStringMap.size());
		}
	}
	
	protected Cell newCellWithInlineString(String value) {
		CTXstringWhitespace ctx = Context.getsmlObjectFactory().createCTXstringWhitespace();
		ctx.setValue(value);
		CTRst ctrst = new CTRst();
		ctrst.setT(ctx);
		Cell cell = Context.getsmlObjectFactory().createCell();
		cell.setIs(ctrst);
		cell.setT(STCellType.INLINE_STR);
		return cell;
	}
	
	/**
	 * If the cell is already inline, its own CTRst is updated and returned; otherwise a new one is
	 * attached. The cell's type must be non-null.
	 */
	protected CTRst setCellWithInlineString(Cell cell, String value){
        STCellType type = cell.getT();
        if(type.equals(STCellType.INLINE_STR)){
        	CTRst crt = cell.getIs();
        	crt.getT().setValue(value);
        	return crt;
        } else {
        	cell.setT(STCellType.INLINE_STR);
			CTXstringWhitespace ctx = Context.getsmlObjectFactory().createCTXstringWhitespace();
			ctx.setValue(value);
			CTRst crt = new CTRst();
			crt.setT(ctx);
			cell.setIs(crt);
        	return crt;
        }
	}
	
	/**
	 * Returns the length of the longest inner list, or 0 for empty data. Empty data gives jrow =
	 * irow - 1, so nothing is written.
	 */
	protected int getColCount(List<List<Object>> data){
		int ncols = 0;
		for(List<Object> col : data){
			ncols = Math.max(ncols, col.size());
		}
		return ncols;
	}
	
	protected boolean isZero(Object v){
		if(v instanceof Number){
			// Any Number whose double value equals 0 counts, including -0.0.
			if(((Number) v).doubleValue() == 0d){
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
}
