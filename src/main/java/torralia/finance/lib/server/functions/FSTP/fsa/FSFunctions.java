/*
 * Exposes financial-statement operations as spreadsheet functions through the XLFunction
 * annotation. Each is a static method that turns raw cell ranges into lists and hands them to
 * shared or freshly built factories, calculators, validators and converters. A typical flow builds
 * statements with statement, then optionally standardizes, merges, adds or scales them. Balance
 * sheet and profit-and-loss objects then go to metrics or model, whose returned calculators are
 * read back with get or checked with validate. Matching runs on its own track: setmatching returns
 * a calculator that match then uses. Many functions print the stack trace and return null when a
 * step throws, so a failing cell shows null rather than an exception.
 */
package torralia.finance.lib.server.functions.FSTP.fsa;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;
import torralia.finance.FSTP.iLib.fsa.account.ratio.RatioName;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorAccountingModel;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorAccounts;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMatching;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterAccount;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterMatching;
import torralia.finance.FSTP.iLib.fsa.factory.IFactory;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryAccounts;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryLogs;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryMatching;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryStatsAccounts;
import torralia.finance.FSTP.iLib.fsa.validate.IValidatorAccounts;
import torralia.finance.FSTP.lib.fsa.account.metrics.Metric;
import torralia.finance.FSTP.lib.fsa.account.ratio.Ratio;
import torralia.finance.FSTP.lib.fsa.calculator.CalculatorAccountingModel;
import torralia.finance.FSTP.lib.fsa.calculator.CalculatorAccounts;
import torralia.finance.FSTP.lib.fsa.calculator.CalculatorMatching;
import torralia.finance.FSTP.lib.fsa.calculator.CalculatorMetrics;
import torralia.finance.FSTP.lib.fsa.converter.ConverterAccount;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;
import torralia.finance.FSTP.lib.fsa.converter.ConverterMatching;
import torralia.finance.FSTP.lib.fsa.factory.FactoryAccounts;
import torralia.finance.FSTP.lib.fsa.factory.FactoryMatching;
import torralia.finance.FSTP.lib.fsa.factory.FactoryStatsAccounts;
import torralia.finance.FSTP.lib.fsa.validate.ValidatorAccounts;
import torralia.finance.lib.server.functions.FSTP.model.FSTPFunctions;

import jkr.core.utils.converter.MapConverter;
import jkr.core.utils.data.DateUtils;
import jkr.parser.lib.server.utils.ServerConverter;
import jkr.parser.lib.server.utils.ServerFilter;

public class FSFunctions extends FSTPFunctions
{
	/**
	 * KEY_ACCOUNTS, KEY_METRICS, KEY_RATIOS, KEY_BS, KEY_PL and KEY_MATCHING_MAPPING are compared
	 * against get's key argument ignoring case. The remaining keys are looked up in get's params
	 * map with plain Map lookups, so their case must match exactly.
	 */
	public static final String KEY_ACCOUNTS = "accounts";
	public static final String KEY_METRICS = "metrics";
	public static final String KEY_RATIOS = "ratios";
	public static final String KEY_BS = "balance-sheet";
	public static final String KEY_PL = "profit-and-loss";
	/**
	 * The three level keys are read by getLevels. The two name keys filter which metrics or ratios
	 * get returns, and KEY_MATCHING_ACCOUNTS supplies the account list for the matching-mapping
	 * output.
	 */
	public static final String KEY_ACCOUNT_LEVELS = "account-levels";
	public static final String KEY_METRIC_LEVELS = "metric-levels";
	public static final String KEY_RATIO_LEVELS = "ratio-levels";	
	public static final String KEY_METRIC_NAMES = "metric-names";	
	public static final String KEY_RATIO_NAMES = "ratio-names";	
	public static final String KEY_MATCHING_MAPPING = "matching-mapping";
	public static final String KEY_MATCHING_ACCOUNTS = "matching-accounts";
	
