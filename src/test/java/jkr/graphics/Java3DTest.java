package jkr.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import jkr.graphics.lib.java3d.Java3D;
import jkr.graphics.lib.java3d.factory.scenegraph.UniverseFactory;
import jkr.graphics.lib.java3d.shape.dim3.base.Axis3d;

import org.junit.Test;

public class Java3DTest {

	@Test
	public void sceneIsCapturedOffScreen() {
		// the calculator's 3D view: a green grid on the upper right quarter of the xy plane
		Java3D java3d = new Java3D();
		JFrame frame = new JFrame();
		frame.getContentPane().add(java3d.getPanel());
		frame.pack();
		frame.setVisible(true);
		try {
			BufferedImage image = UniverseFactory.getCanvasImage(200, 150);
			assertEquals(400, image.getWidth());
			assertEquals(300, image.getHeight());
			int right = ImageCheck.count(image.getSubimage(200, 0, 200, 150), Color.GREEN);
			assertTrue("grid drawn: " + right, right > 200);
			assertEquals(0, ImageCheck.count(image.getSubimage(0, 150, 200, 150), Color.GREEN));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void zAxisCentreIsItsMidpoint() {
		// the z axis runs from the origin to (0,0,-0.5)
		Axis3d axis = (Axis3d) new Java3D().getElement("z-axis");
		assertEquals(-0.25, axis.getStatistics().getCenterMassAbsolute().z, 1e-9);
	}
}
