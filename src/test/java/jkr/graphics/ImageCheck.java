package jkr.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Paints a component into an image and counts pixels, for the drawing tests.
 */
public class ImageCheck {

	public static BufferedImage paint(JComponent c, int w, int h) {
		c.setSize(w, h);
		// Lays out the children, since a component that is painted but never shown has no layout
		// yet.
		c.doLayout();
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		// White goes down first, so pixels the component leaves unpainted count as white.
		g.fillRect(0, 0, w, h);
		c.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * Pixels whose colour is within 60 (sum of channel distances) of c.
	 */
	public static int count(BufferedImage image, Color c) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				Color p = new Color(image.getRGB(x, y));
				// E.g. (20, 235, 10) counts as pure green: 20 + 20 + 10 = 50 < 60.
				if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen())
						+ Math.abs(p.getBlue() - c.getBlue()) < 60) {
					n++;
				}
			}
		}
		return n;
	}
}