	/**
	 * These collaborators are static and shared by every call. setmatching, metrics and model
	 * instead build their own calculator on each call and return it, so an object handed back by an
	 * earlier call does not reflect later calls.
	 */
	private static IFactoryAccounts factoryFS = new FactoryAccounts();
	/**
	 * Used by append, add and multiply. Each returns the very first statement object it was given,
	 * so the caller's result comes through that object.
	 */
	private static ICalculatorAccounts calculatorFS = new CalculatorAccounts();
	/**
	 * Only validate uses this validator.
	 */
	private static IValidatorAccounts validatorFS = new ValidatorAccounts();
	/**
	 * Turns statements, metrics and ratios into row lists for get and its two private helpers.
	 */
	private static IConverterAccount converterFS = new ConverterAccount();
	/**
	 * Used only in metrics, to turn each override row into doubles.
	 */
	private static IConverterBasic converterType = new ConverterBasic();
	/**
	 * Used only by get for the matching-mapping key.
	 */
	private static IConverterMatching converterMatching = new ConverterMatching();
	
	/**
	 * Has no try block, so an exception thrown while parsing the matches reaches the caller
	 * instead of becoming null.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="set matching calculator object",
			argHelp = {"matches - mapping: account collection  => {account keys (appended using AND and OR operators) => account standard}"})
	public static ICalculatorMatching setmatching(Map<String,Map<String,String>> matches)
	{
		// The parsed matches set the key set of a new matching calculator. Handles returned by
		// earlier setmatching calls keep their own keys.
		IFactoryMatching factoryMatching = new FactoryMatching();
		
		ICalculatorMatching calculatorMatching = new CalculatorMatching();
		
		// The factory is new, so getMatches can only return what this parseMatches call produced;
		// the two calls must stay in this order.
		factoryMatching.parseMatches(matches);
		
		Map<String,Map<AccountName,List<List<String>>>> _matches = factoryMatching.getMatches();
		
		calculatorMatching.setMatchKeys(_matches);
			
		return calculatorMatching;
	}
	
	/**
	 * Returns null when epsilon is null or when matching throws. The stack trace is printed first.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="construct matching from accounts to accounts levels, multipliers, and standard accounts",
			argHelp = {"names - range of account names", "values - range of account values", "epsilon - a small threshold value below which two numbers, which difference is less than epsilon in absolute value, are assumed to be equal"})
	public static Object[][] match(ICalculatorMatching calculatorMatching,Object[] names, Object[][] values, Number epsilon)
	{
		try
		{
			// The tolerance is set on the handle passed in, not on a copy, before match runs on
			// it.
			calculatorMatching.setEps(epsilon.doubleValue());
			
			return calculatorMatching.match(names, values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}

	@XLFunction(category="AC.finance.fs", 
			help="construct a financial statement object",
			argHelp = {"entity - entity name", "name - name of financial statement (balance sheet, profit and loss, or cash flows", "dates - range of dates", 
					"accounts - range of account names", "values - range of account values", "levels - mapping: account => account level", "multipliers - mapping: account => account value multiplier", 
					"multiplier - global multiplier applied to all accounts (to convert values to '000 or other format)", "units - account units (1, 1000, ...)", "currency - currency of the financial statement"})
	public static IFinancialStatement statement(String entity, String name, Object[] dates, Object[] accounts, Double[][] values, Map<String,Object> levels, Map<String,Number> multipliers, Number multiplier, Number units, String currency)
	{
		try
		{
			// DateUtils.getDateDefault() is passed as the default for date cells, as the empty
			// string is for account names below.
			List<Date> _dates = ServerConverter.toList(dates, Date.class, DateUtils.getDateDefault());
			
			List<String> _accounts = ServerConverter.toList(accounts,String.class,"");
			
			List<List<Double>> _values = ServerConverter.
					toList(ServerConverter.toDouble(values, 0.0),false);
			
			// multiplier and units are unboxed here, so a null for either throws and the method
			// returns null.
			IFinancialStatement fs = factoryFS.buildFinancialStatement(entity, name, 
					_dates, _accounts, _values, levels, multipliers, multiplier.doubleValue(), units.doubleValue(), currency);
	
			return fs;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}
	
	@XLFunction(category="AC.finance.fs", 
			help="Standardize a financial statement",
			argHelp = {"fs - a financial statement object", "accountMapping - mapping: financial statement top-level account => standard account"})
	public static IFinancialStatement standard(IFinancialStatement fs, Map<Object,String> accountMapping)
	{
		try
		{
			// Any value returned by the factory is discarded. The result is whatever this call
			// leaves on fs, and fs itself is returned, not a copy.
			factoryFS.buildStandardFinancialStatement(fs, ServerFilter.filter(accountMapping,String.class));
			
			return fs;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * Unlike add and multiply, there is no try block, so a failure in calculatorFS.append
	 * propagates to the caller rather than yielding null.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="Merge two financial statements",
			argHelp = {"fs - first financial statement object", "_fs - second financial statement merged to the first statement"})
	public static IFinancialStatement append(IFinancialStatement fs, IFinancialStatement _fs)
	{
		calculatorFS.append(fs, _fs);
		
		return fs;
	}
	
	/**
	 * By the argument help, c scales fs and _c scales _fs. For example, c = 1 and _c = -1 would
	 * give fs minus _fs, returned through the fs object.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="ADd two financial statements",
			argHelp = {"c - multiplier applied to first statement", "fs - first financial statement object", "_c - multiplier applied to second statement", "_fs - second statement added to the first statement"})
	public static IFinancialStatement add(Number c, IFinancialStatement fs, Number _c, IFinancialStatement _fs)
	{
		try
		{
			calculatorFS.add(c.doubleValue(), fs, _c.doubleValue(), _fs);
			
			return fs;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}	
	
	/**
	 * Scales fs by c through the shared calculator and returns fs itself. A null c fails at
	 * unboxing and yields null.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="ADd two financial statements",
			argHelp = {"c - multiplier applied to the statement", "fs - financial statement object"})
	public static IFinancialStatement multiply(Number c, IFinancialStatement fs)
	{
		try
		{
			calculatorFS.multiply(c.doubleValue(), fs);
			
			return fs;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}	
	
	
	
	/**
	 * The only statement function here whose result is a different object from its input, which
	 * lets a caller keep one statement while changing the other with standard, append, add or
	 * multiply.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="Copy financial statement",
			argHelp = {"fs - copied financial statement object"})
	public static IFinancialStatement copy(IFinancialStatement fs)
	{
		try
		{
			IFinancialStatement _fs = factoryFS.copyStatement(fs);
			
			return _fs;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}

	}	

	@XLFunction(category="AC.finance.fs", 
			help="Calculate all financial metrics and ratios",
			argHelp = {"BS - balance sheet", "PL - profit and loss statement", "CF - cash flows statement", 
				"metricIds - ids of metrics/ratios that manually override model metrics/ratios", 
				"metricValues - values of metrics/ratios that manually override model metric/ratio values",
				"taxRate - tax rate used in cash flow metrics calculations (operating and financing cash flows)"})
	public static ICalculatorMetrics metrics(IFinancialStatement BS, IFinancialStatement PL, IFinancialStatement CF, 
			Object[] metricIds, Object[][] matricValues, Number taxRate)
	{
		// Created before the try so that the catch path still has an object to return.
		ICalculatorMetrics calculatorMetrics = new CalculatorMetrics();
		
		try
		{
			calculatorMetrics.setBalanceSheet(BS);
			
			calculatorMetrics.setProfitLoss(PL);
			
			calculatorMetrics.setCashFlows(CF);
			
			calculatorMetrics.setTaxRate(taxRate.doubleValue());
			
			// Overrides are read only when the id range is non-empty and its first cell is
			// non-null. Otherwise the method goes straight to the calculations.
			if ((metricIds != null) && (metricIds.length > 0) && (metricIds[0] != null))
			{
				List<String> _metricIds = ServerConverter.toList(metricIds,String.class,"");
				
				// Each id consumes the next row of values, so the value range needs at least as
				// many rows as there are ids. With fewer rows, next() throws
				// NoSuchElementException. The calculator then comes back holding the overrides
				// added so far, with no metrics or ratios calculated.
				Iterator<List<Object>> _metricValues = ServerConverter.toList(matricValues,false).iterator();
				
				for (String id : _metricIds)
				{
					MetricName name = MetricName.getMetricName(id);
					
					// Double.NaN is passed as the default for cells that do not convert to a
					// number.
					List<Double> values = converterType.toDouble(_metricValues.next(), Double.NaN, -1);

					// ids that are not metric names are treated as ratio names
					if (name.equals(MetricName.UNDEF)) 
					{
						RatioName _name = RatioName.getRatioName(id);
						
						IRatio ratio = new Ratio(_name);
						
						ratio.setValues(values);
						
						calculatorMetrics.addRatio(ratio);
					}
					else
					{
						IMetric metric = new Metric(name);
					
						metric.setValues(values);
					
						calculatorMetrics.addMetric(metric);
					}
				}
			}
				
			// Both calculations run only after every override has been added, and metrics are
			// calculated before ratios.
			calculatorMetrics.calculateMetrics();
			
			calculatorMetrics.calculateRatios();
		}
		catch (Exception e)
		{
			// No null is returned on failure: the calculator comes back with whatever state
			// it reached.
			e.printStackTrace();
		}
		
		return calculatorMetrics;
	}
	
	/**
	 * A new factory is built on each call and is not returned, so its logs cannot be passed to
	 * logs afterwards.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="Create a collection of stats-accounts, which are summary accounts constructed based on a sample of underlying accounts",
			argHelp = {"tickers - list of entity tickers", "entities - list of entity names", "accnames - list of account names", "values - array of sample account values"})
	public static Map<String,IStatsAccount> sample(Object[] tickers, Object[] entities, Object[] accnames, Object[][] values)
	{
		try
		{
			IFactoryStatsAccounts factory = new FactoryStatsAccounts();
						
			return factory.buildAccounts(tickers, entities, accnames, values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * Returns null if any step throws, including a null taxRate at unboxing. No partly built model
	 * is returned.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="Build the accounting model, which includes projections and adjustments of input financial statements",
			argHelp = {"BS - balance sheet", "PL - profit and loss", "dates - dates of the accounting model", 
					"accountsAdj - range of adjusted accounts", "namesAdj - range of adjusted accounts names", "valuesAdj - range historical accounts values adjustments", "adjType - adjustment type: {ADD - add amount; REPLACE - replace amount}",
					"accountsProj - range of projected accounts", "namesProj - range of projected accounts names", "valuesProj - range projected accounts values (growth rates or amounts)", "projType - projection type: {ADD - add amount; GR - applied growth rate}", 
					"tax rate - projected corporate income tax rate"
				})
	public static ICalculatorAccountingModel model(IFinancialStatement BS, IFinancialStatement PL, 
			Object[] dates,
		 	Object[] accountsAdj, Object[] namesAdj, Object[][] valuesAdj, Map<String,String> adjType,
		 	Object[] accountsProj, Object[] namesProj, Object[][] valuesProj, Map<String,String> projType, 
		 	Number taxRate
	)
	{
		try
		{
			List<Date> _dates = ServerConverter.toList(dates, Date.class, DateUtils.getDateDefault());
 			
			List<String> _accountsAdj = ServerConverter.toList(accountsAdj,String.class,"");
			
			List<String> _namesAdj = ServerConverter.toList(namesAdj,String.class,"");
			
			List<List<Object>> _valuesAdj = ServerConverter.
					toList(valuesAdj,false);

			ICalculatorAccountingModel calculatorModel = new CalculatorAccountingModel();
			
			// The statements and tax rate are set first. Adjustments are then applied, and
			// projections run last.
			calculatorModel.set(BS, PL, taxRate.doubleValue());
			
			calculatorModel.adjustAccounts(_accountsAdj, _namesAdj, _valuesAdj, ServerFilter.filter(adjType, String.class, String.class));
						
			List<String> _accountsProj = ServerConverter.toList(accountsProj,String.class,"");
			
			List<String> _namesProj = ServerConverter.toList(namesProj,String.class,"");
			
			List<List<Object>> _valuesProj = ServerConverter.
					toList(valuesProj, false);
			
			// Only the projection step receives the model dates; the adjustment step is given
			// none.
			calculatorModel.projectAccounts(_accountsProj, _namesProj, _valuesProj, ServerFilter.filter(projType, String.class, String.class), _dates);
			
			return calculatorModel;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * There is no try block, so a null key throws NullPointerException at the first comparison
	 * instead of returning null.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="Return list of financial statements validation test failures",
			argHelp = {"calculator - metrics calculator", "fs - list of financial statements", "key - validation procedure key", "eps - maximum allowed imbalance in the statements"})
	public static List<List<Object>> validate(ICalculatorMetrics calculator, IFinancialStatement fs, String key, Double eps)
	{
		// key selects one of three validators, ignoring case. Any other key returns null.
		if (key.equalsIgnoreCase("validate-account-tree"))
		{
			// Only the tree check uses eps, and only it ignores calculator, so calculator may be
			// null for this key.
			List<List<Object>> out = validatorFS.validateTreeBalance(fs, eps);
			
			return out;
		}
		else if (key.equalsIgnoreCase("validate-account-totals"))
		{
			// The totals and metrics checks take the metrics calculator and never read eps.
			List<List<Object>> out = validatorFS.validateTotals(calculator, fs);
			
			return out;
		}
		else if (key.equalsIgnoreCase("validate-metrics"))
		{
			List<List<Object>> out = validatorFS.validateMetrics(calculator, fs);
			
			return out;
		}		
		else
		{
			return null;
		}
	}

	@XLFunction(category="AC.finance.fs", 
			help="Return list of logs generated by different factory classes",
			argHelp = {"factories - list of factory classes"})
	public static List<String> logs(List<IFactory> factories)
	{
		List<String> out = new ArrayList<String>();
		
		// factories must be non-null. Messages are appended factory by factory in list order, each
		// factory's messages in the order ServerConverter.toList yields them.
		for (IFactory factory : factories)
		{
			IFactoryLogs logs = factory.getLogs();
			
			Map<String,Map<Integer,String>> msgs = logs.getLogs();
			
			List<String> iout = ServerConverter.toList(msgs);
			
			for (String log : iout)
			{
				out.add(log);
			}
		}
		
		return out;
	}
	
	/**
	 * Passes an empty params map, so no level maps or name filters apply and metrics and ratios
	 * come back unfiltered. It carries no XLFunction annotation.
	 */
	public static Object get(Object obj, String key)
	{
		return get(obj, key, new LinkedHashMap<String,Object>());
	}
	
