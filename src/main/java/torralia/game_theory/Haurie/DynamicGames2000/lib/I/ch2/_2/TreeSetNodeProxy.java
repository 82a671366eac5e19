/*
 * Tree node that forwards every ITreeNode query and update to the node held in the inherited
 * setNode field, casting it to ITreeNode each time. The constructors pass the node class, and
 * optionally a previous node, up to SetNodeProxy. The wrapped node must implement ITreeNode,
 * otherwise each delegating call throws ClassCastException. Subclasses such as StateExtensive get
 * children, parents and period from that node this way.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2;

import java.util.List;
import java.util.Set;

import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.SetNodeProxy;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

public class TreeSetNodeProxy<X> extends SetNodeProxy<X> implements ITreeNode<X>
{
	public TreeSetNodeProxy()
	{
		super();
	}

	public
	<TreeSetNode extends ITreeNode<X>> 
	TreeSetNodeProxy(Class<TreeSetNode> setNodeClass)
	{
		super(setNodeClass);
	}

	public
	<TreeSetNode extends ITreeNode<X>> 
	TreeSetNodeProxy(Class<TreeSetNode> setNodeClass, TreeSetNodeProxy<X> prevNode)
	{
		super(setNodeClass, prevNode);
	}

	/**
	 * Returns whatever set the wrapped node returns, without copying it here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Set<ITreeNode<X>> getChildren()
	{
		return ((ITreeNode<X>)this.setNode).getChildren();
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getPeriod()
	{
		return ((ITreeNode<X>)this.setNode).getPeriod();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<ITreeNode<X>> getParents()
	{
		return ((ITreeNode<X>)this.setNode).getParents();
	}


	@SuppressWarnings("unchecked")
	@Override
	public boolean isEmptyPath(int level)
	{
		return ((ITreeNode<X>)this.setNode).isEmptyPath(this.getPeriod());
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isTerminal()
	{
		return ((ITreeNode<X>)this.setNode).isTerminal();
	}

	@SuppressWarnings("unchecked")
	@Override
	public	<N extends ITreeNode<X>> 
	void addChild(N child)
	{
		((ITreeNode<X>)this.setNode).addChild(child);		
	}

	@Override
	@SuppressWarnings("unchecked")
	public <N extends ITreeNode<X>> void setChildren(List<N> nodeList)
	{
		((ITreeNode<X>)this.setNode).setChildren(nodeList);
	}

	/**
	 * The period lives on the wrapped node, so getPeriod reads back the value set here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setPeriod(int level)
	{
		((ITreeNode<X>)this.setNode).setPeriod(level);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends ITreeNode<X>> void addParent(N parent)
	{
		((ITreeNode<X>)this.setNode).addParent(parent);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <N extends ITreeNode<X>> void setParents(List<N> parent)
	{
		((ITreeNode<X>)this.setNode).setParents(parent);
	}
}
