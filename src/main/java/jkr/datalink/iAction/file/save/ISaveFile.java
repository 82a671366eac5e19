package jkr.datalink.iAction.file.save;

import jkr.datalink.iAction.file.IFileAction;

/**
 * <p> Overview: File 저장을 위한 method 선언
 */

public interface ISaveFile extends IFileAction {

	/**
	 * When true, writeToFile appends to the existing file instead of replacing it.
	 */
	public void setAppendMode(boolean appendMode);
	public void setFileData(String textData);
	
	/**
	 * <p> Overview: file writer를 open한다
	 */
	public void writeToFile();
	/**
	 * Writes with the named charset instead of the one set by setCharsetName.
	 */
	public void writeToFile(String charset);
	
	/**
	 * <p> Overview: 저장 파일 이름을 변경하여 instrument가 조기된 folder에 저장한다.
	 * 1. 파일이 없으면 새로 만들고, 있으면 기존의 파일을 삭제하고 다시 만든다.
	 * @param filename
	 * @param instrumentName
	 */
	public void writeToFile(String filename, String instrumentName);

}
