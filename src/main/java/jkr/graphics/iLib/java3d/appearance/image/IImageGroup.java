package jkr.graphics.iLib.java3d.appearance.image;

import java.awt.image.BufferedImage;
import java.util.Map;

/**
 * This is the basic interface of an image group.
 */
public interface IImageGroup {

	/**
	 * Sets the name of the image group.
	 * 
	 * @param name   The name to set.
	 */
	public void setName(String name);
	
	/**
	 * Sets the id of the image.
	 * 
	 * @param id   The id to set.
	 */
	public void setImageId(String id);
	
	/**
	 * Adds an image to the image group.
	 * 
	 * @param name    The name of the image.
	 * @param image   The image to add.
	 */
	public void addImage(String name, BufferedImage image);
	
	/**
	 * Copies the image group.
	 * 
	 * @return  The copy of the image group.
	 */
	public IImageGroup copyImageGroup();

	/**
	 * Returns the name of the image group.
	 * 
	 * @return  The name of the image group.
	 */
	public String getName();
	
	/**
	 * Returns the size of the image group.
	 * 
	 * @return  The size of the image group.
	 */
	public int getSize();
	
	/**
	 * Returns the id of the image.
	 * 
	 * @return   The id of the image.
	 */
	public String getImageId();
	
	/**
	 * Returns the initial image of the image group.
	 * 
	 * @return  The initial image of the image group.
	 */
	public BufferedImage getImage();
	
	/**
	 * Returns the image under the specified name.
	 * 
	 * @param name  The name of the image.
	 * @return      The image.
	 */
	public BufferedImage getImage(String name);
	
	/**
	 * Returns the image map of the image group.
	 * 
	 * @return  The image map of the image group.
	 */
	public Map<String, BufferedImage> getImages();
}
