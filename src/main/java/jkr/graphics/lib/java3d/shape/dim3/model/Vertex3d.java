/*
 * Directed segment between two Node3d endpoints, named by a key and tagged with one of the TYPE_
 * constants, starting as TYPE_UNDEF.
 */
package jkr.graphics.lib.java3d.shape.dim3.model;

public class Vertex3d {

	public static final int TYPE_ISOLATED = 0;
	
	public static final int TYPE_LEAF = 1;
	
	public static final int TYPE_BRANCH_1 = 2;
	
	public static final int TYPE_BRANCH_N = 3;
	
	public static final int TYPE_UNDEF = -1;
	
	private Node3d nodeFrom;
	
	private Node3d nodeTo;
	
	private String key;
	
	private int type;
	
	public Vertex3d(String key, Node3d nodeFrom, Node3d nodeTo)
	{
		this.key = key;
		this.nodeFrom = nodeFrom;
		this.nodeTo = nodeTo;
		this.type = Vertex3d.TYPE_UNDEF;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public void setNodeFrom(Node3d nodeFrom)
	{
		this.nodeFrom = nodeFrom;
	}

	public void setNodeTo(Node3d nodeTo)
	{
		this.nodeTo = nodeTo;
	}

	public String getKey()
	{
		return key;
	}
	
	public int getType()
	{
		return type;
	}
	
	public Node3d getNodeFrom()
	{
		return this.nodeFrom;
	}
	
	public Node3d getNodeTo()
	{
		return this.nodeTo;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof Vertex3d))
		{
			return false;
		}
		Vertex3d v = (Vertex3d)obj;
		
		// Equality compares the ordered node pair only; key and type are ignored, and a reversed
		// pair is unequal.
		if(this.nodeFrom.equals(v.nodeFrom) && this.nodeTo.equals(v.nodeTo))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public int hashCode()
	{
		// The sum is order-independent, so reversed pairs share a hash while being unequal, which
		// equals allows.
		return this.nodeFrom.hashCode() + this.nodeTo.hashCode();
	}
	
	@Override
	public String toString()
	{
		return "("  + this.nodeFrom.toString() + "," + this.nodeTo.toString() + ")";
	}
}
