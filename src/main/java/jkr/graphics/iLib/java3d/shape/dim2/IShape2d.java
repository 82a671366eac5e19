package jkr.graphics.iLib.java3d.shape.dim2;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.graphics.iLib.oographix.IElementKR08;

/**
 * A two-dimensional shape built from vertices. It holds named numeric parameters and named vertex
 * lists, the set of vertices inside it, and the groups it belongs to. A shape may have several
 * parent groups, so the parent structure is a graph and not only a tree.
 */
public interface IShape2d extends IElementKR08 {

	/**
	 * Sets the vertex parameter value of the specified type.
	 * 
	 * @param type      The parameter type.
	 * @param vertices  The vertices.
	 */
	public void setVertexParameter(String type, List<IVertex2d> vertices);
	
	/**
	 * Sets the parameter of the specified type. 
	 * 
	 * @param type       The parameter type.
	 * @param parameter  The parameter to set.
	 */
	public void setParameter(String type, double parameter);
	
	/**
	 * Sets the shape's interior.
	 * 
	 * @param interior  The interior of the shape.
	 */
	public void setInterior(Set<IVertex2d> interior);
	
	/**
	 * Adds a parent shape.
	 * 
	 * @param parent  The parent shape.
	 */
	public void addParent(IShapeGroup2d parent);
	
	/**
	 * Removes a parent shape.
	 * 
	 * @param parent  The parent shape.
	 */
	public void removeParent(IShapeGroup2d parent);
	
	/**
	 * Returns true, if the shape includes the specified vertex.
	 * 
	 * @param vertex  The vertex to check.
	 * @return        True, if the vertex belongs to the shape.
	 */
	public boolean belongToSet(IVertex2d vertex);
	
	/** Returns the parameter(s) of the shape. */
	public Map<String, Double> getParameters();
	
	/** Returns the vertex parameter(s) of the shape. */
	public Map<String, List<IVertex2d>> getVertexParameters();
	
	/** Returns the parent shapes of this shape. */
	public List<IShapeGroup2d> getParents();
	
	/** Returns the shape type. */
	public ShapeType2d getShapeType();
	
	/** Returns the shape attributes. */
	public IShapeAttributes2d getShape2DAttributes();
	
	/** Returns the shape size. */
	public int getSize();
	
	/** Returns the vertices of the shape. */
	public List<IVertex2d> getVertices();
	
	/** Returns the interior of the shape. All vertices that lie in the interior of the shape. */
	public Set<IVertex2d> getInterior();
}
