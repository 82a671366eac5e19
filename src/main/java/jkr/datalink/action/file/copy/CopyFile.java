/*
 * Copies a file or a folder tree, either line by line as text or byte for byte. The one-argument
 * methods take the source from folderPath and fileName and pass it on to the two-argument forms,
 * and copyFolder recurses through subfolders, choosing the text or binary copy for each file by
 * isBinary.
 */
package jkr.datalink.action.file.copy;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.FileAction;
import jkr.datalink.iAction.file.copy.ICopyFile;

public class CopyFile extends FileAction implements ICopyFile{

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
	}

	@Override
	public void copyFileText(String destFilePath) throws IOException {
		String srcFilePath = PathResolver.concatPaths(folderPath, fileName);
		copyFileText(srcFilePath, destFilePath);
	}
	
	@Override
	public void copyFileText(String srcFilePath, String destFilePath) throws IOException {
		
		// With a null charsetName, reading and writing both use the platform default charset;
		// otherwise the named charset is used both ways.
		BufferedReader in = charsetName == null ? new BufferedReader(new FileReader(srcFilePath)) :
	        new BufferedReader(new InputStreamReader(new FileInputStream(srcFilePath), charsetName));

	    FileOutputStream out = new FileOutputStream(destFilePath);

	    String line;
	    // Each line is written with "\r\n" after it, so the copy has CRLF line endings whatever
	    // the source used, and a last line gains one even if the source lacked it.
	    while ((line = in.readLine()) != null)
	    {
	    	if (charsetName == null) {
		        out.write(line.getBytes());
	    	} else {
		        out.write(line.getBytes(charsetName));
	    	}
	        // The line ending is encoded with the platform default charset, not charsetName.
	        out.write("\r\n".getBytes());
	    }

	    out.flush();
	    out.close();
	    in.close();
		
	}

	@Override
	public void copyFileBinary(String destFilePath) throws IOException {
		String srcFilePath = PathResolver.concatPaths(folderPath, fileName);
		copyFileBinary(srcFilePath, destFilePath);
	}

	@Override
	public void copyFileBinary(String srcFilePath, String destFilePath) throws IOException {
		
		InputStream in = new FileInputStream(srcFilePath);
		OutputStream out = new BufferedOutputStream(new FileOutputStream(destFilePath));
		
		byte[] buffer = new byte[4096];
		int len;
		
		// read returns -1 at end of stream, which ends the loop; each pass writes only the len
		// bytes just read.
		while ((len = in.read(buffer)) >= 0)
		{
		      out.write(buffer, 0, len);
		}
		
		out.flush();
		out.close();
		in.close();
		
	}

	@Override
	public void copyFolder(String destFolderPath, boolean isBinary) throws IOException {
		// source folder
		copyFolder(folderPath, destFolderPath, isBinary);
	}

	@Override
	public void copyFolder(String srcFolderPath, String destFolderPath, boolean isBinary) throws IOException {
		
		File srcFolder = new File(srcFolderPath);
		
		File destFolder = new File(destFolderPath);
				
		// A missing source folder returns quietly, without copying or creating anything.
		if (!srcFolder.exists()) { 
			return;
		} else {
		 
			if (!destFolder.exists()) {
				// mkdir makes only the last folder level, so the parent of destFolderPath must
				// already exist.
				destFolder.mkdir();
			}
			
			// Nested folders are copied by the recursive call, with the same isBinary choice for
			// every file.
			for (File srcFile : srcFolder.listFiles()) {
				
				// destination file path
				String destFilePath = PathResolver.concatPaths(destFolderPath, srcFile.getName());
				
				String srcFilePath = srcFile.getAbsolutePath();
				
				if (srcFile.isDirectory()) {
					// if it is a directory
					File destFile = new File(destFilePath);
					
					if (!destFile.exists()) {
						destFile.mkdir();
					}
					
					// copy the folder
					copyFolder(srcFilePath, destFilePath, isBinary);
				} else {
					// if it is a file
					if (isBinary) {
						copyFileBinary(srcFilePath, destFilePath);
					} else {
						copyFileText(srcFilePath, destFilePath);
					}
				}
				
			}
			
		}
		
	}
	
}
