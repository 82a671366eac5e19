package dalnero.lib.jmc.objects.stats.regression.linear;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;

/**
 * Class {@link OutputLReg} represents the output
 * returned by the linear regression model.
 * The keys allowed are:
 * <ul>
 * <li> 'mapping-fields': {@link Map} of {@link String}
 * arrays field keys of regression data. The set of fields
 * represented in the output are:
 *   	 <ul>
 * 	     <li> 'COEFF': Array of {@link Double} coefficients </li> 
 * 	     <li> 'STDEV': Array of {@link Double} standard errors of
         coefficients in the same order as their coefficients </li>
         <li> 'T-STATS': Array of {@link Double} T-statistics of
         coefficients in the same order as their coefficients </li>
          <li> 'P-VALUE': Array of {@link Double} P-values of
         coefficients in the same order as their coefficients </li>
          <li> 'CI-LEFT': Array of {@link Double} coefficient
         confidence interval for left bounds in the same
         order as their coeffiecnts </li>
         <li> 'CI-RIGHT': Array of {@link Double} coefficient
         confidence interval for right bounds in the same
         order as their coeffiecnts </li>
         <li> 'y': Array of dependent variables {@link Double} applied in the regression </li> 
         <li> 'yhat': Array of fitted values of dependent variables {@link Double} </li> 
         <li> 'res': Array of residuals {@link Double} </li> 
         <li> 'stats': {@link Map} of {@link Double} statistics of regression analysis with the following keys:
             <li> 'MaxAbsRes': Maximum absolute residual </li> 
             <li> 'SST': SST in ANOVA table </li> 
             <li> 'SSR': SSR in ANOVA table </li> 
             <li> 'SSE': SSE in ANOVA table </li> 
             <li> 'MSE': MSE in ANOVA table </li> 
             <li> 'R2': R-squared in ANOVA table </li> 
             <li> 'S2': S2 in ANOVA table </li> 
             <li> 'S': S in ANOVA table </li> 
         </li> 
         <li> 'XX': array of X^T X double[][], that X^T is the transpose of X </li> 
         <li> 'XX-INV': array of inverse X^T X double[][], that X^T is the transpose of X  </li> 
         <li> 'COV': array of coveriance matrix Var(beta)  </li> 
     </ul>
 * </li>
 * <li> 'table-standard': {@link ITableElement} of regression field results </li>
 * <li> 'mapping-tables': {@link Map} of {@link ITableElement} results with keys: 
 *         'OUTPUT' - standard output table
 *         'VARS'- dependent and independent variables
 *         'STATS' - statistics of the regression. </li> 
 * </ul> 
 *
 * The default number of significant digits applied to statistics values
 * of STATS is set to three.
 */
public class OutputLReg extends OutputObject {

	/** key: output mapping field string values */
	public static final String KEY_MAPPING_FIELDS = "mapping-fields",
	                           KEY_TABLE_STANDARD = "table-standard",
	                           KEY_MAPPING_TABLES = "mapping-tables";
	
	/** key: regression results */
	public static final String KEY_REGRESSION = "regression";
	
	/** key: intercept */
	public static final String KEY_INTERCEPT = "intercept";
	/** key: slope */
	public static final String KEY_SLOPE     = "slope";
	
	/** key: regression statistics */
	public static final String KEY_STATS = "STATS";

	/** key: COV */
	public static final String KEY_COV = "COV";
	
	/** number of digits for displaying significant digits */
	protected int ndigits = 3; 
	
	/** {@link IRegressionLinear} object */
	protected IRegressionLinear regressionLinear;
	/** key set */
	protected List<String> outputKeys;
	
	/**
	 * Constructor
	 * @param ndigits significant digits for statistics display
	 */
	public OutputLReg(int ndigits) {
		// Used later as the digit count for the STATS values column; the field default of 3
		// applies only if this constructor is bypassed.
		this.ndigits = ndigits;
		// Kept in this order because OutputQReg reads its own keys by position, starting at index
		// 3.
		outputKeys = new ArrayList<String>(Arrays.asList(
				KEY_MAPPING_FIELDS,
				KEY_TABLE_STANDARD,
				KEY_MAPPING_TABLES));
	}
	
