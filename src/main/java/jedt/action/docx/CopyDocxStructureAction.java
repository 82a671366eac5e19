/*
 * Stamps a template docx folder's structure onto each other entry of a source folder, then zips
 * each result. copyDocxStructure walks the entries of sourceFolderPath and skips the template
 * entry named sourceCopyFileName. Into every other entry it recursively copies only those template
 * files whose names are in copyFileSet, then hands the filled folder to the zip action. The folder
 * path, template name and zip action setters must all be called first, and destFileName is shared
 * state rewritten on every loop pass.
 */
package jedt.action.docx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import jedt.iAction.docx.ICopyDocxStructureAction;
import jedt.iAction.docx.IZipDocxFileAction;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

public class CopyDocxStructureAction implements ICopyDocxStructureAction {
		
	private String sourceFolderPath;
	private String sourceCopyFileName;
	/**
	 * Whitelist of bare file names, not paths: a file anywhere in the template tree is copied only
	 * if its name is here, whatever subfolder it sits in.
	 */
	private Set<String> copyFileSet= new HashSet<String>();
	private IZipDocxFileAction zipDocxFileAction;
	private String destFileName;
	
	public CopyDocxStructureAction() {
		
		/*
		 * Basic docx folders/files to copy
		 */
		this.copyFileSet.add("fontTable.xml");
		this.copyFileSet.add("footnotes.xml");
		this.copyFileSet.add("numbering.xml");
		this.copyFileSet.add("settings.xml");
		this.copyFileSet.add("styles.xml");
		this.copyFileSet.add("webSettings.xml");
		this.copyFileSet.add("webSettings.xml");
		
		this.copyFileSet.add("[Content_Types].xml");
		this.copyFileSet.add("document.xml.rels");
		this.copyFileSet.add(".rels");
		
		this.copyFileSet.add("app.xml");
		this.copyFileSet.add("core.xml");
		
		this.copyFileSet.add("footer1.xml");
		this.copyFileSet.add("footer2.xml");
		this.copyFileSet.add("footer3.xml");

		this.copyFileSet.add("img-title-1.png");
		this.copyFileSet.add("img-title-2.png");
	}
	
	@Override
	public void setSourceFolderPath(String sourceFolderPath) {
		
		this.sourceFolderPath = sourceFolderPath;
	}

	@Override
	public void setSourceCopyFileName(String sourceCopyFileName) {
		
		this.sourceCopyFileName = sourceCopyFileName;
	}
	
	@Override
	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction) {
		
		this.zipDocxFileAction = zipDocxFileAction;
	}
	
	@Override
	public void copyDocxStructure() {
		
		File sourceFolder = new File(this.sourceFolderPath);
		// The path is built by plain concatenation, so sourceFolderPath must end with a separator.
		File sourceCopyFile = new File(this.sourceFolderPath+this.sourceCopyFileName);
		String folderPath;
		int n;
		String destDocxFilePath;
		for (File destFile : sourceFolder.listFiles()) {
			// Assigned before the template check, so getDestFileName reports the last entry
			// listed, even when that entry is the skipped template.
			this.destFileName=destFile.getName();
			if (this.destFileName.equals(this.sourceCopyFileName)) {
				continue;
			}
			try {
				copyFolder(sourceCopyFile,destFile);
				folderPath=destFile.getAbsolutePath();
				n=this.sourceFolderPath.length();
				// Drops the last five characters of the source path and appends the entry name;
				// e.g. "/data/_tmp/" with entry "a" gives "/data/a/" as the zip destination.
				destDocxFilePath=this.sourceFolderPath.subSequence(0, n-5) + destFile.getName() + "/";
				this.zipDocxFileAction.setSrcFolderPath(folderPath);
				this.zipDocxFileAction.setDestFolderPath(destDocxFilePath);
				this.zipDocxFileAction.convertXmlToDocx();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public String getDestFileName() {
		
		return this.destFileName;
	}
	
	private void copyFolder(File srcFolder, File destFolder) throws IOException {
		
		/*
		 * Copy selected functional files of 1st folder to 2nd folder
		 */
		String srcFileName;
		for (File srcFile : srcFolder.listFiles()) {
			// Subfolders are created and walked even when they hold no whitelisted file, so a
			// target may gain empty folders.
			File destFile = new File(destFolder.getAbsolutePath()+"/"+srcFile.getName());
			if(srcFile.isDirectory()) {
				if (!destFile.exists()) {
					destFile.mkdir();
				}
				copyFolder(srcFile,destFile);
			} else {
				srcFileName = srcFile.getName();
				if (!this.copyFileSet.contains(srcFileName)) {
					continue;
				}

 				if (!destFile.exists()) {
					try {
						destFile.createNewFile();
					} catch (IOException e) {
						// A creation failure is logged at level 3 and rethrown as a bare
						// IOException, which ends the copy for this entry and skips its zip step
						// in copyDocxStructure.
						Log.log(3, this.getClass(), "copy docx structure: destination file can not be created; "+destFile.getAbsolutePath());
						throw new IOException();
					}
 				}
				
				// Text parts go through the line copier, which reads and writes UTF-8 and rewrites
				// every line ending as "\n"; other files, such as the PNG images, are copied byte
				// for byte.
				if (srcFileName.endsWith(".xml") || srcFileName.endsWith(".rels")) {
					copyFile(srcFile,destFile);
				} else {
					InputStream in = new FileInputStream(srcFile);
					OutputStream out = new FileOutputStream(destFile);
					copyInputStream(in,out);
				}
			}
		}
	}
	
	private void copyFile(File srcFile, File destFile) throws IOException {
		
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(srcFile),"utf-8"));
		
		String line;
		FileOutputStream out = new FileOutputStream(destFile);
		while ((line=in.readLine())!=null) {
			out.write(line.getBytes("utf-8"));
			out.write("\n".getBytes("utf-8"));
		}

		out.flush();
		out.close();
		
		in.close();
	}
	
	private void copyInputStream(InputStream in, OutputStream out) throws IOException {
		
	    byte[] buffer = new byte[4096];
	    int len;
	    while ((len = in.read(buffer)) >= 0) {
	        out.write(buffer, 0, len);
	    }
	    out.flush();
	    in.close();
	    out.close();
	}
	
}
