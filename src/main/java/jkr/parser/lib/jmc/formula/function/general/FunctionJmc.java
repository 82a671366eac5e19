/*
 * Produces a help table of the formula parser's library, listing either every operator or every
 * function depending on the first argument. Six parallel column lists held in fields are filled
 * row by row, by addOperatorRecord for operators or directly for functions, then passed together
 * to SortUtils.sortList and copied into a table. evaluate recreates the fields on each call, and
 * the helper methods write into them, so the helpers only work during evaluate. Any other key
 * yields a table whose columns are empty.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.SortUtils;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.IFormulaParser;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.operator.IOperatorClass;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPair;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingle;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionJmc extends Function {
	
	/**
	 * Parallel column lists: index i of each list forms one row, so every row added must append to
	 * all six.
	 */
	private List<String> pkgTop;
	private List<String> pkgSimple;
	private List<String> keys;
	private List<String> usage;
	private List<String> description; 
	private List<String> pkgFull; 
	
	@Override
	public Object evaluate() throws EvalException {
		String key = (String)this.args.get(0);
		
		this.pkgTop = new ArrayList<>();
		this.pkgSimple = new ArrayList<>();
		this.keys = new ArrayList<>();
		this.usage = new ArrayList<>();
		this.description = new ArrayList<>();
		this.pkgFull = new ArrayList<>();
		
		// The order of these adds is the column order; the table building below reads the lists
		// back by these positions.
		List<List<String>> data = new ArrayList<>();
		
		data.add(pkgTop);
		data.add(pkgSimple);
		data.add(keys);
		data.add(usage);
		data.add(description);
		data.add(pkgFull);
		
		IFormulaParser parser = this.calculator.getCodeParser().getFormulaParser();
		
		if(key.equals("operators")) {
			Map<String, IOperatorSingleClass> opSingleMap = parser.getLibraryOperatorSingle();
			Map<String, IOperatorPairClass> opPairMap = parser.getLibraryOperatorPair();
			
			// Groups single and pair operator classes under their shared key, so a key present in
			// both maps gets both classes.
			Map<String, List<IOperatorClass>> opMap = new LinkedHashMap<>();
			
			for(String opKey : opSingleMap.keySet()) {
				IOperatorClass opCls = opSingleMap.get(opKey);
				this.addOperatorClass(opMap, opKey, opCls);
			}
			
			for(String opKey : opPairMap.keySet()) {
				IOperatorClass opCls = opPairMap.get(opKey);
				this.addOperatorClass(opMap, opKey, opCls);
			}
			
			List<String> opKeys = new ArrayList<>(opMap.keySet());
			// Keys are sorted for a stable order; within one key, single operators come before
			// pair ones because they were added first.
			Collections.sort(opKeys);
			
			for(String opKey : opKeys) {
				List<IOperatorClass> opClsList = opMap.get(opKey);
				
				for(IOperatorClass opCls : opClsList) {
					// Pair operators are stored per left and right argument type, giving one row
					// for each type combination; single operators give one row per argument type,
					// with no left type.
					if(opCls instanceof IOperatorPairClass) {
						Map<Class<?>, Map<Class<?>, IOperatorPair<?, ?, ?>>> args = ((IOperatorPairClass)opCls).getOperators();
						for(Class<?> clsX : args.keySet()) {
							Map<Class<?>, IOperatorPair<?, ?, ?>> xargs = args.get(clsX);
							for(Class<?> clsY : xargs.keySet()) {
								IOperatorPair<?, ?, ?> op = xargs.get(clsY);
								String pkgName = op.getClass().getPackage().getName();
								this.addOperatorRecord(pkgName, opKey, clsX, clsY, op.getDescription());
							} 
						}
					} else {
						Map<Class<?>, IOperatorSingle<?,?>> args = ((IOperatorSingleClass)opCls).getOperators();
						for(Class<?> clsY : args.keySet()) {
							IOperatorSingle<?, ?> op = args.get(clsY);
							String pkgName = op.getClass().getPackage().getName();
							this.addOperatorRecord(pkgName, opKey, null, clsY, op.getDescription());
						}						
					}				
				}
			}
			
		} else if(key.equals("functions")) {
			Map<String, IFunction> funMap = parser.getLibraryFunction();			
			// Function names are sorted before rows are added, as for operators.
			List<String> funKeys = new ArrayList<>(funMap.keySet());
			Collections.sort(funKeys);
			
			for(String funKey : funKeys) {
				IFunction funCls = funMap.get(funKey);
				String pkgName = funCls.getClass().getPackage().getName();
				
				this.pkgTop.add(this.getPackageTop(pkgName));
				this.pkgSimple.add(this.getFunctionPackageSimple(pkgName));
				this.keys.add(funKey);
				this.pkgFull.add(pkgName);
				this.usage.add(funCls.getUsage());
				this.description.add(funCls.getDescription());
			}
		}
		
		// All six lists are passed together so that rows stay aligned across columns after
		// sorting.
		SortUtils.sortList(data);
		
		ITableElement<String> tbl = new AppTable<>();
		// Column titles follow the order in which the lists were added to data.
		tbl.addColum("package top", data.get(0));
		tbl.addColum("package simple", data.get(1));
		tbl.addColum("name", data.get(2));
		tbl.addColum("usage", data.get(3));
		tbl.addColum("description", data.get(4));
		tbl.addColum("package full", data.get(5));
		
		return tbl;
	}	

	@Override
	public String getUsage() {
		return "ITableElement JCALC(String outType)";
	}

	@Override
	public String getDescription() {
		return "Return the table with columns [name, package, description] depending on the provided output type";
	}
	
	private void addOperatorClass(Map<String, List<IOperatorClass>> opMap, String opKey, IOperatorClass opCls) {
		if(!opMap.containsKey(opKey)) {
			opMap.put(opKey, new ArrayList<>());
		}
		
		List<IOperatorClass> opclsList = opMap.get(opKey);
		opclsList.add(opCls);		
	}
	
	private void addOperatorRecord(String pkgName, String opKey, 
			Class<?> clsX, Class<?> clsY, String _description) {
		this.pkgTop.add(this.getPackageTop(pkgName));
		this.pkgSimple.add(this.getOperatorPackageSimple(pkgName));
		this.keys.add(opKey);			
		// Example: a pair operator + on Double and Double gives "Double + Double"; a single
		// operator - with no left type gives "- Double".
		this.usage.add((clsX == null ? "" : clsX.getSimpleName() + " ") + opKey + " " + clsY.getSimpleName());
		this.description.add(_description);
		this.pkgFull.add(pkgName);		
	}
	
	/**
	 * Cuts the name at the first ".lib", e.g. "jkr.parser.lib.jmc" gives "jkr.parser"; a name
	 * without ".lib" is returned whole.
	 */
	private String getPackageTop(String pkgName) {
		int i = pkgName.indexOf(".lib");	
		return i < 0 ? pkgName : pkgName.substring(0, i);
	}
	
	/**
	 * For names containing "jkr.parser.", returns the part after "lib.math.formula.function.";
	 * otherwise the part after "jmc.function.", e.g. "x.jmc.function.stats" gives "stats".
	 */
	private String getFunctionPackageSimple(String pkgName) {
		boolean isParserPkg = pkgName.contains("jkr.parser.");
		
		int i = isParserPkg ? 
				pkgName.indexOf("lib.math.formula.function.") + "lib.math.formula.function.".length()
				: pkgName.indexOf("jmc.function.") + "jmc.function.".length();
				
		return pkgName.substring(i);
	}
	
	/**
	 * Same rule as for functions with operator markers, e.g. "x.jmc.operator.matrix" gives
	 * "matrix".
	 */
	private String getOperatorPackageSimple(String pkgName) {
		boolean isParserPkg = pkgName.contains("jkr.parser.");		
		
		int i = isParserPkg ? 
				pkgName.indexOf("lib.math.formula.operator.") + "lib.math.formula.operator.".length()
				: pkgName.indexOf("jmc.operator.") + "jmc.operator.".length();	
				
		return pkgName.substring(i);
	}

}
