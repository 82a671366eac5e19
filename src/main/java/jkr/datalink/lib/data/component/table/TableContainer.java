/*
 * Common base that stores table elements by id, along with the container id and the charset passed
 * on to elements. Subclasses supply the storage-specific create, delete and populate operations,
 * while the base does lookup, substring search, the map side of rename, and bulk delete through
 * the subclass deleteTableElement. Numeric or generic rows are converted to strings before they
 * reach setNewTableElement.
 */
package jkr.datalink.lib.data.component.table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public abstract class TableContainer implements ITableContainer{

	
	protected Map<String, ITableElement<? extends Object>> idToTableMap;
	protected String id;
	
	protected String charsetName = "UTF-8";
	
	
	public TableContainer(){
		
		// Insertion order is kept, so asList and findTableElements return elements in the order
		// they were added.
		idToTableMap = new LinkedHashMap<>();
		
	}
	
	
	@Override
	public String getId(){
		
		return id;
		
	}
	
	
	@Override
	public void setCharsetName(String charsetName){
		
		this.charsetName = charsetName;
		
		// A new charset is also pushed to every element already held.
		for (ITableElement<? extends Object> table : idToTableMap.values()){
			table.setCharsetName(charsetName);
		}
		
	}
	
	
	@Override
	public void setTableContainer(){
		
		
	}
	
	
	@Override
	public ITableElement<String> setNewDblTableElement(String id, List<String> colNames, List<List<Double>> data) {
		
		List<List<String>> objData = new ArrayList<>();
		
		for (List<Double> row : data){
			List<String> objRow = new ArrayList<>();
			for (Double x : row){
				// String concatenation turns 1.5 into "1.5" and a null into "null", unlike
				// asStringData, which maps null to "".
				objRow.add(x+"");
			}
			objData.add(objRow);
		}
		
		ITableElement<String> elm = setNewTableElement(id, colNames, objData);
		
		return elm;
		
	}
	
	
	
	
	@Override
	public <X> void addTableElement(ITableElement<X> obj){
		
		// An element with an id already present replaces the earlier one.
		idToTableMap.put(obj.getId(), obj);
		
	}
	
	
	@Override
	public void deleteAll(){
		
		// Keys are copied first because deleteTableElement removes map entries, which during
		// direct iteration would throw ConcurrentModificationException.
		for (String id : idToTableMap.keySet().toArray(new String[]{})){

			deleteTableElement(id);
			
		}
		
	}
	
	
	@Override
	public void clearContainer(){
		
		idToTableMap.clear();
		
	}
	
	
	@Override
	public void renameTableElement(String idOld, String idNew){
		
		// idOld must be present, since a missing key returns null and setId then throws; the
		// renamed entry moves to the end of the order.
		ITableElement<? extends Object> table = idToTableMap.get(idOld);
		table.setId(idNew);
		idToTableMap.put(idNew, table);
		idToTableMap.remove(idOld);
		
	}
	
	
	@Override
	public <X> ITableElement<X> getTableElement(String objId){
		
		return (ITableElement<X>) idToTableMap.get(objId);
		
	}
	
	
	@Override
	public <X> List<ITableElement<X>> findTableElements(String objIdPttrn){
		
		List<ITableElement<X>> dataElmList = new ArrayList<>();
		
		for (String key : idToTableMap.keySet()){
			
			// Plain substring match, not a regular expression.
			if (key.contains(objIdPttrn)){
				dataElmList.add((ITableElement<X>) idToTableMap.get(key));
			}
		}
		
		return dataElmList;
		
	}
	
	
	@Override
	public <X> List<ITableElement<X>> asList(){
		
		List<ITableElement<X>> dataList = new ArrayList<>();
		
		for (ITableElement<?> elm : idToTableMap.values()){
			dataList.add((ITableElement<X>) elm);
		}
		
		return dataList;
		
	}
	
	
	
	protected <X> List<List<String>> asStringData(List<List<X>> data){
		
		List<List<String>> _data = new ArrayList<>();
		
		for (List<?> Xi : data){
			List<String> _Xi = new ArrayList<>();
			for (Object Xij : Xi){
				// Null cells become empty strings.
				_Xi.add(Xij==null ? "" : Xij.toString());
			}
			_data.add(_Xi);
		}
		
		return _data;
		
	}
	
	
	
	
	
}
