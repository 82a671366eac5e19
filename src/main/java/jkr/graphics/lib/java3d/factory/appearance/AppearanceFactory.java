/*
 * Turns the settings held by an AppearanceX into Java 3D attributes: a texture from its image, and
 * polygon and transparency attributes chosen by whether it draws lines. The texture step runs only
 * when an image is present, and the attribute steps run on every call.
 */
package jkr.graphics.lib.java3d.factory.appearance;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.image.BufferedImage;

import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TransparencyAttributes;

import jkr.graphics.lib.java3d.appearance.AppearanceX;

public class AppearanceFactory {

	public static void setAppearance(AppearanceX appearance) {

		// Create image texture
		BufferedImage image = appearance.getImage();
		// Without an image no texture is created, and this method leaves any texture the
		// appearance already holds as it is.
		if (image != null) {
			TextureLoader loader = new TextureLoader(image);
			ImageComponent2D image2D = loader.getImage();
			int width = image2D.getWidth();
			int height = image2D.getHeight();
			// A single base-level RGBA texture sized to the loaded image; level 0 receives the
			// image.
			Texture2D texture = new Texture2D(Texture.BASE_LEVEL,
					Texture.RGBA, width, height);
			texture.setImage(0, image2D);

			// set Texture to Appearance
			appearance.setTexture(texture);
		}
		
		boolean isLineGeometry = appearance.isLineGeometry();
	    double alpha = appearance.getAlpha();

		// Set PolygonAttributes
		int polyAttribute = (isLineGeometry ? PolygonAttributes.POLYGON_LINE
				: PolygonAttributes.POLYGON_FILL);

		// Set TransparenceAttributes
		int transparencyAttribute = isLineGeometry ? TransparencyAttributes.NONE
				: TransparencyAttributes.SCREEN_DOOR;
				
		PolygonAttributes polyAttrbutes = new PolygonAttributes();
		polyAttrbutes.setPolygonMode(polyAttribute);					
		appearance.setPolygonAttributes(polyAttrbutes);

		// With NONE the alpha value is still passed, but that mode turns transparency off.
		TransparencyAttributes transparencyAttributes = new TransparencyAttributes(transparencyAttribute, (float) alpha);
		appearance.setTransparencyAttributes(transparencyAttributes);	
	}

}
