/*
 * Runs a batch of form POST requests and turns each response into a table. Each record names a
 * symbol, URL, POST body, start and end markers and column names. On an action, a daemon thread
 * sends each record through FormRequestAction, polls until it finishes, cuts the table out of the
 * response with GetTableDataAction, stores it in the table container under the symbol, and
 * optionally merges it. Status, progress and message fields are updated as the loop runs, and
 * results accumulate in three parallel lists.
 */
package jedt.w3.action.data.retriever;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jedt.w3.iAction.data.retriever.IFormMultiRequestAction;
import jedt.w3.iAction.data.retriever.IFormRequestAction;
import jedt.w3.iAction.data.retriever.IGetTableDataAction;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.thread.Message;
import jkr.annotations.thread.Progress;
import jkr.annotations.thread.Status;
import jkr.datalink.iAction.component.table.merge.IMergeTables;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class FormMultiRequestAction implements IFormMultiRequestAction {


	private IFormRequestAction formRequestAction;
	private IGetTableDataAction getTableDataAction;
	private IMergeTables tableMergeAction;
	private List<Record> recordList;

	/**
	 * Parallel result lists with one entry per processed record, in record order; recreated on
	 * every action.
	 */
	private List<String> dataCsvList;
    private List<List<String>> colNamesList;
    private List<List<List<String>>> dataList;

	@Status boolean isRunning = false;
	@Progress int progress = 0;
    @Message String message = "";
    
    @TableContainer ITableContainer tableDataContainer;
    
    
	public FormMultiRequestAction() {
		formRequestAction = new FormRequestAction();
		getTableDataAction = new GetTableDataAction();
		recordList = new ArrayList<Record>();
	}

	//  *************************************************************************
	//  set
	//  *************************************************************************
    public void setTableDataContainer(ITableContainer tableDataContainer) {
    	this.tableDataContainer = tableDataContainer;
    }

    public void setTableMergeAction(IMergeTables tableMergeAction) {
    	this.tableMergeAction = tableMergeAction;
    }
    
	/**
	 * Builds one record per table row and fills its fields column by column. Column names are
	 * matched by substring in this order, so a name containing both "url" and "symbol" sets only
	 * symbol, and unmatched columns are ignored. Existing records are discarded.
	 */
	public void setProperties(ITableElement propertyData) {
		int n = propertyData.getNumRows();
		recordList.clear();
		for(int i = 0; i < n; i++) recordList.add(new Record());
		List<String> colNames = propertyData.getColNames();
		for(String colName : colNames) {
			List<String> colData = propertyData.getColData(colName);
			int i = 0;
			for(String entry : colData) {
				Record record = recordList.get(i);
				if (colName.contains("symbol")) record.symbol = entry.trim();
				else if (colName.contains("url")) record.url = entry.trim();
				else if (colName.contains("post")) record.postAction = entry.trim();
				else if (colName.contains("dataStart")) record.dataStartKey = entry.trim();
				else if (colName.contains("dataEnd")) record.dataEndKey = entry.trim();
				else if (colName.contains("colNames")) record.setColNames(entry.trim());
				else if (colName.contains("mergeColumn")) record.mergeColumn = entry.trim();
				i++;
			}
		}
	}
	
	/**
	 * Appends to the current records without clearing them, so it can extend a list built by
	 * setProperties.
	 */
	public void addLoadProperties(
            String symbol,
            String url, String postAction,
			String dataStartKey,String dataEndKey,
			String colNames,
			String mergeColumn) {
		recordList.add(new Record(symbol,url,postAction,dataStartKey,dataEndKey,colNames,mergeColumn));
	}
		
	//  *************************************************************************
	//  public: action
	//  *************************************************************************
	public void actionPerformed(ActionEvent e) {
		// Fresh lists each run, so lists taken from the getters before this call keep the previous
		// run's results while the new ones fill from the background thread.
		dataCsvList = new ArrayList<String>();
		colNamesList = new ArrayList<List<String>>();
    	dataList = new ArrayList<List<List<String>>>();
		Thread loadThread = new Thread(new LoadDataRunner());
		// Daemon, so a running batch does not keep the JVM alive.
		loadThread.setDaemon(true);
		loadThread.start();
	}
	
	public List<String> getDataCsvList() {
		return dataCsvList;
	}
	
	public List<List<String>> getColNamesList() {
		return colNamesList;
	}

	public List<List<List<String>>> getDataList() {
		return dataList;
	}
	

	//  *************************************************************************
	//  classes
	//  *************************************************************************
	private static class Record {
		private String symbol;
		private String url;
		private String postAction;
		private String dataStartKey;
		private String dataEndKey;
		private String mergeColumn;
		private List<String> colNames;
		
		public Record() {
		}

		/**
		 * All arguments must be non-null, since each is trimmed.
		 */
		public Record(String symbol,String url,String postAction,
				String dataStartKey,String dataEndKey,
				String colNames,String mergeColumn) {
			this.symbol = symbol.trim();
			this.url = url.trim();
			this.postAction = postAction.trim();
			this.dataStartKey = dataStartKey.trim();
			this.dataEndKey = dataEndKey.trim();
			setColNames(colNames.trim());
			this.mergeColumn = mergeColumn.trim();
		}
		
		/**
		 * Splits on ';' and trims each part, so "date; close" gives [date, close]; null or empty
		 * input leaves the field unchanged, which is null for a new record.
		 */
		private void setColNames(String colNames) {
			if (colNames == null || colNames.equals(""))
				colNames = null;
			else {
				final String[] strColNames = colNames.split(";");
				this.colNames = new ArrayList<String>();
				for(final String colName : strColNames) this.colNames.add(colName.trim());
			}
		}
		
	}
	
	private class LoadDataRunner implements Runnable {
		
		public void run() {
			int i = 0;
			final int n = recordList.size();
			if (tableMergeAction != null) tableMergeAction.setTableDataContainer(tableDataContainer);
			// tableDataContainer must be set before the action, because each record's table is
			// created in it.
			getTableDataAction.setTableDataContainer(tableDataContainer);
			isRunning = true;
			for(Record record : recordList) {
				formRequestAction.setUrl(record.url);
				formRequestAction.setRequestData(record.postAction);
				
				boolean loadRunning = true;
				// FormRequestAction raises its running flag before starting its thread, so the
				// first poll sees the request as running.
				formRequestAction.actionPerformed(null);
				while(loadRunning) {
					try { 
						message = "symbol " + i + " (" + record.symbol + ") is being loaded"; 
						loadRunning = formRequestAction.isRunning();
						// Polls once a second, so each record takes at least one second.
						Thread.sleep(1000);
					} catch(Exception e) { e.printStackTrace(); }
				}
				
				/* get response data for further retrieving */
				String response = formRequestAction.getResultMap().get("response");
				getTableDataAction.setDataStartKey(record.dataStartKey);
				getTableDataAction.setDataEndKey(record.dataEndKey);
				getTableDataAction.setResponse(response);
				getTableDataAction.setColNames(record.colNames);

				getTableDataAction.actionPerformed(null);
				
				// The table is registered under the record's symbol; a merge, when configured,
				// then receives only this one table, with the record's merge column.
				final ITableElement table = tableDataContainer.setNewTableElement(record.symbol, 
						                                                          getTableDataAction.getColNames(),
						                                                          getTableDataAction.getData());
                if (tableMergeAction != null) {
                	tableMergeAction.setMergeColumns(record.mergeColumn);
                	tableMergeAction.setMergedTableList(Arrays.asList(table));
                	tableMergeAction.actionPerformed(null);
               	}
				
				dataCsvList.add(getTableDataAction.getStrCsvData());
				colNamesList.add(getTableDataAction.getColNames());
				dataList.add(getTableDataAction.getData());

				// Progress is computed before the increment, so with 4 records it reads 0, 25, 50,
				// 75 and then 100 after the loop; an empty list skips the loop, so there is no
				// division by zero.
				progress = i*100/n; i++;
			}

			progress = 100;
			isRunning = false;
		}

	}
	
}
