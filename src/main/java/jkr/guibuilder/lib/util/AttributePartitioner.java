/*
 * Groups attribute holders by the values of chosen attributes into a two-level map: key name to
 * attribute value to the set of holders. It also looks sets up in that map. The lookup overloads
 * that take a raw collection rebuild the whole map on each call.
 */
package jkr.guibuilder.lib.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jkr.core.iLib.IAttributeHolder;

public class AttributePartitioner {

	/**
	 * Each element is filed once per key name, under a null value when it lacks the attribute;
	 * e.g. A and B with color 'red' and C with 'blue' give {color: {red: [A,B], blue: [C]}}.
	 * Values are cast to String.
	 */
	public <E extends IAttributeHolder> Map<String, Map<String, Set<E>>> partitionCollection(String[] keyNames, Set<E> collection){
		Map<String, Map<String, Set<E>>> partitioner = new HashMap<String, Map<String, Set<E>>>();
		
		Iterator<E> iter = collection.iterator();
		while(iter.hasNext()){
			E attrHolderElement = iter.next();
			
			for(int i=0; i<keyNames.length; i++){
				String keyName = keyNames[i];
				String keyValue = (String)attrHolderElement.getAttribute(keyName);
				
				addAttrHolderElement(keyName, keyValue, attrHolderElement, partitioner);
			}
		}
		
		return partitioner;
	}
	
	public <E extends IAttributeHolder> Set<E> getAttrHolderCollection(String keyName, String keyValue, Map<String, Map<String, Set<E>>> partitioner){
		if(!partitioner.containsKey(keyName)){
			// null means the key name or value was never seen; a found set is the one held inside
			// the partition map, not a copy.
			return null;
		}
		
		Map<String, Set<E>> keyHashMap = partitioner.get(keyName);
		if(!keyHashMap.containsKey(keyValue)){
			return null;
		}
		
		return keyHashMap.get(keyValue);
	}
	
	public <E extends IAttributeHolder> Set<E> getAttrHolderCollection(String keyName, String keyValue, Set<E> collection){
		String[] keyNames = new String[]{keyName};
		Map<String, Map<String, Set<E>>> partitioner = partitionCollection(keyNames, collection);
		
		return getAttrHolderCollection(keyName, keyValue, partitioner);
	}
	
	public <E extends IAttributeHolder> Set<E> getAttrHolderCollection(String keyName, Set<E> collection){
		String[] keyNames = new String[]{keyName};
		Map<String, Map<String, Set<E>>> partitioner = partitionCollection(keyNames, collection);
		
		if(!partitioner.containsKey(keyName)){
			return null;
		}
		
		Map<String, Set<E>> keyHashMap = partitioner.get(keyName);
		
		// Because every element gets a bucket for the key, the union holds the whole collection;
		// an empty collection returned null above.
		Set<E> sub_collection = new HashSet<E>();
		Iterator<Set<E>> sub_col_iter = keyHashMap.values().iterator();
		while(sub_col_iter.hasNext()){
			sub_collection.addAll(sub_col_iter.next());
		}
		return sub_collection;
	}
	
	/** add attribute setable element */
	private <E extends IAttributeHolder> void addAttrHolderElement(String keyName, String keyValue, E attrSetableElement, 
			Map<String, Map<String, Set<E>>> partitioner){
	
		if(!partitioner.containsKey(keyName)){
			partitioner.put(keyName, new HashMap<String, Set<E>>());
		}
		
		Map<String, Set<E>> keyHashMap = partitioner.get(keyName);
		
		if(!keyHashMap.containsKey(keyValue)){
			keyHashMap.put(keyValue, new HashSet<E>());
		}
			
		keyHashMap.get(keyValue).add(attrSetableElement);
		
	}
}
