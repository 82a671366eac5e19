/*
 * Contract for a store of statistics elements grouped in named collections and held as a map from
 * collection name to a map from element id to element. Elements enter through addElement overloads
 * that take strings, vectors, matrices, lists or prepared elements, or through table import. They
 * leave through id lookups, removal, sorted lists and CSV writers. Setters supply a parser, a
 * charset name and a delimiter, and listeners can be registered for data events.
 */
package jkr.datalink.iLib.data.stats;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.stats.event.IStatsDataEventListener;
import jkr.parser.iLib.stats.IStatsDataParser;

public interface IStatsDataContainer {

	public abstract void setCharsetName( String charsetName );

	
	public abstract void setStatsDataParser( IStatsDataParser statsDataParser );


	public void setDelimiter( String delimiter );
	
	
	public HashMap< String, HashMap< String, IStatsDataElement > > getData();
	
	
	public List< IStatsDataElement > getDataAsList();

	
	public Set<  String > getDataCollectionNames();
	
	
	public void resetData( HashMap< String, HashMap< String, IStatsDataElement > > statsDataMap );
	
	
	public void resetData();
	
	
	public void addElement(String collectionName, String elementName, String value);
	
	
	public void addElement(String collectionName, String elementName, List<Double> vector);
	
	
	/**
	 * Takes both a vector name and a matrix name, unlike the vector overload above, which takes
	 * only an element name.
	 */
	public void addElement(String collectionName, String vectorName, String matrixName, List<Double> vector);
	
	
	/**
	 * Takes column names alongside the matrix rows, while the overload below also names the
	 * matrix.
	 */
	public void addElement(String collectionName, List<String> colNames, List< List<Double> > matrix);
	
	
	public void addElement(String collectionName, String matrixName, List<String> colNames, List< List<Double> > matrix);
	
	
	/**
	 * Using the element's ID, adds it to the list. If the ID exists already,
	 * then it will override it 
	 * @param element
	 */
	public void addElement(IStatsDataElement element);
	
	
	public <E extends IStatsDataElement> void addElement( String collectionName, List<E> element );
	
	
	public void addElement(String collectionName, IStatsDataElement element);
	
	
	public void addElement(String collectionName, String elementId, IStatsDataElement element);
	
	
	public void addTableDataElement( ITableElement table, boolean fineGrain );
	
	
	public void addTableDataElement( ITableElement table, int intStartRow, int intStartCol );
	
	
	public void addStatsDataEventListener( IStatsDataEventListener statsDataEventListener );
	
	
	/**
	 * Takes only an element id and no collection name; the overload below narrows the removal to
	 * one named collection.
	 */
	public IStatsDataElement removeElement( String elementId );
	
	
	public IStatsDataElement removeElement( String collectionName, String elementId );
	
	
	/**
	 * As with removal, lookup has an id-only form and a form scoped to one collection.
	 */
	public IStatsDataElement getElement(String elementId);
	
	
	public IStatsDataElement getElement(String collectionName, String elementId);

	
	public <E extends IStatsDataElement> List<E> getSortedElementList( String collectionName, Comparator<String> kComparator );
	
	
	/**
	 * Adds a common prefix argument to the overload above; in both, the comparator orders element
	 * names given as strings.
	 */
	public <E extends IStatsDataElement> List<E> getSortedElementList(String collectionName, String commonPrefix, Comparator<String> kComparator);
 
	
	public List<IStatsDataElement> toList();


	public void sortDataList( List<IStatsDataElement> statsDataElementList, Comparator<String> nameComparator );
	
	
	/**
	 * Each CSV writer returns a boolean. The overloads write one named collection, one collection
	 * under a default name, a list of collections to one file, or collections picked by a name
	 * preamble with their own delimiter.
	 */
	public boolean writeCollectionToCsvFile( String collectionName, String outputFileName );
	
	
	public boolean writeCollectionToCsvFile( String collectionName );
	
	
	public boolean writeCollectionToCsvFile( List< String > collectionNames, String outputFileName );

	
	public boolean writeCollectionToCsvFile(String collectionNamePreamble, String outPutFileName, String delimiter);


	public boolean writeDataToCsvFolder( String outputFolderName );
	
}
