/*
 * Keeps statistical elements, vectors and matrices, in named collections: an outer map from
 * collection id to an inner map from element id to element. Every addElement overload passes down
 * to the three-argument form, which stores the element and notifies each registered listener. The
 * table loaders and the string loader first hand their input to the configured parser. Lookups
 * match ids exactly or by substring, and the sorted views order elements by id with a supplied
 * comparator. The CSV writers lay out a collection's vectors as columns, one file per collection,
 * encoded in the configured charset.
 */
package jkr.datalink.lib.data.stats;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.datalink.iLib.data.stats.IStatsDataElement;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.datalink.iLib.data.stats.StatsDataType;
import jkr.datalink.iLib.data.stats.event.IStatsDataEvent;
import jkr.datalink.iLib.data.stats.event.IStatsDataEventListener;
import jkr.datalink.lib.data.stats.event.StatsDataEvent;
import jkr.parser.iLib.stats.IStatsDataParser;

public class StatsDataContainer implements IStatsDataContainer {
	
	/**
	 * Pairs a vector's name with an iterator over its values, so collectionToString can sort the
	 * columns by name and then take one value per column for each row. compareTo calls the
	 * comparator directly, so it must be non-null; the only caller passes the container's own
	 * comparator.
	 */
	private static class ElementName implements Comparable<ElementName> {
		
		private Comparator<String> stringComparator;
		private Iterator<Double> elementValuesIterator;
		private String name;
		
		public ElementName(Comparator<String> stringComparator, 
				Iterator<Double> elementValuesIterator, 
				String name) {
			
			this.stringComparator = stringComparator;
			this.elementValuesIterator = elementValuesIterator;
			this.name = name;
		}
		
		
		@Override
		public int compareTo(ElementName o) {
			return this.stringComparator.compare(this.name, o.name);
		}

	}//Class ElementName
	
	
	private static class StatsElementComparator implements Comparator<IStatsDataElement> {
		
		private Comparator<String> stringComparator;
		
		public StatsElementComparator(Comparator<String> stringComparator) {
			this.stringComparator = stringComparator;
		}

		@Override
		public int compare(IStatsDataElement e1, IStatsDataElement e2) {
			
			// A null comparator falls back to the natural String order of the ids, so callers of
			// the sorting methods may pass null.
			if(this.stringComparator == null) {
				return e1.getId().compareTo(e2.getId());
			}
			
			return this.stringComparator.compare(e1.getId(), e2.getId());
		}
		
	}//Class StatsElementComparator
	
	
	
	/**
	 * The outer key is the collection id. The inner key is the element id given at insertion,
	 * which the single-collection overloads take from the element's getId.
	 */
	private HashMap<String,HashMap<String,IStatsDataElement>> DATA;

