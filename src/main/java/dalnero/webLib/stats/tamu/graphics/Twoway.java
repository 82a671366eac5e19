/*
 * Draws a two-axis plot of Grob objects, either on a Swing Graphics or as SVG text written to a
 * PrintWriter. Before each paint, setTmatrix derives axes from the grobs' combined data range
 * unless axes already exist. calcOff then sets margins and the pixel plotting box, and the TMatrix
 * maps data values into that box. Axes, ticks and tick labels are drawn first, then a clip to the
 * frame, then free labels and grobs. The shared Drawable flag stops drawing when there are no axes
 * or no room.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JPanel;

public class Twoway extends JPanel {
	private Insets inset = new Insets(0, 0, 0, 0);
	/**
	 * Grobs are painted in insertion order, so later ones overlay earlier ones, and the automatic
	 * axis range covers all of them.
	 */
	private Vector grobs = new Vector();
	private TMatrix t = new TMatrix();
	public Axis Xaxis, Yaxis;
	private int xtick, ytick;
	public int pxmin, pxmax, pymin, pymax;
	public int axmin, axmax, aymin, aymax;
	private int ticlen = 3, gap = 4, ptsize = 4, xdir = 1,
			ydir = 1;
	private Font font = new Font("Verdana", Font.PLAIN, 8);
	private Color color = new Color(0, 0, 0);
	private boolean Debug = false;
	/**
	 * Becomes true once axes exist, including axes built automatically. The range is therefore
	 * computed only once, until remAllGrob or setAxisSet(false) clears it.
	 */
	private boolean Axisset = false;
	private boolean Drawable = false;
	private boolean drawXaxis = true, drawYaxis = true;

	public Twoway() {
		super();
		this.setSize(350, 350);
		this.setBackground(java.awt.Color.RED);
	}

	public void setXdir(int xdir) {
		this.xdir = xdir;
	}

	public void setAxisSet(boolean boolx) {
		this.Axisset = boolx;
	}

	public void setYdir(int ydir) {
		this.ydir = ydir;
	}

	public void setXtick(int tic) {
		this.xtick = tic;
	}

	public void setYtick(int tic) {
		this.ytick = tic;
	}

	@Override
	public void setFont(Font font) {
		this.font = font;
	}

	public void setColor(Color c) {
		this.color = c;
	}

	public void setDrawXaxis(boolean drawXaxis) {
		this.drawXaxis = drawXaxis;
	}

	public void setDrawYaxis(boolean drawYaxis) {
		this.drawYaxis = drawYaxis;
	}

	/**
	 * Clamps to 0..100, e.g. 150 becomes 100 and -3 becomes 0.
	 */
	public void setPointSize(int pt) {
		if (pt < 0) {
			pt = 0;
		}
		;
		if (pt > 100) {
			pt = 100;
		}
		;
		this.ptsize = pt;
	}

	public void addGrob(Grob g) {
		if (g == null) {
			System.out.println("grob is null");
		}
		grobs.addElement(g);
	}

	public void remAllGrob() {
		grobs.removeAllElements();
		// Resetting Axisset makes the next paint derive axes from whatever grobs are added next.
		Axisset = false;
	}

	/**
	 * Axes are kept, so the range still reflects the removed grob.
	 */
	public void remGrob(int pos) {
		grobs.removeElementAt(pos);
	}

	public int numGrob() {
		return grobs.size();
	}

	@Override
	public void paint(Graphics g) {
		if (grobs.size() == 0) {
			return;
		}
		Dimension d = getSize();
		// Clears before layout, so the panel stays blank whenever setTmatrix leaves Drawable
		// false.
		g.clearRect(0, 0, d.width, d.height);
		setTmatrix(g);
		if (!Drawable) {
			return;
		}
		// drawAxes installs the clip as its last step, which confines labels and grobs drawn after
		// it to the frame.
		drawAxes(g);
		drawLabels(g);
		for (int i = 0; i < grobs.size(); i++) {
			((Grob) grobs.elementAt(i)).paint(g, t);
		}
	}

	public void paintSVG(Graphics g, PrintWriter pw) {
		if (grobs.size() == 0) {
			return;
		}
		setTmatrix(g);
		if (!Drawable) {
			return;
		}
		// Unlike paint, nothing is cleared and no free labels are written.
		SVG.setFont(font.getSize(), pw);
		drawAxesSVG(g, pw);
		for (int i = 0; i < grobs.size(); i++) {
			((Grob) grobs.elementAt(i)).paintSVG(g, t, pw);
		}
		SVG.printStr("</g>", pw);
		SVG.printStr("</g>", pw);
	}

	public void setAxes(Axis XAxis, Axis YAxis) {
		this.Xaxis = XAxis;
		this.Yaxis = YAxis;
		Axisset = true;
	}

	public void setTmatrix(Graphics g) {
		if (!Axisset) {
			// Starts from the first grob's range. A later grob's bound replaces the current one
			// when it is more extreme or the current one is NaN; e.g. a first minX of NaN and a
			// second of 2 gives 2. A NaN from a later grob is ignored.
			double minx = ((Grob) grobs.elementAt(0)).getMinX();
			double maxx = ((Grob) grobs.elementAt(0)).getMaxX();
			double miny = ((Grob) grobs.elementAt(0)).getMinY();
			double maxy = ((Grob) grobs.elementAt(0)).getMaxY();
			for (int i = 1; i < grobs.size(); i++) {
				double minxt = ((Grob) grobs.elementAt(i)).getMinX();
				if (minxt < minx || Double.isNaN(minx)) {
					minx = minxt;
				}
				double maxxt = ((Grob) grobs.elementAt(i)).getMaxX();
				if (maxxt > maxx || Double.isNaN(maxx)) {
					maxx = maxxt;
				}
				double minyt = ((Grob) grobs.elementAt(i)).getMinY();
				if (minyt < miny || Double.isNaN(miny)) {
					miny = minyt;
				}
				double maxyt = ((Grob) grobs.elementAt(i)).getMaxY();
				if (maxyt > maxy || Double.isNaN(maxy)) {
					maxy = maxyt;
				}
			}
			// If any bound is still NaN, the sum is NaN and no axes are built; with no earlier
			// axes, Drawable then becomes false.
			if (!Double.isNaN(minx + maxx + miny + maxy)) {
				Axis tmpx, tmpy;
				// A positive tick count is passed to Axis; zero or less uses the Axis default.
				if (xtick > 0) {
					tmpx = new Axis(minx, maxx, xtick);
				} else {
					tmpx = new Axis(minx, maxx);
				}
				if (ytick > 0) {
					tmpy = new Axis(miny, maxy, ytick);
				} else {
					tmpy = new Axis(miny, maxy);
				}
				setAxes(tmpx, tmpy);
			}
		}
		if (Xaxis == null || Yaxis == null) {
			Drawable = false;
			return;
		}
		calcOff(g);
		// Maps each axis's data range onto its pixel range, in the direction set by xdir or ydir.
		t.setXVals(Xaxis.min(), Xaxis.max(), pxmin, pxmax, xdir);
		t.setYVals(Yaxis.min(), Yaxis.max(), pymin, pymax, ydir);
	}

	/**
	 * Inverse mapping from pixel to data value; it reflects the layout of the last paint.
	 */
	public double getX(int x) {
		return t.icalcX(x);
	}

	public double getY(int y) {
		return t.icalcY(y);
	}

	// Computes axis margins and the plotting area from the panel size,
	// axis label sizes, tick length and point size.
	private void calcOff(Graphics g) {
		// Reserves 15 pixels at the right and bottom.
		Dimension d = this.getSize();
		d.height = d.height - 15;
		d.width = d.width - 15;
		int axfontsize = font.getSize();
		if (Yaxis.fontSet) {
			axfontsize = Yaxis.fontsize();
		}
		int wx = Xaxis.width(g);
		// With font size 8, point size 4 and tick length 3: aymin = 4+3 = 7, axmin = aymax = 2+3 =
		// 5, and axmax = half of max(Xaxis.width, 4) plus 3.
		aymin = (int) (Math.max(axfontsize, ptsize) / 2.0) + ticlen;
		axmin = ptsize / 2 + ticlen;
		aymax = ptsize / 2 + ticlen;
		axmax = (int) (Math.max(wx, ptsize) / 2.0) + ticlen;
		int labfontsize = font.getSize();
		if (Xaxis.fontSet) {
			labfontsize = Xaxis.fontsize();
		}
		int wy = Yaxis.width(g);
		pymin = inset.top + aymin;
		// The left side also reserves the Y axis width, the gap and a tick.
		pxmin = inset.left + wy + gap + ticlen + axmin;
		// For a 350-pixel-high panel (335 after reservation), zero insets and label font 8:
		// 335-8-4-3-5 = 315.
		pymax = d.height - inset.bottom - labfontsize - gap - ticlen
				- aymax;
		pxmax = d.width - inset.right - axmax;
		Drawable = false;
		// A panel too small for a box of positive size turns off drawing.
		if ((pxmax > pxmin) && (pymax > pymin)) {
			Drawable = true;
		}
	}

	private void drawLabels(Graphics g) {
		// labsx, labsy and labsfonts must be at least as long as labs. labsfonts starts null, but
		// the loop does not run while labs is empty.
		for (int i = 0; i < labs.length; i++) {
			g.setFont(labsfonts[i]);
			g.drawString(labs[i], t.calcX(labsx[i]), t.calcY(labsy[i]));
		}
	}

	private void drawAxes(Graphics g) {
		// The frame extends past the data area by half the point size plus the tick length on
		// every side, matching the margins.
		g.drawRect(pxmin - (ptsize / 2) - ticlen,
				pymin - (ptsize / 2) - ticlen, pxmax - pxmin + ptsize
						+ 2 * ticlen, pymax - pymin + ptsize + 2 * ticlen);
		if (Xaxis.fontSet) {
			g.setFont(Xaxis.getFont());
		}
		if (Xaxis.colorSet) {
			g.setColor(Xaxis.getColor());
		}
		FontMetrics fm_g = g.getFontMetrics();
		int axfontsize = font.getSize();
		if (Xaxis.fontSet) {
			axfontsize = Xaxis.fontsize();
		}
		if (drawXaxis) {
			for (int i = 0; i < Xaxis.vals.length; i++) {
				int x, y;
				x = t.calcX(Xaxis.vals[i]);
				y = pymax + aymax;
				g.drawLine(x, y, x, y + ticlen);
				y = pymax + aymax + ticlen + gap + axfontsize;
				// Centres each label under its tick, with the baseline one font height below the
				// tick and gap.
				int l = (int) (fm_g.stringWidth(Xaxis.labs[i]) / 2.0);
				g.drawString(Xaxis.labs[i], x - l, y);
			}
		}

		if (Yaxis.fontSet) {
			g.setFont(Yaxis.getFont());
		}
		if (Yaxis.colorSet) {
			g.setColor(Yaxis.getColor());
		}
		fm_g = g.getFontMetrics();
		axfontsize = font.getSize();
		if (Yaxis.fontSet) {
			axfontsize = Yaxis.fontsize();
		}
		// Lowering by half the ascent centres Y labels on their ticks. Each label is right-aligned
		// to end a gap left of the tick.
		int a = fm_g.getAscent() / 2;
		if (drawYaxis) {
			for (int i = 0; i < Yaxis.vals.length; i++) {
				int x, y;
				x = pxmin - axmin - ticlen;
				y = t.calcY(Yaxis.vals[i]);
				g.drawLine(x, y, x + ticlen, y);
				x = pxmin - axmin - ticlen - gap;
				int l = fm_g.stringWidth(Yaxis.labs[i]);
				g.drawString(Yaxis.labs[i], x - l, y + a);
			}
		}
		// The clip stays on this Graphics, so later drawing is cut at the frame.
		g.setClip(pxmin - (ptsize / 2) - ticlen, pymin - (ptsize / 2)
				- ticlen, pxmax - pxmin + ptsize + 2 * ticlen, pymax - pymin
				+ ptsize + 2 * ticlen);
	}

	private void drawAxesSVG(Graphics g, PrintWriter pw) {
		if (pw == null) {
			return;
		}
		// The frame always uses the panel colour; axis colours apply only to ticks and labels.
		Color lcolor = color, acolor = color;
		SVG.drawRect(pxmin - (ptsize / 2) - ticlen,
				pymin - (ptsize / 2) - ticlen, pxmax - pxmin + ptsize
						+ 2 * ticlen, pymax - pymin + ptsize + 2 * ticlen,
				lcolor, pw);
		if (Xaxis.fontSet) {
			// The Graphics font is set here only so label widths are measured for SVG positioning.
			g.setFont(Xaxis.getFont());
		}
		if (Xaxis.colorSet) {
			acolor = Xaxis.getColor();
		}
		FontMetrics fm_g = g.getFontMetrics();
		int axfontsize = font.getSize();
		if (Xaxis.fontSet) {
			axfontsize = Xaxis.fontsize();
		}
		SVG.setFont(axfontsize, pw);
		if (drawXaxis) {
			for (int i = 0; i < Xaxis.vals.length; i++) {
				int x, y;
				x = t.calcX(Xaxis.vals[i]);
				y = pymax + aymax;
				SVG.drawLine(x, y, x, y + ticlen, acolor, pw);
				y = pymax + aymax + ticlen + gap + axfontsize;
				int l = (int) (fm_g.stringWidth(Xaxis.labs[i]) / 2.0);
				SVG.drawString(Xaxis.labs[i], x - l, y, acolor, pw);
			}
		}
		// Restores the panel colour so the Y axis does not inherit the X axis colour.
		acolor = lcolor;
		SVG.printStr("</g>", pw);
		if (Yaxis.fontSet) {
			g.setFont(Yaxis.getFont());
		}
		if (Yaxis.colorSet) {
			acolor = Yaxis.getColor();
		}
		fm_g = g.getFontMetrics();
		axfontsize = font.getSize();
		if (Yaxis.fontSet) {
			axfontsize = Yaxis.fontsize();
		}
		SVG.setFont(axfontsize, pw);
		int a = fm_g.getAscent() / 2;
		if (drawYaxis) {
			for (int i = 0; i < Yaxis.vals.length; i++) {
				int x, y;
				x = pxmin - axmin - ticlen;
				y = t.calcY(Yaxis.vals[i]);
				SVG.drawLine(x, y, x + ticlen, y, acolor, pw);
				x = pxmin - axmin - ticlen - gap;
				int l = fm_g.stringWidth(Yaxis.labs[i]);
				SVG.drawString(Yaxis.labs[i], x - l, y + a, acolor, pw);
			}
		}
		SVG.printStr("</g>", pw);
		SVG.printStr("</g>", pw);
		SVG.setClip(pxmin - (ptsize / 2) - ticlen, pymin - (ptsize / 2)
				- ticlen, pxmax - pxmin + ptsize + 2 * ticlen, pymax - pymin
				+ ptsize + 2 * ticlen, pw);
	}

	/**
	 * The arrays are stored as given, and drawLabels reads them on every paint.
	 */
	public void setLabels(String[] labs, double[] labsx, double[] labsy,
			Font[] labsfonts) {
		this.labs = labs;
		this.labsfonts = labsfonts;
		this.labsx = labsx;
		this.labsy = labsy;
	}

	public String[] labs = new String[0];
	double[] labsx = new double[0];
	double[] labsy = new double[0];
	Font[] labsfonts;
}
