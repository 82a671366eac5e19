/*
 * Reads a comma-separated file into a map keyed by each row's first cell. Each value maps the
 * header's column names to that row's trimmed cells. The first line supplies the column names and
 * each later line becomes one entry. Linked maps keep rows and columns in file order.
 */
package jkr.parser.lib.jdata.actions.io.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoadTableCsv {

	private Map<String, Map<String, String>> csvTable;

	public Map<String, Map<String, String>> loadCsvTable( File csvFile ) {

		csvTable = new LinkedHashMap<>();

		String[] colNames = null;
		try {
			BufferedReader in = new BufferedReader( new FileReader( csvFile ) );
			int iLine = 0;
			String line = null;
			while ( ( line = in.readLine() ) != null ) {
				iLine++;

				String[] sRow = line.trim().split( "," );
				int n = sRow.length;

				if ( iLine == 1 ) {
					colNames = new String[n];
					for ( int i = 0; i < n; i++ )
						colNames[i] = sRow[i].trim();
					continue;
				}

				String id = sRow[0].trim();

				Map<String, String> mRow = new LinkedHashMap<>();
				for ( int i = 1; i < n; i++ )
					mRow.put( colNames[i], sRow[i].trim() );

				// A repeated id replaces the earlier row's map, and the entry keeps its original
				// position.
				csvTable.put( id, mRow );

			}

			in.close();
		} catch ( Exception e ) {
			throw new RuntimeException( "Cannot load CSV table from " + csvFile, e );
		}

		return csvTable;
	}

}
