package jkr.datalink.iAction.file.read;

import java.util.List;

/**
 * <p> Overview:
 * <br>- 파일에서 한 줄씩 읽어서 CSV형식으로 return한다.
 * <br>- 읽기만 하고 따로 저장하지 않는다.
 */
public interface IReadCsvFile extends IReadFile {
	/**
	 * Each call to readLines splits its batch of lines with this delimiter.
	 */
	public void setDelimiter(char delimiter);
	public void setHasColNames(boolean hasColNames);

	/**
	 * <p> Overview: 1. parsing => CSV파일
	 * @param hasColNames : Column(열)의 이름이 있는 경우 true, 아닌 경우 false
	 * @return
	 */
	public List<List<String>> readLines(boolean hasColNames);
	/**
	 * Available once readLines(true) has consumed the header line.
	 */
	public List<String> getColumnNames();

}
