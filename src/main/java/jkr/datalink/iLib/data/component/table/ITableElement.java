package jkr.datalink.iLib.data.component.table;

import java.util.List;

/**
 * 본 인터페이스는 table 구조로 데이터를 저장하기 위한 인터페이스.<br>
 * 
 *
 */
public interface ITableElement<X>{
	/**
	 * Separator used to join names into a table id.
	 */
	final static String tableNameSeparator = "#";

	void setId(String id);

	void setCharsetName(String charsetName);

	void setRelativePath(String path);

	void setSelected(boolean isSelected);

	/**
	 * Row block size used when data is read in chunks.
	 */
	void setBlockSize(int blockSize);

	String getId();

	String getCharsetName();

	String getRelativePath();

	boolean isSelected();
	
	/**
	 * Tells the backing source of this element, such as sheet, CSV file or DB table.
	 */
	TableElementType getType();
	
	/**
	 * table 에 column name 리스트를 줌.
	 * 
	 * @return List<String>
	 */
	List<String> getColNames();
	
	/**
	 * table data 의 column 개수를 리턴함
	 * 
	 * @return int
	 */
	int getNumCols();
	
	/**
	 * table data 의 row 개수를 리턴
	 * 
	 * @return int
	 */
	int getNumRows();
	
	/**
	 * table data 가 비었는지 확인
	 * 
	 * @return boolean
	 */
	boolean isEmpty();
	
	/**
	 * column 을 table 에 추가함
	 * 
	 * @param columnName
	 * @param values
	 */
	void addColum(String columnName, List<X> values);
	/**
	 * colNames and values are matched by position, one values list per column name.
	 */
	void addColumList(List<String> colNames, List<List<X>> values);
	
	/**
	 * 해당 이름을 가진 column 을 삭제함.
	 * 
	 * @param columnName
	 */
	void deleteColum(String columnName);

		/**
	 * 해당 이름을 가진 column 의 이름을 변경함.
	 * 
	 * @param preColumnName
	 * @param postColumnName
	 */
	void renameColumn(String preColumnName, String postColumnName);
	
	/**
	 * 해당 이름을 가진 column 의 데이터를 가져옴.
	 * 
	 * @param columnName
	 * @return List<X>
	 */
	List<X> getColData(String columnName);

	/**
	 * 해당 이름을 가진 column 의 beginRow와 endRow 사이의 데이터를 가져옴.
	 * 
	 * @param columnName
	 * @param beginRow
	 * @param endRow
	 * @return List<X>
	 */
	List<X> getColData(String columnName, int beginRow, int endRow);

	/**
	 * 이차원 배열의 Table data를 begineRow와 endRow 사이의 것들만 가져옴.<br>
	 * 
	 * @param beginRow
	 * @param endRow
	 * @return
	 */
	List<List<X>> getTableData(int beginRow, int endRow);
	
	/**
	 * 이차원 배열의 Table data를 가져옴.
	 * 
	 * @return
	 */
	List<List<X>> getTableData();
	
	/**
	 * 수정된 table data와 column names를 다시 세팅함.
	 * @param colNames
	 * @param tableData
	 */
	void resetTableData(List<String> colNames, List<List<X>> tableData);
	
	/**
	 * 자신의 copy instance를 생성.
	 * @return
	 */
	ITableElement<X> newInstance();

	/**
	 * 2차원 리스트를 transpose. 첫번째 리스트가 x좌표, 두번째 리스트가 y좌표라 하면, 첫번째 리스트가 y좌표, 두번째 리스트가 x좌표가 됨.
	 * 
	 * @param tableData
	 * @return
	 */
	List<List<X>> transposeTableData(List<List<X>> tableData);

	
}
