/*
 * Extends the CSV file loader with an int type code and a loader returning samples whose keys and
 * values are both strings.
 */
package dalnero.iAction.stats.basic.sample;

import java.io.IOException;
import java.util.List;

import jkr.datalink.iAction.file.load.ILoadCsvFile;

import dalnero.iLib.stats.sample.ISample;

public interface ILoadSampleFile extends ILoadCsvFile {
	
	/**
	 * Type codes 0, 1 and 2; getType returns an int that can be compared against them.
	 */
	public static final int TYPE_GENERAL		= 0;
	public static final int TYPE_NUMERIC		= 1;
	public static final int TYPE_TIME_SERIES	= 2;
	
	public int getType();

	/**
	 * Reading the named file may fail with IOException.
	 */
	public List<ISample<String, String>> loadSampleList(String fileName, boolean isHeader, int nRange)
			throws IOException;
}
