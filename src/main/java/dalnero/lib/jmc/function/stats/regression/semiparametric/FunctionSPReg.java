/*
 * Fits a semiparametric regression in which one column of X, chosen by the third argument, is
 * treated separately from the rest, then formats the results according to an optional fourth
 * argument. evaluate builds a new RegressionSemiParametric per call and stores it in the
 * regression field, and getOutput reads every result from that field. getOutput therefore gives
 * results only after evaluate has run set, estimate and doStatistics. Output type 0 yields a map
 * of raw lists, 1 a string table of coefficient statistics, 2 a map of two string tables, and any
 * other value an empty map.
 */
package dalnero.lib.jmc.function.stats.regression.semiparametric;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.stats.regression.semiparametric.IRegressionSemiParametric;
import dalnero.lib.jmc.function.stats.regression.FunctionRegression;
import dalnero.lib.stats.regression.semiparametric.RegressionSemiParametric;

/**
 * This class represent a semiparametric OLS regression function for matrix algebra library dalnero.
 *
 */
public class FunctionSPReg extends FunctionRegression {    



	// ---------------------------------------------------------------------------- 
	// PROPERTIES
	// ---------------------------------------------------------------------------- 


	protected IRegressionSemiParametric regression;

	/**
	 * getOutput reads this field, which hides the inherited one and is never assigned in this
	 * class, so the tables are rounded with 3 digits.
	 */
	protected int ndigits = 3;

	// ---------------------------------------------------------------------------- 
	// EXECUTION METHODS
	// ---------------------------------------------------------------------------- 


	@Override
	public Object evaluate() throws EvalException {


		// --- input 1: y
		
		List<Double> y = setY();
		
		// --- input 2: X
		
		List<List<Double>> X = setX();

		// The observation count comes from y only.
		int n = y.size();
		
		regression = new RegressionSemiParametric(n);

		
		// --- input 3 - index of non-linear x (column of matrix X)

		int xindex = ((Number) this.args.get(2)).intValue();
		
		regression.setX(X);
		regression.setY(y);

		// The column index is set after X, and xindex refers to a column of that X.
		regression.setIndexNonLinearX(xindex);


		// --- estimate and return results


		regression.set();
		regression.estimate();
		regression.doStatistics(true, true);

		// With no fourth argument the type stays 0, giving the raw-list map.
		int type = 0;
		
		if( this.args.size() >= 4 )
			type = ((Number) this.args.get(3)).intValue();
			
		return getOutput(type);

	}


	// ---------------------------------------------------------------------------- 
	// INFORMATION
	// ---------------------------------------------------------------------------- 


	@Override
	public String getUsage() {

		return "Map / ITableElement SPREG(IVectorDbl y, IMatrixDbl X, int xindex, int outputType);";
	}


	@Override
	public String getDescription() {

		return "Return the result of semi-parametric regression of vector y on matrix X in which non-linear part is represented by column xindex.";
	}	

	
	
	/**
	 * All results are fetched up front whatever the type, then only the branches that match the
	 * type fill their containers.
	 */
	protected Object getOutput(int type) {


		Map<String, Object> mapOut = new LinkedHashMap<String, Object>() ;
		Map<String, ITableElement<String>> mapTbl = new LinkedHashMap<String, ITableElement<String>>() ;
		
		ITableElement<String> tblOut = new AppTable<String>();
		ITableElement<String> tblVar = new AppTable<String>();
		
		List<Double> coeff = regression.getSlope();
		List<Double> stdev = regression.getStDev();
		List<Double> tstats = regression.getTstats();
		List<Double> pvalue = regression.getPvalue();
		List<Double> ciLeft = regression.getLeftCI();
		List<Double> ciRight = regression.getRightCI();

		List<Double> y = regression.getY();
		List<Double> x = regression.getNonLinearX();
		
		List<Double> yhatLinear = regression.getYhatLinear();
		List<Double> yhatNonLinear = regression.getYhatNonLinear();
		
		List<Double> resLinear = regression.getResLinear();
		List<Double> resNonLinear = regression.getResNonLinear();
		
		
		// Lists go into the map as returned by the regression, with no rounding.
		if( type == 0 ) {
		
			mapOut.put("COEFF", coeff);
			mapOut.put("STDEV", stdev);
			mapOut.put("T-STATS", tstats);
			mapOut.put("P-VALUE", pvalue);
			mapOut.put("CI-LEFT", ciLeft);
			mapOut.put("CI-RIGHT", ciRight);
			
			mapOut.put("y", y);
			mapOut.put("x", x);
			
			mapOut.put("yhatLinear", yhatLinear);
			mapOut.put("yhatNonLinear", yhatNonLinear);

			mapOut.put("resLinear", resLinear);
			mapOut.put("resNonLinear", resNonLinear);
			
		}
		
		
		// Types 1 and 2 share this coefficient table, whose columns are strings produced by
		// Converter.dblToString with ndigits.
		if( type == 1 || type == 2 ) {
			

			tblOut.addColum("COEFF", Converter.dblToString(coeff, ndigits, false));
			tblOut.addColum("STDEV", Converter.dblToString(stdev, ndigits, false));
			tblOut.addColum("T-STATS", Converter.dblToString(tstats, ndigits, false));
			tblOut.addColum("P-VALUE", Converter.dblToString(pvalue, ndigits, false));
			tblOut.addColum("CI-LEFT", Converter.dblToString(ciLeft, ndigits, false));
			tblOut.addColum("CI-RIGHT", Converter.dblToString(ciRight, ndigits, false));
			
			
		}
		
		
		// Only type 2 builds the per-observation table and puts both tables into mapTbl under
		// OUTPUT and VARS.
		if( type == 2 ) { 
			

			tblVar.addColum("y", Converter.dblToString(y, ndigits, false));
			tblVar.addColum("x", Converter.dblToString(x, ndigits, false));
			
			tblVar.addColum("yhatLinear", Converter.dblToString(yhatLinear, ndigits, false));
			tblVar.addColum("yhatNonLinear", Converter.dblToString(yhatNonLinear, ndigits, false));

			tblVar.addColum("resLinear", Converter.dblToString(resLinear, ndigits, false));
			tblVar.addColum("resNonLinear", Converter.dblToString(resNonLinear, ndigits, false));
			
			
			mapTbl.put("OUTPUT", tblOut);		
			mapTbl.put("VARS", tblVar);		
			
		}
	
		
		// Any type other than 0 or 1 returns mapTbl, which is filled only for type 2, so a type of
		// 3 or -1 gives an empty map and not an error.
		return (type == 0) ? mapOut :
			(type == 1) ? tblOut :
				mapTbl;
		
	}
       
	
}
