/*
 * Writes an SVG chart with two horizontal and three vertical grid lines plus one polyline. It
 * checks that the converter finds the grid and reads the polyline back as values on the vertical
 * axis.
 */
package jedt.action.xml.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SvgConverterTest {

	@Test
	public void polylineIsReadBackOnTheAxisRange() throws Exception {
		File svg = File.createTempFile("chart", ".svg");
		svg.deleteOnExit();
		Files.write(svg.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='300' height='200'>"
				+ "<line x1='50' y1='20' x2='250' y2='20'/><line x1='50' y1='120' x2='250' y2='120'/>"
				+ "<line x1='50' y1='20' x2='50' y2='120'/><line x1='150' y1='20' x2='150' y2='120'/>"
				+ "<line x1='250' y1='20' x2='250' y2='120'/>"
				+ "<polyline points='50,120 150,70 200,20'/></svg>").getBytes("UTF-8"));

		SvgConverter converter = new SvgConverter();
		converter.loadSvgFile(svg.getPath());
		converter.setVerticalAxisRange(0, 10);

		assertEquals(Arrays.asList(50, 150, 250), converter.getXGrid());
		assertEquals(20, converter.getY());
		assertEquals(100, converter.getHeight());
		// Values are taken per vertical grid line: y=120 at x=50 is the bottom, giving 0, and y=70
		// at x=150 is 50 of 100 pixels up, giving 5; the polyline ends at x=200, so x=250 gets
		// NaN.
		List<Double> line = converter.getPolylineData().get(0);
		assertEquals(0.0, line.get(0), 1e-9);
		assertEquals(5.0, line.get(1), 1e-9);
		assertTrue(Double.isNaN(line.get(2)));
	}
}
