/*
 * Excel functions that fit Nelson-Siegel term-structure calculators and read results from them.
 * calcTS fits one curve with CalculatorNelsonSiegelS, using tenor and yield lists plus a method, a
 * screen count and short-, medium- and long-term yield constraints taken from params. calcTSN fits
 * several curves with CalculatorNelsonSiegelN from 2-D tenor and yield arrays. Both first ask the
 * inherited exists whether id matches the given inputs, and if so return the object stored under
 * id in the inherited objectsComplex instead of refitting. get maps a case-insensitive key to one
 * calculator result, and _get sends that result through ServerFunctions._get with a transpose
 * flag.
 */
package torralia.finance.lib.server.functions.FSTP.model.irb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.lib.model.yts.calculator.CalculatorNelsonSiegel;
import torralia.finance.FSTP.lib.model.yts.calculator.CalculatorNelsonSiegelN;
import torralia.finance.FSTP.lib.model.yts.calculator.CalculatorNelsonSiegelS;
import torralia.finance.lib.server.functions.FSTP.model.FSTPFunctions;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;
import jkr.parser.lib.server.utils.ServerConverter;

public class TSFunctions extends FSTPFunctions {
	
	//*************************** static fields 
	
	public static String PARAM_TS_METHOD = "method";
	public static String PARAM_TS_SCREEN_COUNT = "screen-count";
	public static String PARAM_TS_YLD_SHORT_TERM = "yield-short-term";
	public static String PARAM_TS_YLD_MEDIUM_TERM = "yield-medium-term";
	public static String PARAM_TS_YLD_LONG_TERM = "yield-long-term";
	
	/**
	 * Keys accepted by get, compared ignoring case.
	 */
	public static String KEY_TS_COEFFS = "TS-coeffs";
	public static String KEY_TS_LSC = "level-slope-curvature";
	public static String KEY_TS_TERM_STRUCT = "TS-term-structure";
	public static String KEY_TS_ELIMINATION = "TS-elimination-data";
	public static String KEY_TS_INDEX_MAPPING = "TS-index-mapping";
	public static String KEY_TS_YIELD_FITTED = "TS-yields-fitted";
	public static String KEY_TS_R2 = "TS-R2";
	public static String KEY_TS_COV_H = "TS-cov (H)";
	
	//*************************** calculators
	
