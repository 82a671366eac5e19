/*
 * Reads one file from baseFolder through the LoadFile helper. When the file loads, its content is
 * added to the results list as a single map under the key "text".
 */
package jkr.parser.lib.jdata.actions.io.files;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.action.file.load.LoadFile;
import jkr.datalink.iAction.file.load.ILoadFile;
import jkr.parser.lib.jdata.actions.io.IOAction;

public class LoadLocalFile extends IOAction {

	private ILoadFile loadFileAction;

	public LoadLocalFile() {
		super();
		actionType = "LOADFILE";

		loadFileAction = new LoadFile();

	}


	@Override
	public void setParameters( Map<String, Object> parameters ) {
		super.setParameters( parameters );

	}

	@Override
	public List<Map<String,Object>> execute() {
		results = super.execute();

		loadFileAction.setFolderPath( baseFolder );

		// An explicitly set fileName takes precedence; otherwise the name comes from
		// adjustFileName with id and extension.
		String _fileName = fileName == null ? adjustFileName( id, extension ) : fileName;
		loadFileAction.setFileName( _fileName );

		try {

			boolean isLoaded = loadFileAction.loadFile();
			if ( isLoaded ) {

				String text = loadFileAction.getFileContent();

				Map<String,Object> res = new LinkedHashMap<>();
				res.put( "text", text );
				results.add( res );

			}

			// A completed load attempt, whether or not the file loaded, records timeEnd and clears
			// isRunning. An IOException skips both after printing the stack trace.
			timeEnd = System.currentTimeMillis();
			isRunning = false;
		} catch ( IOException e ) {
			e.printStackTrace();
		}

		return results;
	}

}
