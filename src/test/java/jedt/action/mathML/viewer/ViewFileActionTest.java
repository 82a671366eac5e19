/*
 * Loads a small MathML fraction from a temporary file through the viewer action and checks both of
 * its outputs. The source pane must show the markup, and the math component must paint enough dark
 * pixels into an off-screen image to count as a drawn formula.
 */
package jedt.action.mathML.viewer;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JFrame;

import net.sourceforge.jeuclid.awt.MathComponent;

import org.junit.Test;

public class ViewFileActionTest {

	@Test
	public void mathMLFileIsRenderedAndShownAsSource() throws Exception {
		File mathml = File.createTempFile("formula", ".xml");
		mathml.deleteOnExit();
		Files.write(mathml.toPath(), ("<math xmlns='http://www.w3.org/1998/Math/MathML'><mfrac><mi>a</mi>"
				+ "<msup><mi>x</mi><mn>2</mn></msup></mfrac></math>").getBytes("UTF-8"));
		// the component sits in a displayable frame, as in the viewer's screen
		MathComponent component = new MathComponent();
		JFrame frame = new JFrame();
		frame.add(component);
		frame.pack();
		JEditorPane source = new JEditorPane();

		ViewFileAction action = new ViewFileAction();
		action.setMathComponent(component);
		action.setSrcPane(source);
		action.loadDocument(mathml.getPath());

		assertTrue(source.getText().contains("<mfrac>"));
		// the component draws the loaded formula whenever it is painted
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 200, 100);
		component.paint(image.getGraphics());
		int dark = 0;
		// The mask keeps the blue channel of the packed RGB value, and anything below 128 counts
		// as dark, so the fill must be light for the count to mean anything.
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++)
				if ((image.getRGB(x, y) & 0xff) < 128)
					dark++;
		// The frame is disposed before the assertion so it is released whatever the result.
		frame.dispose();
		assertTrue("formula drawn: " + dark, dark > 20);
	}
}
