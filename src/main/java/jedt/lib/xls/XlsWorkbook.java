/*
 * Loads an .xls workbook from a file path through POI, wraps each sheet in XlsSheet and indexes it
 * both by position and by sheet name. It writes the in-memory workbook back to the loaded path or
 * to a new one. save and saveAs need a prior load, which sets the path and the workbook; before
 * load, the sheet lookups find nothing.
 */
package jedt.lib.xls;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jedt.iLib.xls.IXlsSheet;
import jedt.iLib.xls.IXlsWorkbook;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * jEDT library implementation of {@link IXlsWorkbook}
 */
public class XlsWorkbook implements IXlsWorkbook {
	
	private HSSFWorkbook wb;
	private List<IXlsSheet> sheets = new ArrayList<>();
	private HashMap<String, IXlsSheet> idToSheetMap = new HashMap<>();
	private String path;
	
	@Override
	public void load(String path) throws IOException {
		// store the path
		this.path = path;
		// create input stream
		InputStream inputStream = new FileInputStream(path);
		wb = new HSSFWorkbook(inputStream);
		// close input stream
        inputStream.close();
        
	    // instantiate the array of sheets
        sheets = new ArrayList<>(); 
        // Both collections are rebuilt, so a reload replaces the previous workbook's sheets
        // instead of appending to them.
        idToSheetMap = new HashMap<>();
	    
        // store sheets
		int n = wb.getNumberOfSheets();
        for (int i = 0; i < n; i++) {
        	HSSFSheet sheet = wb.getSheetAt(i);
        	XlsSheet sheetPoi = new XlsSheet(sheet, wb.getSheetName(i), i);
        	sheets.add(sheetPoi);
        	idToSheetMap.put(wb.getSheetName(i), sheetPoi);
        }
	}

	@Override
	public void save() throws IOException {
		// create output stream
		OutputStream outputStream = new FileOutputStream(path);
        // Overwrites the file given to load; edits made through a cell wrapper's setValue are
        // included, because they change this workbook's POI cells directly.
        wb.write(outputStream);
        // close output stream
        outputStream.close();
	}

	@Override
	public void saveAs(String pathNew) throws IOException {
		// create output stream
		OutputStream outputStream = new FileOutputStream(pathNew);
        // The stored path stays unchanged, so a later save still writes to the file that was
        // originally loaded.
        wb.write(outputStream);
        // close output stream
        outputStream.close();
	}

	@Override
	public int getNumSheets() {
		return sheets.size();
	}

	@Override
	public List<IXlsSheet> getSheets() {
		return sheets;
	}

	@Override
	public IXlsSheet getSheet(String id) {
		return idToSheetMap.get(id);
	}

	@Override
	public IXlsSheet getSheet(int index) {
		// An out-of-range index gives null instead of throwing, and getData passes that on as a
		// null result.
		return index >= 0 && index < sheets.size()? sheets.get(index):null;
	}

	@Override
	public List<List<String>> getData(int sheetIndex) {
		IXlsSheet sheet = getSheet(sheetIndex);
		return sheet == null? null:sheet.getData(); 
	}

	@Override
	public List<List<String>> getData(String sheetId) {
		IXlsSheet sheet = getSheet(sheetId);
		// An unknown sheet name yields null, just as a bad index does.
		return sheet == null? null:sheet.getData(); 
	}
}
