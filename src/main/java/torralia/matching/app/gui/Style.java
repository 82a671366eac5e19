/*
 * Shared Verdana fonts in plain and italic at sizes 10 to 16; RunInfo labels use font01.
 */
package torralia.matching.app.gui;

import java.awt.Font;

public class Style {

	public static Font font01 = new Font("Verdana", Font.PLAIN, 10);
	public static Font font02 = new Font("Verdana", Font.PLAIN, 12);
	public static Font font03 = new Font("Verdana", Font.ITALIC, 11);
	public static Font font04 = new Font("Verdana", Font.ITALIC, 16);

}
