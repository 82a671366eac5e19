/*
 * Holds a state value plus a position index in a doubly linked chain of set nodes, with an
 * optional data payload. Nodes built from a predecessor join the chain at once and take the next
 * index. Ordering compares states like the action nodes do, but falls back on the index when
 * states cannot otherwise be compared.
 */
package dalnero.lib.math.calculus.set.node;

import java.util.Iterator;
import java.util.List;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;

public class SetNode<X> implements ISetNode<X> {

	protected ISetNode<X> next;
	protected ISetNode<X> prev;
	
	protected Object data;
	
	protected X x;
	
	/**
	 * A value of -1 marks a node that has no position in a chain.
	 */
	protected Integer index;
	
	public SetNode()
	{
		index = -1;
	}
	
	public SetNode(X x)
	{
		index = -1;
		this.x = x;
	}
	
	/**
	 * Takes the index after the predecessor's and sets the predecessor's next link to this node;
	 * with a null predecessor the index stays -1.
	 */
	public SetNode(ISetNode<X> prev)
	{
		this.prev = prev;
		if(prev!=null)
		{
			this.index = prev.getIndex()+1;
			
			prev.setNext(this);
		}
		else
		{
			index = -1;
		}
	}
	
	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		
		this.index = index;
	}
	
	@Override
	public void incIndex()
	{
		index = index + 1;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <S extends ISetNode<X>> S getNext() {

		return (S) next;
	}

	@Override
	public void setNext(ISetNode<X> next) {
		
		this.next = next;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <S extends ISetNode<X>> S getPrev() {

		return (S) prev;
	}
	
	@Override
	public void setPrev(ISetNode<X> prev) {
		
		this.prev = prev;
	}
	
	@Override
	public X getState() {
	
		return this.x;
	}

	@Override
	public void setState(X x) {
		
		this.x = x;
	}

	@Override
	public Object getData() {
		
		return data;
	}

	@Override
	public void setData(Object data) {
		
		this.data = data;
	}
	
	@Override
	public String toString() 
	{
		// Prints only the index of the next node, not the node itself, so printing one node does
		// not walk the rest of the chain.
		String str = new StringBuilder()
				.append("{").append(this.index).append(": ")
				.append("x = (").append(FormatUtils.format(this.x)).append("); ")
				.append("next = ").append(this.next==null ? "null":this.next.getIndex())
				.append("}").toString();
		
		return str;
	}
	
	@Override
	public int compareTo(ISetNode<X> _node) {
		
		X _x = _node.getState();
		
		// The two indices are passed along only for the fallback case in compareObjects.
		return compareObjects(x,_x,index,_node.getIndex());
	}

	protected int compareLists(List<Object> x,List<Object> _x,int index,int _index)
	{
		Iterator<Object> itx  = x.iterator();
		Iterator<Object> _itx = _x.iterator();
		while(itx.hasNext() && _itx.hasNext())
		{
			Object xi  = itx.next();
			Object _xi = _itx.next();

			int cmp = compareObjects(xi,_xi,index,_index);
			if(cmp !=0)
			{
				return cmp;
			}
		}

		return 0;
	}
	
	protected int compareObjects(Object x, Object _x,int index,int _index)
	{
		if(x==null || _x==null)
		{
			// Null states sort first.
			return x==null && _x==null ? 0 : (x==null ? -1:+1); 
		}
		else
		{
			// Numbers are compared as doubles before the Comparable test, so Integer 1 and Double
			// 1.5 are ordered without a ClassCastException.
			if(x instanceof Number && _x instanceof Number)
			{
				Double d  = ((Number) x).doubleValue();
				Double _d = ((Number)_x).doubleValue();

				return d.compareTo(_d);
			}
			else if(x instanceof Comparable<?> && _x instanceof Comparable<?>)
			{
				return ((Comparable)x).compareTo((Comparable)_x);
			}
			else if(x instanceof List<?> && _x instanceof List<?>)
			{
				// Lists are compared element by element; if one list is a prefix of the other the
				// result is 0.
				return compareLists((List)x, (List)_x,index,_index);
			}
			else
			{	
				// States of unrelated types are ordered by chain position; for example, index 4
				// against index 2 gives +1.
				return index > _index ? +1 : (index < _index ? -1:0);
			}
		}
	}	
	
	/**
	 * Returns true for a null state or a NaN number.
	 */
	protected boolean isUndefined(X x)
	{
		if(x==null)
		{
			return true;
			
		}
		else if(x instanceof Number)
		{
			return Double.valueOf(((Number)x).doubleValue()).equals(Double.NaN) ? true:false;
		}
		else
		{
			return false;
		}
	}
}
