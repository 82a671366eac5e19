/*
 * Delegating ISetNode wrapper: index, state and comparison calls are passed to an inner set node
 * created reflectively from a given class. The proxy's own link and data setters are empty, so
 * links live only on the inner node. getNext and getPrev return the neighbouring inner node's
 * data. The chaining constructor places a new proxy one index after a previous proxy, producing an
 * indexed chain.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * <p><b>Set node basic implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.1. The action space.
 * @see ISetNode 
 *  
 */

public class SetNodeProxy<X> implements ISetNode<X> {

	/**
	 * Null after the no-arg constructor until setSetNode is called; until then the delegating
	 * methods throw.
	 */
	protected ISetNode<X> setNode;
	
	public SetNodeProxy() {
		
	}
	
	public <SetNode extends ISetNode<X>>
	SetNodeProxy(Class<SetNode> setNodeClass) {
		
		try {
			// The class needs an accessible no-arg constructor; if creation fails, the stack trace
			// is printed and setNode stays null.
			setNode = setNodeClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
	}

	public <SetNode extends ISetNode<X>>
	SetNodeProxy(Class<SetNode> setNodeClass, SetNodeProxy<X> prevNode) {
		
		try {
			
			// Record the link on the new inner node: index one past the previous node, so a
			// previous index of 3 gives 4, its prev link set to prevNode, and its data pointing
			// back to this proxy.
			prevNode.setNext(this);
			
			setNode = setNodeClass.newInstance();
			setNode.setIndex(prevNode.getIndex() + 1);
			setNode.setPrev(prevNode);
			// This back-pointer is what a neighbour's getNext or getPrev returns through getData.
			setNode.setData(this);
			
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
	}

	public <SetNode extends ISetNode<X>>
	void setSetNode(Class<SetNode> setNodeClass) {
		
		try {
			// Replaces the inner node, dropping any index, state and links the old one held.
			setNode = setNodeClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}
	
	public ISetNode<X> getSetNode() {
		
		return setNode;
	}
	
	@Override
	public int getIndex() {
		return setNode.getIndex();
	}

	@Override
	public void setIndex(int index) {
		setNode.setIndex(index);
	}

	@Override
	public void incIndex() {
		setNode.incIndex();
	}

	@Override
	public IState<X> getNext() {
		
		ISetNode<X> nextNode = setNode.getNext();
		// Null at the end of the chain; otherwise the next inner node's data is cast to IState.
		return nextNode == null ? null : (IState<X>)nextNode.getData();
		
	}

	@Override
	public Object getData() {
		// The proxy itself reports no data; the back-pointer is kept on its inner node instead.
		return null;
	}

	@Override
	public ISetNode<X> getPrev() {
		
		ISetNode<X> nextPrev = setNode.getPrev(); 
		return nextPrev == null ? null : (IState<X>)nextPrev.getData();
		
	}

	@Override
	public X getState() {
		return setNode.getState();
	}

	@Override
	public void setNext(ISetNode<X> node) {

		
	}

	@Override
	public void setData(Object data) {

		
	}

	@Override
	public void setPrev(ISetNode<X> prev) {

		
	}

	@Override
	public void setState(X x) {
		setNode.setState(x);
	}

	@Override
	public int compareTo(ISetNode<X> node) {
		// Compares the inner node, not this proxy, with the given node.
		return setNode.compareTo(node);
	}

	
	
	
}
