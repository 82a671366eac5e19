package jkr.graphics.lib.java3d.factory.scenegraph;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;

/**
 * A Canvas3D attached to the same view as the on-screen canvas, rendering the scene into an image.
 */
public class OffScreenCanvas3D extends Canvas3D {
	
	public OffScreenCanvas3D(GraphicsConfiguration gc, boolean offScreen) {
		// doRender needs offScreen true, because Canvas3D refuses an off-screen buffer otherwise.
		super(gc, offScreen);
	}
	
	/**
	 * Renders the scene off screen into a new width x height image and returns it.
	 */
	public BufferedImage doRender(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// A new buffer is made per call, sized to the requested width and height.
		ImageComponent2D buffer = new ImageComponent2D(ImageComponent.FORMAT_RGB, image);
		setOffScreenBuffer(buffer);
		renderOffScreenBuffer();
		// Off-screen rendering runs asynchronously. Reading the buffer before this wait could
		// return an unfinished image.
		waitForOffScreenRendering();
		return getOffScreenBuffer().getImage();
	}
}
