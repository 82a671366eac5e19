/*
 * Loads CSV columns as string samples through the parent loader, then converts each observation
 * value to a number while keeping its key. Each value becomes an Integer when it parses as one,
 * and otherwise a Double.
 */
package dalnero.action.stats.basic.sample;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dalnero.iAction.stats.basic.sample.ILoadSampleNumericFile;
import dalnero.iLib.stats.sample.ISample;
import dalnero.lib.stats.sample.Sample;

/**
 * {@link ILoadSampleNumericFile} implementation.
 *
 */
public class LoadSampleNumericFile extends LoadSampleFile implements ILoadSampleNumericFile {
	
	// CONSTRUCTOR
	
	public LoadSampleNumericFile() {
		super();
		// Type 1 marks this loader as numeric through getType.
		type = 1;
	}

	// RUN

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.sample.ILoadSampleNumericFile#loadSampleNumericList(java.lang.String, boolean, int)
	 */
	@Override
	public List<ISample<String, Number>> loadSampleNumericList(String filePath,
			boolean hasColumnNames, int keyIndex) throws IOException {
		// Load Sample List
		List<ISample<String, String>> sampleList = 
				super.loadSampleList(filePath, hasColumnNames, keyIndex);
		// The converted samples keep the column order of the string samples.
		List<ISample<String, Number>> _sampleList = new ArrayList<ISample<String,Number>>();
		// Convert type
		for (ISample<String, String> sample : sampleList) {
			ISample<String, Number> _sample = convertSample(sample);
			_sampleList.add(_sample);
		}
		return _sampleList;
	}	
	
	// AUXILIARY
	
	/**
	 * Convert {@link ISample}<{@link String}, {@link String}> 
	 * to numeric {@link ISample}<{@link String}, {@link Number}>.
	 */
	protected ISample<String, Number> convertSample (ISample<String, String> sample) {
		ISample<String, Number> _sample = 
			new Sample<String, Number>();
		Map<String, String> obsList = sample.getValueMap();
		for (String key : obsList.keySet()) {
			String value = obsList.get(key); 
			// Integer is tried first: "12" gives Integer 12 and "1.5" gives Double 1.5. Text that
			// neither parse accepts throws NumberFormatException out of this method and out of
			// loadSampleNumericList.
			Number _value = Double.NaN;
			try {
				_value = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				_value = Double.parseDouble(value);
			}
			_sample.add(key, _value);
		}
		return _sample;
	}

}
