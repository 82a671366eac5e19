/*
 * Holds the display settings of one shape: alpha, a line-geometry flag, an image group with the
 * image cached from it, and a colour map group. The setters for the image group, the line flag and
 * alpha store the value and then hand the whole object to AppearanceFactory.setAppearance, while
 * setShape and setColormapGroup only store. copyAppearance builds a sibling through the bare
 * constructor and fills its fields directly.
 */
package jkr.graphics.lib.java3d.appearance;

import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;

import jkr.graphics.iLib.java3d.appearance.image.IColorMapGroup;
import jkr.graphics.iLib.java3d.appearance.image.IImageGroup;
import jkr.graphics.lib.java3d.appearance.image.ColorMapGroup;
import jkr.graphics.lib.java3d.appearance.image.ImageGroup;
import jkr.graphics.lib.java3d.factory.appearance.AppearanceFactory;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

public class AppearanceX extends Appearance  {
	
	private Shape3dX shape;
	private BufferedImage image;
	
	protected IImageGroup imageGroup;
	protected IColorMapGroup colormapGroup;
	
	private boolean isLineGeometry;
	private double alpha;

	/**
	 * Leaves the shape and both groups null; copyAppearance relies on this constructor and fills
	 * the fields itself.
	 */
	public AppearanceX() {
	}
	
	public AppearanceX(Shape3dX shape) {
		setCapability(0);
		setCapability(1);
		setCapability(14);
		setCapability(15);
		
		this.shape = shape;
		alpha = 0.0;
		isLineGeometry = false;
		
		imageGroup = new ImageGroup();
		colormapGroup = new ColorMapGroup();
	}
	
	public void setShape(Shape3dX shape) {		
		this.shape = shape;		
	}
	
	public void setColormapGroup(IColorMapGroup colormapGroup) {
		this.colormapGroup = colormapGroup;
	}
	
	public void setImageGroup(IImageGroup imageGroup) {
		this.imageGroup = imageGroup;
		// The image is cached once here, so choosing another id on the group later does not change
		// it until setImageGroup is called again.
		this.image = imageGroup.getImage();
		AppearanceFactory.setAppearance(this);
	}

	public void setLineGeometry(boolean isLineGeometry) {
		this.isLineGeometry = isLineGeometry;
		AppearanceFactory.setAppearance(this);
	}
	
	public void setAlpha(double alpha) {
		this.alpha = alpha;
		AppearanceFactory.setAppearance(this);
	}
	
	public AppearanceX copyAppearance() {
		AppearanceX appearance = new AppearanceX();
		
		appearance.alpha = alpha;
		appearance.isLineGeometry = isLineGeometry;
		
		appearance.image = image;
		// The image group is copied, though its images are still shared, while the colour map
		// group is the same object in both appearances; the copy's shape stays null.
		appearance.imageGroup = imageGroup.copyImageGroup();
		appearance.colormapGroup = colormapGroup;
		
		AppearanceFactory.setAppearance(appearance);		
		return appearance;		
	}

	public Shape3dX getShape() {
		return shape;
	}
	
	public IColorMapGroup getColormapGroup() {
		return colormapGroup;
	}

	public IImageGroup getImageGroup() {
		return imageGroup;
	}

	public BufferedImage getImage() {
		return image;
	}

	public boolean isLineGeometry() {
		return isLineGeometry;
	}

	public double getAlpha() {
		return alpha;
	}

}
