/*
 * Rebuilds the Table Browser's tables after each ActionListener.actionPerformed execution, from
 * the target's annotated fields. The advice stores the first TableContainer-annotated object in a
 * shared field. It then maps TableName ids to table names and ColNames ids to column-name lists.
 * Next it clears the data of every table a TableEntry field names, and finally appends each
 * entry's value by type. The private helpers only work after the advice has set the container:
 * they fetch or create tables, append columns, and recurse into nested lists and maps.
 */
package jkr.aspects.browse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.annotations.aspects.browse.TableName;
import jkr.aspects.exceptions.TableDimensionException;
import jkr.core.utils.converter.Converter;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

/**
 * The aspect class that refreshes the table data in the container of the Table Browser after any <b>ActionListener.actionPerformed</b>
 * call. The class works with {@link TableBrowseAspect}.
 * 
 * <br><br>
 * The tables are filled from the fields of the target annotated by <b>TableContainer</b>, <b>TableName</b>, <b>TableEntry</b> and
 * <b>ColNames</b>.
 * 
 * <br><br>
 * Declare the aspect in the <b>aop.xml</b> file:
 * <br><br>
 * 
 * <pre><code>
 * 	&ltaspect name="jkr.aspects.browse.TableRefreshAspect"/&gt <br>
 * </code></pre>
 * 
 * @see jkr.aspects.browse.TableBrowseAspect
 */
@Aspect
public class TableRefreshAspect {

	/**
	 * Set anew on each advice call; every helper reads and writes tables through it.
	 */
	private ITableContainer tableDataContainer;

	/**
	 * Passed to Converter.dblToString; nothing in this class changes it from -1.
	 */
	private int ndigits = -1;

