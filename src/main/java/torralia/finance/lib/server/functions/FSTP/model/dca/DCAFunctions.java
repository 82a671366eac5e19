/*
 * Exposes DCA screening and calculation as spreadsheet functions through XLFunction-annotated
 * static methods. A caller first builds a screening object with screening. It then passes that
 * object and the account data to calculator, which configures a new CalculatorDCA, runs it and
 * returns it. Results are read from the returned calculator with size or get. get picks an output
 * by a string key from the constants declared here and turns it into an array through ConverterDCA
 * or ConverterStatsAccount. Failures inside the try blocks are printed and yield null.
 */
package torralia.finance.lib.server.functions.FSTP.model.dca;

import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterStatsAccount;
import torralia.finance.FSTP.iLib.model.dca.calculator.ICalculatorDCA;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;
import torralia.finance.FSTP.iLib.model.dca.converter.IConverterDCA;
import torralia.finance.FSTP.iLib.model.dca.factory.IFactoryScreeningDCA;
import torralia.finance.FSTP.lib.fsa.converter.ConverterStatsAccount;
import torralia.finance.FSTP.lib.model.dca.calculator.CalculatorDCA;
import torralia.finance.FSTP.lib.model.dca.converter.ConverterDCA;
import torralia.finance.FSTP.lib.model.dca.factory.FactoryScreeningDCA;
import torralia.finance.lib.server.functions.FSTP.model.FSTPFunctions;

public class DCAFunctions extends FSTPFunctions
{
	/**
	 * Key strings that callers pass to size and get; they are compared with equals, so spelling
	 * and case must match exactly.
	 */
	public final static String KEY_RNG_SUMMARY = "rng-summary";
	public final static String KEY_RNG_STANDARD = "rng-standard";
	public final static String KEY_RNG_DETAILED = "rng-detailed";
	public final static String KEY_ELIMINATION_MTRX = "elimination-matrix";
	public final static String KEY_ELIMINATION_COUNT = "elimination-count";
	/**
	 * The string callers pass for this output is screening-period-specific, not a YoY spelling.
	 */
	public final static String KEY_SCREENING_YOY = "screening-period-specific";
	public final static String KEY_DATA_MISSING = "data-missing";
	public final static String KEY_DATA_ZEROS = "data-zeros";
	public final static String KEY_DATA_EBIT = "data-ebit";
	public final static String KEY_ACCOUNT_DATA = "account-data";
	public final static String KEY_SAMPLE_TYPE = "sample-type";
	public final static String KEY_SAMPLE_INITIAL = "sample-initial";
	public final static String KEY_SAMPLE_INITIAL_ADJ = "sample-initial-adjusted";
	public final static String KEY_SAMPLE_FINAL = "sample-final";
	public final static String KEY_SAMPLE_ELIMINATED = "sample-eliminated";
	/**
	 * Read from get's params only for the three range keys; a Number greater than zero turns
	 * sorting on.
	 */
	public final static String KEY_SORT_BY_VALUES = "sort-by-values";

	// factory
	//----------------------------------------------------------------
	@XLFunction(category = "AC.finance.dca", help = "Create a DCA screening object",
			argHelp =	{	"idsAvg - ids of DCA company screening criteria",
					"valuesAvg - min/max values of DCA company screeng criteria parameters",
					"isEnabledAvg - 0, 1 values corresponding to AVG screening criteria being enabled or not",
					"idsYoY - ids of DCA period-specific data screening criteria",
					"valuesYoY - min/max values of DCA period-specific data screening criteria parameters",
					"isEnabledYoY - 0, 1 values corresponding to period-specific data screening criteria being enabled or not",
					"screeningManual - manual screening"
			})
	public static IScreeningDCA screening(Object[] idsAvg, Object[][] valuesAvg, Object[] isEnabledAvg,
			Object[] idsYoY, Object[][] valuesYoY, Object[] isEnabledYoY,
			Map<String,Number> screeningManual)
	{
		try
		{
			// A new factory is built on each call, so nothing is carried over from one screening
			// object to the next.
			IFactoryScreeningDCA factory = new FactoryScreeningDCA();
			return factory.setScreeningDCA(idsAvg, valuesAvg, isEnabledAvg, idsYoY, valuesYoY, isEnabledYoY, screeningManual);
		} catch (Exception e)	{	e.printStackTrace();	}
		// Reached only when the factory throws; the spreadsheet then receives null instead of a
		// screening object.
		return null;
	}

	// calculator
	//----------------------------------------------------------------
	@XLFunction(category = "AC.finance.dca", help = "Run DCA sample screening and estimate sample stats",
			argHelp =	{	"accounts - DCA data",
					"screening - DCA screening object",
					"stats - list of statistics calculated for DCA ratios",
					"params - DCA calculator parameters"
			})
	public static ICalculatorDCA calculator(Map<String, IStatsAccount> accounts, IScreeningDCA screening,
			List<String> stats, Map<String, Object> params)
	{
		try
		{
			ICalculatorDCA calculator = new CalculatorDCA();
			// Parameters are applied one by one before run, so the calculator is configured when
			// it computes; a null params map leaves the calculator as constructed.
			if (params != null) { for (String key : params.keySet()) {	calculator.setParameter(key, params.get(key));	}	}

			// Attached before run; size and get later read this same object back through
			// getScreeningDCA.
			calculator.setScreeningDCA(screening);

			calculator.run(accounts, stats);

			// The returned calculator carries the results that get and size read later.
			return calculator;
		} catch (Exception e)	{	e.printStackTrace();	}
		return null;
	}

