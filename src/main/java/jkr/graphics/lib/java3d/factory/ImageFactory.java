/*
 * Creates and fills AWT images for use on shapes: a canvas-sized image filled with one colour,
 * pixel colouring of a shape's interior, and loading an image from a resolved resource path.
 */
package jkr.graphics.lib.java3d.factory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.vecmath.Point2d;

import jkr.core.utils.resolver.PathResolver;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class ImageFactory {
	
	public ImageFactory(){
	}
	
	public static BufferedImage getDefaultImage(Color color){
		// The size comes from the ParametersGlobal canvas dimensions; ARGB keeps the colour's
		// alpha in every pixel.
		BufferedImage image = new BufferedImage(ParametersGlobal.CANVAS_WIDTH, ParametersGlobal.CANVAS_HEIGHT, 
		BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, ParametersGlobal.CANVAS_WIDTH, ParametersGlobal.CANVAS_HEIGHT);
		g.dispose();
		
		return image;
	}
	
	
	public static void colorShape(Shape3dX shape, BufferedImage image, Color color){
		
		//Get RGB value of color
		int rgb= color.getRGB();
		
		//Get interior (fill area) of shape
		Map<IVertex2d, Point2d> interior = shape.getInterior();
		// Only the vertex keys are used; each interior vertex's integer x and y name one pixel,
		// which is overwritten with the colour.
		for (IVertex2d v : interior.keySet()) {
			int x = v.getX();
			int y = v.getY();
			image.setRGB(x, y, rgb);
		}
		
		
	}
	
	public static BufferedImage loadFromImageFile(String imgFilePath){
		// Returns null when reading fails, so callers must check the result; ImageIO.read also
		// returns null when no reader handles the file.
		imgFilePath = PathResolver.getResourcePath(imgFilePath, ImageFactory.class);
		File imgFile = new File(imgFilePath);
		
		try{
			BufferedImage image = ImageIO.read(imgFile);
			return image;
		}catch(IOException e2){
			e2.printStackTrace();
			return null;
		}
	}

}
