package vm.common.awt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The colour wrapper over java.awt.Color. */
public class ColorTest {

	@Test
	public void brighterAndDarkerColoursReadTheirComponents() {
		// java.awt.Color scales each component by 0.7: darker (200, 100, 50) is (140, 70, 35)
		Color darker = new Color(200, 100, 50).darker();
		assertEquals(140, darker.getRed());
		assertEquals(70, darker.getGreen());
		assertEquals(35, darker.getBlue());
		assertEquals(new java.awt.Color(200, 100, 50).brighter().getRGB(), new Color(200, 100, 50).brighter().getRGB());
	}
}
