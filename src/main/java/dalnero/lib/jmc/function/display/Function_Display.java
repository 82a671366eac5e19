package dalnero.lib.jmc.function.display;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.iLib.IAttributeHolder;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.code.CodeBlock;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.app.jmc.ViewDataItem;
import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * Display a variable in a table and graph views.
 * 
 */
public class Function_Display extends Function {

	/** Denotes that the current data matrix is included. */
	private boolean displayImportData = true;
	
	public Function_Display() {
    }
    
	/**
	 * Argument nodes are kept alongside evaluated values so getParameters can recover the code
	 * block behind a plain value.
	 */
	@Override
	public Object evaluate(INode node) throws EvalException {
		// set arguments including unevaluated nodes
		this.argNodes = this.getArgNodeList(node);
		this.args = this.getArgumentList(node);
		// evaluate the function
		return evaluate();
	}

	
	@Override
	public Object evaluate() throws EvalException {
		
    	Map<String, Object> params = getParameters();
    	
    	// Clearing runs before the axes are set, so a "clear" in the same call does not wipe the
    	// new data.
    	this.clearGraph(params);
    	
    	this.setVariables("x", params);
    	this.setVariables("y", params);
    	this.setVariables("z", params);
    	
 		// set the parameter
 		List<IAttributeHolder> attrHolders = calculator.getAttributeHolders();
 		for(IAttributeHolder attrHolder : attrHolders) {
 			if(attrHolder instanceof ViewDataItem) {
 				((ViewDataItem)attrHolder).setDisplayImportData(displayImportData);
 			}
 		}
		
 		return "";

	}
	
	@Override
	public String getUsage() {
		return "_DISPLAY(String axis, Object x)";
	}
	
	@Override
	public String getDescription() {
		return "Convert a given variable to table and display it in as a graph";
	}
	
	
	@SuppressWarnings("unchecked")
	private Map<String, Object> getParameters() {

		// A map argument is used as is, with keys such as "x", "y", "z" and "clear".
		if(args.get(0) instanceof Map) {
			return (Map<String, Object>)args.get(0);
		}

		Map<String, Object> params = new LinkedHashMap<String, Object>();
		if(args.get(0) instanceof String) {
			String key = (String)args.get(0);
			// With a single argument the value defaults to an empty string.
			Object value = args.size() >= 2 ? args.get(1) : "";
			if(key.equals("clear")) {
				params.put(key, value);
			} else if(isVarList(value)) {
				params.put(key, value);
			} else {
				// wrap the unevaluated argument node's code block
				List<ICodeBlock> vars = new ArrayList<ICodeBlock>();
				// Needs a second argument node; the block keeps the variable's name for the table
				// column.
				INode varNode = argNodes.get(1);
				ICodeBlock var = varNode.getCodeBlock();
				vars.add(var);
				params.put(key, vars);
			}
		}
		return params;
	}
	
	/** 
	 * Set x, y, z values for graphs. 
	 *  
	 * @param key  the name of the parameter
	 * @param params  the list of parameters
	 */
	@SuppressWarnings("unchecked")
	private void setVariables(String key, Map<String, Object> params) {
		
		if(params.containsKey(key)) {
			
			// set the values
			List<ICodeBlock> xList = null;
			// Only the first element is checked; an empty list throws here.
			if(params.get(key) instanceof List && ((List<Object>)params.get(key)).get(0) instanceof ICodeBlock) {
				 xList = (List<ICodeBlock>)params.get(key);
			} else {
				xList = new ArrayList<ICodeBlock>();
				Object value = params.get(key);
				ICodeBlock codeBlock = new CodeBlock();
				codeBlock.setName(key);
				codeBlock.setValue(value);
				xList.add(codeBlock);
			}
			// All variables for one axis are collected into a single table, one column group per
			// code block.
			ITableElement<Object> tbl  = new AppTable<Object>();	
			for(Object xi : xList) {
				ICodeBlock codeBlock = (ICodeBlock)xi;
				tbl = convertToTable(codeBlock, tbl);
			}

			// Set the component value
			List<IAttributeHolder> attrHolders = calculator.getAttributeHolders();
			for(IAttributeHolder attrHolder : attrHolders) {
				if(attrHolder instanceof ViewDataItem) {
					// The key is embedded in the component id, so only "x", "y" and "z" reach the
					// axis views.
					attrHolder.setAttribute("/component[@id='axis: " + key + "']", tbl);
				}
			}
			
		}
		
	}
	
