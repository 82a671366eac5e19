package jkr.datalink.iAction.file.load;

import java.util.List;

import jkr.parser.iLib.table.ITableParser;

/**
 * Loads a CSV file and gives access to whole rows, single columns and headers.
 */
public interface ILoadCsvFile extends ILoadFile {
	public void setDelimiter(char delimiter);
	public void setHasColNames(boolean hasColNames);
	/**
	 * The table parser used to split loaded lines into rows and columns.
	 */
	public void setTableDataParser(ITableParser tableParser);

	/**
	 * <p> Overview: 
	 * 1. parsing => CSV파일
	 * @param hasColNames : Column(열)의 이름이 있는 경우 true, 아닌 경우 false
	 */
	public void parseData(boolean hasColNames);
	
	/**
	 * <p> Overview: 1. 파일 내용을 line 별로 구분하여 List<String> 반환
	 * @return
	 */
	public List<String> getCsvFileData();

	/**
	 * <p> overview: list의 range를 리턴한다.
	 * @param colID
	 * @param minXID
	 * @param maxXID
	 * @return
	 */
	public List<Integer> getColInt(String colID, int minXID, int maxXID);

	/**
	 * <p> overview: list의 range를 리턴한다.
	 * @param colID
	 * @param minXID
	 * @param maxXID
	 * @return
	 */
	public List<Double> getColDouble(String colID, int minXID, int maxXID);

	/**
	 * <p> overview: list의 range를 리턴한다.
	 * @param colID
	 * @param minXID
	 * @param maxXID
	 * @return
	 */
	public List<String> getColString(String colID, int minXID, int maxXID);

	/**
	 * <p> Overview: 1. 주석열을 포함하는 data list로 해야 한다.
	 * @return
	 */
	public List<List<String>> getParsedData(); // List(Rows) - List(col)

	/**
	 * <p> Overview: 1. ID/주석 등이 기입되어 있어야 한다!
	 * @return
	 */
	public List<String> getDataHeaders(); // List<String> headers
	
}
