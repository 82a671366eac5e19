package jedt.iLib.file;

import java.io.BufferedReader;
import java.util.List;

/**
 * Line-oriented access to a text file read with a given charset. Lines are addressed by index, and
 * the index lists returned by getMatchedLineIndexList are meant to be passed back to the replace,
 * delete and read methods. The file is read through a stream, so resetStream must be called before
 * a fresh pass over the file, and closeFileStream when editing is finished. The charset and the
 * source and destination paths are set before any reading starts.
 */
public interface IFileEditor {
	/**
	 * <p>srcFilePath 값을 지정한다.</p>
	 *
	 * @param srcFilePath The srcFilePath to set.
	 */
	public void setSrcFilePath(String srcFilePath);
	
	/**
	 * <p>destFilePath 값을 지정한다.</p>
	 *
	 * @param destFilePath The destFilePath to set.
	 */
	public void setDestFilePath(String destFilePath);
	
	/**
	 * <p>charsetName 값을 지정한다.</p>
	 *
	 * @param charsetName The charsetName to set.
	 */
	public void setCharsetName(String charsetName);
	
	/**
	 * Get list of line index that matches search criteria.
	 * @param regex regular expression for matching
	 * @return List of matched line index
	 */
	public List<Integer> getMatchedLineIndexList(String regex);
	
	/**
	 * Replace matched lines (list of matched line index) with replaced String.
	 * @param matchedLineIdxList list of matched line index
	 * @param oldRegex old regular expression
	 * @param newRegex new regular expression
	 * @param prefix prefix for replacement if required
	 */
	public void replaceMatchedLines(List<Integer> matchedLineIdxList, String oldRegex, String newRegex, String prefix);
	
	/**
	 * Delete lines with list of matched line indexes
	 * @param matchedLineIdxList list of matched line indexes
	 */
	public void deleteMatchedLines(List<Integer> matchedLineIdxList);
	
	/**
	 * Read lines from FileEditor.
	 * @param startIdx start line index for reading
	 * @param endIdx end line index for reading
	 * @return String of selected lines
	 */
	public String readLines(int startIdx, int endIdx);
	
	/**
	 * Read lines from FileEditor using list of matched line indexes
	 * @param matchedLineIdxList list of matched line indexes
	 * @param offset offset for reading lines from matched line
	 * @return line data
	 */
	public String readSelectedLines(List<Integer> matchedLineIdxList, int offset);
	
	/**
	 * Close the File reading stream
	 */
	public void closeFileStream();
	
	/**
	 * Reset the file reading stream for use
	 */
	public void resetStream();
	
	/**
	 * Get number of lines in the file
	 * @return number of lines in the file
	 */
	public int getNumberOfLines();
	
	/**
	 * Get current line index.
	 * @return current line index
	 */
	public int getCurrentLineIndex();
		
	/**
	 * <p>srcFolder 값을 조회한다.</p>
	 *
	 * @return Returns the srcFolder.
	 */
	public String getSrcFolder();
	
	/**
	 * <p>srcFilePath 값을 조회한다.</p>
	 *
	 * @return Returns the srcFilePath.
	 */
	public String getSrcFilePath();

	/**
	 * <p>destFilePath 값을 조회한다.</p>
	 *
	 * @return Returns the destFilePath.
	 */
	public String getDestFilePath();
	
	/**
	 * <p>charsetName 값을 조회한다.</p>
	 *
	 * @return Returns the charsetName.
	 */
	public String getCharsetName();
	
	/**
	 * Returns the underlying reader, whose position follows getCurrentLineIndex. Reading from it
	 * directly moves the position that the other read methods depend on.
	 */
	public BufferedReader getInputStream();
}
