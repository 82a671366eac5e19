/*
 * Writes formula data into worksheets of a docx4j SpreadsheetMLPackage and saves it. transform
 * first reads option keys from the parameter map, then treats every key for which
 * WorkbookStructure finds a worksheet as a target address, turns that key's value into a list of
 * rows and passes them to EditXlsx.addCells. Finally SaveXlsx writes the package to the folder and
 * file name taken from the map, and the same package is returned.
 */
package jedt.jmc.operator.pair.io.docx4j.excel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jedt.action.docx4j.excel.EditXlsx;
import jedt.action.docx4j.excel.SaveXlsx;
import jedt.lib.docx4j.excel.WorkbookStructure;

import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

public class WriteSMLPkgData extends OperatorPair
<SpreadsheetMLPackage, Map<String,Object>,SpreadsheetMLPackage>
{
	private final String KEY_FILE_NAME   = "file-name";
	private final String KEY_AS_ROWS      = "as-rows";
	private final String KEY_ZERO_AS_BLANK = "zero-as-blank";
	
	private EditXlsx editXlsx;
	private SaveXlsx saveXlsx;
	/**
	 * This is an instance field. It is reset at the start of each call and is only set to true
	 * when "as-rows" is present and greater than zero.
	 */
	private boolean asRows = false;
	
	public WriteSMLPkgData() {
		editXlsx = new EditXlsx();
		saveXlsx = new SaveXlsx();
	}

	@Override
	public SpreadsheetMLPackage transform(SpreadsheetMLPackage pkg, Map<String, Object> params) {
		
		String folderPath = getFolderPath(params);
		String fileName = (String)params.get(KEY_FILE_NAME);
		
		asRows = false;
		for(String key : params.keySet()) {
			Object value = params.get(key);
			if(key.equals(KEY_ZERO_AS_BLANK)) {
				// Values of both option keys must be Numbers; any value above zero counts as true,
				// so 0 or -1 turn the option off.
				editXlsx.setParameters(key, ((Number)value).intValue() > 0);
			}else if(key.equals(KEY_AS_ROWS)) {
				asRows = ((Number)value).intValue() > 0;
			}
		}
		
		WorkbookStructure wbStruct = new WorkbookStructure( pkg );
		for( String address : params.keySet() ){
			if( wbStruct.getWorksheet(address) != null ) {
				List<List<Object>> rows = new ArrayList<List<Object>>();
				Object data = params.get(address);
				// Example: [[1,2],3] gives rows [1,2] and [3]; [1,2,3] gives the single row
				// [1,2,3]; an empty list gives no rows. Only the first element decides which shape
				// is used.
				if( data instanceof List ) {
					if( ((List)data).size() > 0 ) {
						if( ((List)data).get(0) instanceof List ) {
							for(Object item : (List<Object>)data) {
								if( item instanceof List )
									rows.add((List<Object>)item);
								else
									rows.add(Arrays.asList(item));
							}
						}else{
							rows.add((List<Object>)data);
						}
					}
				}else if( data instanceof ITableElement ) {
					ITableElement<Object> tbl = (ITableElement<Object>)data;
					rows = tbl.getTableData();
				}else if( data instanceof Map ) {
					List<Object> keys = new ArrayList<Object>(((Map)data).keySet());
					List<Object> values = new ArrayList<Object>(((Map)data).values());
					rows.add(keys);
					rows.add(values);
				}else {
					rows.add(Arrays.asList(data));
				}
				
				if( !asRows ) {rows = TableConverter.transposeList(rows, null);}
				
				editXlsx.addCells(wbStruct, address, rows);
			}
		}
		
		saveXlsx.saveFile(pkg, folderPath, fileName);
		return pkg;
	}

	@Override
	public String getDescription() {
		return "Write data to Excel file";
	}
}
