package dalnero.lib.math.calculus.set;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;

import dalnero.lib.math.calculus.set.node.SetNodeIterator;

/**
 * Keeps its own doubly linked chain (nodeFirst/nodeLast with node prev/next and index) on top of
 * the LinkedHashSet; iteration follows that chain, not the hash set's order.
 */
public class SetDiscreteX<X,N extends ISetNode<X>> extends LinkedHashSet<N> implements ISetDiscreteX<X,N> { 
	
	/** Set id */
	protected String id = "";
	
	/** Number of nodes */
	protected int size = 0;
	
	/** Root, first and last nodes */
	protected N root, nodeFirst, nodeLast;
	
	/** Nodes in insertion order */
	protected List<N> nodeList;
	
	/** Node lookup */
	protected Map<N,N> nodeMapping; 
	
	/** Constraints */
	protected List<IConstraintX<X>> constraints;

	
	/*------------------------- CONSTRUCTORS ------------------------------*/		
	
	public SetDiscreteX(N root){
		this.root = root;
		this.nodeList = new ArrayList<N>();
		this.nodeMapping = new LinkedHashMap<N,N>();
		this.constraints = new ArrayList<IConstraintX<X>>();	
	}
	
	
	
	/*------------------------- SETTERS ------------------------------*/	
	
	public void setId(String id) {
		this.id = id;		
	}
	
	
	public void setConstraints(List<IConstraintX<X>> constraints) {		
		this.constraints = constraints;	
	}

	
	public void addConstraint(IConstraintX<X> constraint) {		
		constraints.add(constraint);	
	}
	
	
	public void setParameter(String name, Object obj) {			
	}
	
	
	
	/*------------------------- ADD NODE ------------------------------*/	
	
	/** 
	 * Adds a node at the end of the set, if x belongs the set
	 * 	  
	 * @return a boolean indicator whether the node was added
	 */
	public boolean addNode(X x){
		// A node is created only if x passes every constraint; with no constraints every x is
		// accepted.
		boolean b = belongToSet(x);
		if (b) {
			N nx = newNodeInstance(x);
			return add(nodeLast,nx);
		}
		return false;
	}
	
	
	/** 
	 * Adds a node after a location, if x belongs the set
	 * 	  
	 * @return a boolean indicator whether the node was added
	 */
	public boolean addNode(X xLoc, X x){
		boolean b = belongToSet(x);
		if (b) {
			N nx = newNodeInstance(x);
			// The location is resolved through getNode, so an x not in the set can still resolve
			// to a neighbouring node.
			N nxLoc = getNode(xLoc);
			return add(nxLoc,nx);
		}
		return false;
	}
	
	
	/**
	 * Adds a node at the end of the set. Will not add a node if it is already in the set 
	 */
	public boolean add(N nx){	
		return add(nodeLast,nx);	
	}
	
	
	/** 
	 * Adds all nodes at the end of the set
	 *	  
	 * @return a boolean indicator whether all the node were added
	 */
	public boolean addAll(Collection<? extends N> nxList){
		boolean b = true;
		for (N nx : nxList) {
			// Every node is tried; a node that is not added only clears the result flag.
			b = add(nodeLast,nx) && b;
		}
		return b;	
	}
	
	
	/**
	 * Adds a node within the set after the node nxLoc. Will not add a node if it is already in the set 
	 */	
	public boolean add(N nxLoc, N nx){
		// Duplicates are decided by the node's equals/hashCode, so a second node with an equal
		// state is rejected and nothing changes.
		if (!contains(nx)) { 
			super.add(nx);
			nodeList.add(nx);
			nodeMapping.put(nx,nx);		
			// A null location means the node becomes the whole chain, overwriting nodeFirst and
			// nodeLast.
			if (nxLoc!=null){		
				N next = nxLoc.getNext();
				if (next==null) {
					nodeLast = nx;					
				}
				else {
					nx.setNext(next);
					next.setPrev(nx);
				}			
				nxLoc.setNext(nx);
				nx.setPrev(nxLoc);
				// Indices stay contiguous: inserting after index 2 gives the new node 3 and shifts
				// every later node up by one, so insertion costs time linear in the nodes after
				// it.
				int index = nxLoc.getIndex();				
				nx.setIndex(index+1);
				next = nx.getNext();				
				while (next!=null){
					next.incIndex();
					next = next.getNext();
				}
			}
			else {
				nodeFirst = nx;
				nodeLast = nx;
				nx.setIndex(0);
			}
			size++;		
			return true;
		}		
		return false;	
	}
	
	
	
	/*------------------------- REMOVE NODE ------------------------------*/	
	