	public void setRegressionLinear(IRegressionLinear regressionLinear) {
		this.regressionLinear = regressionLinear;
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		// Checked before anything else so the raw regression can be fetched without computing any
		// field.
		if(key.equals(KEY_REGRESSION)) {
			return regressionLinear; 
		}
		
		Map<String, Object> mapFld    = new LinkedHashMap<>();
		Map<String, ITableElement> mapTbl = new LinkedHashMap<>();
		
		ITableElement<Double> tblStd = new AppTable<Double>();
		ITableElement<Double> tblVar = new AppTable<Double>();
		ITableElement<String> tblStats = new AppTable<String>();
		
		// Every field and the stats map are fetched for each key, even for ones that use only one
		// of them.
		List<Double> coeff   = regressionLinear.getSlope(),
					 stdev   = regressionLinear.getStDev(),
					 tstats  = regressionLinear.getTstats(),
					 pvalue  = regressionLinear.getPvalue(),
					 ciLeft  = regressionLinear.getLeftCI(),
					 ciRight = regressionLinear.getRightCI();
		List<Double> y =regressionLinear.getY(),
					 yhat = regressionLinear.getYhat(),
					 res  = regressionLinear.getResiduals();
		List<List<Double>> var = regressionLinear.getVar(),
				           xx  = regressionLinear.getXX(),
				           xxinv = regressionLinear.getXXinv();
		
		Map<String, Double> stats = getStatsLReg();
		
		// The intercept is the first coefficient and the slopes are the rest, e.g. coefficients
		// [2.0, 0.5, -1.0] give intercept 2.0 and slopes [0.5, -1.0]; an empty coefficient list
		// fails here.
		if(key.equals(KEY_INTERCEPT)) { return coeff.get(0); }
		else if(key.equals(KEY_SLOPE)) { return coeff.subList(1, coeff.size()); }
		else if(key.equals(KEY_COV)) { return var; }
		else if(key.equals(KEY_MAPPING_FIELDS)) {
			mapFld.put("COEFF",coeff);
			mapFld.put("STDEV",stdev);
			mapFld.put("T-STATS",tstats);
			mapFld.put("P-VALUE",pvalue);
			mapFld.put("CI-LEFT",ciLeft);
			mapFld.put("CI-RIGHT",ciRight);
			mapFld.put("y",y);
			mapFld.put("yhat",yhat);
			mapFld.put("res",res);
			mapFld.put("stats", stats);
			mapFld.put("XX",xx);
			mapFld.put("XX-INV",xxinv);
			mapFld.put("COV",var);
		}
		else if(key.equals(OutputLReg.KEY_TABLE_STANDARD)
				|| key.equals(OutputLReg.KEY_MAPPING_TABLES)) {
			// Both table keys build the standard table; "mapping-tables" then adds the variable
			// and stats tables around it.
			tblStd.addColum("COEFF", coeff);
			tblStd.addColum("STDEV", stdev);
			tblStd.addColum("T-STATS", tstats);
			tblStd.addColum("P-VALUE", pvalue);
			tblStd.addColum("CI-LEFT", ciLeft);
			tblStd.addColum("CI-RIGHT", ciRight);
			if(key.equals(OutputLReg.KEY_MAPPING_TABLES)) {
				tblVar.addColum("y", y);
				tblVar.addColum("yhat", yhat);
				tblVar.addColum("res", res);
				tblStats.addColum("keys", new ArrayList<String>(stats.keySet()));
				// Values are converted to strings with ndigits digits, and their order matches the
				// keys because the stats map is a LinkedHashMap.
				tblStats.addColum("values", Converter.dblToString(new ArrayList<Double>(stats.values()),ndigits,false));
				mapTbl.put("OUTPUT", tblStd);
				mapTbl.put("VARS", tblVar);
				mapTbl.put("STATS", tblStats);
			}
		}
		else if(key.equals(OutputLReg.KEY_STATS)) {
			tblStats.addColum("keys", new ArrayList<String>(stats.keySet()));
			tblStats.addColum("values", Converter.dblToString(new ArrayList<Double>(stats.values()),ndigits,false));
		}
		
		// Only these four keys produce a result here; any other key that reaches this point
		// returns null.
		return (key.equals(KEY_MAPPING_FIELDS) ? mapFld :
			   (key.equals(OutputLReg.KEY_MAPPING_TABLES) ? mapTbl :
			   (key.equals(OutputLReg.KEY_TABLE_STANDARD) ? tblStd : 
			   (key.equals(OutputLReg.KEY_STATS) ? tblStats : null))));
	}
	
	/**
	 * Returns statistics of regression
	 * @return statistics of regression
	 */
	protected Map<String,Double> getStatsLReg() {
		// Insertion order fixes the row order of the STATS table.
		Map<String, Double> stats = new LinkedHashMap<>();
		stats.put("MaxAbsRes", (Double)regressionLinear.getMaxAbsoluteResidual());
		stats.put("SST", (Double)regressionLinear.getSST());
		stats.put("SSR", (Double)regressionLinear.getSSR());
		stats.put("SSE", (Double)regressionLinear.getSSE());
		stats.put("MSE", (Double)regressionLinear.getMSE());
		stats.put("R2", (Double)regressionLinear.getR2());
		stats.put("S2", regressionLinear.getS2());
		stats.put("S", regressionLinear.getS());
		// r and n are cast to double so they can share the Double-valued map.
		stats.put("r", (double)regressionLinear.getR());
		stats.put("n", (double)regressionLinear.getN());
		
		return stats;
	}
	
	/**
	 * Checks whether the key is allowed for the output
	 * @param key output mapping keys
	 * @return true: the key is allowed for the output
	 */
	protected boolean hasKey(String key) {
		return outputKeys.contains(key);
	}
}
