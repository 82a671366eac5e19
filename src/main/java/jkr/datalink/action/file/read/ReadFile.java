/*
 * Reads a text file in chunks of lines through a buffered reader that stays open between calls.
 * openFileStream must come first, each readLines call continues where the previous one stopped,
 * and closeFileStream ends the sequence. Without a charset name the platform default encoding is
 * used.
 */
package jkr.datalink.action.file.read;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.FileAction;
import jkr.datalink.iAction.file.read.IReadFile;

public class ReadFile extends FileAction implements IReadFile {

	/**
	 * Index of the next physical line to be read; reset to zero whenever a stream is opened.
	 */
	protected int lineCount;
	protected int readLineCount = 100;

	protected int iStart = 0;
	/**
	 * A negative end index leaves the range open at the end.
	 */
	protected int iEnd = -1;

	protected BufferedReader in;
	//--------------------------------------------------------------------------

	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	//--------------------------------------------------------------------------
	
	@Override
	public void setReadLineCount(int lineCount) {
		this.readLineCount = lineCount;
	}
	
	@Override
	public void setLineRange(int iStart, int iEnd) {
		this.iStart = iStart;
		this.iEnd = iEnd;
	}

	@Override
	public void openFileStream() {
		String filePath = PathResolver.concatPaths(folderPath, fileName);

		try {
			in = (charsetName == null) ?
				new BufferedReader(new FileReader(filePath)):
				new BufferedReader(new InputStreamReader(new FileInputStream(filePath), charsetName));

		} catch (Exception e) {
			e.printStackTrace();
			in = null;
		}

		lineCount = 0;
	}
	
	@Override
	public List<String> readLines() {

		if (in == null) {
			return null;
		}

		int iLine = 0;
		List<String> lines = new ArrayList<>();

		try {
			String line;

			// reads at most readLineCount lines from the range [iStart, iEnd]; iEnd < 0 means no upper bound
			while (iLine < readLineCount && (lineCount <= iEnd || iEnd < 0) && (line = in.readLine()) != null) {

				if(lineCount >= iStart) {
					lines.add(line);
					iLine++;
				}

				lineCount++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty chunk, as at end of file or when the reader failed to open, gives null rather
		// than an empty list.
		return (lines.size() == 0) ? null : lines;
	}


	@Override
	public void closeFileStream() {
		
		try {
			if (in != null) {
				in.close();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getLineCount() {
		return lineCount;
	}

	//--------------------------------------------------------------------------
}
