/*
 * Merges the body content of several unpacked docx folders into one new unpacked docx, then zips
 * it. mergeFiles creates the output folder and starts word/document.xml with a fixed header and an
 * opening w:body. It then copies each source path marked true in sourceMergeFiles, in the map's
 * key order, into the output tree. During that copy every document.xml has its body lines appended
 * to the one open stream outDoc, while other parts are copied file by file, so a later source
 * overwrites an earlier one's parts of the same name; finally the document is closed and the
 * folder handed to the zip action.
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
import java.util.Map;

import jedt.iAction.docx.IMergeDocxFilesAction;
import jedt.iAction.docx.IZipDocxFileAction;

/**
 * Entity merges selected set of files in selected order
 *
 */


public class MergeDocxFilesAction implements IMergeDocxFilesAction {
		
	/*
	 * Folder with source files
	 */
	private String sourceFolderPath;
	
	/*
	 * Resulting file path + name
	 */
	private String outputFolderPath;
	/**
	 * May be given with or without a .docx suffix; mergeFiles strips the suffix and uses the bare
	 * name as the output folder name.
	 */
	private String outputFileName;
	
	/*
	 * Start each input file on new page
	 */
	private boolean pageBreakOn=false;
	
	/*
	 * Indicates if new section should start
	 */
	private boolean isNewSection;
	
	/*
	 * Merging files set and their order:
	 * path of source file: inclusion flag
	 */
	private Map<String, Boolean> sourceMergeFiles;
	
	/*
	 * Start/end file data
	 */
	private String docStart;
	private String docEnd;
	private String bodyStart;
	private String bodyEnd;
	
	/**
	 * Shared by startDocumentFile, appendDocxFile and endDocumentFile, and open only while
	 * mergeFiles runs.
	 */
	private FileOutputStream outDoc;
	
	/**
	 * Comment markers inside a source document.xml; lines from the start marker up to the end
	 * marker are left out of the merged body.
	 */
	private String skipMergeOn;
	private String skipMergeOff;
	
	private IZipDocxFileAction zipDocxFileAction;
	
	private String mergedFileName;
	
	public MergeDocxFilesAction() {
		
		/*
		 * Setting default values of constants
		 */
		this.docStart="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<w:document xmlns:ve=\"http://schemas.openxmlformats.org/markup-compatibility/2006\"\n"
				+ "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n"
				+ "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"\n"
				+ "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"\n"
				+ "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n"
				+ "xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\"\n"
				+ "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n"
				+ "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n"
				+ "xmlns:wne=\"http://schemas.microsoft.com/office/word/2006/wordml\">\n\n";
		
		this.bodyStart="<w:body>";
		this.bodyEnd="</w:body>";
		this.docEnd="</w:document>";
		
		this.skipMergeOn="<!-- merge skip: start -->";
		this.skipMergeOff="<!-- merge skip: end -->";

	}
	
	@Override
	public void setOutputFolderPath(String outputFolderPath) {
		
		this.outputFolderPath = outputFolderPath;
	}

	@Override
	public void setOutputFileName(String outputFileName) {
		
		this.outputFileName = outputFileName;
	}

	@Override
	public void setSourceFolderPath(String sourceFolderPath) {
		
		this.sourceFolderPath = sourceFolderPath;
	}

	@Override
	public void setPageBreakOn(boolean pageBreakOn) {
		this.pageBreakOn = pageBreakOn;
	}

	@Override
	public void setSourceMergeFiles(Map<String, Boolean> mergeFiles) {
		
		this.sourceMergeFiles = mergeFiles;
	}
	
