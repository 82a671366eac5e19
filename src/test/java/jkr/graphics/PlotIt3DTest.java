/*
 * Builds a 5×5 saddle z = x² − y² over [-1, 1]² and draws it as a blue mesh on a 300×250 PlotIt3D
 * panel. ImageCheck paints the panel into an image and counts the near-blue pixels. The test
 * checks there are enough of them, on both halves, and none in the top strip.
 */
package jkr.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.graphics.lib.draw3d.PlotIt3D;

import org.junit.Test;

public class PlotIt3DTest {

	@Test
	public void meshSurfaceIsDrawnInsideThePanel() {
		MyDrawable3D plot = new PlotIt3D();
		plot.setCanvasSize(300, 250);
		JPanel panel = plot.getPanel();
		// The Swing panel is sized too, not only the plot's canvas, since the painted image uses
		// the panel.
		panel.setSize(300, 250);
		double[] x = {-1, -0.5, 0, 0.5, 1};
		double[] y = {-1, -0.5, 0, 0.5, 1};
		double[][] z = new double[5][5];
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++)
				z[i][j] = x[i] * x[i] - y[j] * y[j];
		// Row i of z belongs to x[i] and column j to y[j]; for example, z[0][2] = 1 − 0 = 1.
		plot.addSurface("saddle", x, y, z, SurfaceType.MESHGRID);
		plot.setSurfaceColor("saddle", Color.BLUE);
		BufferedImage image = ImageCheck.paint(panel, 300, 250);
		int blue = ImageCheck.count(image, Color.BLUE);
		assertTrue("mesh lines drawn: " + blue, blue > 300);
		// the mesh is centred: blue on both halves of the panel
		int left = ImageCheck.count(image.getSubimage(0, 0, 150, 250), Color.BLUE);
		// The left half is 150 px wide; each side needs over 50 blue pixels.
		assertTrue(left > 50 && blue - left > 50);
		// The top 10 rows must hold no blue, so the mesh stays inside the panel.
		assertEquals(0, ImageCheck.count(image.getSubimage(0, 0, 300, 10), Color.BLUE));
	}
}
