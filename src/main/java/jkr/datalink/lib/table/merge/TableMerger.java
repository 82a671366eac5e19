package jkr.datalink.lib.table.merge;

import java.util.ArrayList;
import java.util.List;

import jkr.annotations.thread.Message;
import jkr.aspects.log.Logger;
import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iLib.data.component.table.IDbTable;
import jkr.datalink.iLib.database.ColumnKey;
import jkr.datalink.iLib.table.merge.ITableMerger;

/**
 * This is responsible for merging a list of tables with respect to their key columns.
 * Index table contains all the key columns of all the tables. A merged table is the result of 
 * joining all tables in {@linkplain #dbTableList} with the index table. The non-key columns of each
 * table appear in the merged table prefixed with the new name of their table.
 * <p/>
 * The way it works:
 * <ol>
 * <li>{@linkplain #setTableNameList(List) Table name} of all the tables one wants to be part of merged
 * table have to be set.</li>
 * <li>The names of the key columns have to be set with {@linkplain #setTableKeyList(List) setTableKeyList} method.</li>
 * <li>{@linkplain #buildIndex(String) buildIndex} has to be invoked first to build the index table, 
 * then {@linkplain #mergeTables(String,String,boolean) mergeTables} method to build the merged table.</li>
 * </ol>
 * 
 * Index table is created by joining the tables one by one on their common key columns, in the order they 
 * appear in {@linkplain #dbTableList}.
 */
public class TableMerger implements ITableMerger
{
	/**Inputs*/
	// a list of IDbTable's that have to be merged all together
	private List<IDbTable> dbTableList;                 
	// names of the key columns
	private List<String> tableKeyList;           
	// list of table names that have to be merged together
	private List<String> tableNameList;  
	// list of new table names for tables that have to be merged together   
	private List<String> tableNameNewList;         
	// an instance of mySql assistant passed to this class for doing the database related stuff
	private IMySqlQueryAssistant mySqlAssistant; 
	// IDbTable class that is used by this merger to access the database and perform the queries.
	private Class<? extends IDbTable> dbTableClass;
	/**Results*/
	// a list of columns that are part of the merged table
	private List<String> mergedTableColNameList;
	// the query currently being built for the database.
	private String query = "";
	// history of the queries built so far, in order.
	private StringBuilder queryHistory = new StringBuilder();
	// logs the query history to its own file.
	private Logger logger;
	
	/**
	 * message is updated at each stage, so it shows the current step of a build or merge.
	 */
	@Message
	String message = "";
	
	public TableMerger()
	{
		// The logger writes to a file, and with append mode off each log call can overwrite the
		// earlier content.
		logger = new Logger();
		logger.setSource("file");
		logger.setAppendMode(false);
	}
	
// <<<<<<<<<<<<<<<<<<<<<<<<<<<<< IMP(Method from the iTableMerger interface) >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	
	/**
	 * Merges the tables one by one into the merged table, optionally building the index table first.
	 */
	@Override
	public void mergeTables(String mergedTableName,String indexTableName,boolean buildIndex) 
	{
		message = "merging tables started...";
		// build index table first
		if(buildIndex)
			buildIndex(indexTableName);
		
		// table of merged output 
		query = new StringBuilder("DROP TABLE IF EXISTS `").append(mergedTableName).append("`").toString();
		// This drop is the only one not written to the query history.
		mySqlAssistant.execute(query);
		
		// The list is reset on every merge because rebuildMergedTable fills it table by table. At
		// index 0 it is empty, so only the first table's columns are selected.
		mergedTableColNameList = new ArrayList<String>();
		
		// join tables one by one with the joined tables
		int index = 0;
		for(IDbTable dTable:dbTableList){
			rebuildMergedTable(indexTableName,mergedTableName,dTable,index);
			index++;
		}
		
		message = "merging tables completed...";
		// queryHistory is never cleared, so each log holds every query since this object was
		// created.
		logger.log(getQueryHistory());
	}
	
