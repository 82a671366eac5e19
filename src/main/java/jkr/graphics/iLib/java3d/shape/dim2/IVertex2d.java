package jkr.graphics.iLib.java3d.shape.dim2;

/**
 * A vertex with integer pixel coordinates and polar coordinates. Both are set through separate
 * methods, so nothing shown keeps them in step. Vertices are Comparable so that they can be
 * ordered or kept in sorted sets.
 */
public interface IVertex2d extends Comparable<IVertex2d>{
		
	/**
	 * Sets the two-dimensional shape that contains the vertex.
	 * 
	 * @param shape   The two-dimensional shape.
	 */
	public void setShape(IShape2d shape);
	
	/**
	 * Sets the polar coordinates of the vertex.
	 * 
	 * @param r       The r-coordinate of the vertex.
	 * @param alpha   The alpha-coordinate of the vertex.
	 */
	public void setPolarCoordinates(double r, double alpha);
	
	/**
	 * Sets the x-coordinate of the vertex.
	 * 
	 * @param x   The x-coordinate.
	 */
	public void setX(int x);
	
	/**
	 * Sets the y-coordinate of the vertex.
	 * 
	 * @param y   The y-coordinate.
	 */
	public void setY(int y);
	
	/** Returns the containing two-dimensional shape. */
	public IShape2d getShape();
	
	/** Returns the x-coordinate of the vertex. */
	public int getX();
	
	/** Returns the y-coordinate of the vertex. */
	public int getY();
	
	/** Returns the alpha-coordinate of the vertex. */
	public double getAlpha();
	
	/** Returns the r-coordinate of the vertex. */
	public double getR();
	
	/** Returns the vertex attributes. */
	public IVertexAttributes2d getVertexAttributes();
}
