/*
 * Converts SVG graphs into numeric output objects. Given a folder and a map from file name to a
 * [ymin, ymax] list, it loads each file; given a path and two numbers, it loads that single file.
 * Each converter gets its vertical range and is wrapped in an OutputSvg stored under its key.
 */
package jedt.jmc.function.io.file;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedt.action.xml.svg.SvgConverter;
import jedt.iAction.xml.svg.ISvgConverter;
import jedt.jmc.objects.io.xml.OutputSvg;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.IOutputObject;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionLoadSvg extends Function{

	/**
	 * The map is never cleared, so results pile up across calls on the same instance. Earlier keys
	 * remain, and equal keys are overwritten.
	 */
	private Map<String,IOutputObject> svgOutput;
	public FunctionLoadSvg() {
		this.svgOutput = new LinkedHashMap<>();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		String path = (String) args.get(0);
		if(args.get(1) instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String,List<Double>> params = (Map<String,List<Double>>) args.get(1);
			for(String fileName: params.keySet()) {
				String filePath = PathResolver.concatPaths(path, fileName);
				// Only the first two entries are read, and a shorter list throws
				// IndexOutOfBoundsException.
				List<Double> yrng = params.get(fileName);
				double ymin = yrng.get(0);
				double ymax = yrng.get(1);
				this.addSvgData(fileName, filePath, ymin, ymax);
				
			}
		}else {
			double ymin = ((Number) args.get(1)).doubleValue();
			double ymax = ((Number) args.get(2)).doubleValue();
			this.addSvgData(path, path, ymin, ymax);
		}
		return this.svgOutput;
	}

	@Override
	public String getUsage() {
		return "OutputSvg LOADSVG(String filePath)";
	}
	
	@Override
	public String getDescription() {
		return "Return svg graph data in numeric format";
	}
	
	private void addSvgData(String key, String filePath, double ymin, double ymax) {
		ISvgConverter svgConverter = new SvgConverter();
		svgConverter.loadSvgFile(filePath);
		svgConverter.setVerticalAxisRange(ymin, ymax);
		OutputSvg out = new OutputSvg(svgConverter);
		
		this.svgOutput.put(key, out);
	}

}
