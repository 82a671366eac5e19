/*
 * Named, insertion-ordered map of images with a current id that getImage resolves; adding an image
 * makes it the current one.
 */
package jkr.graphics.lib.java3d.appearance.image;

import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

import jkr.graphics.iLib.java3d.appearance.image.IImageGroup;

public class ImageGroup implements IImageGroup {
	private String name;
	private Map<String, BufferedImage> images; // ordered collection of images 
	private String imageId;

	public ImageGroup() {
		images = new LinkedHashMap<String, BufferedImage>();
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	@Override
	public void addImage(String id, BufferedImage image) {
		images.put(id, image);
		imageId = id; // last added id as default
	}
	
	@Override
	public IImageGroup copyImageGroup() {
		// Copies the map entries, sharing the image objects, and restores the current id after the
		// loop because each addImage moves it to the id just added.
		IImageGroup imgGroup = new ImageGroup();
		imgGroup.setName(name);
		for (String id : images.keySet()) {
			BufferedImage img = images.get(id);			
			imgGroup.addImage(id, img);
		}
		imgGroup.setImageId(imageId);
		return imgGroup;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getSize() {
		return images.size();
	}
	
	@Override
	public String getImageId() {
		return imageId;		
	}
	
	@Override
	public BufferedImage getImage() {
		// Gives null when no id is current or the id is not in the map.
		return images.get(imageId);		
	}
	@Override
	public BufferedImage getImage(String id) {
		return images.get(id);		
	}
	
	@Override
	public Map<String, BufferedImage> getImages() {
		return images;		
	}
	
	

}
