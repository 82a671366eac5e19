/*
 * Deletes files under each configured folder and recurses into subfolders, but the folders
 * themselves remain. setParameters reads the folder list and the optional include and exclude
 * substring lists. execute must run after it; it resolves each folder path and returns the base
 * class results unchanged.
 */
package jkr.parser.lib.jdata.actions.io.files;

import java.io.File;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.lib.jdata.actions.io.IOAction;

public class DeleteFiles extends IOAction {

	private List<String> folderList;
	private List<String> filesInclude;
	private List<String> filesExclude;

	public DeleteFiles() {
		super();
		actionType = "DELETE";
	}


	@Override
	public void setParameters( Map<String, Object> parameters ) {
		super.setParameters( parameters );
		for ( String key : parameters.keySet() ) {
			Object value = parameters.get( key );

			if ( key.equals( "folder-list" ) ) {
				folderList = (List<String>) value;

			} else if ( key.equals( "files-exclude" ) ) {
				filesExclude = (List<String>) value;

			} else if ( key.equals( "files-include" ) ) {
				filesInclude = (List<String>) value;

			}

		}

	}

	@Override
	public List<Map<String,Object>> execute() {
		results = super.execute();

		for ( String folderPath : folderList ) {
			folderPath = PathResolver.getResourcePath( folderPath, this.getClass() );

			File folder = new File( folderPath );
			// A missing folder is skipped without any error.
			if ( folder.exists() ) {
				deleteFiles( folder );
			}

		}

		return results;
	}

	private void deleteFiles( File folder ) {
		for ( File file : folder.listFiles() ) {
			if ( file.isDirectory() ) {
				deleteFiles( file );
			} else {
				deleteFile( file );
			}
		}
	}

	private void deleteFile( File file ) {
		String fileName = file.getName();

		boolean isDeleted = false;
		// With neither list set, every file is deleted. When both lists are given, the include
		// list wins and the exclude list is ignored. Matching is by substring, so include ["log"]
		// deletes "app.log" but keeps "data.csv".
		if ( ( filesInclude == null ) && ( filesExclude == null ) ) {
			isDeleted = true;

		} else if ( filesInclude != null ) {

			isDeleted = false;
			for ( String key : filesInclude ) {
				if ( fileName.contains( key ) ) {
					isDeleted = true;
					break;
				}
			}

		} else if ( filesExclude != null ) {

			isDeleted = true;
			for ( String key : filesExclude ) {
				if ( fileName.contains( key ) ) {
					isDeleted = false;
					break;
				}
			}

		}

		if ( isDeleted ) {
			file.delete();
		}

	}

}
