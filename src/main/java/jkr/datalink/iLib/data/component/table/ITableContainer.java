package jkr.datalink.iLib.data.component.table;

import java.util.List;

/**
 * 본 인터페이스는 ITableElement를 가지고 있는 container를 의미함.
 * 
 * TableContainer 인 이유: database 등은 catalog 라 부르지만 이를 통일해서 부르기 위한 용어
 * 
 *
 */
public interface ITableContainer {

	/**
	 * Identifies this container among others.
	 */
	String getId();
	
	void setCharsetName(String charsetName);
	
	/**
	 * file path에서 table container를 설정함. 이때, dialogField에서 만들어지는 것들도 있음.<br>
	 * 
	 * 각 container 형식에 맞게 구현하되, tableData는 비어 있는 ITableElement를 가짐.<br>
	 */
	void setTableContainer();

	/**
	 * Adds an element by id only; its data can be filled in later.
	 */
	void addTableElement(String tableId);

	<X> void addTableElement(ITableElement<X> tableElement);

	/**
	 * JDialog에서 만들어진 table data를 입력으로 받아, table container를 만드는 메소드
	 * <br>
	 * 
	 * @param tableId
	 * @param colNames
	 * @param tableData
	 */
	<X> ITableElement<X> setNewTableElement(String tableId, List<String> colNames, List<List<X>> tableData);
	
	/**
	 * 전체 데이터가 Double형인 table container를 만드는 메소드.
	 * @param tableId
	 * @param colNames
	 * @param tableData
	 * @return
	 */
	ITableElement<String>  setNewDblTableElement(String tableId, List<String> colNames, List<List<Double>> tableData);

	/**
	 * Table id에 해당하는 table element를 가져옴.
	 * @param tableId
	 * @return 해당하는 Table id의 table element.<br>
	 * 			Null 인 경우도 존재함.<br>
	 */
	<X> ITableElement<X> getTableElement(String tableId);

	/**
	 * 정확한 table id를 몰라 포함되는 table id의 list를 일단 가져와야 할 때 사용.<br>
	 */
	<X> List<ITableElement<X>> findTableElements(String tableIdToMatch);

	/**
	 * Removes a single element by its id.
	 */
	void deleteTableElement(String tableId);

	void deleteAll();

	/**
	 * Kept apart from deleteAll so an implementation can tell emptying the container from deleting
	 * its elements.
	 */
	void clearContainer();

	/**
	 * The element keeps its data; only the id it is found by changes.
	 */
	void renameTableElement(String oldName, String newName);

	<X> List<ITableElement<X>> asList();
}
