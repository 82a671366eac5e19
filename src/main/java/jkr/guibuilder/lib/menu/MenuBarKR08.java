/*
 * Menu bar that keeps its menu elements in a hash set and answers attribute queries over them
 * through AttributePartitioner. Lookups by key name, or by name and value, run over the live set
 * or a set supplied by the caller.
 */
package jkr.guibuilder.lib.menu;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenuBar;

import jkr.core.iLib.IAttributeCollectionHolder;
import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.lib.util.AttributePartitioner;

public class MenuBarKR08 extends JMenuBar implements IAttributeCollectionHolder {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Hash set of elements; MenuElementKR08 inherits identity equality, so adding the same
	 * instance twice keeps one entry.
	 */
	private HashSet<IAttributeHolder> collection = new HashSet<>();
	
	/**
	 * Returns the live set, so changes by the caller affect later lookups.
	 */
	public Set<IAttributeHolder> getCollection() {
		return this.collection;
	}

	public void addMenuElement(MenuElementKR08 element) {
		this.collection.add(element);
	}

	@Override
	public Set<IAttributeHolder> getCollection(String keyName) {
		AttributePartitioner partitioner = new AttributePartitioner();
		Set<IAttributeHolder> collection = getCollection();
		return partitioner.getAttrHolderCollection(keyName, collection);
	}
	
	@Override
	public Set<IAttributeHolder> getCollection(String keyName, String keyValue) {
		Set<IAttributeHolder> collection = getCollection();
		return getCollection(keyName, keyValue, collection);
	}
	
	/**
	 * Partitions the given set on this single key before selecting holders whose value for keyName
	 * equals keyValue.
	 */
	@Override
	public <E extends IAttributeHolder> Set<E> getCollection(String keyName, String keyValue,
			Set<E> collection) {
		AttributePartitioner partitioner = new AttributePartitioner();
		String[] keyNames = new String[] {keyName};
		partitioner.partitionCollection(keyNames, collection);
		return partitioner.getAttrHolderCollection(keyName, keyValue, collection);
	}
	
}
