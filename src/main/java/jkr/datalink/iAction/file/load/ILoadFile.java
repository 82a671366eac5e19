package jkr.datalink.iAction.file.load;

import java.io.IOException;
import java.util.List;

import jkr.datalink.iAction.file.IFileAction;

/**
 * Base for file loaders; the line range limits which lines loadFile reads.
 */
public interface ILoadFile extends IFileAction {
	public void setLineRange(int startLine, int endLine);

	/**
	 * 파일을 읽는다.
	 * @param filePath : 파일 이름
	 * @return - 성공했는지 여부
	 * @throws IOException
	 */
	public boolean loadFile(String filePath) throws IOException;
	/**
	 * Loads from the path already set through the IFileAction setters.
	 */
	public boolean loadFile() throws IOException;
	
	public String getFileContent();
	public List<String> getLineData();
	/**
	 * Same lines as getLineData, but with empty lines left out.
	 */
	public List<String> getNonEmptyLineData();
}