	@XLFunction(category = "AC.finance.irb.ts")
	public static CalculatorNelsonSiegel calcTS(String id, List<Double> tenors, List<Double> yields, 
			Map<String, Object> params) throws ServerException{
		
		// screen-count and the three yield parameters must be present and numeric; a missing one
		// throws on unboxing inside the try, and the function returns null.
		try {
			// extract the arguments
			String method = (String)params.get(PARAM_TS_METHOD);
			int count = ((Number)params.get(PARAM_TS_SCREEN_COUNT)).intValue();
			double yldST = ((Number)params.get(PARAM_TS_YLD_SHORT_TERM)).doubleValue();
			double yldMT = ((Number)params.get(PARAM_TS_YLD_MEDIUM_TERM)).doubleValue();
			double yldLT = ((Number)params.get(PARAM_TS_YLD_LONG_TERM)).doubleValue();
			
			// retrieve the calculator
			boolean b = exists(id, Arrays.asList(new Object[]{tenors, yields, method}));
			if(b) return (CalculatorNelsonSiegel)objectsComplex.get(id);
			
			CalculatorNelsonSiegelS calc = new CalculatorNelsonSiegelS();
			// The yield constraint is set before run so that it is in place for the fit.
			calc.setYieldsConstraint(yldST, yldMT, yldLT);
			calc.run(tenors, yields, method, count);
			
			return calc;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	@XLFunction(category = "AC.finance.irb.ts")
	public static CalculatorNelsonSiegel calcTSN(String id, Double[][] tenors, Double[][] yields, 
			Map<String, Object> params) throws ServerException{
		
		try {
			// extract the arguments
			String method = (String)params.get(PARAM_TS_METHOD);
	
			// retrieve the calculator
			boolean b = exists(id, Arrays.asList(new Object[]{tenors, yields, method}));
			// The cached object is cast to CalculatorNelsonSiegelN, so an id holding another type
			// throws here, and the exception is caught and turned into null.
			if(b) return (CalculatorNelsonSiegelN)objectsComplex.get(id);
	
			CalculatorNelsonSiegelN calc = new CalculatorNelsonSiegelN();
			
			// The 2-D sheet arrays are turned into nested lists, the form runN takes.
			List<List<Double>> _tenors = ServerConverter.toList(tenors, false);
			List<List<Double>> _yields = ServerConverter.toList(yields, false);
			
			calc.runN(_tenors, _yields, method);
			
			return calc;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	//*************************** curve data and properties
	

	@XLFunction(category = "AC.finance.irb.ts")
	public static Object _get(Object obj, String key, int isTransposed) throws ServerException{

		// get resolves the value first; _get then applies isTransposed to whatever was returned,
		// including null.
		Object out = get(obj, key);
		return ServerFunctions._get(out, isTransposed);
	}
	
	@XLFunction(category = "AC.finance.irb.ts")
	public static Object get(Object calc, String key) throws ServerException{
		
		try {
			
			// Anything that is not a Nelson-Siegel calculator returns null before the key is
			// checked.
			if(!(calc instanceof CalculatorNelsonSiegel)) return null;
			
			Object out = null;
			CalculatorNelsonSiegel _calc = (CalculatorNelsonSiegel)calc;
			
			if(key.equalsIgnoreCase(KEY_TS_COEFFS)){
				// N calculators report their coefficient table from getCoeffsF, while the others
				// report a flat list from getCoefficients.
				out = (_calc instanceof CalculatorNelsonSiegelN) ? ((CalculatorNelsonSiegelN)_calc).getCoeffsF() : _calc.getCoefficients();
			}else if(key.equalsIgnoreCase(KEY_TS_LSC)){
				
				// The first coefficient is dropped in both cases: a flat list [c0, c1, c2, c3]
				// becomes [c1, c2, c3], and an N table is transposed first so that a whole row can
				// be removed, for example turning a 5x4 table into 4x5 and then 3x5.
				if(_calc instanceof CalculatorNelsonSiegelN){
					List<List<Double>> coeffs = ((CalculatorNelsonSiegelN)_calc).getCoeffsF();
					coeffs = TableConverter.transposeList(coeffs, null);
					coeffs = coeffs.subList(1, coeffs.size());
					out = coeffs;
				}else{
					List<Double> coeffs = _calc.getCoefficients();
					coeffs = coeffs.subList(1, coeffs.size());
					out = coeffs;
				}
				
			}else if(key.equalsIgnoreCase(KEY_TS_TERM_STRUCT)){
				
				// Rows are returned in a fixed order: tenors, observed yields, fitted yields,
				// residuals.
				List<List<Double>> ts = new ArrayList<>();
				ts.add(_calc.getTenors());
				ts.add(_calc.getYields());
				ts.add(_calc.getYieldsFitted());
				ts.add(_calc.getResiduals());
				
				out = ts;
			}else if(key.equalsIgnoreCase(KEY_TS_ELIMINATION)){
				// This key and the index-mapping key cast to CalculatorNelsonSiegelS, and the
				// covariance key casts to CalculatorNelsonSiegelN; on any other calculator type
				// the cast throws and get returns null.
				List<List<?>> elm = new ArrayList<>();
				elm.add(((CalculatorNelsonSiegelS)_calc).getResExcluded());
				elm.add(((CalculatorNelsonSiegelS)_calc).getIndexExcluded());
				elm.add(((CalculatorNelsonSiegelS)_calc).getYieldsShortTerm());
				elm.add(((CalculatorNelsonSiegelS)_calc).getYieldsLongTerm());
				
				out = elm;
			}else if(key.equalsIgnoreCase(KEY_TS_INDEX_MAPPING)){
				out = ((CalculatorNelsonSiegelS)_calc).getIndexMapping();
			}else if(key.equalsIgnoreCase(KEY_TS_R2)){
				out = _calc.getR2();
			}else if(key.equalsIgnoreCase(KEY_TS_COV_H)){
				out = ((CalculatorNelsonSiegelN)_calc).getCovH();
			}else if((calc instanceof CalculatorNelsonSiegelN) && key.equalsIgnoreCase(KEY_TS_YIELD_FITTED)){
				out = ((CalculatorNelsonSiegelN)_calc).getYieldsFittedN();
			}
		
			return out;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
