package dalnero.action.stats.basic.sample;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.action.file.load.LoadCsvFile;

import dalnero.iAction.stats.basic.sample.ILoadSampleFile;
import dalnero.iLib.stats.sample.ISample;
import dalnero.lib.stats.sample.Sample;

/**
 * {@link ILoadSampleFile} implementation.
 *
 */
public class LoadSampleFile extends LoadCsvFile implements ILoadSampleFile {
	
	// TYPE
	
	protected int type = 0;
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.sample.ILoadSampleFile#getType()
	 */
	@Override
	public int getType() {
		return type;
	}

	// RUN
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.sample.ILoadSampleFile#loadSampleList(java.lang.String, boolean, int)
	 */
	@Override
	public List<ISample<String, String>> loadSampleList(String filePath,
			boolean hasColumnNames, int keyIndex) throws IOException {
		List<ISample<String, String>> sampleList = 
				new ArrayList<ISample<String, String>>();
		// Set parameters
		this.hasColNames = hasColumnNames;
		this.setLineRange(hasColumnNames ? 1 : 0, -1);
		// Load file
		this.setFilePath(filePath);
		this.loadFile();
		this.parseData(true);
		// Set keys
		List<String> keys = (keyIndex >= 0) ? data.get(keyIndex) : null;
		// Treat each column as a sample: discard key column
		int jcol = 0;
		for (List<String> col : data) {
			// The key column itself is never turned into a sample, so the result has one sample
			// per other column.
			if (jcol != keyIndex) {
				int ikey = 0;
				// Treat each row as an observation
				Iterator<String> keyIter = (keys != null) ? keys.iterator() : null;
				ISample<String, String> sample = new Sample<String, String> ();
				for (String value : col) {
					// With a key column shorter than a data column, next() throws
					// NoSuchElementException.
					String key = (keyIter == null) ? "" + ikey : keyIter.next(); 
					sample.add(key, value);
					ikey++;
				}
				sampleList.add(sample);
			}
			jcol++;
		}
		return sampleList;
	}		
	
}
