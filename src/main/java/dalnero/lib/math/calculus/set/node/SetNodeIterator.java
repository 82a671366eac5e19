/*
 * Walks a chain of set nodes forward through getNext, beginning with the start node itself. At the
 * end, next returns null instead of throwing, and remove does nothing.
 */
package dalnero.lib.math.calculus.set.node;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.math.sets.node.ISetNodeIterator;

public class SetNodeIterator<X,N extends ISetNode<X>> implements ISetNodeIterator<N> {

	private N node;
	
	public SetNodeIterator(N node)
	{
		this.node = node;
	}
	
	@Override
	public void remove() {
		
		// pass
	}

	@Override
	public boolean hasNext() {

		if(node!=null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public N next() {
		
		if(node==null)
		{
			return null;
		}
		else
		{
			N prev = node;
			
			// Moves to the successor before the current node is handed out, so the node just
			// returned is not held by the iterator.
			this.node = (N) node.getNext();
			
			return prev;
		}
	}
	
}
