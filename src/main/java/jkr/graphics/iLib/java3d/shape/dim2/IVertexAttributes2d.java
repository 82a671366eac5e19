package jkr.graphics.iLib.java3d.shape.dim2;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The vertex attributes.
 */
public interface IVertexAttributes2d {

	/**
	 * Values accepted by setVertexShape and returned by getVertexShape. The vertex shape is a
	 * plain int, so any other value can still be passed in.
	 */
	public static final int SHAPE_POINT  = 0;
	public static final int SHAPE_SQUARE = 1;
	
	/**
	 * Paints the vertex on the specified graphics object.
	 * 
	 * @param g  The graphics object to paint the vertex on.
	 * @param x  The x-coordinate of the vertex.
	 * @param y  The y-coordinate of the vertex.
	 */
	public void paintVertex(Graphics g, int x, int y);
	
	/**
	 * If true, the vertex is painted in regular size.
	 * 
	 * @param regular   Defines, if the vertex is painted in regular size or not.
	 */
	public void setRegular(boolean regular);
	
	/**
	 * Sets the vertex to be painted in regular size.
	 */
	public void setRegular();
	
	/**
	 * Sets the vertex color.
	 * 
	 * @param color  The vertex color.
	 */
	public void setVertexColor(Color color);
	
	/**
	 * Sets the vertex size.
	 * 
	 * @param vertexSize  The vertex size.
	 */
	public void setVertexSize(int vertexSize);
	
	/**
	 * Sets the vertex shape.
	 * 
	 * @param vertexShape  The vertex shape.
	 */
	public void setVertexShape(int vertexShape);
	
	/**
	 * Sets the arbitrary data object that is associated with this vertex.
	 * 
	 * @param data   The data object.
	 */
	public void setData(Object data);
	
	/** Returns true, if the vertex is painted in regular size. */
	public boolean isRegular();
	
	/** Returns the vertex color. */
	public Color getVertexColor();
	
	/** Returns the vertex size. */
	public int getVertexSize();
	
	/** Returns the vertex shape. */
	public int getVertexShape();
	
	/** Returns an arbitrary data object that is associated with this vertex. */
	public Object getData();

}
