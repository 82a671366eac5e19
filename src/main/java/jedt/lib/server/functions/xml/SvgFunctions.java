package jedt.lib.server.functions.xml;

import java.util.LinkedHashMap;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jedt.action.xml.svg.SvgConverter;
import jedt.iAction.xml.svg.ISvgConverter;
import jedt.jmc.objects.io.xml.OutputSvg;
import jedt.lib.server.functions.JEdtFunctions;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.objects.IOutputObject;

/**
 * jEDT library extension of {@link JEdtFunctions}  
 * for the Excel interface that contains methods (spreadsheet functions) 
 * to parse SVG files.
 */
public class SvgFunctions extends JEdtFunctions {
	
	/**
	 * Shared across all calls and never cleared, so entries from earlier calls stay in the
	 * returned map; keyed by file name only, so the same name under two folders shares one entry.
	 */
	private static Map<String,IOutputObject> svgOutput;
	
	/**
	 * File path and axis range last parsed for each file name in {@link #svgOutput}.
	 */
	private static Map<String,String> svgSource;
	
	/**
	 * Loads and parses svg files.
	 * 
	 * @param folderPath - full path to the folder with svg files
	 * @param params - array of the form param[i] = {file name, minimum value on y-axis,maximum value on y axis}
	 * @param recalculate - if 1, then the file is reloaded and re-parsed even if it was loaded and parsed before. 
	 * Otherwise, if the file was loaded before, the document parsing results are stored in the memory and returned as output.
	 * 
	 * @return mapping of the svg file name to parsing output object
	 */
	@XLFunction(
			category="AC.edit.svg",
			help="load and parse an svg file to retrieve the data", 
			argHelp={"folderPath - full path to the folder with svg files",
					 "params - array of the form param[i] = {file name, minimum value on y-axis,maximum value on y axis}",
					 "recalculate - if 1, then the file is reloaded and re-parsed even if it was loaded and parsed before." + 
					 "Otherwise, if the file was loaded before, the document parsing results are stored in the memory and returned as output."}
	)
	public static Map<String,IOutputObject> load(String folderPath, 
												Object[][] params, 
												Number recalculate) {
		
		// initialize output preliminary map
		if (svgOutput == null)
			svgOutput = new LinkedHashMap<>();
		if (svgSource == null)
			svgSource = new LinkedHashMap<>();
		
		// iterate svg files
		for (int i = 0; i < params.length; i++) {
			
			// file path
			String fileName = (String) params[i][0];
			// The cache key is fileName, not filePath; a change of folderPath or axis range
			// triggers a reload.
			String filePath = PathResolver.concatPaths(folderPath, fileName);
			String source = filePath + "|" + params[i][1] + "|" + params[i][2];
			
			// load file if necessary
			if (!svgOutput.containsKey(fileName) || !source.equals(svgSource.get(fileName)) 
					|| recalculate.intValue() > 0) {
				// instantiate svg converter
				ISvgConverter svgConverter = new SvgConverter();
				// Columns 1 and 2 of each params row must be numeric; a text or missing value
				// fails the cast or unboxing.
				Double ymin = ((Number)params[i][1]).doubleValue();
				Double ymax = ((Number)params[i][2]).doubleValue();
				svgConverter.setVerticalAxisRange(ymin, ymax);
				// The axis range is set before loading, so it applies to this parse.
				svgConverter.loadSvgFile(filePath);
				
				// output
				OutputSvg out = new OutputSvg(svgConverter);
				// Replaces any earlier entry for this name; LinkedHashMap keeps the first
				// insertion position on replacement.
				svgOutput.put(fileName, out);
				svgSource.put(fileName, source);
			}
		}
		// Returns the shared static map itself, so later load calls change what earlier callers
		// hold.
		return svgOutput;
	}
	
	/**
	 * Retrieves a specific field of a parsed svg document.
	 * 
	 * @param svgOutput - mapping file name => parse output object 
	 * @param fileName - file name, which repective parsed object is searched for the field
	 * @param key - field key
	 * 
	 * @return value corresponding to the field key
	 */
	@XLFunction(
			category="AC.edit.svg",
			help="retrieve a specific field of the svg document using related key", 
			argHelp={"svgOutput - mapping file name => parse output object",
					 "fileName - file name, which repective parsed object is searched for the field",
					 "key - field key"}
	)
	public static Object get(Map<String,IOutputObject> svgOutput, 
							 String fileName,
							 String key) {

		// get output
		IOutputObject out = svgOutput.get(fileName);
		// An unknown file name yields null rather than an error.
		if (out != null) {
			return out.getOutputObject(key);
		}
		return null;
	}
	
	
}
