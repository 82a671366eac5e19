package dalnero.action.jmc.load;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.load.LoadFile;
import jkr.datalink.iAction.file.load.ILoadFile;

import dalnero.action.jmc.JmcAction;

/**
 * Action that reads a code file named by the base folder, relative folder and file name
 * parameters, and shows its text in the console.
 */
public class LoadCodeAction extends JmcAction {
	
	
	// resources
	protected String baseFolder; 
	protected String relFolder;
	protected String codeFileName;
	protected String codeFolder; 
	protected String codeFilePath; 

	// data container
	protected String codeText;
	
	private ILoadFile loadFile;

	
	//---------------------------------------------------------------------------------------------
	


	/**
	 * Constructor: assign action label and create the file loader
	 */	 
	public LoadCodeAction() {
		
		super();

		name = KEY_LOAD_CODE;
		loadFile = new LoadFile();
	}

	//---------------------------------------------------------------------------------------------

	
	@Override
	public void actionPerformed(ActionEvent e) {
		loadCodeFile();
	}
	
	
	/**
	 * Load the file indicated by the given path
	 * @return true if the file was loaded, false if the file does not exist or is a directory
	 */
	public boolean loadCodeFile() {		
		
		
		// get parameters
		baseFolder = (String) getParameter(KEY_FOLDER_PATH_BASE);
		relFolder = (String) getParameter(KEY_FOLDER_PATH_REL);
		codeFileName = (String) getParameter(KEY_FILE_NAME_CODE);
		
		// construct code path
		codeFolder = PathResolver.concatPaths(baseFolder, relFolder);
		// Both paths are recomputed from the parameters on every call, so the fields always
		// reflect the latest parameter values.
		codeFilePath = PathResolver.concatPaths(baseFolder, relFolder, codeFileName);

		// check file existence
		File file = new File(codeFilePath);
		// A missing path or a directory stops here with false, before the loader is given the
		// path, so codeText keeps its previous value.
		if (! file.exists() || file.isDirectory() ) {
			System.out.println(getClass().getCanonicalName() + ": file " + codeFilePath + 
					(! file.exists() ? " does not exist" : " is a directory"));
			return false;
		}

		// load file content
		loadFile.setFilePath(codeFilePath);
			
		// An IOException is only printed, so the method still returns true and prints whatever
		// content the loader holds after the failed load.
		try {
			loadFile.loadFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		// display code in console
		codeText = loadFile.getFileContent();
		
		printToConsole(codeText, false);
		
		return true;
	}

}
