package jedt.lib.docx4j;

import org.xlsx4j.sml.CTCellFormula;
import org.xlsx4j.sml.CTRst;
import org.xlsx4j.sml.Cell;
import org.xlsx4j.sml.STCellType;

public class Docx4jUtils {

	public static String getSheetName(String address) {
		int index = address.indexOf("!");
		// With no "!" the sheet name is empty; quotes are stripped, so "'xyz'!BA543" gives "xyz".
		String name = (index >= 0 ? address.substring(0, index) : "");

		// remove optional single quotes
		name = name.replaceAll("\'", "");
		
		return(name);
	}

	public static String getLocalAddress(String address) {

		int index = address.indexOf("!");
		String locAddress = (index >= 0 ? address.substring(index + 1) : address);

		// Upper-cased so later letter parsing works on "a1" as well as "A1".
		return(locAddress.toUpperCase());
	}

	public static String getColumnName(String address) {

		StringBuilder col = new StringBuilder();

		String locAddress = getLocalAddress(address);

		// Reading stops at the first non-letter, so "BA543" gives "BA".
		for (char c : locAddress.toCharArray()) {
			if (!Character.isLetter(c)) {
				break;
			}
			col.append(c);
		}

		return(col.toString().toUpperCase());
	}

	/* 
	 * Get column index in cell address (A = 1, B = 2, C = 3, ... , Z = 26, AA = 27, AB = 28, ... ) 
	 */
	public static int getColumnIndex(String address) {

		int icol = 0;

		// getNumericValue maps letters to 10..35, so n is 26 and A contributes 1.
		int imin = Character.getNumericValue('A');
		int imax = Character.getNumericValue('Z');
		int n = imax - imin + 1;

		String col = getColumnName(address);

		for (char c : col.toCharArray()) {
			int ic = 1 + (Character.getNumericValue(c) - imin);
			// Base-26 with no zero digit: "BA" gives 26*2 + 1 = 53.
			icol = n * icol + ic;
		}

		return(icol);
	}

	/* 
	 * Get columns name by given index (A = 1, B = 2, C = 3, ... , Z = 26, AA = 27, AB = 28, ... ) 
	 */
	public static String getColumnName(int jcol) {

		// Values below 1 produce characters before 'A'; only positive indexes map to letters.
		if (jcol <= 26) {
			return("" + (char)('A' + (jcol - 1)));
		}

		// Digit above the last: 1020 gives _jcol 39, last letter 'F', and 39 gives "AM", so "AMF".
		int _jcol = (jcol - 1) / 26;
		return(getColumnName(_jcol) + (char)('A' + (jcol - 26 * _jcol - 1)));
	}

	/*
	 * Get sheet cell value (which may be provided as an inline string)
	 */
	public static String getCellValue(Cell cell) {

		// check if inline string - set cell value
		if (cell.getT().equals(STCellType.INLINE_STR)) {

			// get inline string content
			CTRst rst = cell.getIs();	
			// A missing inline string or missing text element yields null rather than throwing.
			return (rst == null ? null : rst.getT() == null ? null : rst.getT().getValue());

		}
		else {
			return(cell.getV());
		}

	}

	/*
	 * Returns true if cell is empty (no content and no formula)
	 */
	public static boolean isEmptyCell(Cell cell) {

		String value = getCellValue(cell);
		CTCellFormula formula = cell.getF();

		// A cell with a formula counts as non-empty even if its cached value is blank.
		if ((formula == null) && (value == null || value.equals(""))) {
			return(true);
		}

		return(false);
	}

	/*
	 * Returns true if provided value is an empty value
	 */
	public static boolean isEmptyValue(Object v) {
		if (v == null || v.toString().equals("")) {
			return(true);
		}

		return(false);
	}

	/* 
	 * Get row index in cell address (e.g. 33) 
	 */
	public static long getRowIndex(String address) {
		long irow = 0;

		String locAddress = getLocalAddress(address);
		
		for (char c : locAddress.toCharArray()) {
			// All digits in the local address are read, including any after non-digits; "BA543"
			// gives 543.
			if (Character.isDigit(c)) {
				irow = 10 * irow + Character.getNumericValue(c);
			}
		}

		return(irow);
	}

	public static void main(String[] args) {

		String address = "'xyz'!BA543";
		String name = getSheetName(address);
		String locAddress = getLocalAddress(address);
		String col = getColumnName(address);
		int icol = getColumnIndex(address);
		long irow = getRowIndex(address);
		String _col = getColumnName(1020);

		System.out.println(name);
		System.out.println(locAddress);
		System.out.println(col);
		System.out.println(icol);
		System.out.println(irow);
		System.out.println(_col);
		
	}

}
