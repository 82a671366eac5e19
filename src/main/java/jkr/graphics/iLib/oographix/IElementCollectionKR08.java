package jkr.graphics.iLib.oographix;

import java.util.Collection;
import java.util.Iterator;

/**
 * A group of elements that is itself an element, so it can be nested and painted as one.
 */
public interface IElementCollectionKR08 extends IElementKR08 {
	
	/** Gets id of the collection. Collection ids are different from the ids of elements 
	 * 
	 * @return id of the collection
	 */
	@Override
	public String getId();
	
	public IElementKR08 getElement(String id);

	/** Adds a line to the collection. If a line with the line name (getName()) exists then
	 * corresponding existing line is replaced with line 'line'
	 *
	 **/
	public void addElement(IElementKR08 line);
	
	public void addElements(Collection<IElementKR08> lines);

	/** Removes the line with given name from the collection. 
	 *
	 * @param id
	 */
	public void removeElement(String id);
	
	public void removeElements(Collection<String> ids);

	public void removeAll();
	
	public int getNumElements();

	public void setElementVisible(String id, boolean visible);
	
	/**
	 * The collection's bounds are taken over its member elements.
	 */
	@Override
	public double getXMin();
	
	@Override
	public double getXMax();

	@Override
	public double getYMin();
	
	@Override
	public double getYMax();

	public Iterator<IElementKR08> iterator();
	
}
