package jedt.app.guibuilder.demo.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import jkr.graphics.ImageCheck;
import jkr.graphics.lib.oographix.CanvasKR08;
import jkr.graphics.lib.oographix.builder.a.GraphBuilderKR08;
import jkr.graphics.lib.oographix.elements.ChartKR08;

import org.junit.Test;

/**
 * Builds the graph XML that the demo's menu actions put in their edit panes.
 */
public class GraphDemoTest {

	/**
	 * Pure red, the only colour these checks count.
	 */
	private static final Color RED = new Color(255, 0, 0);

	private static BufferedImage draw(CanvasKR08 canvas) {
		int[] size = canvas.getCanvasSize();
		return ImageCheck.paint(canvas.getPanel(), size[0] + 70, size[1] + 50);
	}

	/**
	 * Counts red pixels in the (2r+1)-square centred on xy. For example, r=2 gives 25 pixels. The
	 * square must lie inside the image, or getSubimage throws.
	 */
	private static int red(BufferedImage image, int[] xy, int r) {
		return ImageCheck.count(image.getSubimage(xy[0] - r, xy[1] - r, 2 * r + 1, 2 * r + 1), RED);
	}

	@Test
	public void lineOfFilledCircles() {
		DemoAction demo = new AGraphLineBuildAction(new JFrame(), null, 400, 300);
		CanvasKR08 canvas = new GraphBuilderKR08().createGraphInstance(demo.edit_pane.getText(), false);
		assertEquals(300, canvas.getCanvasSize()[0]);
		BufferedImage image = draw(canvas);
		// a red disc of size 8 at each point "0 0; 1 1; 2 2; 3 1; 4 0; 5 5; 6 2", and no line between
		for (double[] p : new double[][] {{0, 0}, {1, 1}, {2, 2}, {3, 1}, {4, 0}, {5, 5}, {6, 2}}) {
			// At least 20 of the 25 centre pixels must be red, as a filled disc of size 8 covers
			// them.
			assertTrue(red(image, canvas.transform(p[0], p[1]), 2) >= 20);
		}
		// The midpoint between (4,0) and (5,5). A joining line would pass here, so its 7×7 square
		// must be free of red.
		int[] a = canvas.transform(4.5, 2.5);
		assertEquals(0, red(image, a, 3));
		// Seven discs averaging under 80 red pixels each. Lines between the points would push the
		// total over.
		assertTrue(ImageCheck.count(image, RED) < 7 * 80);
	}

	@Test
	public void barChartWithLabels() {
		DemoAction demo = new AGraphBarChartBuildAction(new JFrame(), null, 400, 300);
		CanvasKR08 canvas = new GraphBuilderKR08().createGraphInstance(demo.edit_pane.getText(), false);
		ChartKR08 chart = (ChartKR08) canvas.getElement("a1");
		assertEquals(0, chart.getYMin(), 0);
		assertEquals(5, chart.getYMax(), 0);
		BufferedImage image = draw(canvas);
		// the bar at x=5 rises to 5: red outline at its top, hatched inside, nothing red above its label
		int[] top = canvas.transform(5, 5);
		int[] mid = canvas.transform(5, 2.5);
		int[] base = canvas.transform(5, 0);
		// r=1 checks the 3×3 pixels at the bar's top.
		assertTrue(red(image, top, 1) > 0);
		// An 11×11 square at half the bar's height must show the grey hatching.
		assertTrue(ImageCheck.count(image.getSubimage(mid[0] - 5, mid[1] - 5, 11, 11), Color.LIGHT_GRAY) > 0);
		// the bar at x=4 has height 0: a 2 pixel strip on the axis
		int[] zero = canvas.transform(4, 0);
		// r=0 checks the single pixel one row above the axis at x=4.
		assertTrue(red(image, new int[] {zero[0], zero[1] - 1}, 0) > 0);
		// labels: "F1" above the bar at x=5, "F2" right of it
		assertTrue(ImageCheck.count(image.getSubimage(top[0] - 10, top[1] - 16, 20, 12), RED) > 5);
		// A 20×16 box starting 18 pixels right of the bar's centre, at half its height.
		assertTrue(ImageCheck.count(image.getSubimage(base[0] + 18, mid[1] - 8, 20, 16), RED) > 5);
	}
}
