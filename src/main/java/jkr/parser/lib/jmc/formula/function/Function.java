/*
 * Base class for formula functions: it holds the evaluated argument values, the calculator and its
 * console, and helpers that coerce argument values, resolve file paths and append log text. A
 * caller either sets args with setArgs and then calls the subclass's evaluate(), or passes a parse
 * node to evaluate(INode), which first fills args from the node's argument children. setCalculator
 * must run before getFilePath and the folder and name helpers built on it, since they read the
 * code and base folders from the calculator.
 */
package jkr.parser.lib.jmc.formula.function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jkr.core.utils.data.DateUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.calculator.IConsole;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.function.IFunction;

abstract public class Function implements IFunction{

	protected List<Object> args;
	protected List<INode> argNodes;
	protected EvalException exception;
	protected int level; 
	protected IConsole console;
	protected ICalculator calculator;
	protected String logFileName;
	protected String logFilePath = "resources/jkr/parser/logs/";

	/**
	 * The log file name is fixed from the timestamp taken at construction, so writeLog calls on
	 * one instance append to the same file.
	 */
	public Function() {
		level = 1;
		exception = new EvalException("#PARAM?");
		logFileName = "log_" + DateUtils.getCurrentTimeStamp() + ".txt";
	}


	@Override
	public void setArgs(List<Object> args){
		this.args = args;
	}

	@Override
	public void setCalculator(ICalculator calculator){
		this.calculator = calculator;
		this.console = calculator.getConsole();
	}


	@Override
	public int getLevel(){
		return this.level;
	}

	@Override
	public double getPercentageComplete(){
		return -1;
	}

	@Override
	public Object evaluate(INode node) throws EvalException{
		// Replaces any args set earlier through setArgs; the children are read through
		// getArgNodeList, so a type-5 wrapper node is unwrapped first.
		this.args = getArgumentList(node);
		return evaluate();
	}



	/**
	 * Numbers convert directly; anything else must be a String, with commas removed before
	 * parsing, e.g. "1,234.5" gives 1234.5. A non-numeric string throws NumberFormatException and
	 * any other type throws ClassCastException.
	 */
	protected Double getDoubleValue(Object value){
		Double x = (value instanceof Number) ? ((Number)value).doubleValue()
				: Double.parseDouble(((String)value).replaceAll(",",""));
		return x;
	}

	protected Date getDateValue(Object value, String dateFormat){
		Date date = (value instanceof Date) ? (Date)value :
			DateUtils.convertDateCsvToJava((String)value,dateFormat);
		return date;
	}

	protected Boolean getBooleanValue(Object value){
		// A number is true only when its int value is above zero, so 0.7 truncates to 0 and gives
		// false; a string is true only for "true" in any letter case.
		boolean b = (value instanceof Number) ? ((Number)value).intValue() > 0
						: ((String)value).equalsIgnoreCase("true");
		return b;
	}

	protected List<Double> toDouble(List<Number> x){
		List<Double> _x = new ArrayList<>();
		for(Number xi : x){
			_x.add(xi.doubleValue());
		}
		return _x;
	}
	
	protected List<Integer> toInteger(List<Number> x){
		List<Integer> _x = new ArrayList<>();
		for(Number xi : x){
			_x.add(xi.intValue());
		}
		return _x;
	}
	
	
	protected List<INode> getArgNodeList(INode node){

		List<INode> children = node.getChildren();
		if(children.size() > 0) {
			INode argsNode0 = children.get(0);
			// node type 5 wraps the argument list
			if(argsNode0.getType() == 5){
				children =  new ArrayList<INode>();
				for(INode child : argsNode0.getChildren()){
					children.add(child);
				}
				return children;
			}
		}
		return children;
	}


	protected List<Object> getArgumentList(INode node){

		List<Object> args = new ArrayList<Object>();
		List<INode> argsNode = getArgNodeList(node);
		for(INode argNode : argsNode){
			args.add(argNode.getValue());
		}
		return args;
	}


	/**
	 * Tries the path as given, then under the calculator's code folder, and otherwise falls back
	 * to the base folder path without checking that it exists. E.g. "data.csv" missing from both
	 * places resolves to the base folder joined with "data.csv".
	 */
	protected String getFilePath(String filePath){
		File file = new File(filePath);
		if(!file.exists()){
			String codeFolder = calculator.getCodeFolder();
			String _filePath = PathResolver.concatPaths(codeFolder, filePath);
			file = new File(_filePath);
			if(!file.exists()){
				String baseFolder = calculator.getBaseFolder();
				_filePath = PathResolver.concatPaths(baseFolder, filePath);
			}
			filePath = _filePath;
		}
		return filePath;
	}
	
	protected String getFolderPath(String filePath){
		filePath = getFilePath(filePath);
		File file = new File(filePath);
		// A resolved path that is not an existing directory, including a missing one, yields its
		// parent.
		return file.isDirectory() ? filePath
				: file.getParent();
	}
	
	protected String getFileName(String filePath){
		filePath = getFilePath(filePath);
		File file = new File(filePath);
		return file.getName();
	}
	
	
	/**
	 * Appends the message as UTF-8 to the log file in the resource-resolved log folder, creating
	 * the file if absent; IO failures are printed and not rethrown.
	 */
	protected void writeLog(String message){
		try{
			String _logFilePath = PathResolver.getResourcePath(logFilePath, this.getClass());
			File logFile = new File(_logFilePath + logFileName);
			if(!logFile.exists()){
				logFile.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(logFile,true);
			out.write(message.toString().getBytes("utf-8"));
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
}