	/** 
	 * Clear the graph, if requested.
	 *   
	 * @param params  the list of parameters
	 */
	private void clearGraph(Map<String, Object> params) {
		
		if(params.containsKey("clear")) {
			
			// set the values
			Object value = params.get("clear");
			
			// Set the component value
			List<IAttributeHolder> attrHolders = calculator.getAttributeHolders();
			for(IAttributeHolder attrHolder : attrHolders) {
				if(attrHolder instanceof ViewDataItem) {
					attrHolder.setAttribute("/component[@id='clear']", value);
				}
			}
			
		}
		
	}
	
	/** 
	 * Convert given code to table format
	 *  
	 * @param codeBlock  a code element
	 * @param tbl  the table holder
	 * @return the table holding the converted value
	 */
	@SuppressWarnings("unchecked")
	private ITableElement convertToTable(ICodeBlock codeBlock, ITableElement tbl) {
		
		Object value = codeBlock.getValue();
		String name = codeBlock.getName();
		
		// set table, column  to string
		if(value instanceof IMatrixDbl) {
			List<String> mColNames = new ArrayList<String>();
			List<List<Double>> mData = ((IMatrixDbl)value).getMatrixDbl();
			// Column names are 1-based, C1..Cn, one per inner list of the matrix.
			for(int i = 1; i <= mData.size(); i++) {
				mColNames.add("C" + i);
			}
			tbl.addColumList(mColNames, Converter.dblToString(mData, 8, false, false));
			
		// set table, column  to double
		} else if(value instanceof IVectorDbl) {
			List<String> mColNames = new ArrayList<String>();
			List<List<Double>> mData = new ArrayList<List<Double>>();
			mColNames.add(name);
			mData.add(((IVectorDbl)value).getVectorDbl());
			tbl.addColumList(mColNames, Converter.dblToString(mData, 8, false, false));

		// set matrix, column  to string
		} else if(value instanceof List) {
			
			boolean isString = false;
			
			List<String> mColNames = new ArrayList<String>();
			List<List<Double>> dblData = new ArrayList<List<Double>>();
			List<List<String>> strData = new ArrayList<List<String>>();
			
			// A nested list is a set of columns; an empty outer list throws on get(0).
			if(((List<Object>)value).get(0) instanceof List) {
				int i = 0;
				
				for(Object xi : (List<Object>)value) {

					// Unlike the matrix case, these names are 0-based, giving "name: C0", "name:
					// C1" and so on.
					mColNames.add(name + ": C" + i);
					
					if(i == 0) {
						// The type is taken from the first element of the first column and applied
						// to every column.
						isString = ((List<String>)xi).get(0) instanceof String;
					}
					
					if(isString) {
						strData.add((List<String>)xi);
					} else {
						dblData.add((List<Double>)xi);
					}
					
					i++;
				}
				
			} else {
				mColNames.add(name);
				isString = ((List<Object>)value).get(0) instanceof String;
				
				if(isString) {
					strData.add((List<String>)value);
				} else {
					dblData.add((List<Double>)value);
				}
			}
			
			// Set table
			tbl.addColumList(mColNames, isString ? strData : Converter.dblToString(dblData, 8, false, false));
			
		// Table of 2D elements
		} else if(value instanceof MyDrawable2D.Element2D) {
			List<MyDrawable2D.Element2D> column = new ArrayList<MyDrawable2D.Element2D>();
			column.add((MyDrawable2D.Element2D)value);
			tbl.addColum(name, column);

		// Table of discrete sets
		} else if(value instanceof ISetDiscreteX) {			
			List<ISetDiscreteX> column = new ArrayList<ISetDiscreteX>();
			column.add((ISetDiscreteX)value);
			tbl.addColum(name, column);
			
		// Table of functions
		} else if(value instanceof IFunctionX) {
			List<IFunctionX> column = new ArrayList<IFunctionX>();
			column.add((IFunctionX)value);
			tbl.addColum(name, column);
			
		// Table of maps
		} else if(value instanceof Map) {
			List<Map> column = new ArrayList<Map>();
			column.add((Map)value);
			tbl.addColum(name, column);
			
		// Other
		} else if(value instanceof ITableElement) {
			// A table value replaces everything accumulated so far rather than being merged.
			tbl = (ITableElement)value;
		}
		
		return tbl;
		
	}


	
	/** 
	 * Returns true if value object is a list of code blocks.
	 * 
	 * @param value  an object to be tested
	 * @return true if value is a non-empty list of code blocks
	 */
	@SuppressWarnings("unchecked")
	private boolean isVarList(Object value) {
		
		boolean isVarList = false; 
		
		if(value instanceof List) {
			// An empty list is not a variable list.
			isVarList = ((List<Object>)value).size() > 0 ? true : false;
			for(Object xi : (List<Object>)value) {
				if(!(xi instanceof ICodeBlock)) {
					isVarList = false;
					break;
				}
			}
		}
		
		return isVarList;
	}
	
}
