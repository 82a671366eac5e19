package jbridge.excel.org.boris.xlloop.handler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jbridge.excel.org.boris.xlloop.xloper.XLBool;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * What the spreadsheet is told about one function: the name it calls, category, help, the
 * arguments with their help, and whether it is volatile; plus the Java method behind it, its class
 * (path) and top package.
 */
public class FunctionInformation {
	private String name;
	private String category;
	private String functionHelp;
	private boolean isVolatile;
	/**
	 * arguments and argumentHelp are parallel lists; addArgument appends to both so entry i of
	 * each describes the same argument.
	 */
	private List<String> arguments = new ArrayList<String>();
	private List<String> argumentHelp = new ArrayList<String>();
	private Method method;
	private String path;
	private String pkg;

	public FunctionInformation(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same name as getName.
	 */
	public String getFunctionName() {
		return name;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public Method getMethod() {
		return method;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getPkg() {
		return pkg;
	}

	public void setVolatile(boolean isVolatile) {
		this.isVolatile = isVolatile;
	}

	public boolean isVolatile() {
		return isVolatile;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public void setFunctionHelp(String functionHelp) {
		this.functionHelp = functionHelp;
	}

	public String getFunctionHelp() {
		return functionHelp;
	}

	public void addArgument(String name, String help) {
		arguments.add(name);
		argumentHelp.add(help);
	}

	public List<String> getArguments() {
		// Returns the live list, so changes to it show up in encode.
		return arguments;
	}

	public List<String> getArgumentHelp() {
		return argumentHelp;
	}

	/**
	 * One row of the function list sent to the spreadsheet: name, category, help, the argument
	 * names joined by "; ", their help joined the same way, and the volatile flag.
	 */
	public XLoper[] encode() {
		// Nulls become empty strings so every text cell is a string. Arguments x and y give "x;
		// y". The six cells must match COLUMNS in FunctionInformationHandler.
		return new XLoper[] { new XLString(name), new XLString(category == null ? "" : category),
				new XLString(functionHelp == null ? "" : functionHelp),
				new XLString(String.join("; ", arguments)), new XLString(String.join("; ", argumentHelp)),
				new XLBool(isVolatile) };
	}
}
