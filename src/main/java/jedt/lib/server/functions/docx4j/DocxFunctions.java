/*
 * Exposes Word document operations as static spreadsheet functions built on docx4j: loading and
 * saving a package, reading and writing content control fields, filling tables, highlighting,
 * sorting, repairing and tagging fields, searching, and reporting views of the results. The
 * package returned by pkgload is the object the sheet passes into most other functions. Most
 * functions take a numeric control argument and return only a prompt string until that control is
 * set, so a cell acts as a button. pkgload and srch keep results in the inherited objectsComplex
 * store, with their parameters in objectComplexParams, keyed by file path or by a fixed search id.
 */
package jedt.lib.server.functions.docx4j;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jedt.action.docx4j.msword.edit.CleanDocx;
import jedt.action.docx4j.msword.edit.EditFields;
import jedt.action.docx4j.msword.edit.EditSdtRuns;
import jedt.action.docx4j.msword.edit.EditTable;
import jedt.action.docx4j.msword.load.LoadDocx;
import jedt.action.docx4j.msword.load.LoadStyles;
import jedt.action.docx4j.msword.save.SaveDocx;
import jedt.action.docx4j.msword.srch.SearchDocx;
import jedt.action.docx4j.msword.stats.GetDocxStats;
import jedt.action.docx4j.msword.traverse.TraverseDocx;
import jedt.action.docx4j.msword.traverse.TraverseFields;
import jedt.lib.docx4j.msword.Docx4jStyleManager;
import jedt.lib.server.functions.JEdtFunctions;

