/*
 * Writes a 20×10 SVG with a red 10×10 square on its left half and converts it to an 80×40 PNG. At
 * 4× scale the red spans x 0–39, so pixel (10,20) must be opaque red and (70,20) fully
 * transparent.
 */
package jedt.webLib.svg.explorer;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;

import org.junit.Test;

public class SvgConvertTest {

	@Test
	public void svgBecomesPngOfTheChosenSize() throws Exception {
		File svg = File.createTempFile("shape", ".svg");
		svg.deleteOnExit();
		Files.write(svg.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='20' height='10'>"
				+ "<rect x='0' y='0' width='10' height='10' fill='#ff0000'/></svg>").getBytes("UTF-8"));

		ImageIcon png = new SvgConvert(svg, new Dimension(80, 40)).toPNG();

		assertEquals(80, png.getIconWidth());
		assertEquals(40, png.getIconHeight());
		BufferedImage img = new BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB);
		img.getGraphics().drawImage(png.getImage(), 0, 0, null);
		assertEquals(0xffff0000, img.getRGB(10, 20));
		// Shifting right by 24 without sign extension leaves only the alpha byte.
		assertEquals(0, img.getRGB(70, 20) >>> 24);
	}
}
