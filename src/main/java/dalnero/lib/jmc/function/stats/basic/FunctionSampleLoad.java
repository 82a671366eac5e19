/*
 * Loads sample data from a file for the formula parser. evaluate copies a map of settings into
 * instance fields, picks one of three loaders by sample type, and returns the list that loader
 * builds, or null when loading throws an IOException. The settings are fields rather than locals,
 * so a key left out of a later call keeps the value set by an earlier call on the same object.
 */
package dalnero.lib.jmc.function.stats.basic;

import java.io.IOException;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.action.stats.basic.sample.LoadSampleFile;
import dalnero.action.stats.basic.sample.LoadSampleNumericFile;
import dalnero.action.stats.basic.sample.LoadSampleTimeSeriesFile;
import dalnero.iAction.stats.basic.sample.ILoadSampleFile;
import dalnero.iAction.stats.basic.sample.ILoadSampleNumericFile;
import dalnero.iAction.stats.basic.sample.ILoadSampleTimeSeriesFile;

/**
 * The function loads sample data from a file and returns a list of sample objects.
 * Supported types of data: {@code SampleNumeric,  SampleGeneral, and SampleTimeSeries}.
 * 
 */

public class FunctionSampleLoad extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////
	
	private String KEY_FILE_PATH = "file-path";
	/**
	 * These are the keys recognised in the parameter map, together with KEY_FILE_PATH above;
	 * entries under any other key are skipped.
	 */
	private String KEY_SAMPLE_TYPE = "sample-type";
	private String KEY_HAS_COL_NAMES = "has-col-names";
	private String KEY_KEY_INDEX = "key-index";
	private String KEY_DELIMITER = "delimiter";
	private String KEY_DATE_FORMAT = "date-format";
	
	/**
	 * These are the accepted values of sample-type. They are compared with equals, so they are
	 * case-sensitive and must arrive as Strings; an unmatched value leaves sampleType unchanged.
	 */
	private String TYPE_GENERAL = "GENERAL";
	private String TYPE_NUMERIC = "NUMERIC";
	private String TYPE_TIME_SERIES = "TIME_SERIES";

	/** file path */
	private String filePath;
	
	/** type of sample imported */
	/* 0 = SampleGeneral, 1 = SampleNumeric, 2 = SampleTimeSeries */
	private int sampleType = 0;
	
	/** first row in a file is col names? */
	private boolean hasColNames = true;
	
	/** index of a column with key values */
	private int keyIndex = -1;
	
	/** delimiter separating cells in a file */
	private char delimiter = ',';
	
	/** Date format when key values are of DATE type (sampleType = 2) */
	private String dateFormat = "dd/MM/yyyy";
	
	
	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 *	Class constructor.
	 */
	public FunctionSampleLoad() {}	
	
	
	/////////////////////////////////////////////////////////////
	////////////////////  public methods  ///////////////////////
	/////////////////////////////////////////////////////////////	

	@Override
	public Object evaluate() throws EvalException {

		// get parameters
		Map<String, Object> params = (Map<String, Object>)args.get(0);
		
		// Each key is handled on its own. key-index is given 1-based and stored 0-based, so 1
		// selects the first column. delimiter keeps only the first character after trimming, so "
		// ; " becomes ';'.
		for(String key : params.keySet()) {
			Object value = params.get(key);
			
			if (key.equals(KEY_FILE_PATH))
				filePath = PathResolver.getResourcePath(value.toString(), getClass());
				
			else if (key.equals(KEY_SAMPLE_TYPE)) {
				if (value.equals(TYPE_GENERAL))
					sampleType = 0;
				else if (value.equals(TYPE_NUMERIC))
					sampleType = 1;
				else if (value.equals(TYPE_TIME_SERIES))
					sampleType = 2;
			}
			
			else if (key.equals(KEY_HAS_COL_NAMES))
				hasColNames = ((Number)value).intValue() > 0;
				
			else if (key.equals(KEY_KEY_INDEX))
				keyIndex = ((Number)value).intValue() - 1;
				
			else if (key.equals(KEY_DELIMITER))
				delimiter = value.toString().trim().charAt(0);
				
			else if (key.equals(KEY_DATE_FORMAT))
				dateFormat = value.toString().trim();
		}
		
		// Time series need a key column, so when no key-index was given (still -1) the first
		// column is used.
		if (keyIndex < 0 && sampleType == 2)
			keyIndex = 0;
		
		Object sampleList = null;
		
		try {
			// sampleType is only ever set to 0, 1 or 2, so one of the cases always runs. Each
			// loader receives the same path, header flag and key index.
			switch (sampleType) {
			case 0: // SampleGeneral
				@SuppressWarnings("rawtypes")
				ILoadSampleFile loaderG = new LoadSampleFile();
				loaderG.setDelimiter(delimiter);
				sampleList = loaderG.loadSampleList(filePath, hasColNames, keyIndex);
				break;
			case 1: // SampleNumeric
				ILoadSampleNumericFile loaderN = new LoadSampleNumericFile();
				loaderN.setDelimiter(delimiter);
				sampleList = loaderN.loadSampleNumericList(filePath, hasColNames, keyIndex);
				break;
			case 2: // SampleTimeSeries
				ILoadSampleTimeSeriesFile loaderTS = new LoadSampleTimeSeriesFile();
				loaderTS.setDelimiter(delimiter);
				loaderTS.setDateFormat(dateFormat);
				sampleList = loaderTS.loadSampleTimeSeriesList(filePath, hasColNames, keyIndex);
				break;
			}
			
		} catch (IOException e) {
			// An IOException is printed and swallowed, which leaves sampleList null as the result.
			e.printStackTrace();
		}
		
		return sampleList;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "List<ISample> SAMPLELOAD(Map params);";
	}

	@Override
	public String getDescription() {
		return "Load the data as a list of sample objects.";
	}
	
	//*************************************************//

}
