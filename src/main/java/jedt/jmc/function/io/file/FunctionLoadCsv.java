/*
 * Reads a CSV file into an AppTable. evaluate resolves the folder path and reads delimiter, header
 * flag and line range from an optional parameter map. It configures a LoadCsvFile loader and
 * normalizes the line range with setLineRange. It then loads and parses the file and copies the
 * headers and rows into the table. A missing file or a read error becomes an EvalException naming
 * the file.
 */
package jedt.jmc.function.io.file;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.load.LoadCsvFile;
import jkr.datalink.iAction.file.load.ILoadCsvFile;
import jkr.datalink.iLib.data.component.table.IAppTable;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionLoadCsv extends Function{

	private String folderPath;
	private String fileName;
	private char delimiter = ',';
	private boolean hasColNames = true;
	private int iStart = 0;
	private int iEnd = -1;
	
	private ILoadCsvFile loadCsvFile;
	
	public FunctionLoadCsv() {
		loadCsvFile = new LoadCsvFile();
	}

	
	@Override
	public Object evaluate() throws EvalException {
		List<String> colNames = new ArrayList<>();
		List<List<String>> data = new ArrayList<>();
		this.folderPath = (String) args.get(0);
		this.folderPath = PathResolver.getResourcePath(folderPath, this.getClass());
		this.fileName = (String) args.get(1);
		
		// Options absent from the map take their defaults, not the values of an earlier call on
		// the same instance.
		@SuppressWarnings("unchecked")
		Map<String,Object> params = args.size() >=3 ? (Map<String, Object>) args.get(2) : new LinkedHashMap<>(); 
		
		// Only the first character of the delimiter string is used, and an empty string throws
		// StringIndexOutOfBoundsException.
		this.delimiter = params.containsKey("delimiter") ? ((String) params.get("delimiter")).charAt(0): ',';
		this.hasColNames = params.containsKey("has-col-names") ? ((Number) params.get("has-col-names")).intValue()>=1 : true;
		this.iStart = params.containsKey("line-start") ? ((Number) params.get("line-start")).intValue() : 0;
		this.iEnd  = params.containsKey("line-end") ? ((Number) params.get("line-end")).intValue() : -1;
		
		this.loadCsvFile.setFolderPath(this.folderPath);
		this.loadCsvFile.setFileName(this.fileName);
		this.setLineRange();
		this.loadCsvFile.setDelimiter(this.delimiter);
		this.loadCsvFile.setHasColNames(this.hasColNames);
		
		try {
			// loadFile must succeed before parseData is called, and headers and rows are read only
			// after parsing.
			if(!this.loadCsvFile.loadFile())
				throw new EvalException("LOADCSV: file not found: " + this.fileName);
			this.loadCsvFile.parseData(true);
			
			colNames = this.loadCsvFile.getDataHeaders();
			data = this.loadCsvFile.getParsedData();
			
		} catch (IOException e) {
			throw new EvalException("LOADCSV: cannot read file " + this.fileName + ": " + e.getMessage());
		}
		
		IAppTable<String> tbl = new AppTable<>();
		tbl.addColumList(colNames, data);
		return tbl;
	}
	
	
	@Override
	public String getUsage() {
		return "List<List<String>> LOADCSV(String baseFolderPath, String fileName, Map<String, Object> parameters);";
	}
	
	@Override
	public String getDescription() {
		return "Load the contents of the csv file as a double list";
	}

	/**
	 * Keeps the start line past the header row and the end line no earlier than the start. With
	 * headers and line-start 0, start becomes 1, and a line-end of 0 then becomes 1. A negative
	 * end, such as the default -1, is passed on unchanged.
	 */
	private void setLineRange() {
		this.iStart = Math.max(this.hasColNames? 1:0, this.iStart);
		this.iEnd = this.iEnd >= 0 ? Math.max(this.iStart, this.iEnd) : this.iEnd;
		
		this.loadCsvFile.setLineRange(iStart, iEnd);
	}
}
