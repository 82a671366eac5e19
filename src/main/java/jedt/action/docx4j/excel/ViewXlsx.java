/*
 * Looks up a cell by address through WorkbookStructure.getCell.
 */
package jedt.action.docx4j.excel;

import jedt.lib.docx4j.excel.WorkbookStructure;

import org.xlsx4j.sml.Cell;

public class ViewXlsx {
	
	public Cell getCell(WorkbookStructure wbstruc, String address){
		return wbstruc.getCell(address);
	}

}
