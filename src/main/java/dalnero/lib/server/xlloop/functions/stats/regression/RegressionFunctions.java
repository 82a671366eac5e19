/*
 * Spreadsheet functions for OLS (optionally with AR(1) residuals), logit, VAR and VARX
 * regressions. Each one builds its estimator from a size taken from the data and wires in a matrix
 * calculator and Student distribution through setRegressionLinear. It then estimates and computes
 * statistics through runRegressionLinear and wraps the estimator in an output object. get reads
 * fields from that output by key, falling back to its mapping-fields table. Only ols reads caller
 * parameters; the others use the standard constants, and var also backtests and projects.
 */
package dalnero.lib.server.xlloop.functions.stats.regression;

import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.var.IVAR;
import dalnero.iLib.stats.regression.var.IVARX;
import dalnero.lib.jmc.objects.stats.regression.linear.OutputLReg;
import dalnero.lib.jmc.objects.stats.regression.linear.OutputVAR;
import dalnero.lib.jmc.objects.stats.regression.linear.OutputVARX;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionStudent;
import dalnero.lib.stats.regression.binary.Logit;
import dalnero.lib.stats.regression.linear.OLS;
import dalnero.lib.stats.regression.linear.OLSAR1;
import dalnero.lib.stats.regression.var.VAR;
import dalnero.lib.stats.regression.var.VARX;

public class RegressionFunctions extends JMathFunctions {

	// --- PARAMETERS 
	public static final String PARAM_ADD_CONSTANT = "add-constant";
	public static final String PARAM_IS_HCCME = "is-hccme";
	public static final String PARAM_IS_RES_AR1 = "is-res-ar1";

	// --- CONSTANTS	
	public static final String KEY_TABLE_STANDARD = "table-standard";	
	public static final String KEY_MAPPING_FIELDS = "mapping-fields";	

	// --- STANDARD - PARAMs			
	protected static final int addConstant = 1;
	protected static final boolean isHCCME = false;
	protected static final boolean isResAR1 = false;
	
	@XLFunction(
			category = "AC.stats.reg", 
			help = "run ols regression y = b X + e",
			argHelp = {"y - list that models endogenous nx1 vector",
					"X - two-dimensional list that models nxk exogenous variables",
					"params - ols parameters"})
	public static OutputLReg ols(List<Double> y, List<List<Double>> X, Map<String, Object> params) 
			throws ServerException {

		// Keys omitted from params take the standard values, whatever earlier calls passed.
		int addConstant = getParameter(params, PARAM_ADD_CONSTANT, RegressionFunctions.addConstant);
		// Any value above zero enables the option: is-hccme=1 gives true, while 0 or -1 gives
		// false. The value is truncated by intValue first, so 0.5 also gives false.
		boolean isHCCME = getParameter(params, PARAM_IS_HCCME, RegressionFunctions.isHCCME ? 1 : 0) > 0;
		boolean isResAR1 = getParameter(params, PARAM_IS_RES_AR1, RegressionFunctions.isResAR1 ? 1 : 0) > 0;
		
		// n is the number of observations in y and sizes the estimator; requesting AR(1) residuals
		// selects OLSAR1 instead of OLS.
		int n = y.size();
		IRegressionLinear	regressionLinear = isResAR1 ? 
				new OLSAR1(n) : new OLS(n);
		setRegressionLinear(regressionLinear, y, X, addConstant, isHCCME);

		OutputLReg out = new OutputLReg(8);
		runRegressionLinear(regressionLinear, out);
		
		return out;
	}
	
	@XLFunction(
			category = "AC.stats.reg", 
			help = "run logit regression y = b X + e",
			argHelp = {"y - list that models endogenous nx1 vector",
					"X - two-dimensional list that models nxk exogenous variables",
					"params - logit parameters"})
	public static OutputLReg logit(List<Double> y, List<List<Double>> X, Map<String, Object> params) 
			throws ServerException {

		// No parameters are read here; the standard settings apply.
		int n = y.size();
		IRegressionLinear	regressionLinear = new Logit(n);
		setRegressionLinear(regressionLinear, y, X, addConstant, isHCCME);

		OutputLReg out = new OutputLReg(8);
		runRegressionLinear(regressionLinear, out);
		
		return out;
	}	

