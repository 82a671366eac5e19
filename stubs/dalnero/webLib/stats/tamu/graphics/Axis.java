/* Stand-in for the Axis class (tick values and labels of a plot axis) of the TAMU statistics
 * applets (not on Maven Central). */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class Axis {

	/** Tick values and their labels. */
	public double[] vals;
	public String[] labs;

	public boolean fontSet = false;
	public boolean colorSet = false;

	private Font font;
	private Color color;
	private double min, max;

	/** About five ticks at round steps (1, 2 or 5 times a power of ten). */
	public Axis(double min, double max) {
		this(min, max, 5);
	}

	/** About nticks ticks at round steps; the axis range is widened to whole steps. */
	public Axis(double min, double max, int nticks) {
		if (max <= min) {
			max = min + 1;
			min = min - 1;
		}
		double raw = (max - min) / Math.max(1, nticks);
		double p = Math.pow(10, Math.floor(Math.log10(raw)));
		double step = raw / p <= 1 ? p : raw / p <= 2 ? 2 * p : raw / p <= 5 ? 5 * p : 10 * p;
		this.min = Math.floor(min / step) * step;
		this.max = Math.ceil(max / step) * step;
		int n = (int) Math.round((this.max - this.min) / step) + 1;
		int dec = Math.max(0, (int) -Math.floor(Math.log10(step)));
		vals = new double[n];
		labs = new String[n];
		for (int i = 0; i < n; i++) {
			vals[i] = this.min + i * step;
			labs[i] = String.format("%." + dec + "f", vals[i]);
		}
	}

	public double min() {
		return min;
	}

	public double max() {
		return max;
	}

	/** Pixel width of the widest label in the graphics' current font. */
	public int width(Graphics g) {
		int w = 0;
		for (String l : labs) {
			w = Math.max(w, g.getFontMetrics().stringWidth(l));
		}
		return w;
	}

	public int fontsize() {
		return font == null ? 12 : font.getSize();
	}

	public Font getFont() {
		return font;
	}

	public Color getColor() {
		return color;
	}
}