	@Override
	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction) {
		
		this.zipDocxFileAction = zipDocxFileAction;
	}

	@Override
	public void mergeFiles() throws IOException {
		
		if (this.outputFileName.endsWith(".docx")) {
			int n=this.outputFileName.length();
			this.outputFileName=this.outputFileName.substring(0, n-5);
		}
		// The folder path is built by concatenation, so outputFolderPath must end with a
		// separator.
		File outputFolder = new File(this.outputFolderPath+this.outputFileName+"/");
		if (outputFolder.exists()) {
			outputFolder.delete();
		}
		outputFolder.mkdir();
		
		try {
			this.isNewSection=false;
			this.startDocumentFile(outputFolder);
			
			boolean isSelected;
			File srcFolder;
			for (String mergeFile : this.sourceMergeFiles.keySet()) {
				isSelected = this.sourceMergeFiles.get(mergeFile);
				if (isSelected) {
					if (mergeFile.startsWith("/")) {
						mergeFile=mergeFile.substring(1);
					}
					// Decided per selected file from its path's leading number, before
					// appendDocxFile reads that file.
					this.isNewSection = this.isNewSection(mergeFile);
					srcFolder = new File(this.sourceFolderPath + mergeFile);
					// Holds the name of the last selected source, whether or not its folder
					// exists.
					this.mergedFileName=srcFolder.getName();
					if (srcFolder.exists()) {
						copyFolder(srcFolder,outputFolder);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			this.endDocumentFile();
		} finally {
			this.endDocumentFile();
		}
		// The zip runs even after a caught IOException, on whatever was written so far.
		this.zipDocxFileAction.setSrcFolderPath(outputFolder.getAbsolutePath());
		this.zipDocxFileAction.setDestFolderPath(this.outputFolderPath);
		this.zipDocxFileAction.convertXmlToDocx();
	}
	
	@Override
	public String getMergedFileName() {
		
		return this.mergedFileName;
	}

	private void copyFolder(File srcFolder, File destFolder) throws IOException {
		
		/*
		 * Copy selected functional files of 1st folder to 2nd folder
		 */
		if (!destFolder.exists()) {
			destFolder.mkdir();
		}
		
		for (File srcFile : srcFolder.listFiles()) {
			
			File destFile = new File(destFolder.getAbsolutePath()+"/"+srcFile.getName());
			if(srcFile.isDirectory()) {
				copyFolder(srcFile,destFile);
			} else {
				// Packed .docx files inside a source are skipped, and document.xml is appended to
				// the merged body instead of being copied.
				if (srcFile.getName().endsWith(".docx")) {
					continue;
				} else if (srcFile.getName().equals("document.xml")) {
					this.appendDocxFile(srcFile);
				} else {
					if (!destFile.exists()) {
						destFile.createNewFile();
					}
					String srcFileName=srcFile.getName();
					if (srcFileName.endsWith(".xml") || srcFileName.endsWith(".rels")) {
						this.copyFile(srcFile,destFile);
					} else {
						InputStream in = new FileInputStream(srcFile);
						OutputStream out = new FileOutputStream(destFile);
						this.copyInputStream(in,out);
					}
				}
				
			}
		}
	}
	
	private void appendDocxFile(File srcFile) throws IOException {
		
		String line;
		boolean writeFlagOn=false;
		
		// A new section gets a separating paragraph: a page-break run when pageBreakOn is set,
		// otherwise an empty run.
		if (this.isNewSection) {
			this.outDoc.write("\n".getBytes("utf-8"));
			if (this.pageBreakOn) {
				this.outDoc.write("<w:p><w:r><w:br w:type=\"page\" /></w:r></w:p>".getBytes("utf-8"));
			} else {
				this.outDoc.write("<w:p><w:r /></w:p>".getBytes("utf-8"));
			}
			this.outDoc.write("\n".getBytes("utf-8"));
		}
		
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(srcFile),"utf-8"));

		while ((line=in.readLine())!=null) {
			
			// The off check runs before writing and the on check after it. So the lines holding
			// w:body, its closing tag and both skip markers are never written, along with anything
			// else on those lines; e.g. lines A, <w:body>, B, </w:body> yield only B.
			if (line.contains(this.bodyEnd)||line.contains(this.skipMergeOn)) {
				writeFlagOn = false;
			}
			if (writeFlagOn) {
				// Lines are trimmed and blank ones dropped, so each source's indentation
				// disappears.
				line=line.trim();
				if (!line.equals("")) {
					this.outDoc.write(line.getBytes("utf-8"));
					this.outDoc.write("\n".getBytes("utf-8"));
				}
			}
			if (line.contains(this.bodyStart)||line.contains(this.skipMergeOff)) {
				writeFlagOn = true;
			}
		}

		return;
	}

	private void copyFile(File srcFile, File destFile) throws IOException {
		
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(srcFile),"utf-8"));

		String line;
		
		FileOutputStream out = new FileOutputStream(destFile);
		while ((line=in.readLine())!=null) {
			// Tabs are removed and lines trimmed, unlike the byte copy used for images and other
			// binary parts.
			line=line.replaceAll("\\t", "");
			out.write(line.trim().getBytes("utf-8"));
			out.write("\n".getBytes("utf-8"));
		}
		
		out.flush();
		out.close();

		in.close();

		return;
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
	
	private void startDocumentFile(File outputFolder) throws IOException {
		
		/*
		 * Creating empty file
		 */
		File wordFolder = new File(outputFolder.getAbsolutePath()+"/word");
		if (!wordFolder.exists()) {
			wordFolder.mkdir();
		}
		File docFile = new File(wordFolder.getAbsolutePath()+"/document.xml");
		if (!docFile.exists()) {
			docFile.createNewFile();
		} 
		this.outDoc = new FileOutputStream(docFile);
		/*
		 * Writting beginning of file
		 */
		outDoc.write(this.docStart.getBytes("utf-8"));
		outDoc.write(this.bodyStart.getBytes("utf-8"));
		outDoc.write("\n".getBytes("utf-8"));
		outDoc.flush();
	}
	
	private void endDocumentFile() throws IOException {
		
		this.outDoc.write("\n".getBytes("utf-8"));
		this.outDoc.write(this.bodyEnd.getBytes("utf-8"));
		this.outDoc.write("\n".getBytes("utf-8"));
		this.outDoc.write(this.docEnd.getBytes("utf-8"));
		
		this.outDoc.flush();
		this.outDoc.close();
	}
	
	/**
	 * Checks either file name starts with number > 1, which may indicate new section
	 * 
	 * @param fileName - string, name of file to process
	 * @return true in case file name starts with number > 1; otherwise false
	 */
	private boolean isNewSection(String fileName) {
		
		// Reads the text before the first space; e.g. "2 Methods" gives 2 and true, while "1
		// Intro", "Intro" (no space) and "A B" (not a number) give false. The whole relative path
		// is tested, so "sub/2 Methods" also gives false, and so does a leading space (i = 0).
		int i = fileName.indexOf(" ");
		if (i>0) {
			String fileIndex = fileName.substring(0,i).trim();
			try {
				int index = Integer.parseInt(fileIndex);
				if (index>1) {
					return true;
				} else {
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		} else {
			return false;
		}

	}
}