	@XLFunction(
			category = "AC.stats.reg", 
			help = "run vector autoregression analysis (var)",
			argHelp = {"Y - two-dimensional list that models sample described by an nxm array",
					"p - number of var lags",
					"T - number of future forecasted periods",
					"T0 - number of backtested historical periods",
					"params - var parameters"})
	public static OutputLReg var(List<List<Double>> Y, Number p, Number T, Number T0,  
			Map<String, Object> params) throws ServerException {

		// n is the length of the first inner list of Y, not the number of inner lists; an empty Y
		// throws IndexOutOfBoundsException.
		int n = Y.get(0).size();
		IVAR var = new VAR(n, p.intValue());
		// No exogenous matrix is passed, so setX is skipped.
		setRegressionLinear(var, Y, null, addConstant, isHCCME);
		
		OutputVAR out = new OutputVAR(8);
		runRegressionLinear(var, out);
		// Backtesting over T0 periods and projection over T periods run after estimation and after
		// the estimator is attached to out.
		var.backtest(T0.intValue());
		var.project(T.intValue());

		return out;
	}	
	
	@XLFunction(
			category = "AC.stats.reg", 
			help = "run vector autoregression analysis with exogenous variables (varx)",
			argHelp = {"Y - two-dimensional list that models sample described by an nxm array",
					"X - two-dimensional list that models sample described by an nxk array",
					"muX - steady state of the exogenous variables",
					"p - number of varx lags",
					"params - varx parameters"})
	public static OutputLReg varx(List<List<Double>> Y, List<List<Double>> X, 
			List<Double> muX, Number p, 
			Map<String, Object> params) throws ServerException {

		int n = Y.get(0).size();
		IRegressionLinear varx = new VARX(n, p.intValue());
		// setSteadyStateX is called only after set(), once Y and X are loaded.
		setRegressionLinear(varx, Y, X, addConstant, isHCCME);
		((IVARX) varx).setSteadyStateX(muX);
		
		OutputLReg out = new OutputVARX(8);
		runRegressionLinear(varx, out);

		return out;
	}
	
	@XLFunction(category = "AC.stats.reg",
			help = "return the field from the regression output object referenced by a given key",
			argHelp = {"out - regression output object",
					"key - reference key used to retrieve the output object field"})
	@SuppressWarnings("unchecked")
	public static Object get(OutputLReg out, String key) throws ServerException {
		// The key is looked up directly first. When that gives null, the mapping-fields map in the
		// output is consulted instead, and its entry, possibly null, is returned.
		Object value = out.getOutputObject(key);
		if (value != null)
			return value; 
		else {
			Map<String, Object> fields = 
				(Map<String,Object>) out.getOutputObject(KEY_MAPPING_FIELDS);
			value = fields.get(key);
			return value;
		}
	}
	
	// -- STATIC METHODS
	@XLFunction(category = "AC.stats.reg")
	public static Object _get(OutputLReg out, String key, int isTransposed) throws ServerException {
		Object v = get(out, key);
		// The looked-up value and the boxed isTransposed flag are passed to the inherited _get.
		return _get(v, Integer.valueOf(isTransposed));
	}
	
	// --- PROTECTED METHOD
	protected static int getParameter(Map<String, Object> params, String key, int standard) {
		// params must not be null here, because get is called on it; a value that is present must
		// be a Number and is truncated by intValue.
		Object value = params.get(key);
		return value == null ? standard : ((Number) value).intValue();
	}
	
	protected static<E> void setRegressionLinear(
			IRegressionLinear regressionLinear,
			List<E> y, List<List<Double>> X, int addConstant, boolean isHCCME) throws ServerException {
		// All settings and data go in before set(), which is called last; the constant flag is
		// passed under the key include-const.
		regressionLinear.setHCCME(isHCCME);
		regressionLinear.setMatrixCalculator(new MatrixCalculator());
		regressionLinear.setDistributionStudent(new DistributionStudent());

		regressionLinear.setY(y);
		if (X != null)
			regressionLinear.setX(X);
		regressionLinear.setParameter("include-const", addConstant);
		regressionLinear.set();		
	}

	protected static void runRegressionLinear(IRegressionLinear regressionLinear, 
			OutputLReg out) throws ServerException {
		 
		// Statistics are computed right after estimation with both flags true, and only then is
		// the estimator attached to the output.
		regressionLinear.estimate();
		regressionLinear.doStatistics(true, true);
		out.setRegressionLinear(regressionLinear);

	}
	
}
