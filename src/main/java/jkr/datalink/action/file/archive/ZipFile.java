/*
 * Writes ZIP archives: compressFile packs one file of the source folder into an archive beside it,
 * and compressFolder packs a whole source tree into the destination folder. Both read the folder
 * paths given to the two setters, so those must be set first. The public compressFolder checks the
 * folders and opens the stream, then the private overload walks the tree recursively, adding one
 * entry per regular file.
 */
package jkr.datalink.action.file.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jkr.datalink.iAction.file.archive.IZipFile;

public class ZipFile implements IZipFile{

	private String srcFolderPath;
	private String destFolderPath;
	
	public void setSrcFolderPath(String folderPath) {
		srcFolderPath = folderPath;
	}

	public void setDestFolderPath(String destFolderPath) {
		this.destFolderPath = destFolderPath;
	}
	
	@Override
	public void compressFile(String inputFileName, String outputFileName) {
		
		try {
			
			ZipOutputStream out = new ZipOutputStream(
									new FileOutputStream(srcFolderPath + "/" + outputFileName));
			FileInputStream in = new FileInputStream(srcFolderPath + "/" + inputFileName);
			byte[] buf = new byte[1024];
			int len;
			
			try {
				
				out.putNextEntry(new ZipEntry(inputFileName));
				
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				
				out.closeEntry();
				in.close();
				
				out.finish();
				out.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public File compressFolder(String zipFileName) throws IOException {
		
		File srcFolder = new File(srcFolderPath);
		File destFolder = new File(destFolderPath);
		
		// Returns null, without writing anything, when either folder is missing or is not a
		// directory.
		if (!srcFolder.exists() || !srcFolder.isDirectory()) {
			return null;
		} else if (!destFolder.exists() || !destFolder.isDirectory()) {
			return null;
		} else {
			
			if (zipFileName == null) {
				zipFileName = srcFolder.getName() + ".zip";
			}
			
			// Output of the ZIP file
			String zipFilePath = destFolderPath + "/" + zipFileName;
			File zipFile = new File(zipFilePath);
			// An old archive of the same name is removed so that it is written from scratch.
			if (zipFile.exists()) {
				zipFile.delete();
			}
			
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
			compressFolder(out, srcFolder, "", zipFileName);
			out.close();
			
			return zipFile;
			
		}
		
	}
	
	private void compressFolder(ZipOutputStream out, File zipFolder, String relFolderPath,
			String outFileName) throws IOException {
		
		byte[] buffer = new byte[4096];
        int bytesRead;

        for (String fileName : zipFolder.list()) {
            
        	// relative file path
        	String relFilePath = relFolderPath + (relFolderPath.equals("") ? "" : "/") + fileName;  
            File zipFile = new File(zipFolder, fileName);
            
            // Folders add no entries of their own, so empty folders do not appear in the archive.
            if (zipFile.isDirectory()) {
            	compressFolder(out, zipFile, relFilePath, outFileName);  // recurse into the subfolder
            	
            } else if (!fileName.equals(outFileName)) {	
            	
            	FileInputStream in = new FileInputStream(zipFile);
                ZipEntry entry = new ZipEntry(relFilePath);
                out.putNextEntry(entry);

                while ((bytesRead = in.read(buffer)) != -1) {
                	out.write(buffer, 0, bytesRead);
                }
                
                out.closeEntry();
                in.close();
                
            }
            	
        }

	}

}