	/**
	 * Used only when the parser reads data in addElement(String, String, String); the CSV output
	 * always separates fields with a literal comma.
	 */
	private String delimiter = ",";
	private IStatsDataParser statsDataParser;
	private Comparator<String> stringComparator;
	private String charsetName = "UTF-8";	
	/**
	 * Listeners are called in the order they were added, on the same thread that changed the data.
	 */
	private List<IStatsDataEventListener> eventListenerList;
	
	
	//CONSTRUCTORS
	public StatsDataContainer() {
		
		this.DATA = new HashMap<String,HashMap<String,IStatsDataElement>>();
		// Plain lexicographic order, used only to order the columns in the CSV writers.
		this.stringComparator = new Comparator<String>() {
									@Override
									public int compare(String o1, String o2) {
										return o1.compareTo(o2);
									}
								};
								
		this.eventListenerList = new ArrayList<IStatsDataEventListener>();
	}
	
	
	@Override
	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}


	@Override
	public void setStatsDataParser(IStatsDataParser statsDataParser) {

		this.statsDataParser = statsDataParser;
	}

	
	@Override
	public void setDelimiter(String delimiter) {

		this.delimiter = delimiter;
	}


	@Override
	public HashMap<String, HashMap<String, IStatsDataElement>> getData() {

		return this.DATA;
	}
	
	
	@Override
	public List<IStatsDataElement> getDataAsList() {

		List<IStatsDataElement> dataList = new ArrayList<IStatsDataElement>();
		
		for(HashMap<String, IStatsDataElement> collection : this.DATA.values()) {
			
			for(IStatsDataElement elm : collection.values()) {
				dataList.add(elm);
			}
		}
		
		return dataList;
	}
	
	
	@Override
	public Set<String> getDataCollectionNames() {

		return this.DATA.keySet();
	}

	
	@Override
	public void resetData(HashMap<String, HashMap<String, IStatsDataElement>> data) {

		// The old map is cleared before being replaced, unless the same map is passed back, so
		// anyone holding it from getData sees it emptied.
		if(this.DATA != data) {
			this.DATA.clear();
		}
		this.DATA = data;
		this.fireEvent(new StatsDataEvent("data reset to new data"));
	}
	

	@Override
	public void resetData() {

		this.DATA.clear();
		this.fireEvent(new StatsDataEvent("data reset to empty"));
	}


	@Override
	public void addElement(String data, String dataId, String collectionId) {

		List<List<Double>> yX = new ArrayList<List<Double>>();
		List<String> colNames = new ArrayList<String>();
		// The loop below pairs yX.get(i) with colNames.get(i), so the parser must fill both lists
		// in step; statsDataParser must be set before this call.
		this.statsDataParser.parseData(data, yX, colNames, this.delimiter);
		
		// With at least two columns, columns 1 to n-1 also form a single matrix stored under
		// dataId, and column 0 is left out of it; for example, columns y, a and b give a matrix of
		// a and b.
		if(yX.size()>=2) {
			int n = yX.size();
			this.addElement(collectionId, 
							new StatsDataMatrix(dataId, colNames.subList(1, n), yX.subList(1, n)));
		}
		
		// Every column, column 0 included, is also stored as its own vector with id dataId#name.
		// Columns y, a and b under dataId d therefore add d#y, d#a and d#b beside matrix d, and
		// each add fires its own event.
		for(int i=0; i< yX.size(); i++) {
			
			String name = colNames.get(i);
			
			this.addElement(collectionId, 
							new StatsDataVector(dataId+"#"+name, name, yX.get(i)));			
		}
	}
	

	@Override
	public void addElement(String id, String name, List<Double> x) {

		this.addElement(new StatsDataVector(id, name, x));
	}

	
	@Override
	public void addElement(String collectionId, String id, String name, List<Double> x) {

		this.addElement(collectionId, new StatsDataVector(id, name, x));	
	}


	@Override
	public void addElement(String id, List<String> names, List<List<Double>> X) {

		this.addElement(new StatsDataMatrix(id, names, X));
	}

	
	@Override
	public void addElement(String collectionId, String id, List<String> names, List<List<Double>> X) {

		this.addElement(collectionId, new StatsDataMatrix(id, names, X));
	}
	

	@Override
	public void addElement(IStatsDataElement elm) {

		// Elements added without a collection id go to the collection named _default.
		this.addElement("_default", elm);
	}	
	

	@Override
	public <E extends IStatsDataElement> void addElement(String collectionId, List<E> statsElementList) {

		for(IStatsDataElement statsElement : statsElementList) {

			this.addElement(collectionId, statsElement);
		}
	}


	@Override
	public void addElement(String collectionId, IStatsDataElement elm) {

		this.addElement(collectionId, elm.getId(), elm);
	}

	
	@Override
	public void addElement(String collectionId, String elmId, IStatsDataElement elm) {

		// A null element is dropped silently and fires no event.
		if(elm == null) return;

		//Jak w pamieci nie ma takiego zbioru, to go dodaj
		if(this.DATA.containsKey(collectionId)) {

			// An element already stored under the same id in this collection is replaced without
			// notice.
			this.DATA.get(collectionId).put(elmId, elm);
		}
		else {

			HashMap<String, IStatsDataElement> newCollection = new HashMap<String, IStatsDataElement>();
			
			newCollection.put(elmId, elm);
			
			this.DATA.put(collectionId, newCollection);
		}
		
		//Fire new data event
		this.fireEvent(new StatsDataEvent("new element added"));

	}


	@Override
	public void addTableDataElement(ITableElement tableDataElement, boolean clearLoadedData) {

		// All rows from 0 to getNumRows are parsed, and the resulting vectors go to _default
		// through addElement(IStatsDataElement).
		List<IStatsDataVector> vectorList = this.statsDataParser.parseDataRows(tableDataElement.getTableData(), 
																	tableDataElement.getId(), 
																	tableDataElement.getColNames(), 
																	0, 
																	tableDataElement.getNumRows());

		// The clear runs after parsing, so if parsing throws, the old data stays. The clear fires
		// no event; only the adds that follow do.
		if(clearLoadedData) {
			this.DATA.clear();
		}

		for(IStatsDataVector vector : vectorList) {
			
			this.addElement(vector);
		}
	}


	@Override
	public void addTableDataElement(ITableElement tableDataElement, int firstRow, int lastRow) {

		// Works like the other loader, but over a row range the caller gives, and it never clears
		// existing data.
		List<IStatsDataVector> vectorList = this.statsDataParser.parseDataRows(tableDataElement.getTableData(), 
																	tableDataElement.getId(), 
																	tableDataElement.getColNames(), 
																	firstRow, 
																	lastRow);

		for(IStatsDataVector vector : vectorList) {
			
			this.addElement(vector);
		}
	}	
	
	
	
	@Override
	public void addStatsDataEventListener(IStatsDataEventListener listener) {

		this.eventListenerList.add(listener);
	}
	

	@Override
	public IStatsDataElement removeElement(String dataId) {
		
		// Removes only the first exact match in HashMap iteration order, which is undefined. The
		// same id in other collections stays, and no event fires.
		for(HashMap<String, IStatsDataElement> collection : this.DATA.values()) {
			
			if(collection.containsKey(dataId) ) {
	
				return collection.remove(dataId);
			}
		}
		
		return null;
	}
	
	
	
	@Override
	public IStatsDataElement removeElement(String collectionId, String dataId) {
	
		if(this.DATA.containsKey(collectionId)) {
			
			return this.DATA.get(collectionId).remove(dataId);
		}
		
		return null;
	}
	
	
	@Override
	public IStatsDataElement getElement(String dataId) {
		
		for(HashMap<String, IStatsDataElement> collection : this.DATA.values()) {
			
			for(String id : collection.keySet()) {
				
				// Matches by substring rather than equality and returns the first hit in HashMap
				// order, so dataId d can return d, d#y or ad; the two-argument form narrows the
				// search to one collection.
				if(id.contains(dataId)) {
					
					return collection.get(id);
				}
				
			}//for
		}//for
		
		return null;
	}
	
	
	@Override
	public IStatsDataElement getElement(String collectionId, String dataId) {

		if(this.DATA.containsKey(collectionId)) {
			
			HashMap<String, IStatsDataElement> collection = this.DATA.get(collectionId);
			
			for(String id : collection.keySet()) {
				
				// This is also a substring match, so a short id can return any element in the
				// collection whose key contains it.
				if(id.contains(dataId)) {
					
					return collection.get(id);
				}
				
			}//for
		}//if	
		
		return null;
	}
	

	
	@Override
	public <E extends IStatsDataElement> List<E> getSortedElementList(String pattrn, Comparator<String> stringComparator) {

		List<E> elmList = new ArrayList<E>();

		for(String collectionId : this.DATA.keySet()) {
			
			// Each per-collection list is sorted only within itself, so the combined list is
			// sorted once more.
			elmList.addAll(this.<E>getSortedElementList(collectionId, pattrn, stringComparator));
		}

		Collections.sort(elmList, new StatsElementComparator(stringComparator));
		
		return elmList;
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <E extends IStatsDataElement> List<E> getSortedElementList(String collectionId, 
			String pattrn, Comparator<String> stringComparator) {
		
		List<E> elmList = new ArrayList<E>();
		
		// This is null for an unknown collection, but the containsKey check keeps it unused in
		// that case, and the method returns an empty list.
		HashMap<String, IStatsDataElement> dataMap = this.DATA.get(collectionId);
		
		if(this.DATA.containsKey(collectionId)) {

			for(String id : dataMap.keySet()) {
				
				if(id.contains(pattrn)) {
					
					// The cast is unchecked, so an element that is not an E fails only when the
					// caller uses it.
					elmList.add((E)dataMap.get(id));
				}
			}
		}
		
		// Sorts by each element's getId rather than by its map key, with the same null fallback as
		// StatsElementComparator.
		Collections.sort(elmList, new StatsElementComparator(stringComparator));

		return elmList;		
	}
	


	/**
	 * Builds the same flat list as getDataAsList, in HashMap iteration order.
	 */
	@Override
	public List<IStatsDataElement> toList() {
		
		List<IStatsDataElement> dataList = new ArrayList<IStatsDataElement>();
		
		for(HashMap<String, IStatsDataElement> collection : this.DATA.values()) {
			
			for(IStatsDataElement elm : collection.values()) {
				dataList.add(elm);
			}
		}
		
		return dataList;
	}
	

	@Override
	public boolean writeCollectionToCsvFile(String collectionId, String folderPath) {
		
		// The file name is the collection id followed by .csv, inside the given folder.
		return this.writeCollectionToCsvFile(collectionId, folderPath, collectionId + ".csv");
	}
	

	@Override
	public boolean writeCollectionToCsvFile(String folderPath) {

		boolean flag = true;
		
		for(String collectionId : this.DATA.keySet()) {

			// Because && short-circuits, once one write returns false the remaining collections
			// are skipped and the result is false; with no collections the result is true.
			flag = flag && this.writeCollectionToCsvFile(collectionId, folderPath, collectionId+".csv");
		}
		
		return flag;
	}


	@Override
	public boolean writeCollectionToCsvFile(List<String> collectionIdList, String folderPath) {
		
		boolean flag = true;
		
		for(String collectionId : collectionIdList) {

			// Uses the same short-circuit. An id that is not in DATA still creates a file, which
			// stays empty because collectionToString returns an empty string for it.
			flag = flag && this.writeCollectionToCsvFile(collectionId, folderPath, collectionId+".csv");
		}
		
		return flag;		
	}

	

	@Override
	public boolean writeCollectionToCsvFile(String collectionId, String folderPath, String fileName) {
		
		try {
			
			// Creates the folder and the file if they are missing; a false result ends the method
			// with false before any stream is opened.
			if(!this.createFile(folderPath, fileName)) return false;
			
			String filePath = folderPath + File.separator + fileName;	
			
			// FileOutputStream truncates an existing file, so the new output replaces the earlier
			// content rather than being appended.
			FileOutputStream out = new FileOutputStream(filePath);
	
			String strOutput = this.collectionToString(collectionId, this.stringComparator);

			// An unsupported charsetName throws UnsupportedEncodingException, which is an
			// IOException, so it reaches the second catch and the method returns false.
			out.write(strOutput.getBytes(this.charsetName));
			out.flush();
			out.close();
			
		} catch (FileNotFoundException e) {
			System.out.println("jdatalink.lib.statsData.StatsDataContainer.writeCollectionToCsvFile() "
					+ "failed: " + e.getMessage());
			return false;
		}
		catch (IOException e) {
			System.out.println("jdatalink.lib.statsData.StatsDataContainer.writeCollectionToCsvFile() "
					+ "failed: " + e.getMessage());
			return false;
		}
		
		return true;
	}	
	

	@Override
	public boolean writeDataToCsvFolder(String folderPath) {
		
		boolean flag = true;
		
		for(String collectionId : this.DATA.keySet()) {
			
			// Gives the same result as writeCollectionToCsvFile(String folderPath): one
			// collectionId.csv per collection, stopping at the first failure.
			flag = flag && this.writeCollectionToCsvFile(collectionId, folderPath);
		}
		
		return flag;
	}
	

	@Override
	public void sortDataList(List<IStatsDataElement> dataList, Comparator<String> stringComparator) {

		Collections.sort(dataList, new StatsElementComparator(stringComparator));
	}
	

	private String collectionToString(String collectionId, Comparator<String> stringComparator) {

		HashMap<String, IStatsDataElement> collection = this.DATA.get(collectionId);
		
		if(collection == null) return "";
		
		StringBuilder strBuilder = new StringBuilder();
		
		// Only vectors become columns; matrices and any other element types in the collection are
		// left out of the CSV.
		List<ElementName> elmNameList = new ArrayList<ElementName>();
		
		for(String id : collection.keySet()) {
			
			IStatsDataElement elm = collection.get(id);
			
			if(elm.getType() == StatsDataType.STATS_VECTOR) {
				
				String elmName = ((IStatsDataVector)elm).getVectorName();
				Iterator<Double> elmValuesIter = ((IStatsDataVector)elm).getVector().iterator();
					
				elmNameList.add(new ElementName(stringComparator, elmValuesIter, elmName));		
			}
		}
		
		// Columns are ordered by vector name, not by element id, using the comparator passed in.
		Collections.sort(elmNameList);
		
		int i=0;
		for(ElementName elmNamedIter : elmNameList) {

			strBuilder.append((i == 0? "" : ",")+elmNamedIter.name);
			i++;
		}
		
		strBuilder.append("\r\n");
		
		// Each pass takes one value from every iterator to build a row, and a column that has run
		// out still gets its comma, leaving an empty field. For example, a = [1, 2] and b = [3]
		// give rows 1.0,3.0 and 2.0 with a trailing comma. The pass on which no iterator has a
		// value is not written, and the loop ends there.
		boolean hasData = true;
		while(hasData) {
			
			String strNext = "";
			hasData = false;
			i=0;
			
			for(ElementName elmNamedIter : elmNameList) {

				Iterator<Double> elmIter = elmNamedIter.elementValuesIterator;
				
				strNext += (i==0?"":",");

				if(elmIter.hasNext()) {
					
					strNext += elmIter.next();
					hasData = true;
				}
				
				i++;
			}
			
			if(hasData) {
				strBuilder.append(strNext+"\r\n");
			}
		}
			
		return strBuilder.toString();
	}
	


	/**
	 * Tworzy plik danych, ewinetualnie odpowiedni folder
	 * @param folderPath
	 * @param fileName
	 * @return
	 */
	private boolean createFile(String folderPath, String fileName) {
		
		try {
		
			File folder = new File(folderPath);
			
			// Returns true also when the file already exists, leaving its old content for the
			// caller's stream to overwrite.
			if(!folder.exists()) {
				// mkdirs creates the folder together with any missing parent folders.
				if(!folder.mkdirs()) {
					System.out.println("jdatalink.lib.statsData.StatsDataContainer.writeCollectionToCsvFile() "
							+ "failed to create new folder " + folderPath);
					return false;
				}
			}
			
			String filePath = folderPath + File.separator + fileName;
			File file = new File(filePath);
			if(!file.exists()) {
				if(!file.createNewFile()) {
					System.out.println("jdatalink.lib.statsData.StatsDataContainer.writeCollectionToCsvFile() "
							+ "failed to create new file " + filePath);
					return false;
				}
			}
		
		}
		catch (IOException e) {
			System.out.println("jdatalink.lib.statsData.StatsDataContainer.createFile() failed: " + e.getMessage());
			return false;
		}	
		
		return true;
	}

	
	private void fireEvent(IStatsDataEvent e) {

		// A listener that throws stops this loop, so later listeners miss the event, and the
		// exception reaches the method that changed the data.
		for(IStatsDataEventListener l : this.eventListenerList) {
			
			l.eventFired(e);
		}
	}
	
}
