/*
 * Abstract base that holds the shared state of a table element: an id, type, relative path,
 * selection flag, charset (UTF-8 by default) and block size (1000 by default), set and read
 * through the interface's accessors. Equality needs both id and type to match, while the hash uses
 * only the id, so equal elements always hash alike. isEmpty relies on the subclass's getColNames,
 * and transposeTableData turns a list of rows into a list of columns.
 */
package jkr.datalink.lib.data.component.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.component.table.TableElementType;

public abstract class TableDataElement<X> implements ITableElement<X> {

	
	protected TableElementType type;
	protected String id;
	protected String relativePath;
	
	protected boolean isSelected;

	protected String charsetName = "UTF-8";
	
	protected int blockSize = 1000;
	
	
	public TableDataElement(){
		// The default id comes from the identity hash, which is not guaranteed to be unique across
		// instances.
		this.id = "table: " + System.identityHashCode(this);
		isSelected = false;
	}
	
	
	public TableDataElement(String id){
		this.id = id;
		isSelected = false;
	}
	
	
	@Override
	public boolean equals(Object elm){
		
		// Any TableDataElement subclass with the same id and type counts as equal, whatever its
		// concrete class.
		if (elm instanceof TableDataElement && ((TableDataElement<?>)elm).id.equals(id) && ((TableDataElement<?>)elm).type == this.type){
			return true;
		}
		
		return false;
		
	}
	
	
	@Override
	public int hashCode(){
		
		return id.hashCode();
		
	}
	
	
	@Override
	public void setId(String id){
		
		this.id = id;
		
	}
	
	
	@Override
	public void setCharsetName(String charsetName){
		
		this.charsetName = charsetName;
		
	}
	
	
	@Override
	public void setRelativePath(String relativePath){
		
		this.relativePath = relativePath;
		
	}
	
	
	@Override
	public void setBlockSize(int blockSize){
		
		this.blockSize = blockSize;
		
	}
	
	
	@Override
	public void setSelected(boolean sel){
		
		this.isSelected = sel;
		
	}
	
	
	@Override
	public String getId(){
		
		return id;
		
	}
	
	
	@Override
	public String getCharsetName(){
		
		return charsetName;
		
	}
	
	
	@Override
	public String getRelativePath(){
		
		return relativePath;
		
	}
	
	
	@Override
	public boolean isSelected(){
		return isSelected;
		
	}
	
	
	@Override
	public TableElementType getType(){
		return this.type;
		
	}
	
	
	@Override
	public boolean isEmpty(){
		
		if (getColNames().size() == 0){ return true; }
		return false;
		
	}
	
	
	@Override
	public List<List<X>> transposeTableData(List<List<X>> data){

		// An empty input is returned as the same list, not a new one.
		if (data.size() == 0){ return data; }
		
		List<List<X>> dataT = new ArrayList<>();
		
		int irow = 0;
		for (List<X> row : data){
			
			// The first row fixes the column count. For rows [a,b] and [c] the result is
			// [[a,c],[b,null]]: short rows are padded with null, and extra values in longer rows
			// are dropped.
			if (irow == 0){
				for (X d : row){
					List<X> col = new ArrayList<>();
					col.add(d);
					dataT.add(col);
				}
			} else {
				Iterator<X> dIter = row.iterator();
				for (List<X> col: dataT){
					col.add(dIter.hasNext() ? dIter.next() : null);
				}
				
			}
			
			irow++;
		}
		
		return dataT;
		
	}
	
	
}