	/** 
	 * Removes the node corresponding to x.  
	 * As there may be more than one node with the same state as x, only the first node to 
	 * satisfy states-identity (i.e. the exact match returned by getNode(x)) is removed
	 *	  
	 * @return a boolean indicator whether the node x was removed
	 */
	public boolean removeNode(X x){
		return remove(nodeMapping.get(newNodeInstance(x)));	
	}
	
		
	/**
	 * Removes the given node   
	 */
	public boolean remove(N node){
		if (node==null || !contains(node)) {
			return false;
		}
		N next = node.getNext();
		N prev = node.getPrev();					
		// Unlinks the node before removing it from the hash set, keeping nodeFirst/nodeLast
		// consistent when the head or tail is removed.
		if (prev==null) {
			nodeFirst = next;
		}
		else {
			prev.setNext(next);
		}	
		if (next!=null) {
			next.setPrev(prev);			
		}
		else {
			nodeLast = prev;
		}
		boolean b = super.remove(node);
		nodeList.remove(node);
		nodeMapping.remove(node);
		// The count drops only when the node was in the set.
		if (b) {
			size--;
		}
		return b;	
	}
	
	
	/** 
	 * Removes all nodes in the list 	  
	 * @return a boolean indicator whether all the node in the array were removed
	 */
	public boolean removeAll(Collection<?> nxList){
		boolean b = true;
		for (Object nx : nxList) {
			// Every node is tried; a removal that reports false only clears the result flag.
			b = remove((N) nx) && b;
		}
		return b;
	}
	
	
	/**
	 * Removes nodes in the set that are not in nxList
	 * 
	 * @return a boolean indicator whether all the other node were removed
	 */
	public boolean retainAll(Collection<?> nxList){	
		boolean b = true;
		// Iterates over an array snapshot so removals do not disturb the iteration.
		for (Object nx : toArray()) {
			if (!nxList.contains(nx)) {
				b = b && remove((N) nx);		
			}
		}
		return b;		
	}
	
	
	/**
	 * Clears the set for all nodes 
	 */
	public void clear(){	
		super.clear();
		nodeFirst = null;
		nodeLast = null;
		nodeList.clear();
		nodeMapping.clear();
		size=0;
	}
	
	
	
	/*------------------------- SORTING ------------------------------*/	
	
	/** 
	 * Sorts nodes 
	 */
	public void sort(){
		// Orders by the nodes' natural ordering, then relinks prev/next in that order; the stored
		// indices are not renumbered here.
		Collections.sort(nodeList);
		int i=0;
		N nodePrev = null;
		for (N node : nodeList) {
			if (i==0) {
				nodeFirst = node;
				node.setPrev(null);
			}
			else {
				node.setPrev(nodePrev);
				nodePrev.setNext(node);
			}	
			nodePrev  = node;
			i++;
		}
		// On an empty list nodePrev stays null, so nodeLast is left null.
		nodeLast = nodePrev;
		if (nodeLast!=null) {
			nodeLast.setNext(null);
		}
	}
	
	
	
	/*------------------------- GETTERS ------------------------------*/

	public boolean belongToSet(X x) {
		for (IConstraintX<X> constraint : constraints) {
			if (!constraint.belongToSet(x)) {
				return false;
			}
		}
		return true;
	}
	
	
	public ISetDiscreteX<X,N> newSetInstance(N root) {
		ISetDiscreteX<X,N> set = new SetDiscreteX<X,N>(root);
		return set;
	}
	
	
	@SuppressWarnings("unchecked")
	public N newNodeInstance(X x) {
		try {
			// Every new node has the root's runtime class, which must have an accessible
			// no-argument constructor; on failure the trace is printed and null returned.
			N node = (N) root.getClass().newInstance();
			node.setState(x);
			return node;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public N getRoot() {
		return root;
	}
	
	
	public N getNode(X x) {
		N nx = newNodeInstance(x);
		// An exact match comes from the mapping; otherwise the nearest comparable neighbour in
		// nodeList is returned instead of null.
		if (!nodeMapping.containsKey(nx) && nodeList.size()>0) {
			List<Integer> indices = CollectionUtils.searchComparableNeighborIndex((Comparable) nx, (List) nodeList);
			return nodeList.get(indices.get(0));
		}
		return nodeMapping.get(nx);
	}

	
	public Iterator<N> iterator(){
		return new SetNodeIterator<X,N>(nodeFirst);
	};
	
	
	public List<N> getNodeList() {
		return nodeList;
	}
	
	
	public Object getParameter(String name) {
		return null;
	}
	
	
	public List<IConstraintX<X>> getConstraints() {
		return constraints;
	}
	
	
	public String getId(){
		return id;
	}
	
	
	public int getSize() {
		return size;
	}
	
	
}