	/**
	 * Dispatches first on the runtime type of obj, then on key ignoring case. Any unmatched
	 * pairing returns null, as does any exception, which here is swallowed without printing a
	 * stack trace.
	 */
	@XLFunction(category="AC.finance.fs", 
			help="Return the field of one of the following objects: (i) IFinancialStatement", 
			argHelp = {"obj - object, which fields are retrieved", "key - field key {accounts, metrics}",
				"params (optional) - method parameters" })
	public static Object get(Object obj, String key, Map<String,Object> params)
	{
		try
		{
			// The level maps are read once for all branches. With null params they are empty, but
			// the metrics, ratios and matching branches still read params directly and then return
			// null through a catch.
			Map<String,Integer> levelsAccount = getLevels(params,KEY_ACCOUNT_LEVELS);
			
			Map<String,Integer> levelsMetric = getLevels(params,KEY_METRIC_LEVELS);
			
			Map<String,Integer> levelsRatio = getLevels(params,KEY_RATIO_LEVELS);
			
			if (obj instanceof IFinancialStatement)
			{
				IFinancialStatement fs = (IFinancialStatement) obj;
				
				if (key.equalsIgnoreCase(KEY_ACCOUNTS))
				{
					return converterFS.accountsToArray(fs,levelsAccount);
				}
				else if (key.equalsIgnoreCase(KEY_METRICS))
				{
					// A statement has no periods, so an empty list stands in their place.
					return toArrayMetrics(fs.getDates(), new ArrayList<String>(), fs.getMetrics(), params, KEY_METRIC_NAMES, levelsMetric, levelsAccount);
				}
				else
				{
					return null;
				}
			}
			else if (obj instanceof ICalculatorMetrics)
			{
				ICalculatorMetrics calc = (ICalculatorMetrics) obj;
				
				if (key.equalsIgnoreCase(KEY_METRICS))
				{
					return toArrayMetrics(calc.getDates(), calc.getPeriods(), calc.getMetrics(), params, KEY_METRIC_NAMES, levelsMetric, levelsAccount);
				}
				else if (key.equalsIgnoreCase(KEY_RATIOS))
				{
					// Ratio output is the only branch given all three level maps.
					return toArrayRatios(calc.getDates(), calc.getPeriods(), calc.getRatios(), params, levelsRatio,
							levelsMetric, levelsAccount);
				}				
				else
				{
					return null;
				}				
			}
			else if (obj instanceof ICalculatorAccountingModel)
			{
				ICalculatorAccountingModel calc = (ICalculatorAccountingModel) obj;
				
				if (key.equalsIgnoreCase(KEY_BS))
				{
					return calc.getBalanceSheet();
				}
				else if (key.equalsIgnoreCase(KEY_PL))
				{
					return calc.getProfitAndLoss();
				}
				
				else
				{
					return null;
				}
			}
			else if (obj instanceof ICalculatorMatching)
			{
				ICalculatorMatching calc = (ICalculatorMatching) obj;
				
				if (key.equalsIgnoreCase(KEY_MATCHING_MAPPING))
				{
					// The entry is cast unchecked. A value that is not a List fails the cast, and
					// the catch returns null.
					List<String> accnts = (List<String>) params.get(KEY_MATCHING_ACCOUNTS);
					
					return converterMatching.matchesToArray(calc.getMatches(), accnts);
				}			
				else
				{
					return null;
				}
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * When params holds a name list under paramKey, the accounts are narrowed to those names
	 * before conversion. Without that entry, every account is converted.
	 */
	private static <A extends IAccount> List<List<Object>> toArrayMetrics(List<Date> dates, List<String> periods, Map<String,A> accounts, 
			Map<String,Object> params, String paramKey, Map<String,Integer> levelsAccount, Map<String,Integer> levelsMetric)
	{
		if (params.containsKey(paramKey))
		{
			List<String> names = (List<String>) params.get(paramKey);
			
			accounts = MapConverter.filter(accounts, names);
		}
				
		List<List<Object>> out = converterFS.accountsToArray(dates, periods, accounts, levelsAccount, levelsMetric);
		
		return out;
	}	
	
	private static <A extends IAccount> List<List<Object>> toArrayRatios(List<Date> dates, List<String> periods, Map<String,IRatio> ratios, 
			Map<String,Object> params, Map<String,Integer> levelsRatio, Map<String,Integer> levelsMetric,
			Map<String,Integer> levelsAccount)
	{
		// Same name filtering as toArrayMetrics, but under the fixed key ratio-names. A failure
		// here returns null directly instead of reaching get's catch.
		try
		{
			if (params.containsKey(KEY_RATIO_NAMES))
			{
				List<String> names = (List<String>) params.get(KEY_RATIO_NAMES);
				
				ratios = MapConverter.filter(ratios, names);
			}
					
			List<List<Object>> out = converterFS.ratiosToArray(dates, periods, ratios, levelsRatio, levelsMetric, levelsAccount);
			
			return out;
		}
		catch (Exception e)
		{
			return null;
		}
	}		
	
	/**
	 * Builds an integer level map from the entry under key. A null params, a missing key or any
	 * conversion failure yields an empty map, so callers never receive null.
	 */
	private static Map<String,Integer> getLevels(Map<String,Object> params, String key)
	{
		try
		{
			if (params == null) return new LinkedHashMap<String,Integer>();
		
			// The raw Map cast passes a Map<String,Object> entry to valuesToInt. A non-Map value
			// throws ClassCastException, which the catch turns into an empty map.
			Map<String,Integer> levels = ServerConverter.valuesToInt((Map) (params.containsKey(key) ? (Map<String,Object>) params.get(key) : new LinkedHashMap<String,Object>()));
			
			return levels;
		}
		catch (Exception e)
		{
			return new LinkedHashMap<String,Integer>();
		}
	}
}
