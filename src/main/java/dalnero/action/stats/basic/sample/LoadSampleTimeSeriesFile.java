/*
 * Loads CSV columns as string samples through the parent loader, then converts each one into a
 * time series. Each key string is parsed as a date using the current date format, and each value
 * becomes an Integer or, failing that, a Double. Any setDateFormat call must come before loading,
 * because conversion reads the format field at that point.
 */
package dalnero.action.stats.basic.sample;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.DateUtils;

import dalnero.iAction.stats.basic.sample.ILoadSampleTimeSeriesFile;
import dalnero.iLib.stats.sample.ISample;
import dalnero.lib.stats.sample.Sample;

/**
 * {@link ILoadSampleTimeSeriesFile} implementation.
 *
 */
public class LoadSampleTimeSeriesFile extends LoadSampleFile implements ILoadSampleTimeSeriesFile {
	
	// DATE FORMAT
	
	private String dateFormat = "dd/MM/yyyy";
	
	// CONSTRUCTOR	
	
	public LoadSampleTimeSeriesFile() {
		super();
		// Type 2 marks this loader as time series through getType.
		type = 2;
	}
	
	// DATE FORMAT
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.sample.ILoadSampleTimeSeriesFile#setDateFormat(java.lang.String)
	 */
	@Override
	public void setDateFormat(final String dateFormat) {
		// Takes effect for later loads only; the default pattern is day/month/year.
		this.dateFormat = dateFormat;
	}

	// RUN

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.sample.ILoadSampleTimeSeriesFile#loadSampleTimeSeriesList(java.lang.String, boolean, int)
	 */
	@Override
	public List<ISample<Date, Number>> loadSampleTimeSeriesList(
			String filePath, boolean hasColumnNames, int keyIndex)
					throws IOException {
		// Load Sample List
		List<ISample<String, String>> sampleList = 
				super.loadSampleList(filePath, hasColumnNames, keyIndex);
		// One time series per non-key column, in column order.
		List<ISample<Date, Number>> _sampleList = new ArrayList<ISample<Date,Number>>();
		// Convert type
		for (ISample<String, String> sample : sampleList) {
			ISample<Date, Number> _sample = convertSample(sample);
			_sampleList.add(_sample);
		}
		return _sampleList;
	}
	
	// AUXILIARY
	
	/**
	 * Convert {@link ISample}<{@link String}, {@link String}> 
	 * to time series {@link ISample}<{@link Date}, {@link Number}>.
	 */
	protected ISample<Date, Number> convertSample (final ISample<String, String> sample) {
		ISample<Date, Number> _sample = 
			new Sample<Date, Number>();
		Map<String, String> obsMap = sample.getValueMap();
		for (String key : obsMap.keySet()) {
			String value = obsMap.get(key);
			// Keys are parsed with dateFormat; with the default pattern, "05/03/2020" means 5
			// March.
			Date _key = DateUtils.convertDateCsvToJava(key, dateFormat);
			Number _value = Double.NaN;
			try {
				// Same rule as the numeric loader: "7" gives Integer 7, "7.25" gives Double 7.25,
				// and non-numeric text throws NumberFormatException.
				_value = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				_value = Double.parseDouble(value);
			}
			_sample.add(_key, _value);
		}
		return _sample;
	}

}
