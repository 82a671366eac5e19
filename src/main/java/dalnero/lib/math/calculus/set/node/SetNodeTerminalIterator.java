/*
 * Steps through a node chain and yields only the nodes for which isTerminal is true. The
 * constructor advances past the start node at once, so that node is never returned, even when it
 * is terminal.
 */
package dalnero.lib.math.calculus.set.node;

import jkr.datalink.iLib.data.math.sets.node.ISetNodeTerminalIterator;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

public class SetNodeTerminalIterator<X,N extends ITreeNode<X>> implements ISetNodeTerminalIterator<X,N> {

	private N node;
	
	public SetNodeTerminalIterator(N node)
	{
		this.node = nextTerminalNode(node);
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
		
		N prev = node;
			
		// Once the chain is exhausted, node is null, and later calls return null.
		this.node = nextTerminalNode(node);
			
		return prev;
	}
	
	@Override
	public void remove() {
		
		// pass
	}
	
	/**
	 * Always moves at least one step before testing, and recurses once for each non-terminal node
	 * it skips; it returns null at the end of the chain.
	 */
	private N nextTerminalNode(N node)
	{
		if(node==null)
		{
			return null;
		}
		else
		{
			node = (N) node.getNext();

			if(node==null || node.isTerminal())
			{	return node;
			}
			else
			{
				return nextTerminalNode(node);
			}
		}
	}
}
