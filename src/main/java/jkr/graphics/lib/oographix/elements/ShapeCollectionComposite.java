/*
 * Groups child shape collections, keeping them both in a list, whose order drives click forwarding
 * and iteration, and in an id map for lookup and removal; add and remove update both together.
 */
package jkr.graphics.lib.oographix.elements;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ShapeCollectionComposite extends ShapeCollection {

	private HashMap<String, ShapeCollection> idToCollectionMap = new HashMap<>();

	private List<ShapeCollection> shapeCollections = new ArrayList<>();

	public ShapeCollectionComposite(String id) {
		super(id);
	}

	public ShapeCollectionComposite(String id, String description) {
		super(id, description);
	}

	/**
	 * Forwards the click to every child in the order added, with no hit test at this level.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		for(ShapeCollection collection : this.shapeCollections){
			collection.mouseClicked(e);
		}
	}

	/**
	 * A second collection with an existing id replaces the map entry, but the list keeps both.
	 */
	public void addShapeCollection(ShapeCollection collection){
		this.shapeCollections.add(collection);
		this.idToCollectionMap.put(collection.getId(), collection);
	}	

	public ShapeCollection getShapeCollection(String id){
		return this.idToCollectionMap.get(id);
	}

	public Iterator<ShapeCollection> shapeCollectionsIterator(){
		return this.shapeCollections.iterator();
	}

	public void removeShapeCollection(String id){
		ShapeCollection collection = this.idToCollectionMap.get(id);
		if(collection != null){
			this.shapeCollections.remove(collection);
			this.idToCollectionMap.remove(id);
		}
	}

	/**
	 * Swaps in new containers rather than clearing, so an iterator taken earlier still walks the
	 * old list.
	 */
	public void removeAll(){
		this.idToCollectionMap = new HashMap<>();
		this.shapeCollections = new ArrayList<>();
	}

}
