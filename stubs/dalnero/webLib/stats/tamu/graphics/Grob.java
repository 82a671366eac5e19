/* Stand-in for the Grob base class (a graphic object of a two-way plot) of the TAMU statistics
 * applets (not on Maven Central). */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public abstract class Grob {

	/** Draws the object through the real-to-pixel map. */
	public abstract void paint(Graphics g, TMatrix t);

	/** Writes the object as SVG elements. */
	public abstract void paintSVG(Graphics g, TMatrix t, PrintWriter out);

	public abstract double getMinX();

	public abstract double getMaxX();

	public abstract double getMinY();

	public abstract double getMaxY();

	public abstract void setVisible(boolean visible);

	public abstract void setStyle(int style);

	public abstract void setPointSize(int size);

	public abstract void setFont(Font font);

	public abstract void setColor(Color color);
}
