/*
 * Base for functions whose first argument may name a local file: isFilePath checks that the
 * argument resolves through the resource path lookup to an existing regular file, and loadFileData
 * reads that file's lines through the shared loader. Subclasses call isFilePath before
 * loadFileData.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.load.LoadFile;
import jkr.datalink.iAction.file.load.ILoadFile;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * FunctionData defines a function that loads a local file 
 * 
 * The class extends the Function abstract class.
 * 
 *
 */

abstract public class FunctionData extends Function {
	
	private ILoadFile loadFileAction = new LoadFile();
	
	
	protected boolean isFilePath(){
		if(args.get(0) instanceof String){
			String path = (String)args.get(0);
			path = PathResolver.getResourcePath(path,this.getClass());
			File file = new File(path);
			if(file.exists() && !file.isDirectory()){
				return true;
			}
			return false;
		}
		return false;
	}
		

	protected List<String> loadFileData(){
		String filePath = PathResolver.getResourcePath((String)args.get(0),this.getClass());
		loadFileAction.setFilePath(filePath);
		try{
			loadFileAction.loadFile();
			return loadFileAction.getLineData();
		} catch(IOException e){
			e.printStackTrace();
			return null;
		}
	}
	

}
