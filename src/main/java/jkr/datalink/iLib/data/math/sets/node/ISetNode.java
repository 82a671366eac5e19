package jkr.datalink.iLib.data.math.sets.node;

/**
 * A node of a discrete set with a state, an index, links to the next and previous nodes, and a
 * free data slot.
 */
public interface ISetNode<X> extends Comparable<ISetNode<X>>{
	
	public int getIndex();
	
	
	public void setIndex(int index);
	
	
	public void incIndex();
	
	
	/**
	 * The return type is set by the caller, so assigning the result to the wrong node type fails
	 * only when it is used.
	 */
	@SuppressWarnings("unchecked")
	public <S extends ISetNode<X>> S getNext();
	
	
	public void setNext(ISetNode<X> next);
	
	
	/**
	 * The return type is set by the caller, as with getNext.
	 */
	@SuppressWarnings("unchecked")
	public <S extends ISetNode<X>> S getPrev();
	
	
	public void setPrev(ISetNode<X> prev);
	
	
	/**
	 * Set the data that is assigned to the current node and
	 * can be used for numerous purposes
	 * @param data
	 */
	public void setData(Object data);
	
	
	/**
	 * Set the name or designator of the state/node
	 * @param state
	 */
	public void setState(X state);
	
	
	public X getState();
	
	
	/**
	 * Get the data assigned to the current node and
	 * provides access for user-defined processing needs
	 * @return data assigned to the node
	 */
	public Object getData();
	
}
