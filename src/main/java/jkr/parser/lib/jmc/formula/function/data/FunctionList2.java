package jkr.parser.lib.jmc.formula.function.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.objects.data.ObjectList;

/**
 * Class implementing a double list function.
 * 
 * If the first argument is a path to a local file, the file is read
 * as a separated table and returned column by column.
 * 
 *
 */
public class FunctionList2 extends FunctionData  {
	
	
	/**
	 * These defaults are fields overwritten by params. Settings from one file call stay on this
	 * instance for later calls that omit them.
	 */
	private String separator = ",";
	private boolean hasColNames = false;
	private int rowStart = 0;
	private int rowEnd = -1;
	private int colStart = 0;
	private int colEnd = -1;
	
	/**
	 * Evaluates to a list of lists where each list argument is kept
	 * as is and each other argument is wrapped in a single-element
	 * list, or to the columns of the table read from a local file.
	 * @throws EvalException 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object evaluate() throws EvalException {
		List<List<Object>> objList = new ObjectList<List<Object>>();
		if(!isFilePath()){
			for(Object arg : args){
				if(arg instanceof List){
					objList.add((List<Object>)arg);
				} else {
					List<Object> iList = new ObjectList<Object>();
					iList.add(arg);
					objList.add(iList);
				}
			}
			return objList;
		} else {
			// The second argument must be a LinkedHashMap when present, or the cast throws.
			Map<String,Object> params = args.size() >= 2 ? (LinkedHashMap<String,Object>)args.get(1) 
					: new LinkedHashMap<String,Object>();
			if(params.containsKey("separator")){
				separator = (String)params.get("separator");
			}
			if(params.containsKey("has-col-names")){
				hasColNames = ((Number)params.get("has-col-names")).intValue() > 0;
			}
			if(params.containsKey("row-start")){
				rowStart = ((Number)params.get("row-start")).intValue();
			}
			if (params.containsKey("row-end")){
				rowEnd = ((Number)params.get("row-end")).intValue();
			}
			if(params.containsKey("col-start")){
				colStart = ((Number)params.get("col-start")).intValue();
			}
			if (params.containsKey("col-end")){
				colEnd = ((Number)params.get("col-end")).intValue();
			}
			List<String> fileData = loadFileData();
			if(fileData != null){
				int iRow = 0;
				// A header row is skipped even when row-start is 0. rowEnd is exclusive and counts
				// raw file lines, including blank ones.
				int firstRow = Math.max(hasColNames?1:0,rowStart); 
				for(String row : fileData){
					if(iRow >= firstRow && !row.equals("")
							&& (rowEnd < 0 || iRow < rowEnd)){
						// The separator is a regex for split, so "|" or "." must be escaped.
						String[] iData = row.split(separator);
						List<Object> _iData = new ObjectList<Object>();
						for(String xi : iData){
							_iData.add(xi.trim());
						}
						objList.add(_iData);
					}
					iRow++;
				}
				// The table is transposed to column lists first, so col-start and col-end
				// (exclusive, -1 meaning to the end) select columns.
				objList = TableConverter.transposeList(objList,null);
				objList = objList.subList(colStart, colEnd < 0 ? objList.size() : colEnd);
				return objList;
			} else {
				return objList;
			}
			
		}
	}


	@Override
	public String getUsage() {
		return "L2(String filePath, Map<String, Object> params)";
	}
	

	@Override
	public String getDescription() {
		return "Return the double list that is read from a local file.";
	}

	
	
}
