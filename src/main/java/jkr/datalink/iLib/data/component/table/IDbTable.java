package jkr.datalink.iLib.data.component.table;

import java.util.List;

import jkr.datalink.iAction.database.ISqlQueryAssistant;

/**
 * 본 인터페이스는 DB를 통해 ITableElement를 구현하는 것을 나타냄.<br>
 * sql query assistant를 이용해 구현하여야 함.
 *
 */
public interface IDbTable extends ITableElement<String>{

	/**
	 * Queries for this table go through this assistant, so set it before loading data.
	 */
	void setSqlQueryAssistant(ISqlQueryAssistant sqlQueryAssistant);

	/**
	 * Column types are reported as strings, one per column.
	 */
	List<String> getColumnTypes();

	/**
	 * 해당 테이블에 random index를 추가함.
	 * 
	 * @param tableName
	 */
	void addRandomIndex(String tableName);
}
