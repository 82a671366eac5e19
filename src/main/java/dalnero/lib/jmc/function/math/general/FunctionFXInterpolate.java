/*
 * Builds a FunctionRnInterpolation from a grid and grid values. These come either directly as the
 * first two arguments, or from a CSV resource whose path and dimension are given. The data is kept
 * in the grid and values fields, which each evaluation overwrites, and the grid's size is set as
 * the function's xdim parameter.
 */
package dalnero.lib.jmc.function.math.general;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.read.ReadCsvFile;
import jkr.datalink.iAction.file.read.IReadCsvFile;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.calculus.function.FunctionRnInterpolation;

/**
 * The Class FunctionFXInterpolate.
 */
public class FunctionFXInterpolate extends Function {

	//grid and values
	private List<List<Double>> grid;
	private List<Object> values;

	
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		
		//get grid and values
		if(args.get(0) instanceof String) {
			String filePath = (String) args.get(0);
			int xdim = ((Number) args.get(1)).intValue();
			loadFunctionData(filePath,xdim);
		}else {
			grid = (List<List<Double>>) args.get(0);
			values = (List<Object>) args.get(1);
		}
		
		//output function	
		IFunctionX<List<Double>,Double> F = new FunctionRnInterpolation(grid,values);
		F.setParameter("xdim", grid.size());
		
		return F;
	}


	@Override
	public String getUsage() {
		return " FXINTERPOLATE(List<List<Double>> grid, List<...<Double>> values, Map<String, Object> params)";
	}


	@Override
	public String getDescription() {
		return "Generate a function defined on a discrete set that is interpolated to arbitrary arguments.";
	}
	
	private void loadFunctionData(String filePath, int xdim) {

		// data
		List<List<Double>> data;

		// build path
		filePath = PathResolver.getResourcePath(filePath, this.getClass());

		// read data
		IReadCsvFile readCsvFile = new ReadCsvFile();
		readCsvFile.setFilePath(filePath);
		List<List<String>> sdata = readCsvFile.readLines(false);

		// convert
		data = Converter.toDouble(sdata, false);

		// get grid and values
		grid = new ArrayList<List<Double>>();
		values = new ArrayList<Object>();
		// For xdim 1, the first CSV row is the grid and the second row holds the values.
		if (xdim == 1) {
			grid.add(data.get(0));
			for (Double xi : data.get(1)) {
				values.add((Object)xi);
			}
			return;
		}

		// xdim>=2, split rows and columns
		// for each row / column we consider a vector
		List<Double> x1 = new ArrayList<Double>();
		List<Double> icol, x2, _icol;
		// For any other xdim, the first row is a header whose first cell is skipped and whose rest
		// forms the second grid axis. Each later row gives a first-axis point in column 0 and its
		// values in the remaining columns. Example: rows [_,a,b] and [1,u,v] give grid [[1],[a,b]]
		// and values [[u,v]].
		x2 = data.get(0);

		for (Iterator<List<Double>> if1 = data.subList(1, data.size()).iterator(); if1.hasNext();) {
			int j = 0;
			icol = if1.next();
			_icol = new ArrayList<Double>();
			for (Iterator<Double> if2 = icol.iterator(); if2.hasNext(); j++) {
				if (j == 0) x1.add(if2.next());
				else _icol.add(if2.next());
			}
			values.add((Object)_icol);
		}
		grid.add(x1);
		grid.add(x2.subList(1, x2.size()));

	}
}