	@XLFunction(category = "AC.finance.dca", help = "Return size of the sample, referenced by key", argHelp = {"calculator - DCA calculator", "key - sample type"})
	public static int size(ICalculatorDCA calculator, String key)
	{
		// This method has no try block, so a null calculator, screening or key throws to the
		// caller instead of returning null.
		IScreeningDCA screening = calculator.getScreeningDCA();
		if (key.equals(KEY_SAMPLE_FINAL))	{	return screening.getSampleFinal().size(); }
		if (key.equals(KEY_SAMPLE_ELIMINATED))	{	return screening.getSampleEliminated().size();	}
		if (key.equals(KEY_SAMPLE_INITIAL))		{	return screening.getSampleInitial().size();	}
		// Any other key, including sample-initial-adjusted, gives -1. For example, size(calc,
		// "sample-eliminated") returns the eliminated sample's count and size(calc, "foo") returns
		// -1.
		return -1;
	}

	@SuppressWarnings({	"unchecked", "rawtypes" })
	@XLFunction(category = "AC.finance.dca", help = "Return DCA calculator field retrieved using a given key",
			argHelp =	{	"calculator - DCA calculator",
							"key - output key: {summary, standard, detailed}",
							"ids - list of output ratios",
							"FY - latest fiscal year",
							"key - the key to control the output type",
							"params - additional parameters"
			})
	public static Object get(ICalculatorDCA calculator, String key, List<String> ids, Number FY,
			Map<String, Object> params)
	{
		// Both converters are created fresh on each call.
		IConverterDCA converterDCA = new ConverterDCA();

		IConverterStatsAccount converterAccnts = new ConverterStatsAccount();

		try
		{
			// For range outputs the key itself goes to rangesToArray to choose the summary,
			// standard or detailed layout, and FY is truncated to an int year, so 2023.7 becomes
			// 2023.
			if (key.equals(KEY_RNG_SUMMARY) || key.equals(KEY_RNG_STANDARD) || key.equals(KEY_RNG_DETAILED))
			{
				boolean sortByValues = false;
				// The flag must be a Number: 1 sorts, 0 or -1 does not. A non-numeric value throws
				// ClassCastException, which is caught below, so get returns null.
				if (params != null)
				{ if (params.containsKey(KEY_SORT_BY_VALUES))	{	sortByValues = ((Number) params.get(KEY_SORT_BY_VALUES)).intValue() > 0;	}	}

				Map<String, IStatsAccount> accounts = calculator.getRatios();
				return converterDCA.rangesToArray(accounts, ids, FY.intValue(), key, sortByValues);
			}

			if (key.equals(KEY_ELIMINATION_MTRX) || key.equals(KEY_ELIMINATION_COUNT) || key.equals(KEY_SCREENING_YOY))
			{
				IScreeningDCA screening = calculator.getScreeningDCA();

				if (key.equals(KEY_ELIMINATION_MTRX))	{ return converterDCA.eliminationMatrixToArray(screening); }
				if (key.equals(KEY_ELIMINATION_COUNT))	{ return converterDCA.eliminationCountToArray(screening); }
				if (key.equals(KEY_SCREENING_YOY))		{ return converterDCA.screeningYoYToArray(screening); }
				return null;
			}

			// These three outputs take the whole calculator rather than its screening or its ratio
			// map.
			if (key.equals(KEY_DATA_MISSING) || key.equals(KEY_DATA_ZEROS) || key.equals(KEY_DATA_EBIT))
			{
				if (key.equals(KEY_DATA_MISSING))	{	return converterDCA.missingDataToArray(calculator);	}
				if (key.equals(KEY_DATA_ZEROS))	{	return converterDCA.zeroDataToArray(calculator);	}
				if (key.equals(KEY_DATA_EBIT))	{	return converterDCA.ebitDataToArray(calculator);	}
				return null;
			}

			// Any key not handled above ends here with null.
			if (!key.equals(KEY_ACCOUNT_DATA))
			{return null;}

			// accounts data
			Map<String, IStatsAccount> accounts = calculator.getAccountsFinal();
			// Without a sample-type parameter the final sample is used.
			if (params != null && params.get(KEY_SAMPLE_TYPE) != null)
			{
				String type = params.get(KEY_SAMPLE_TYPE).toString();
				// sample-final, sample-eliminated and sample-initial-adjusted each select their
				// own sample. Any other value, including sample-initial or a misspelling such as
				// sample-final2, falls through to the initial sample. toString lets a non-String
				// value be matched by its text.
				accounts = type.equals(KEY_SAMPLE_FINAL) ? calculator.getAccountsFinal() :
					type.equals(KEY_SAMPLE_ELIMINATED) ? calculator.getAccountsEliminated() :
						type.equals(KEY_SAMPLE_INITIAL_ADJ) ? calculator.getAccountsInitialAdjusted() :
							calculator.getAccountsInitial();
			}

			return converterAccnts.accountsToArray(accounts, ids, FY.intValue());

		} catch (Exception e)	{ e.printStackTrace();	}
		// Reached after a caught exception; for instance, a null key or FY throws
		// NullPointerException inside the try.
		return null;
	}
}
