/*
 * Writes a string to a named file in a folder, appending or overwriting per the flag, through a
 * save action created anew on each call.
 */
package jkr.parser.lib.utils.io;

import jkr.datalink.action.file.save.SaveFile;
import jkr.datalink.iAction.file.save.ISaveFile;

public class FileUtils {
	private static ISaveFile saveFileAction;
	
	public static void saveFile(String baseFolder, String fileName, String data, boolean append) {
		saveFileAction = new SaveFile();
		saveFileAction.setFolderPath(baseFolder);
		saveFileAction.setFileName(fileName); 
		saveFileAction.setAppendMode(append);
		saveFileAction.writeToFile(data);
	}
}
