/*
 * Writes an object as a CSV file. evaluate works out the target file and delimiter from two to
 * four arguments and flattens the object into columns with addObjectToList. It transposes those
 * columns into rows with TableConverter and writes the rows as UTF-8, replacing any earlier
 * contents. File errors are printed and reported by returning false.
 */
package jedt.jmc.function.io.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionSaveCsv extends Function{

	private String baseFolderPath;
	private String fileName;
	private String filePath; 
	private String delimiter = ",";
	
	public FunctionSaveCsv() {
	}

	@Override
	public Object evaluate() throws EvalException {
		Object obj = args.get(0);
		this.baseFolderPath = (String) args.get(1);
		this.baseFolderPath = PathResolver.getResourcePath(baseFolderPath, this.getClass());
		this.fileName = null;
		this.delimiter = ",";
		
		if(args.size() == 4) {
			this.fileName = (String) args.get(2);
			this.delimiter = (String) args.get(3);
		}else if(args.size()==3) {
			// the third argument is a file name if it looks like one, otherwise a delimiter
			String s = (String) args.get(2);
			// A text such as "a.c" counts as a file name, while ";" or the two characters of "\t"
			// become the delimiter. A lone "." is also taken as the delimiter.
			if(s.length()>=2 && s.contains(".")) {
				this.fileName = (String) args.get(2);
			}else {
				this.delimiter = (String) args.get(2);
			}
		}
		
		// The two-character text backslash-t becomes a real tab character, so a formula can ask
		// for a tab delimiter.
		if(this.delimiter.equals("\\t"))
			this.delimiter = "\t";
		// Without a file name the folder path itself is used as the target file; name and
		// delimiter are reset on each call.
		this.filePath = this.fileName == null ? this.baseFolderPath : PathResolver.concatPaths(this.baseFolderPath, this.fileName);
		File file = new File(this.filePath);
		
		if(!file.exists()) {
			try {file.createNewFile();}
			catch (IOException e) {e.printStackTrace(); return false;}
		}
		
		StringBuilder sout = new StringBuilder();
		List<List<String>> lout =  new ArrayList<>();
		
		this.addObjectToList(lout,obj);
		// addObjectToList builds column lists, so transposing turns them into the rows written
		// below.
		lout = TableConverter.transposeList(lout,null);
		
		
		for(List<String> iRow : lout) {
			int j =0;
			for(String s : iRow) {
				// The delimiter goes before every cell except the first, and null cells become
				// empty text. Values are written without quoting or escaping.
				sout.append((j ==0 ? "" : this.delimiter)+(s==null ? "":s));
				j++;
			}
			sout.append("\n");
		}
		
		try {
		FileOutputStream fout = new FileOutputStream(file, false);
		fout.write(sout.toString().getBytes("UTF-8"));
		fout.flush();
		fout.close();
		}catch(FileNotFoundException fe) {fe.printStackTrace(); return false;}
		catch(IOException ie) {ie.printStackTrace(); return false;}
		
		return true;
	}

	@Override
	public String getUsage() {
		return "SAVECSV(Object obj, String baseFolderPath, String fileName);";
	}

	@Override
	public String getDescription() {
		return "Save data to csv file";
	}
	
	@SuppressWarnings("unchecked")
	protected void addObjectToList(List<List<String>> lout, Object o) {
		if(o instanceof List) {
			List<String> jCol = new ArrayList<>();
			for(Object oi : ((List<Object>) o)) {
				if(oi instanceof List || oi instanceof Map || oi instanceof ITableElement) {
					this.addObjectToList(lout, oi);
				}else {
					jCol.add(oi.toString());
				}
			}
			if(jCol.size()>0)
				lout.add(jCol);
		}else if(o instanceof ITableElement) {
			for(List<String> oi: (List<List<String>>) ((ITableElement) o).getTableData()) {
				lout.add(oi);
			}
		}else if (o instanceof Map){
			List<String> iKey = new ArrayList<>();
			List<String> iValue = new ArrayList<>();
			
			for(Object key : ((Map<Object,?>)o).keySet()) {
				Object value = ((Map<Object,?>)o).get(key);
				iKey.add(key.toString());
				iValue.add(value.toString());
			}
			
			lout.add(iKey);
			lout.add(iValue);
		}else{
			List<String> jCol = new ArrayList<>();
			jCol.add(o.toString());
			lout.add(jCol);
		}
	}

}
