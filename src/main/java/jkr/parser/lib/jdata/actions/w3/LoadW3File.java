/*
 * Downloads a file through the browser and saves it under a configured name. execute first empties
 * a temporary folder. It then asks WebDriverUtils to follow the link text on the page, polls the
 * folder until one finished file stops growing, and copies that file to baseFolder/fileName. The
 * temporary folder is emptied again at the end. No result entries are added.
 */
package jkr.parser.lib.jdata.actions.w3;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.lib.utils.www.WebDriverUtils;

import org.openqa.selenium.WebElement;

public class LoadW3File extends LoadW3Page {
	
	private String baseFolder;
	private String fileName;
	private String linkText;
	/**
	 * The temporary folder is a subfolder of baseFolder, so "base-folder" must be set before
	 * execute; otherwise tmpFolder is null.
	 */
	private String tmpFolderName = "/_tmp";
	private File tmpFolder;
	/**
	 * The file length seen at the last poll; -1 means nothing has been seen yet.
	 */
	private long fileSize;
	/**
	 * Given in seconds and compared with the elapsed time since downloadStart.
	 */
	private long downloadTimeOut = 30;
	private long downloadStart;

	@Override
	public void setParameters(Map<String, Object> parameters) {
		super.setParameters(parameters);
		for (String key: parameters.keySet()) {
			Object value = parameters.get(key);
			if (key.equals("base-folder")) {
				baseFolder = PathResolver.getResourcePath((String)value, getClass());
				String tmpFolderPath = PathResolver.concatPaths(baseFolder, this.tmpFolderName);
				tmpFolder = new File(tmpFolderPath);
			} else if (key.equals("file-name")) {
				fileName = (String)value;
			} else if (key.equals("link-text")) {
				linkText = (String)value;
			}
		}
	}

	public LoadW3File() {
		super();
		actionType = "LOADW3FILE";
	}

	@Override
	public List<Map<String, Object>> execute() {
		results = new ArrayList<Map<String, Object>>();
		isRunning = true;
		timeStart = System.currentTimeMillis();
		
		timeEnd = System.currentTimeMillis();
		
		// Leftover files are removed so that they are not mistaken for the new download.
		clearTmpFolder();

		WebElement elm = WebDriverUtils.loadWebFile(webDriver, href, linkText, timeOutException);
		if (elm == null) {
			this.writeLog("LoadW3File: failed to load file from the page: "+href+" with the link text = "+linkText);
			return results;
		}
		
		// Resetting to -1 means the first poll can never report the download as complete.
		fileSize = -1;
		downloadStart = System.currentTimeMillis();
		boolean isDownloaded = this.isDownloadComplete();
		
		if (isDownloaded) {
			try {
				moveDownloadFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		clearTmpFolder();
		return results;
	}
	
			

	private void clearTmpFolder() {
		if (this.tmpFolder.listFiles() != null) {
			for (File file: this.tmpFolder.listFiles()) {
				file.delete();
			}
		}		
	}

	// waits until a single finished file in the tmp folder stops growing
	private boolean isDownloadComplete() {
		double time = ((System.currentTimeMillis() - downloadStart)/1E03);
		while (time < this.downloadTimeOut) {
			List<File> files = this.getDownloadFile();
			if (files != null) {
				// Completion needs two polls in a row, 250 ms apart, that show one file of the
				// same length. For example, lengths 1000, 2048, 2048 return true on the third
				// poll. A ".part" file makes getDownloadFile return null, so polling goes on. Two
				// or more files give false.
				if (files.size() >=2) {
					this.writeLog("LoadW3File: failed to load file from page: "+href+"; file-count>=2 in /_tmp folder");
					return false;
				} else if (files.size()==1) {
					File file = files.get(0);
					if (file.length() == this.fileSize) {
						return true;
					}
					this.fileSize = file.length();
				}
			}
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			time = ((System.currentTimeMillis() - downloadStart)/1E03);
		}
		this.writeLog("LoadW3File: failed to load file from page: "+href+"; download timeout exceded "+this.downloadTimeOut+" seconds.");
		return false;
	}
	
	

	private List<File> getDownloadFile() {
		List<File> files = new ArrayList<File>();
		if (this.tmpFolder.listFiles() != null) {
			for (File downloads: this.tmpFolder.listFiles()) {
				String name = downloads.getName();
				// A ".part" name marks a download still in progress, and null tells the caller to
				// keep waiting.
				if (name.endsWith(".part")) return null;
				files.add(downloads);
			}
		}	
		else {
			return files;
		}
		
		return files;
	}

	private void moveDownloadFile() throws IOException {
		// Takes the first file listed, which isDownloadComplete has checked to be the only one.
		// The file is copied in 4 KB chunks to baseFolder/fileName and the source is then deleted.
		File srcFile = this.tmpFolder.listFiles()[0];
		String destFilePath = PathResolver.concatPaths(baseFolder, fileName);
	      InputStream in = new FileInputStream(srcFile.getAbsolutePath());
	      OutputStream out = new BufferedOutputStream(new FileOutputStream(destFilePath));
	      byte[] buffer = new byte[4096];
	      int len;
	      while((len = in.read(buffer)) >= 0) {
	         out.write(buffer, 0, len);
	      }
	      out.flush();
	      out.close();
	      in.close();
	      srcFile.delete();
	}
}
