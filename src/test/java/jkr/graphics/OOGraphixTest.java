package jkr.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;
import jkr.graphics.lib.oographix.TransformKR08;
import jkr.graphics.lib.oographix.elements.ChartKR08;

import org.junit.Test;

public class OOGraphixTest {

	@Test
	public void linePlotIsDrawnThroughItsPoints() {
		// as the data viewers set it up
		MyDrawable2D drawable = new OOGraphix();
		// The canvas is smaller than the 320 × 230 panel painted below.
		drawable.setCanvasSize(250, 180);
		drawable.addLine("f", LineType.LINE, new double[] {0, 1, 2, 3}, new double[] {0, 2, 1, 3});
		drawable.setColor(Color.RED);
		BufferedImage image = ImageCheck.paint(drawable.getPanel(), 320, 230);
		// the line passes through each data point, and lies on white
		for (double[] p : new double[][] {{0, 0}, {1, 2}, {2, 1}, {3, 3}}) {
			int[] xy = drawable.getScreenCoordinates(p[0], p[1]);
			// A 5 × 5 box centred on the point allows for a line a pixel or two off; getSubimage
			// throws if the box leaves the image.
			assertTrue(ImageCheck.count(image.getSubimage(xy[0] - 2, xy[1] - 2, 5, 5), Color.RED) > 0);
		}
		// More than half of the 73 600 pixels must stay white.
		assertTrue(ImageCheck.count(image, Color.WHITE) > 320 * 230 / 2);
		assertTrue(ImageCheck.count(image, Color.RED) > 200);
	}

	@Test
	public void negativeDataNearZeroKeepsTheAxisAtZero() {
		// y from -10 to -1 lies within a fifth of its range of zero, so the x axis stays at 0
		assertEquals(0, new TransformKR08().getY0(-10, -1, 0.2), 0);
	}

	@Test
	public void barChartFromDescriptionHasItsBars() {
		// The description gives the points (1, 2) and (2, 3), so x tops out at 2 and y at 3.
		ChartKR08 chart = new ChartKR08("c", "1 2; 2 3", ChartKR08.BAR_TYPE_FILLED);
		assertEquals(3, chart.getYMax(), 0);
		assertEquals(2, chart.getXMax(), 0);
	}
}