	/**
	 * Builds the index table that includes all the columns that are defined as keys in 
	 * {@linkplain #tableKeyList}. The prerequisite of running this method is that {@linkplain #tableKeyList} 
	 * should have been given some values.
	 */
	@Override
	public void buildIndex(String indexTableName){
		
		message = "build index table started...";
		List<String> keys = new ArrayList<String>();
		// go through all the tables and create the index table accordingly
		for(IDbTable dbTable:dbTableList){
			keys = rebuildIndex(keys,indexTableName,dbTable);
		}
		message = "build index table completed...";
		logger.log(getQueryHistory());
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	/**
	 * Returns all the queries which have been built by this class so far.
	 */
	@Override
	public synchronized String getQueryHistory() {
		// return queries all at once.
		return queryHistory.toString();
	}
	
// <<<<<<<<<<<<<<<<<<<<<<<<<<<<< GET & SET >>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	@Override
	public void setTableKeyList(List<String> tableKeyList) {
		// The key list decides which columns count as keys for every partition below. It must be
		// set before set(), buildIndex or mergeTables is used.
		this.tableKeyList = tableKeyList;
	}
	
	@Override
	public void setTableNameList(List<String> tableNameList){
		// it is important that table names follow the order in which they should be merged.
		this.tableNameList = tableNameList;
	}
	
	@Override
	public void setTableNameNewList(List<String> tableNameNewList){
		// it is important that table names follow the order in which they should be merged.
		this.tableNameNewList = tableNameNewList;
	}
	
	@Override
	public void setMySqlAssistant(IMySqlQueryAssistant mySqlAction){
		this.mySqlAssistant = mySqlAction; 
	}
	
	@Override
	public IMySqlQueryAssistant getMySqlAssistant(){
		return mySqlAssistant; 
	}
	
	@Override
	public void setDbTableClass(Class<? extends IDbTable> dbTableClass) {
		this.dbTableClass = dbTableClass;
	}
	
	@Override
	public void set() {
		// set() must run after the table names, the IDbTable class and the assistant are set. Each
		// call replaces dbTableList.
		dbTableList = new ArrayList<IDbTable>();
		for(String tableName:tableNameList){
			try {
				// The IDbTable class needs an accessible no-argument constructor. If instantiation
				// fails, that name is only reported and skipped, which shifts positions against
				// tableNameNewList.
				IDbTable dbTable = dbTableClass.newInstance();
				dbTable.setId(tableName);
				dbTable.setSqlQueryAssistant(mySqlAssistant);
				dbTableList.add(dbTable);	
			} catch (InstantiationException e) {
				System.out.println("jkr.datalink.lib.tableMerger.IndexCreator.set(): failed to create an instance of IDbTable "+e.getMessage());
			} catch (IllegalAccessException e) {
				System.out.println("jkr.datalink.lib.tableMerger.IndexCreator.set(): failed to create an instance of IDbTable "+e.getMessage());
			}
		}
	}
	
// <<<<<<<<<<<<<<<<<<<<<<<<<<<< UTILS (private) >>>>>>>>>>>>>>>>>>>>>>>>>>>
	
	/**
	 * Merges table <b>dbTable</b> with the current merged table <b>mergedTableName</b>.
	 * 
	 * @param indexTableName
	 * 		name of the index table used to join the tables
	 * @param mergedTableName
	 * 		name of the merged table; the previous merged table is kept as <tt>mergedTableName_tmp</tt>
	 * @param dbTable
	 * 		the table to join into the merged table
	 * @param index
	 * 		index of the dbTable in the dbTableList. For the first table there is no previous 
	 * 		merged table to join with.
	 */
	private void rebuildMergedTable(String indexTableName,String mergedTableName,IDbTable dbTable,int index){
		
		String tableName = dbTable.getId();
		// tableNameNewList is read by the same position as dbTableList. The two lists must line
		// up, and the new list must be at least as long.
		String tableNameNew = tableNameNewList.get(index);
		
		message = "merging tables, processing table "+tableName;
		
		List<String> tblColList = dbTable.getColNames();
		List<List<String>> tblKeyPartition = getColListPartitionByKey(tblColList);
		List<List<String>> mergedTblKeyPartition = getColListPartitionByKey(mergedTableColNameList);
		
		// key01 part 1 is the set of this table's key columns, which are the columns it joins to
		// the index table on.
		List<List<String>> key01Partition = getColListsIntersection(tblKeyPartition.get(1),tableKeyList);
		// key12 part 1 is the set of key columns already in the merged table. These join the
		// previous merged table (_tmp) to the index table.
		List<List<String>> key12Partition = getColListsIntersection(mergedTblKeyPartition.get(1),tableKeyList);
		// key02 part 2 is the set of this table's key columns not yet in the merged table. They
		// are added once, so each key column appears only once in the result.
		List<List<String>> key02Partition = getColListsIntersection(mergedTblKeyPartition.get(1),tblKeyPartition.get(1));
		
		/** Updates the structure of the mergedTable **/
		// drop mergedTemp table
		query = new StringBuilder("DROP TABLE IF EXISTS `").append(mergedTableName).append("_tmp`").toString();
		mySqlAssistant.execute(query);
		queryHistory.append(query+";\r\n\r\n");
		// The first table (index 0) has no previous merged table, so nothing is renamed. For the
		// same reason the FROM clause below leaves out the _tmp table when index is 0.
		if(index>0){
			// For multiple tables rename the merged table to mergedTempTable and repair it
			
			//rename table
			query = new StringBuilder("RENAME TABLE `").append(mergedTableName).append("` TO `").append(mergedTableName).append("_tmp`").toString();
			mySqlAssistant.execute(query);
			queryHistory.append(query+";\r\n\r\n");
			//repair table
			query = new StringBuilder("REPAIR TABLE `").append(mergedTableName).append("_tmp`").toString();
			mySqlAssistant.execute(query);
			queryHistory.append(query+";\r\n\r\n");
		}
		
		String strVars = "";
		int i = 0;
		for(String colName:mergedTableColNameList){
			// Every column of the previous merged table is carried over under its existing name.
			strVars += (i==0?"":",") + mergedTableName+"_tmp."+colName;
			i++;
		}
		for(String colName:key02Partition.get(2)){
			strVars += (i==0?"":",") + tableNameNew+"."+colName;
			i++;
		}
		for(String colName:tblKeyPartition.get(0)){
			// Non-key columns are renamed with the new table name as a prefix. For example, new
			// name "s" and column "price" give "s_price". This keeps same-named columns from
			// different tables apart.
			strVars += (i==0?"":",") + tableNameNew+"."+colName+" AS "+tableNameNew+"_"+colName;
			i++;
		}
		
		String strWhere = "";
		i=0;
		for(String key:key01Partition.get(1)){
			strWhere += (i==0?"":" AND ") + tableNameNew+"."+key+"="+indexTableName+"."+key;
			i++;
		}
		for(String key:key12Partition.get(1)){
			strWhere += (i==0?"":" AND ") + mergedTableName+"_tmp."+key+"="+indexTableName+"."+key;
			i++;
		}
		
		//combine column name lists in order to create the new merged
		for(String key:key02Partition.get(2))
			mergedTableColNameList.add(key);
		for(String colName:tblKeyPartition.get(0))
			mergedTableColNameList.add(tableNameNew+"_"+colName);
		
		query = new StringBuilder("CREATE TABLE `").append(mergedTableName).append("` AS ")
				.append("SELECT ").append(strVars).append(" ")
				.append(index>0?
						new StringBuilder("FROM `").append(mergedTableName).append("_tmp`, `").append(indexTableName).append("`, `").append(tableName).append("` AS ").append(tableNameNew).toString():
						new StringBuilder("FROM `").append(indexTableName).append("`, `").append(tableName).append("` AS ").append(tableNameNew).toString())  
				.append(" ")
				.append("WHERE ").append(strWhere).toString();
				
		// The history gets a copy with line breaks before FROM and WHERE for readability. The
		// query that runs at the end of the method is the unmodified string.
		queryHistory.append(query.replaceAll("FROM", "\nFROM").replaceAll("WHERE", "\nWHERE")+";\r\n\r\n");
		
		// set indexes on the join columns
		setColumnAsIndex(key01Partition.get(1),tableName);
		setColumnAsIndex(key01Partition.get(1),indexTableName);
		setColumnAsIndex(key12Partition.get(1),mergedTableName+"_tmp");
		setColumnAsIndex(key12Partition.get(1),indexTableName);
		
		mySqlAssistant.execute(query);
	}
	
	/**
	 * Builds the index table and a history of all queries. For every table, this method joins the table 
	 * for which it is called with the previous index table on their common keys. Key columns of all tables 
	 * are put into the index table
	 * @param indexTableName
	 * 		name of the index table that is supposed to be built
	 * 
	 * @return
	 * 		list of keys that are part of the index table.<tt>keyList</tt> keeps on changing and columns are being added 
	 * 		to it and finally at the end it contains all the columns that are added to the index table
	 */
	private List<String> rebuildIndex(List<String> keyList,String indexTableName,IDbTable dbTable){
		
		String tableName = dbTable.getId();
		List<String> tblColNameList = dbTable.getColNames();
		List<String> tblKeyList = getColListPartitionByKey(tblColNameList).get(1);
		
		message = "building tables index, processing table "+tableName;
		
		String strTblKeys = "";
		int i = 0;
		for(String key:tblKeyList){
			strTblKeys += (i==0?"":", ")+key;
			i++;
		}
			
		// An empty keyList means no index table has been built yet, so this table starts a new
		// one. If the first table has no key columns, keyList stays empty and the next table
		// starts the index again.
		if(keyList.size()!=0){
			
			// drop indexTemp table
			query = new StringBuilder("DROP TABLE IF EXISTS `").append(indexTableName).append("_tmp`").toString();
			mySqlAssistant.execute(query);
			queryHistory.append(query+";\r\n\r\n");
			
			// rename the indexTable to indexTempTable
			query = new StringBuilder("RENAME TABLE `").append(indexTableName).append("` TO `").append(indexTableName).append("_tmp`").toString();
			mySqlAssistant.execute(query);
			queryHistory.append(query+";\r\n\r\n");
			
			// get partitions in order to figure out what applies to each table
			List<List<String>> keyPartition = getColListsIntersection(keyList,tblKeyList);
			
			String vars = "";
			i=0;
			for(String key:keyList){
				vars += (i==0?"":", ")+indexTableName+"_tmp."+key;
				i++;
			}
			// Only keys the index does not have yet are taken from this table. Common keys come
			// from the _tmp side.
			for(String key:keyPartition.get(2)){
				vars += (i==0?"":", ")+tableName+"."+key;
				i++;
			}
			
			String strWhere = "";
			i=0;
			for(String key:keyPartition.get(1)){
				strWhere += (i==0?"":" AND ")+indexTableName+"_tmp."+key+" = "+tableName+"."+key;
				i++;
			}
			
			// The union keeps the old keys first and appends only new ones. This matches the
			// column order in vars.
			keyList = getColListsUnion(keyList,tblKeyList);
			
			// create indexTable from the join of indexTableTemp and latest table
			query = new StringBuilder("CREATE TABLE `").append(indexTableName).append("` AS ")
					.append("SELECT ").append(vars).append(" ")
					.append("FROM `").append(indexTableName).append("_tmp`, `").append(tableName).append("` ")
					.append(strWhere.isEmpty()?"":"WHERE "+strWhere).toString();
			queryHistory.append(query.replaceAll("FROM", "\nFROM").replaceAll("WHERE", "\nWHERE")+";\r\n\r\n");
			
			// set indexes on the common keys of both tables
			setColumnAsIndex(keyPartition.get(1),indexTableName+"_tmp");
			setColumnAsIndex(keyPartition.get(1),tableName);
			
			// execute the query 
			mySqlAssistant.execute(query);
		}
		else {
			
			// The first table replaces any index table left over from an earlier run.
			query = new StringBuilder("DROP TABLE IF EXISTS `").append(indexTableName).append("`").toString();
			mySqlAssistant.execute(query);
			queryHistory.append(query+";\r\n\r\n");
			// For first table initialize the indexTable 
			query = new StringBuilder("CREATE TABLE `").append(indexTableName).append("` AS ")
					.append("SELECT ").append(strTblKeys).append(" FROM `").append(tableName).append("`").toString(); 
			mySqlAssistant.execute(query);
			queryHistory.append(query+";\r\n\r\n");
			// From here on, keyList and tblKeyList are the same list object.
			keyList = tblKeyList;
		}
		
		return keyList;
	}
	
	/**
	 * Sets each column of a given <b>tblKeyList</b> as an index of the table
	 */
	private void setColumnAsIndex(List<String> tblKeyList,String tableName){
		
		for(String colName:tblKeyList){
			mySqlAssistant.setColumnKey(tableName,colName,ColumnKey.INDEX);
		}
	}
	
	/**
	 * Generates partition of the <b>colNames</b> with respect to the {@linkplain #tableKeyList} in the following format
	 * <pre>
	 * P=[		 0			1
	 * 		P1[ColName1,ColName3,...,ColNameN]
	 * 		P2[ColName2,ColName4,...,ColNameM]
	 * ]	
	 * </pre>
	 * where P1 contains all the columns that are not part of {@linkplain #tableKeyList} and P2 contains all the columns 
	 * that are part of {@linkplain #tableKeyList}  
	 * 
	 * @return
	 * 		a 2D List of List of Strings.
	 */
	private List<List<String>> getColListPartitionByKey(List<String> colNames)
	{
		List<List<String>> P1 = new ArrayList<List<String>>();
		// Part 0 is the non-key columns and part 1 is the key columns, both in colNames order.
		// Keys that are in tableKeyList but missing from colNames (part 2) are dropped.
		List<List<String>> P2 = getColListsIntersection(colNames,tableKeyList);
		
		P1.add(P2.get(0));
		P1.add(P2.get(1));
		
		return P1;
	}
	
	/**
	 * Generates partition of the <b>aList</b> and the <b>bList</b> and looks like
	 * <pre>
	 * P=[		 0			1		   2
	 * 		P1[a1,a2,...,aM]
	 * 		P2[ab1,ab2,...,abN]
	 * 		P3[b1,b2,...,bK]
	 * ]	
	 * </pre>
	 * where P1 contains all the elements that are in <b>aList</b> but not in <b>bList</b>,
	 * P2 contains all the elements that <b>aList</b> and <b>bList</b> have in common and
	 * P3 contains elements that are in <b>bList</b> but not in <b>aList</b>.
	 * 
	 * @return
	 * 		a 2D List of List of Strings.
	 */
	private List<List<String>> getColListsIntersection(List<String> aList,List<String> bList){
		List<String> anb = new ArrayList<String>();
		List<String> ab = new ArrayList<String>();
		List<String> bna = new ArrayList<String>();
		// A simple nested-loop comparison, O(|a|·|b|), that keeps the order of aList. A duplicate
		// in aList shows up once per occurrence in anb or ab.
		for(String ai:aList){
			// for every element in the aList check against elements of the bList
			boolean inset = false;
			for(String bi:bList){
				// find the elements that are in intersection of the two lists
				if(ai.equals(bi)){
					ab.add(ai);
					inset = true;
					break;
				}
			}
			// if inset is still false the element is not in bList
			if(!inset)
				anb.add(ai);
		}
		// find all the elements of b that are not in a
		for(String bi:bList){
			boolean inset = false;
			for(String abi:ab){
				// find the elements that are not in intersection set of the two lists
				if(bi.equals(abi)){
					inset = true;
					break;
				}
			}
			// if inset is still false the element is not in intersection ab 
			if(!inset)
				bna.add(bi);
		}
		List<List<String>> P = new ArrayList<List<String>>();
		P.add(anb);
		P.add(ab);
		P.add(bna);
		return P;
	}
	
	/**
	 * Returns a set C which is a Union of lists A and B.
	 */
	private List<String> getColListsUnion(List<String> aList,List<String> bList){
		List<String> cList = new ArrayList<String>();
		List<List<String>> P = getColListsIntersection(aList,bList);
		// The order is a-only, then common, then b-only. For example, a=[x,y] and b=[y,z] give
		// [x,y,z].
		for(int i=0;i<3;i++){
			for(String Pi:P.get(i))
				cList.add(Pi);
		}
		return cList;
	}
}
