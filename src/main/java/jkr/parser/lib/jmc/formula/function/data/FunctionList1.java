package jkr.parser.lib.jmc.formula.function.data;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.objects.data.ObjectList;

/**
 * Class implementing a list function.
 * 
 * If the first argument is a path to a local file, the non-empty
 * lines of that file are loaded as list elements.
 * 
 *
 */
public class FunctionList1 extends FunctionData  {
	
	
	/**
	 * Evaluates to a list of values that consists of the
	 * values from the arguments if the arguments are not
	 * lists or the union of all elements of the arguments
	 * if they are lists.
	 * @throws EvalException 
	 */
	@Override
	public Object evaluate() throws EvalException {
		// Nested lists are flattened fully through addList, so LIST(1,[2,[3]]) gives [1,2,3].
		ObjectList<Object> objList = new ObjectList<Object>();
		if(!isFilePath()){
			for(Object xi : args){
				if(xi instanceof List){
					addList((List<Object>)xi, objList);
				} else {
					objList.add(xi);
				}
			}
			return objList;
		} else {
			List<String> fileData = loadFileData();
			if(fileData != null){
				for(String xi : fileData){
					xi = xi.trim();
					// Blank lines are skipped after trimming. An unreadable file yields an empty
					// list, not an error.
					if(!xi.equals("")) objList.add(xi);
				}
				return objList;
			} else {
				return objList;
			}
		}
	}


	@Override
	public String getUsage() {
		return "LIST(Object x1, ..., Object xn); L(Object x1, ..., Object xn)";
	}
	
	

	@Override
	public String getDescription() {
		return "Returns the values of the cells in the range as a list of objects.";
	}

	
	private void addList(List<Object> x, ObjectList<Object> objList){
		for(Object xi : x){
			if(xi instanceof List){
				addList((List)xi, objList);
			} else {
				objList.add(xi);
			}
		}
	}
	

	
}
