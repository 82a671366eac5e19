/*
 * Tests for the 2D drawing classes. A line plot is painted into an image and checked at the screen
 * position of each data point. Other tests check the axis transform, a bar chart built from a text
 * description, a line built from lists of unequal length, a sample plot redrawn after its data
 * lose a column, and a colour map that must keep its given colour.
 */
package jkr.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import dalnero.app.stats.basic.matrix.InputItem;
import jkr.datalink.lib.data.stats.StatsDataMatrix;
import jkr.graphics.action.draw2D.DrawSampleArrayAction;
import jkr.graphics.app.draw2D.ViewSampleArrayItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;
import jkr.graphics.lib.java3d.shape.dim2.ColorMap2d;
import jkr.graphics.lib.oographix.TransformKR08;
import jkr.graphics.lib.oographix.elements.ChartKR08;
import jkr.graphics.lib.oographix.elements.Set2dKR08;

import org.junit.Test;

public class OOGraphixTest {

	@Test
	public void linePlotIsDrawnThroughItsPoints() {
		// as the data viewers set it up
		MyDrawable2D drawable = new OOGraphix();
		drawable.setCanvasSize(250, 180);
		drawable.addLine("f", LineType.LINE, new double[] {0, 1, 2, 3}, new double[] {0, 2, 1, 3});
		drawable.setColor(Color.RED);
		// The panel is painted into an image of 320 by 230 pixels so its pixels can be counted.
		BufferedImage image = ImageCheck.paint(drawable.getPanel(), 320, 230);
		// the line passes through each data point, and lies on white
		for (double[] p : new double[][] {{0, 0}, {1, 2}, {2, 1}, {3, 3}}) {
			// The data point is mapped to screen pixels, and a 5 by 5 box centred on it (offsets
			// -2 to +2) allows for the line being drawn a pixel or two away.
			int[] xy = drawable.getScreenCoordinates(p[0], p[1]);
			assertTrue(ImageCheck.count(image.getSubimage(xy[0] - 2, xy[1] - 2, 5, 5), Color.RED) > 0);
		}
		// More than half the image, over 36,800 of its 73,600 pixels, must be white background.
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
		// Each pair separated by ";" is an x value and a y value, giving the points (1,2) and
		// (2,3), hence the maxima 3 for y and 2 for x.
		ChartKR08 chart = new ChartKR08("c", "1 2; 2 3", ChartKR08.BAR_TYPE_FILLED);
		assertEquals(3, chart.getYMax(), 0);
		assertEquals(2, chart.getXMax(), 0);
	}

	@Test
	public void lineFromAnEmptyAndAFullListIsEmpty() {
		MyDrawable2D drawable = new OOGraphix();
		// The x list is empty and the y list has one value; the test expects the line to keep no
		// points at all.
		drawable.addLine("e", LineType.LINE, new ArrayList<Double>(), Arrays.asList(1.0));
		assertEquals(0, ((MyDrawable2D.Line2D) drawable.getElement("e")).getX().length);
	}

	@Test
	public void samplePlotDropsColumnsNoLongerInTheData() {
		// The input item, the draw action and the view are wired in this order: the input gets its
		// data matrix, the action gets the drawable and the input, and the view gets the action.
		InputItem input = new InputItem();
		input.setStatsDataMatrix(new StatsDataMatrix());
		input.setApplicationItem();
		DrawSampleArrayAction draw = new DrawSampleArrayAction();
		MyDrawable2D drawable = new OOGraphix();
		draw.setMyDrawable2D(drawable);
		draw.setInputDataItem(input);
		ViewSampleArrayItem view = new ViewSampleArrayItem();
		view.setDrawSampleArrayAction(draw);
		view.setApplicationItem();
		// The first text has two columns, a and b, and the second has only column a, so the second
		// drawing should keep element "0" and drop element "1".
		input.setText("a,b\n1,2\n2,3");
		draw.actionPerformed(null);
		input.setText("a\n1\n2");
		draw.actionPerformed(null);
		assertNotNull(drawable.getElement("0"));
		assertNull(drawable.getElement("1"));
	}

	@Test
	public void colorMapKeepsTheColoursItWasGiven() {
		MyDrawable2D drawable = new OOGraphix();
		drawable.setCanvasSize(250, 180);
		// A 2 by 2 grid with values 1 to 4 and a single colour, red.
		drawable.addSet2d("m", Arrays.asList(0.0, 1.0), Arrays.asList(0.0, 1.0),
				Arrays.asList(Arrays.asList(1.0, 2.0), Arrays.asList(3.0, 4.0)), 1,
				Arrays.asList(new int[] {255, 0, 0}));
		new ColorMap2d().setColorMap((Set2dKR08) drawable.getElement("m"));
		BufferedImage image = ImageCheck.paint(drawable.getPanel(), 320, 230);
		// its one colour, red, was not replaced by blue
		assertTrue(ImageCheck.count(image, Color.RED) > 0);
	}
}