import jkr.core.utils.converter.MapConverter;
import jkr.core.utils.resolver.PathResolver;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.utils.ServerConverter;
import jkr.parser.lib.server.utils.ServerParser;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class DocxFunctions extends JEdtFunctions {
	
	/**
	 * Keys accepted by get to choose which view of the passed object is returned.
	 */
	public static final String KEY_STATS = "stats";
	public static final String KEY_SRCH = "search-results";
	public static final String KEY_FLDS = "fields";
	public static final String KEY_SIZE = "size";
	public static final String KEY_STYLES = "styles";
	
	public static final String KEY_SDT_BLANK = "sdt-blank";

	/**
	 * Fixed store key for srch, so only one search result is kept at a time and each new search
	 * replaces the previous one.
	 */
	private static final String ID_SEARCH = "id-search";
	
	/**
	 * Static, so the last non-zero repair counts are shared by every document and call.
	 */
	private static int countA;
	private static int countB;

	@XLFunction(category = "AC.edit.docx", 
			help = "load a MS Word document", 
			argHelp = {"folderPath - full path to the document folder", 
					"fileName - file name of the loaded document", 
					"loadCount - execute the method if loadCount value changes"})
	public static Object pkgload(String folderPath, String fileName, Number loadControl) throws ServerException {
		String filePath = PathResolver.concatPaths(folderPath, fileName);
		// The result of exists decides whether a stored package can be returned; the file path
		// serves as both the store key and its single parameter.
		boolean found = exists(filePath, Arrays.asList(filePath));
		// A zero control never reads the file: it returns the stored package for this path or a
		// prompt string. Any other value reloads from disk and replaces the stored entry with a
		// fresh package.
		if (loadControl.intValue() == 0)	return found ? (WordprocessingMLPackage) objectsComplex.get(filePath) : "Click 'LOAD' button to load the document";
		else {
			LoadDocx loadDocx = new LoadDocx();
			WordprocessingMLPackage pkg = loadDocx.loadFile(filePath);
			objectsComplex.put(filePath, pkg);
			// Records the path next to the stored package, mirroring the parameter list passed to
			// exists above.
			objectComplexParams.put(filePath, new ObjectParams(Arrays.asList("file-path"), Arrays.asList(filePath)));
			return pkg;
		}
	}	
	
	@XLFunction(category = "AC.edit.docx", 
			help = "save the loaded document as a  docx file", 
			argHelp = {"pkg - java object of MS Word document", 
					"folderPath - full path to the document folder", 
					"fileName - file name of the saved document", 
					"saveControl - if 1, then execute the method"})
	public static String pkgsave(WordprocessingMLPackage pkg, String folderPath, String fileName, Number saveControl) throws ServerException {
		// A zero or negative control returns the prompt without writing anything.
		if (saveControl.intValue() > 0) {
			SaveDocx saveDocx = new SaveDocx();
			saveDocx.saveFile(pkg, folderPath, fileName, true);
			return "File " + fileName + " was saved";
		} else return "Click 'SAVE' button to save the document";
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "retrieve the list of content control field values from the document", 
			argHelp = {"pkg - java object of MS Word document", 
					"keys - ids of the loaded content control fields"})
	@SuppressWarnings("unchecked")
	public static Object fldsget(Object pkg, String[] keys) throws ServerException {
		List<String> _keys = ServerConverter.toList(keys);
		// When pkg is not a loaded package, such as the prompt string pkgload returns before
		// loading, the key list is echoed back so the sheet still shows the keys.
		if (pkg != null && pkg instanceof WordprocessingMLPackage) {
			EditFields editFields = new EditFields();
			@SuppressWarnings("rawtypes")
			Map<String, String> flds = editFields.getFields((WordprocessingMLPackage) pkg, _keys);
			List<String> values = new ArrayList<>();
			// Values line up with keys by position, and a key absent from the document yields an
			// empty string; for example, keys [a, b] with only a found give [valueOfA, ""].
			for (String key : keys) values.add(flds.containsKey(key) ? flds.get(key) : "");
			return values;
		} else return _keys;
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "update the values of content control fields for a given list of key", 
			argHelp = {"pkg - java object of MS Word document", 
					"keys - ids of the updated content control fields", 
					"flds - values of the updated content control fields", 
					"fmts - formats of field values", 
					"controlGlobal - if 1, then execute the method", 
					"controlLocal - if 1, then execute the method"})
	public static String fldsupdate(WordprocessingMLPackage pkg, Map<Object, Object> flds, Map<Object, String> fmts, Number controlGlobal, Number controlLocal) throws ServerException {
		try {
			// Either control above zero is enough to run; the prompt is returned only when both
			// are zero or below.
			if (controlGlobal.intValue() <= 0 && controlLocal.intValue() <= 0) return "Set update_control cell to 1 to update the fields";
			else {
				// Field values are converted by ServerParser using fmts before they are written.
				flds = ServerParser.parse(flds, fmts);
				try {
					EditFields editFields = new EditFields();
					editFields.setFields(pkg, flds);
					return "Custom fields are created / updated";
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "Create/update the custom fields and save them to the file", 
			argHelp = {"folderPath - path of the folder with docx files which fields are created / updated",
					"flds - array of fields of the following format: [keys | value 1, ..., value n], where n is the number of files, which fields are updated. The first row in the array contains file names",
					"saveControl - if 1, then the method is executed."})
	public static String fldssave(String folderPath, Object[][] flds, Number saveControl) throws ServerException {
		if (saveControl.intValue() > 0) {
			EditFields editFields = new EditFields();
			// Row 0 holds file names from column 1 on, and column 0 holds keys from row 1 on. For
			// example, [["", "a.docx", "b.docx"], ["k1", "v1", "v2"]] writes {k1: v1} to a.docx
			// and {k1: v2} to b.docx, and cell [0][0] is ignored.
			for (int j = 1; j < flds[0].length; j++) {
				String fileName = ((String) flds[0][j]).trim(); 
				Map<Object, Object> _flds = new LinkedHashMap<>();
				for (int i = 1; i < flds.length; i++) {
					// Cells are stringified, and the LinkedHashMap keeps the keys in the sheet's
					// row order.
					_flds.put(flds[i][0].toString(), flds[i][j].toString());
				}
				// Each file is written straight from the folder and name, independent of any
				// package loaded with pkgload.
				editFields.setFields(folderPath, fileName, _flds);
			}
			return "Fields have been saved";
		} else return "Click 'SAVE' button to save the fields";
	}
	
	@SuppressWarnings("deprecation")
	@XLFunction(category = "AC.edit.docx", 
			help = "Load custom fields from docx files contained in a given folder and return them as array", 
			argHelp = {"folderPath - path to the folder with the librray of docx files",
					"keys - array of custom field keys, loaded from the file",
					"loadControl - method is executed only if loadControl > 0"})
	public static List<List<String>> fldsload(String folderPath, String[] keys, Number loadControl) throws ServerException {
		if (loadControl.intValue() > 0) {
			EditFields editFields = new EditFields();
			List<List<String>> flds = new ArrayList<>();
			Map<String, String> _flds; 
			List<String> row;
			List<String> _keys = ServerConverter.toList(keys);
			File folder = new File(folderPath);
			// A missing path or a plain file yields an empty table, as does a non-positive
			// control.
			if (folder.exists() && folder.isDirectory()) {
				// Rows follow the order listFiles returns, which the File API does not fix, and
				// they carry no file-name column. Only regular files ending in .docx are read.
				for (File file : folder.listFiles()) {
					if (!file.isFile() || !file.getName().endsWith(".docx")) continue;
					_flds = editFields.getFields(file, _keys);
					row = new ArrayList<>();
					// Each row has one cell per requested key, with an empty string where the file
					// lacks that field.
					for(String key : _keys) row.add(_flds.containsKey(key) ? _flds.get(key) : "");
					flds.add(row);
				}
				return flds;
			} else return flds;
		} else return new ArrayList<>();
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "insert data array in the document tables", 
			argHelp = {"pkg - java object of MS Word document", 
					"data - inserted data", 
					"keyword - table id to identify the table in the document",
					"rowIndex - first row in the table to insert data",
					"colIndex - first column in the table to insert data",
					"fmtDefault - data format", 
					"fmtCols - mapping: column index => column data format", 
					"controlGlobal - if 1, then execute the method", 
					"controlLocal - if 1, then execute the method"})
	public static String tblupdate(WordprocessingMLPackage pkg, Object[][] data, String keyword, int rowIndex, int colIndex, String fmtDefault, Map<Number, String> fmtCols, Number controlGlobal, Number controlLocal) throws ServerException {
		if (controlGlobal.intValue() <= 0 && controlLocal.intValue() <= 0) return "Set update_control cell to 1 to update the fields";
		else {
			try {
				// A null column-format map becomes empty; its keys arrive as Number from the sheet
				// and are turned into Integer column indices for the parser.
				Map<Integer, String> _fmtCols = fmtCols == null ? new LinkedHashMap<>() : ServerConverter.keysToInt(fmtCols);
				data = ServerParser.parse(data, fmtDefault, _fmtCols);
				EditTable edtTable = new EditTable();
				MainDocumentPart part = pkg.getMainDocumentPart();
				// The parsed array becomes nested lists, written into the table identified by
				// keyword starting at rowIndex and colIndex.
				List<List<Object>> _data = ServerConverter.toList(data, false);
				edtTable.populateTable(part, keyword, _data, rowIndex, colIndex);
				return "Table '" + keyword + "' is updated";
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "add / remove highlight to the content control fields", 
			argHelp = {"pkg - java object of MS Word document", 
					"highlightMode - if 0 then highlight is removed; otherwise highlight is added", 
					"keyword - id of the controlcontrol fields, which are highligted", 
					"highlightControl - if 1, then execute the method"})
	@SuppressWarnings("unchecked")
	public static String fldshighlight(WordprocessingMLPackage pkg, Number highlightMode, String keyword, Number highlightControl) throws ServerException {
		if (highlightControl.intValue() > 0) {
			EditFields editFields = new EditFields();
			MainDocumentPart part = pkg.getMainDocumentPart();
			// The highlight style is keyed by the WordprocessingML run-property element names:
			// rFonts with an ascii font of Courier New, and shd with a fill colour.
			Map<String, Map<String, Object>> params = new LinkedHashMap<>();
			Map<String, Object> fonts = new LinkedHashMap<>();
			fonts.put("ascii", "Courier New");
			Map<String, Object> color = new LinkedHashMap<>();
			color.put("fill", "A8D08D");
			params.put("rFonts", fonts);
			params.put("shd", color);
			
			@SuppressWarnings("rawtypes")
			int count = highlightMode.intValue() == 0 ? editFields.removeFieldsStyle(part, keyword) 
					: editFields.setFieldsStyle(part, keyword, params);
			
			// The "(un)" prefix appears whenever the mode is not positive.
			return "Fields keyword='" + keyword + "' are " + (highlightMode.intValue() > 0 ? "" : "(un)") + "highlighted (" + count + " in total)";
		} else return "Click 'HIGHLIGHT' button to highlight fields";
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "Sort fields based on provided field name => field pid mapping", 
			argHelp = {"pkg - java object of MS Word document", 
					"pids - field name => field pid mapping", 
					"sortControl - if 1, then execute the method"})
	public static String fldssort(WordprocessingMLPackage pkg, Map<String, Number> pids, Number sortControl) throws ServerException {
		if (sortControl.intValue() > 0) {
			EditFields editFields = new EditFields();
			editFields.sortFields(pkg, pids);
			return "Fields have been sort based on provided field name => field pid mapping";
		} else return "Click 'SORT' button to sort fields";
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "repair all document blocks (custom fields enclosed with {} symbols) that are converted into the sdt elements", 
			argHelp = {"pkg - java object of MS Word document", 
					"keys - keys of repaired custom fields", 
					"repairControl - if 1, then execute the method"})
	public static String repair(WordprocessingMLPackage pkg, String[][] keys, Number repairControl) throws ServerException {
		// Unlike the other controls, only exactly 1 runs the repair; a value of 2, for example,
		// returns the prompt.
		if (repairControl.intValue() != 1) return "Click 'REPAIR' button to clean the document";
		else { 
			// Before the keys are flattened into a list, replace is called on them with a
			// one-element list holding null and an empty string.
			replace(keys, Arrays.asList(new String[1]), "");
			List<String> _keys = ServerConverter.toList(keys);
			EditSdtRuns edtSdtFlds = new EditSdtRuns();
			CleanDocx cleanDocx = new CleanDocx();
			MainDocumentPart part = pkg.getMainDocumentPart();
			// Runs are enclosed first. Run nodes matching "{" and then "}" are removed afterwards,
			// and the two removal counts are summed.
			int countEnc = edtSdtFlds.encloseRuns(part, _keys);
			int countDel = cleanDocx.removeRunNodes(part, "{") + cleanDocx.removeRunNodes(part, "}");
			// The counters change only on a positive count, so a rerun that finds nothing still
			// reports the previous totals.
			if (countEnc > 0) countA = countEnc;
			if (countDel > 0) countB = countDel;
			return "Docx file was repaird (enclosed " + countA + " control control keys; deleted empty bracket nodes: " + countB + ")";
		}
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "remove all blank control control fields and return the number of removed fields", 
			argHelp = {"pkg - java object of MS Word document", 
					"key - remove only the fields with key=sdt-blank value", 
					"removeControl - if 1, then execute the method"})
	public static String remove(WordprocessingMLPackage pkg, String key, Number removeControl) {
		if (removeControl.intValue() > 0) {
			// Only the key sdt-blank is handled; any other key returns an "Unknown key" message
			// and leaves the package untouched.
			if (key.equals(KEY_SDT_BLANK)) {
				EditSdtRuns editSdtFields = new EditSdtRuns();
				MainDocumentPart part = pkg.getMainDocumentPart();
				int count = editSdtFields.removeBlankSdt(part);
				return "Blank sdt fields tags are removed (" + count + " fields in total)";
			} else return "Unknown key: " + key;
		} else return "Click 'REMOVE' button to remove blank nodes";
	}
	
	@XLFunction(category = "AC.edit.docx", 
			help = "wrap all custom fields (enclosed with {} symbols) into the sdt elements", 
			argHelp = {"pkg - java object of MS Word document", 
					"tagControl - if 1, then execute the method"})
	public static String sdttag(WordprocessingMLPackage pkg, Number tagControl) throws ServerException {
		// A zero or negative control returns the prompt; otherwise tagRuns reports how many field
		// tags it created.
		if (tagControl.intValue() > 0) {
			EditSdtRuns editSdtFields = new EditSdtRuns();
			MainDocumentPart part = pkg.getMainDocumentPart();
			int count = editSdtFields.tagRuns(part);
			return "Sdt fields tags are created (" + count + " field tags in total)";
		} else return "Click 'TAG FIELDS' button to create content control fields";
	}
	
	@XLFunction(category = "AC.edit.docx", help = "search all document elements using given xpath and keyword (or regular expression)", 
			argHelp = {"xpath - xpath used to search for document elements", 
					"keyword - keyword used to search for document elements", 
					"regexp - regular expression used to search for document elements", 
					"srchCount - execute the method if srchCount value changes"})
	public static Object srch(WordprocessingMLPackage pkg, String xpath, String keyword, String regexp, Number srchCount) throws ServerException {
		// The package, xpath, keyword, regexp and integer control value form the parameter list.
		// When exists accepts it, the stored XML list is returned without searching.
		boolean b = exists(ID_SEARCH, Arrays.asList(pkg, xpath, keyword, regexp, srchCount.intValue()));
		if (b) return objectsComplex.get(ID_SEARCH);
		else {
			SearchDocx srchDocx = new SearchDocx();
			TraverseDocx traverseDocx = new TraverseDocx();
			CleanDocx cleanDocx = new CleanDocx();
			MainDocumentPart part = pkg.getMainDocumentPart();
			List<Object> nodes = null;
			// Keyword takes precedence over regexp, which takes precedence over the plain xpath
			// search, and null or empty strings count as absent. For example, keyword "x" with a
			// non-empty regexp ignores the regexp.
			if (keyword != null && !keyword.equals("")) 	nodes = srchDocx.searchNodesByKeyword(part, xpath, keyword);
			else if (regexp != null && !regexp.equals("")) 	nodes = srchDocx.searchNodesByRegexp(part, xpath, regexp);
			else 											nodes = srchDocx.searchNodesByXPath(part, xpath);
			// Matched nodes are serialized to XML strings, then removeNameSpaces is applied for
			// xmlns and afterwards for w:rsidR.
			List<String> xmls = traverseDocx.getXmls(nodes);
			xmls = cleanDocx.removeNameSpaces(xmls, "xmlns");
			xmls = cleanDocx.removeNameSpaces(xmls, "w:rsidR");
			
			// Overwrites the single search slot and its parameters, so the next call with
			// identical arguments returns this list.
			objectsComplex.put(ID_SEARCH, xmls);
			objectComplexParams.put(ID_SEARCH, new ObjectParams(
					Arrays.asList("docx-pkg", "x-path", "key-word", "reg-exp", "srch-count"), 
					Arrays.asList(pkg, xpath, keyword, regexp, srchCount.intValue())));
			return xmls;
		}
	}
	
	/**
	 * Test routine: adds a test field to the document and returns the lines of the traversed fields.
	 */
	@XLFunction(category = "AC.edit.docx", help = "", argHelp = {})
	public static Object test(WordprocessingMLPackage pkg, String key) {
		MainDocumentPart part = pkg.getMainDocumentPart();

		// add field to the document
		EditFields editor = new EditFields();
		// This changes the package in memory, so the traversal below sees the added field.
		editor.addFieldTest(part);
		
		// traverse fields of the document
		TraverseFields parser = new TraverseFields();
		parser.traverseFields(part);
		return parser.getLines();
	}

	@XLFunction(category = "AC.edit.docx", help = "return the document data using a given key", 
			argHelp = {"obj - either (i) WordprocessingMLPackage or (ii) List<String>", 
					"key - key to obtain and display the output either from document or search results"})
	public static Object get(Object obj, String key) throws ServerException {
		// obj must suit the key: a package for stats and styles, and a list for search-results,
		// fields and size. A mismatch raises ClassCastException, and an unknown key gives null.
		if (key.equals(KEY_STATS)) {
			GetDocxStats docxStats = new GetDocxStats();
			WordprocessingMLPackage pkg = (WordprocessingMLPackage) obj;
			Map<String, Object> stats = docxStats.getDocxStats(pkg);
			return stats;
		} else if (key.equals(KEY_SRCH)) {
			@SuppressWarnings("unchecked")
			List<String> srch = (List<String>) obj;
			return srch;
		} else if (key.equals(KEY_FLDS)) {
			@SuppressWarnings("unchecked")
			List<String> flds = (List<String>) obj;
			return flds;
		} else if (key.equals(KEY_SIZE)) {
			@SuppressWarnings("unchecked")
			List<String> xmls = (List<String>) obj;
			// size returns the element count, for example 3 for a search that matched three nodes.
			return xmls.size();
		} else if (key.equals(KEY_STYLES)) {
			WordprocessingMLPackage pkg = (WordprocessingMLPackage) obj;
			LoadStyles loadStyles = new LoadStyles();
			Docx4jStyleManager manager = loadStyles.loadStyles(pkg);
			Map<String, Map<String, Object>> props = manager.getStyleProperties();
			// The style-name-to-properties map is flattened into rows by MapConverter.asList for
			// display in the sheet.
			List<List<Object>> _props = MapConverter.asList(props);
			return _props;
		} else return null;
	}

	@XLFunction(category = "AC.edit.docx")
	public static Object _get(Object obj, String key, Number isTransposed) throws ServerException {
		// Resolves the view with get, then hands it to the inherited two-argument _get together
		// with the transposition flag.
		Object _obj = get(obj, key);
		return _get(_obj, isTransposed);
	}
}