	@After("execution(* java.awt.event.ActionListener.actionPerformed(..))")
	public void refreshTableAspect(JoinPoint jp) {
		Object appObject = jp.getTarget();

		List<Object> tableContainerList = ObjectInspector.getAnnotaitedObjects(appObject, TableContainer.class);

		// Targets without a TableContainer field are skipped, so most action listeners cost only
		// the inspection.
		if( tableContainerList == null ||  tableContainerList.size() == 0) {
			return;
		}

		// Only the first container is used when several fields are annotated.
		tableDataContainer = (ITableContainer) tableContainerList.get(0);

		// Each annotated field maps to the object it is read from; Field.get needs that owning
		// instance.
		Map<Field, Object> fieldAppMap = ObjectInspector.getAnnotaitedFieldToAppMap(appObject, TableName.class);

		Map<String, String> idToTblNameMap = new LinkedHashMap<String, String>();

		// Set the tables names for internal used IDs
		for(Field entryField : fieldAppMap.keySet() ) {

			try {
				entryField.setAccessible(true);
				Object tblNameObject = entryField.get(fieldAppMap.get(entryField));
				TableName tblNameAnnotation = entryField.getAnnotation(TableName.class);
				entryField.setAccessible(false);

				idToTblNameMap.put(tblNameAnnotation.id(), (String) tblNameObject);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		fieldAppMap = ObjectInspector.getAnnotaitedFieldToAppMap(appObject, ColNames.class);

		Map<String, List<String>> idToColNamesMap = new LinkedHashMap<String, List<String>>();

		// Set the column names for internal used IDs
		for(Field entryFiled : fieldAppMap.keySet() ) {

			try {
				entryFiled.setAccessible(true);
				Object colNamesObject = entryFiled.get(fieldAppMap.get(entryFiled));
				ColNames colNamesAnnotation = entryFiled.getAnnotation(ColNames.class);
				entryFiled.setAccessible(false);

				// Keyed by the ColNames id, which addList looks up with the TableEntry's colName,
				// so the two must match.
				idToColNamesMap.put(colNamesAnnotation.id(), (List<String>) colNamesObject);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Every table is cleared before any is filled. If the clearing happened per entry, an
		// entry sharing a table would wipe data another entry had just added. Without the
		// clearing, each action event would append the values again.
		fieldAppMap = ObjectInspector.getAnnotaitedFieldToAppMap(appObject, TableEntry.class);

		// clear all column entries
		for(Field entryFiled : fieldAppMap.keySet() ) {

			try {
				entryFiled.setAccessible(true);
				TableEntry entryAnnotation = entryFiled.getAnnotation(TableEntry.class);
				entryFiled.setAccessible(false);

				// For example, "t1, results" yields two tables after trimming, with "t1" replaced
				// by its TableName value if that id exists.
				String [] tableNameList = entryAnnotation.tableNameList().split(",");

				for(String tableName : tableNameList ) {
					tableName = tableName.trim();
					if( idToTblNameMap.containsKey(tableName) ) {
						tableName = idToTblNameMap.get(tableName);
					}
					// Only existing tables are cleared; columns stay, only their data is emptied.
					ITableElement<?> table = tableDataContainer.getTableElement(tableName );
					if( table != null ) {
						for( String colName : table.getColNames() ) {
							table.getColData(colName).clear();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for(Field entryField : fieldAppMap.keySet() ) {
			try {

				entryField.setAccessible(true);
				Object entryObject = entryField.get(fieldAppMap.get(entryField));
				String entryName = entryField.getName();
				TableEntry entryAnnotation = entryField.getAnnotation(TableEntry.class);
				entryField.setAccessible(false);

				String [] tableNameList = entryAnnotation.tableNameList().split(",");
				String colName = entryAnnotation.colName();

				for(String tableName : tableNameList ) {
					tableName = tableName.trim();
					if( idToTblNameMap.containsKey(tableName) ) {
						tableName = idToTblNameMap.get(tableName);
					}

					// Unlike the clearing pass, this creates the table if it is missing.
					ITableElement table = getTableElement(tableName);

					// Values of other types are ignored.
					if( entryObject instanceof Double ) {
						addDouble(table, colName, (Double)entryObject);
					} else if( entryObject instanceof String ) {
						addString(table, colName, (String)entryObject);
					} else if( entryObject instanceof List ) {
						// An addList failure is printed, and the remaining tables of this entry
						// are still filled.
						try {
							addList(table, colName, (List<? extends Object>)entryObject, idToColNamesMap, entryName);
						} catch( Exception e ) {
							e.printStackTrace();
						}
					} else if( entryObject instanceof Map ) {
						addMap(table, colName, (Map<? extends Object, ? extends Object>) entryObject, idToColNamesMap, entryName);
					} else if( entryObject instanceof IStatsDataMatrix ) {							
						addStatsDataMatrix(table, (IStatsDataMatrix) entryObject);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Doubles are stored as strings, for example 2.5 becomes "2.5", in a column created on first
	 * use.
	 */
	private void addDouble(ITableElement<String> table, String colName, Double value) {
		if( !table.getColNames().contains(colName) ) {
			table.addColum(colName, new ArrayList<String>());
		}
		table.getColData(colName).add(value + "");
	}

	private void addString(ITableElement<String> table, String colName, String value) {
		if( !table.getColNames().contains(colName) ) {
			table.addColum(colName, new ArrayList<String>());
		}
		table.getColData(colName).add(value);
	}

	private void addList1(ITableElement<String> table, String colName, List<? extends Object> valueList) {

		if( !table.getColNames().contains(colName) ) {
			table.addColum(colName, new ArrayList<String>());
		}

		// The first element's type decides the conversion for the whole list; other types are cast
		// to strings as they stand. An empty list still creates the column.
		if( valueList.size() > 0 )
			table.getColData(colName).addAll((valueList.get(0) instanceof Integer) ? Converter.intToString((List<Integer>) valueList) :
				(valueList.get(0) instanceof Double) ? Converter.dblToString((List<Double>) valueList, ndigits, false) : (List<String>) valueList);
	}

	private void addStatsDataMatrix(ITableElement<String> table, IStatsDataMatrix dataMatrix) {

		// The table's id gets "#" and the matrix id appended, so table "t" with matrix "m" becomes
		// "t#m".
		tableDataContainer.renameTableElement(table.getId(), table.getId() + "#" + dataMatrix.getId());

		if( dataMatrix.getRowNames() != null ) {
			table.addColum("row names",  dataMatrix.getRowNames());
		}

		// There is one column per inner list. Extra lists without a name become "col j": with 3
		// lists and names ["a","b"] the columns are "a", "b", "col 2".
		int j = 0;
		List<String> colNames = dataMatrix.getColNames();
		for( List<Double> Xj : dataMatrix.getMatrix() ) {
			table.addColum(j < colNames.size() ? colNames.get(j) : "col " + j , Converter.dblToString(Xj, ndigits, false));
			j++;
		}

	}

	/**
	 * A list of lists becomes several columns, each filled recursively. A flat list becomes one
	 * column. An empty list adds nothing.
	 */
	private void addList(ITableElement<String> table, String colName, List<? extends Object> valueList, Map<String, List<String>> idToColNamesMap, String entryName) {

		if( valueList.size() > 0 ) {
			List<String> colNames = idToColNamesMap.get(colName);

			if( valueList.get(0) instanceof List ) {
				int i = 0;
				try {
					verifyTableDimension(table, valueList, colNames, entryName);

					for( Object listi : valueList ) {
						// Without column names, entry "x" with two inner lists gives columns "x0"
						// and "x1".
						addList(table, colNames == null ? colName + i : colNames.get(i), (List<? extends Object>) listi, idToColNamesMap, entryName);
						i++;
					}
				} catch (TableDimensionException e) {
					e.printStackTrace();
				}
			} else {
				// A flat list takes only the first configured name.
				addList1(table, colNames == null ? colName : colNames.get(0), valueList);
			}
		}

	}

	private void addMap(ITableElement<String> table, String colName,
			Map<? extends Object, ? extends Object> valueMap, Map<String, List<String>> idToColNamesMap, String entryName) {

		String tableId = table.getId();

		// A Double or String value goes to a column named colName followed directly by the key:
		// colName "v" with key 3 gives "v3".
		for(Object key : valueMap.keySet() ) {
			Object value = valueMap.get(key);

			if( value instanceof Double ) {
				addDouble(table, colName + key, (Double)value);
			} else if( value instanceof String ) {
				addString(table, colName + key, (String)value);
			} else if( value instanceof List ) {

				// The first element decides the layout, and an empty list adds nothing; lists of
				// lists go to a separate table with the id "<table>#<key>".
				if( !((List<?>)value).isEmpty() && ((List<?>)value).get(0) instanceof List ) { 
					String tableKeyId = table.getId() + "#" + key;
					ITableElement<String> tableKey = getTableElement(tableKeyId);
					addList(tableKey, colName, (List<? extends Object>)value, idToColNamesMap, entryName);

				} else { 
					addList(table, colName, (List<? extends Object>) value, idToColNamesMap, entryName);
				}

			} else if( value instanceof Map ) {
				// The nested map's keys get the prefix colName + "#" + key; later keys at this
				// level keep the plain colName.
				addMap(table, colName + "#" + key, (Map<? extends Object, ? extends Object>)value, idToColNamesMap, entryName);
			} else if( value instanceof IStatsDataMatrix ) {		
				// The table is fetched again by the id read before the loop, creating it if
				// absent, because addStatsDataMatrix renames the table it fills.
				table = getTableElement(tableId);	
				addStatsDataMatrix(table, (IStatsDataMatrix) value);
			}
		}
	}

	/**
	 * Fetches the table by name, creating an empty one when it is missing, so callers never
	 * receive null from a container that accepts the new table.
	 */
	private ITableElement<String> getTableElement(String tableName) {
		ITableElement<String> table = tableDataContainer.getTableElement(tableName);

		if( table == null ) {

			tableDataContainer.setNewTableElement(tableName, new ArrayList<String>(), new ArrayList<List<String>>());

			table = tableDataContainer.getTableElement(tableName);
		}

		return table;
	}

	/**
	 * Throws when column names are given and their count differs from the number of inner lists;
	 * for example, 3 lists with 2 names throws. Without names, the columns are named by index.
	 */
	private void verifyTableDimension(ITableElement<String> table, List<? extends Object> valueList, List<String> colNames, String entryName) throws TableDimensionException {

		// without column names the columns are named by index, so there is nothing to verify
		if( colNames != null && valueList.size() != colNames.size() ) {
			String message = "table " + table.getId() + " associated with the field " + entryName + 
					" has number of columns = " + valueList.size() + " smaler than column names = " + colNames.size() + "\nThe column names are: (";

			String strNames = "";
			int i = 0;
			for(String colName : colNames ) {
				strNames = strNames + (i == 0 ? "" : ", ") +  colName;
				i++;
			}			
			message = message + strNames + ")";

			throw new TableDimensionException(message);
		}
	}


}
