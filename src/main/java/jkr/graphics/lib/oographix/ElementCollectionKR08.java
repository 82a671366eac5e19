/*
 * Stores elements in a HashMap keyed by id and keeps the minimum and maximum x and y over the
 * visible elements only. Adding a visible element widens the bounds step by step. Removing, hiding
 * and updateElement recompute the bounds from scratch, because a shrink cannot be done step by
 * step. When the collection is empty or all its elements are hidden, the bounds stay at xmin =
 * +infinity and xmax = -infinity, and likewise for y.
 */
package jkr.graphics.lib.oographix;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jkr.graphics.iLib.oographix.IElementCollectionKR08;
import jkr.graphics.iLib.oographix.IElementKR08;

/**
 * Being an element itself, a collection can be painted, and it can be placed inside another
 * collection.
 */
public class ElementCollectionKR08 extends ElementKR08 implements IElementCollectionKR08 {
	
	private String id = "";
	private HashMap<String, IElementKR08> ElementSet;
	
	/**
	 * Starting at the infinities lets the first adjustBounds take the element's own values.
	 */
	private double xmin = Double.POSITIVE_INFINITY;
	private double xmax = Double.NEGATIVE_INFINITY;
	private double ymin = Double.POSITIVE_INFINITY;
	private double ymax = Double.NEGATIVE_INFINITY;
	
	public ElementCollectionKR08() {
		ElementSet = new HashMap<>();
	}
	
	public ElementCollectionKR08(String id) {
		this();
		this.id = id;
	}
	
	@Override
	public String getId() {
		return this.id;
	}
	
	@Override
	public IElementKR08 getElement(final String id) {
		return ElementSet.get(id);
	}

	@Override
	public void addElement(IElementKR08 elm) {
		if ( elm == null ) {
			return;
		}
		// An element with an existing id replaces the old entry, but the bounds only widen, so the
		// old element's extent stays until the next full rescan.
		ElementSet.put( elm.getId(), elm );
		if ( elm.isVisible() ) {
			adjustBounds( elm );
		}
	}
	
	@Override
	public void addElements(Collection<IElementKR08> elms) {
		
		//Iterate through all elements (lines) and add them one by one..
		Iterator<IElementKR08> elmIter = elms.iterator();
		while ( elmIter.hasNext() ) {
			IElementKR08 elm = elmIter.next();
			addElement(elm);
		}
	}

	@Override
	public void removeElement(final String id) {
		IElementKR08 elm = ElementSet.remove(id);
		if ( elm != null ) {
			// Runs only when something was removed; besides rescanning the bounds, it also calls
			// updateElement on every remaining element.
			updateElement();
		}
	}

	@Override
	public void removeElements(final Collection<String> ids) {
		Iterator<String> ids_iter = ids.iterator();
		while ( ids_iter.hasNext() ) {
			String id = ids_iter.next();
			ElementSet.remove(id);
		}
		updateElement();
	}
	
	@Override
	public void removeAll() {
		ElementSet = new HashMap<>();
		updateElement();
	}
	
	@Override
	public int getNumElements() {
		return ElementSet.size();
	}
	
	@Override
	public void setElementVisible(final String id, final boolean flag) {
		
		IElementKR08 line = ElementSet.get(id);
		
		// If the line with key `id` is null then exit this module.
		if ( line == null ) {
			return;
		}
		
		line.setVisible( flag );
		
		// Showing an element can only widen the bounds, but hiding one may shrink them, so that
		// case needs a full rescan.
		if ( flag ) {
			adjustBounds(line);
		} else {
			resetBoundsVisible();
		}
	}
	
	@Override
	public double getXMin() {
		return this.xmin;
	}
	
	@Override
	public double getXMax() {
		return this.xmax;
	}
	
	@Override
	public double getYMin() {
		return this.ymin;
	}
	
	@Override
	public double getYMax() {
		return this.ymax;
	}
	
	@Override
	public void updateElement() {
		for ( IElementKR08 elm : ElementSet.values() ) {
			elm.updateElement();
		}
		resetBoundsVisible();
	}
	
	@Override
	public void paintComponent(Graphics g, TransformKR08 transformer) {
		// The inherited painting runs first, then each child is painted, in HashMap order.
		super.paintComponent(g, transformer);
		for ( IElementKR08 elm : ElementSet.values() ) {
			elm.paintComponent(g, transformer);
		}
	}
	
	@Override
	public Iterator<IElementKR08> iterator() {
		// Returns an iterator over a snapshot list, so callers can add or remove elements while
		// iterating without upsetting the map. The order is HashMap order, not insertion order.
		List<IElementKR08> elmList = new ArrayList<>();
		for ( IElementKR08 elm : ElementSet.values() ) {
			elmList.add( elm );
		}
		return elmList.iterator();
	}
	
	private void adjustBounds(IElementKR08 line) {
		xmin = Math.min(xmin, line.getXMin());
		xmax = Math.max(xmax, line.getXMax());
		ymin = Math.min(ymin, line.getYMin());
		ymax = Math.max(ymax, line.getYMax());
	}
	
	private void resetBoundsVisible() {
		xmin = Double.POSITIVE_INFINITY;
		xmax = Double.NEGATIVE_INFINITY;
		ymin = Double.POSITIVE_INFINITY;
		ymax = Double.NEGATIVE_INFINITY;
		for ( IElementKR08 line : ElementSet.values() ) {
			if ( line.isVisible() ) {
				adjustBounds( line );
			}
		}
	}

}
