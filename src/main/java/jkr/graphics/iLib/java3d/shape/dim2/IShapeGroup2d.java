package jkr.graphics.iLib.java3d.shape.dim2;

import java.util.List;
import java.util.Map;

/**
 * A shape that contains other shapes as children and is itself a shape, so groups can nest. It
 * also carries paths to an image file and a 3d surface file, and the pixel size of that resource.
 * Because a group extends IShape2d, it can be added as a child of another group.
 */
public interface IShapeGroup2d extends IShape2d {

	/**
	 * Sets the path to the image file.
	 * 
	 * @param imgFilePath  The path to the image file.
	 */
	public void setImgFilePath(String imgFilePath);
	
	/**
	 * Sets the path to the surface 3d file.
	 * 
	 * @param surface3dFilePath  The path to the surface 3d file.
	 */
	public void setSurface3dFilePath(String surface3dFilePath);
	
	/**
	 * Sets the image width of the resource.
	 * @param width  The image width.
	 */
	public void setWidth(int width);
	
	/**
	 * Sets the image height of the resource.
	 * 
	 * @param height  The image height.
	 */
	public void setHeight(int height);
		
	/**
	 * Adds a child.
	 * 
	 * @param child  The child to add.
	 */
	public void addChild(IShape2d child); 
	
	/**
	 * Removes a shape.
	 * 
	 * @param child  The child shape to remove.
	 */
	public void removeChild(IShape2d child); 
	
	/**
	 * Counts the number of children.
	 * 
	 * @return  The number of children. 
	 */
	public int countChilds();
	
	/**
	 * Returns true, if the child is the shape's child or the child of the children of the shape.
	 * 
	 * @param child  The child to check.
	 * @return       True, if the shape includes the child.
	 */
	public boolean hasChild(IShape2d child);
	
	/**
	 * Returns the child with the specified name.
	 * 
	 * @param shapeName  The name of the shape to search for.
	 * @return           The shape that has been found or null.
	 */
	public IShape2d getChild(String shapeName);
	
	/**
	 * Returns all children that are from kind of the specified class type.
	 * 
	 * @param classType   The class type.
	 * @return            A list of all children of the specified class type.
	 */
	public <S extends IShape2d> List<S> getChilds(Class<S> classType);
	
	/** Returns a map of all children. */
	public Map<String, IShape2d> getChilds();
	
	/** Collects all shapes which are including the specified vertex into the specified list. */
	public void getShape(IVertex2d vertex, List<IShape2d> shapes);
	
	/** Returns the path to the image file. */
	public String getImgFilePath();
	
	/** Returns the path to the surface 3d file. */
	public String getSurface3dFilePath();
	
	/** Returns the image width of the resource. */
	public int getWidth();
	
	/** Returns the image height of the resource. */
	public int getHeight();
}
