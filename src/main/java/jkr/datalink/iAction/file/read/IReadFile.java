package jkr.datalink.iAction.file.read;

import java.util.List;

import jkr.datalink.iAction.file.IFileAction;

/**
 * <p> Overview:
 * <br>- 파일에서 n(n>=1)줄씩 읽어서 return한다.
 */
public interface IReadFile extends IFileAction {
	/**
	 * The number of lines n returned by each readLines call; must be 1 or more.
	 */
	public void setReadLineCount(int readLineCount);
	public void setLineRange(int startLine, int endLine);

	/**
	 * Must be called before readLines, and closeFileStream afterwards.
	 */
	public void openFileStream();
	/**
	 * <p> Overview: 파일을 n줄씩 읽어서 반환한다.
	 * @return
	 */
	public List<String> readLines();
	public void closeFileStream();

	/**
	 * The number of lines read so far.
	 */
	public int getLineCount();
	
}
