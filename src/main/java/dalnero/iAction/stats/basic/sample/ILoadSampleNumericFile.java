/*
 * Adds to the sample-file loader a method returning samples with Number values instead of strings,
 * taking the same file name, header flag and range arguments.
 */
package dalnero.iAction.stats.basic.sample;

import java.io.IOException;
import java.util.List;

import dalnero.iLib.stats.sample.ISample;

public interface ILoadSampleNumericFile extends ILoadSampleFile {

	public List<ISample<String, Number>> loadSampleNumericList(String fileName, boolean isHeader, int nRange)
			throws IOException;
}
