/*
 * Exposes ordinary least squares regression as the spreadsheet function Reg.ols. It packs the
 * addConstant flag into a parameter map under "add-constant" and hands the fit to the xlloop
 * regression functions. It then returns the resulting output object inside a matrix.
 */
package dalnero.lib.server.opuxl.functions.stats;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.de.patronas.opus.opuxl.server.ExcelType;
import jbridge.excel.de.patronas.opus.opuxl.server.OpuxlArg;
import jbridge.excel.de.patronas.opus.opuxl.server.OpuxlMatrix;
import jbridge.excel.de.patronas.opus.opuxl.server.OpuxlMethod;

import jkr.parser.lib.server.exception.ServerException;

import dalnero.lib.jmc.objects.stats.regression.linear.OutputLReg;

public class RegressionFunctions {

	public RegressionFunctions() {
	}
	
	@OpuxlMethod(
			name = "Reg.ols",
			description = "run OLS regression"
	)
	public OpuxlMatrix ols(
		@OpuxlArg(name = "y", description = "y[] data", type = ExcelType.NUMBER)
		List<Double> y,
		@OpuxlArg(name = "X", description = "X[][] data", type = ExcelType.NUMBER)
		List<List<Double>> X,
		@OpuxlArg(name = "addConstant", description = "", type = ExcelType.NUMBER)
		int addConstant
	) throws ServerException {

		OpuxlMatrix result = new OpuxlMatrix();

		Map<String,Object> params = new LinkedHashMap<String,Object>();
		params.put("add-constant", addConstant);
		
		OutputLReg out =
			dalnero.lib.server.xlloop.functions.stats.regression.RegressionFunctions.ols(
					y, X, params
			);

		// Wraps the output as one row holding one element, so the caller receives a 1×1 matrix
		// whose single cell is the OutputLReg object itself.
		result.getData().add(Arrays.asList(new Object[] {out}));
		return result;
	}

}
