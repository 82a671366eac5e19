/*
 * Adds to the sample-file loader a date-format setter and a loader returning samples keyed by Date
 * with Number values.
 */
package dalnero.iAction.stats.basic.sample;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import dalnero.iLib.stats.sample.ISample;

public interface ILoadSampleTimeSeriesFile extends ILoadSampleFile {

	/**
	 * The format is passed as a String.
	 */
	public void setDateFormat(String dateFormat);

	public List<ISample<Date, Number>> loadSampleTimeSeriesList(String fileName, boolean isHeader, int nRange)
			throws IOException;
}
