/*
 * Tests for the Java3D scene. The first test renders the default scene through a frame and reads
 * the captured image back, checking where green grid pixels fall. The second test checks the z
 * axis's centre of mass. The third test builds a small discrete tree, adds it and two surface
 * functions to the scene, and checks that the scene root keeps a single copy of each element.
 */
package jkr.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.j3d.Group;

import javax.swing.JFrame;

import dalnero.lib.math.calculus.set.factory.tree.FactoryTreeDiscreteR1;
import dalnero.lib.math.calculus.set.node.tree.TreeNode;
import dalnero.lib.math.calculus.set.tree.TreeDiscreteR1;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.graphics.lib.java3d.Java3D;
import jkr.graphics.lib.java3d.factory.scenegraph.UniverseFactory;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.base.Axis3d;

import org.junit.Test;

public class Java3DTest {

	@Test
	public void sceneIsCapturedOffScreen() {
		// the calculator's 3D view: a green grid on the upper right quarter of the xy plane
		Java3D java3d = new Java3D();
		// The disposal in the finally block closes the frame even when an assertion fails, so no
		// window is left open for later tests.
		JFrame frame = new JFrame();
		frame.getContentPane().add(java3d.getPanel());
		frame.pack();
		frame.setVisible(true);
		try {
			// The test asks for 200 by 150 and expects an image twice that size in each direction,
			// so each quarter checked below is 200 by 150 pixels.
			BufferedImage image = UniverseFactory.getCanvasImage(200, 150);
			assertEquals(400, image.getWidth());
			assertEquals(300, image.getHeight());
			// Image rows grow downward, so the top right quarter shows the upper right of the xy
			// plane and must hold the grid, while the bottom left quarter must hold no green at
			// all.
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
		// The midpoint of 0 and -0.5 is -0.25, compared within 1e-9.
		assertEquals(-0.25, axis.getStatistics().getCenterMassAbsolute().z, 1e-9);
	}

	@Test
	public void functionsOnATreeKeepTheTreeOnceInTheScene() {
		// a tree of three periods from state 0, each node moving down and up by 1
		TreeDiscreteR1<ITreeNode<Double>> tree = new TreeDiscreteR1<ITreeNode<Double>>(new TreeNode<Double>());
		// The tree starts from the single state 0.0, and each step of the builder applies the
		// function below.
		tree.setStates(new ArrayList<Double>(Arrays.asList(0.0)));
		tree.setNumberPeriods(3);
		new FactoryTreeDiscreteR1<ITreeNode<Double>>().buildSet(tree, new IFunctionX<List<Double>, List<Double>>() {
			// The function reads the second entry of its input and returns two children, one below
			// it by 1 and one above it by 1.
			public List<Double> value(List<Double> x) { return Arrays.asList(x.get(1) - 1, x.get(1) + 1); }
			// The parameter methods are not used by the builder here and do nothing.
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		});
		Java3D java3d = new Java3D();
		java3d.addTreeDiscreteR1("tree", tree, 1, Color.RED);
		Shape3dX shape = (Shape3dX) java3d.getElement("tree");
		// The root is the group that holds the tree's branch group, so its child count covers
		// every element added to the scene.
		Group root = (Group) shape.getBranchGroup().getParent();
		// the xy plane serves as the surface function, given twice
		java3d.addSetFunctionX("f", (Shape3dX) java3d.getElement("xyPlane"));
		// Giving the same plane a second time under another name must not attach the tree or the
		// plane again.
		java3d.addSetFunctionX("g", (Shape3dX) java3d.getElement("xyPlane"));
		// plane, axis and the tree, each once
		assertEquals(3, root.numChildren());
		// The tree's branch group must still hang under the same root after the surface functions
		// were added.
		assertSame(root, shape.getBranchGroup().getParent());
	}
}
