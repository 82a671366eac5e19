/*
 * Wraps one Apache POI spreadsheet cell and treats a null cell as empty; getValue renders every
 * cell type as text, and setValue writes text only into a cell that already exists.
 */
package jedt.lib.xls;

import jedt.iLib.xls.IXlsCell;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

/**
 * jEDT library implementation of {@link IXlsCell}  
 */
public class XlsCell implements IXlsCell {

	/** HSSFCell object of org.apache.poi library */
	private HSSFCell cell;
	
	/**
	 * Constructor
	 */
	public XlsCell () {
	}
	
	/**
	 * Constructor
	 */
	public XlsCell(HSSFCell cell) {
		this.cell = cell;
	}
	
	/**
	 * get the String value of the cell
	 */
	@Override
	public String getValue() {

		// An empty wrapper yields null rather than "", so callers can tell a missing cell apart
		// from a blank one.
		if (this.isEmpty())
			return null;
		
		switch (cell.getCellType()){

		    case HSSFCell.CELL_TYPE_BOOLEAN:
		        return cell.getBooleanCellValue() +"";

		        
		    case HSSFCell.CELL_TYPE_ERROR:
		        return cell.getErrorCellValue() +"";

		    // A formula cell returns the formula text itself, not its computed result.
		    case HSSFCell.CELL_TYPE_FORMULA:
		        return cell.getCellFormula().toString();

		    case HSSFCell.CELL_TYPE_NUMERIC:
		        return cell.getNumericCellValue() +"";

		    case HSSFCell.CELL_TYPE_STRING:
		        return cell.getRichStringCellValue().getString();

		    case HSSFCell.CELL_TYPE_BLANK:
		    default:
		        return "";

		}
		
	}

	@Override
	public void setValue(String val) {
		// Writing into an empty wrapper does nothing, so a value set on a padding cell is silently
		// lost.
		if (!this.isEmpty()) {
			cell.setCellValue(new HSSFRichTextString(val));
		}
	}
	
	@Override
	public boolean isEmpty() {
		if (cell == null)
			return true;
		return false;
	}
}
