/*
 * Holds either a bar chart or a pie chart as a collection of shapes, one ShapeBar or ShapeArc per
 * value. The constructors go through one of two setChart overloads, which record chartType, the
 * data and n, build the shapes, size per-item defaults with setDefaults and compute bounds through
 * updateElement. The shapes are created with zero geometry. paintComponent gives them pixel
 * positions on every paint by passing the data through the supplied TransformKR08, then paints
 * each shape in colors[i]. The description constructor parses "x h; x h" text into a bar chart.
 */
package jkr.graphics.lib.oographix.elements;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

import jkr.graphics.iLib.oographix.ChartType;
import jkr.graphics.iLib.oographix.ElementType;
import jkr.graphics.lib.oographix.TransformKR08;
import jkr.graphics.lib.oographix.shapes.Shape;
import jkr.graphics.lib.oographix.shapes.ShapeArc;
import jkr.graphics.lib.oographix.shapes.ShapeBar;

public class ChartKR08 extends ShapeCollectionSimple {

	public final static int BAR_TYPE_FILLED = 0;
	
	public final static int PIE_TYPE_FILLED = 0;

	private ChartType chartType = ChartType.BAR;
	
	private int barType = BAR_TYPE_FILLED;
	
	private double[] barXCenter;
	private double[] barHeight;

	private double xc;
	private double yc;
	private double r;
	private double[] pieShares;
	
	/**
	 * Item count: the shorter of the center and height arrays for bars, or the number of shares
	 * for a pie.
	 */
	private int n;

	public ChartKR08(String id, List<Double> xc, List<Double> h) {
		super(id);
		double[] xc_ = toDoubleArray(xc);
		double[] h_ = toDoubleArray(h);
		setChart(xc_, h_);
	}

	public ChartKR08(String id, double[] xc, double[] h) {
		super(id);
		setChart(xc, h);
	}

	public ChartKR08(String id, String description, int type) {
		super(id, description);
		setChartByDescription(description, type);
	}

	public ChartKR08(String id, double xc, double yc, double r, List<Double> ps) {
		super(id);
		double[] ps_ = toDoubleArray(ps);
		setChart(xc, yc, r, ps_);
	}

	public ChartKR08(String id, double xc, double yc, double r, double[] ps) {
		super(id);
		setChart(xc, yc, r, ps);
	}

	public ChartType getChartType() {
		return chartType;
	}

	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
	}

	@Override
	public void paintComponent(Graphics g, TransformKR08 transformer) {
		super.paintComponent(g, transformer);
		int[][] xyBar = new int[2][];
		int[][] xy0Bar = new int[2][];
		int[] xcycPie = new int[2];
		int rPie = 0;		
		switch (chartType) {
		case BAR: {
			xyBar = transformer.transform(barXCenter, barHeight);
			// Baseline points at the same x centers with y = 0. Bar pixel height is the baseline
			// pixel y minus the value's pixel y.
			xy0Bar = transformer.transform(barXCenter, new double[n]);
			break;
		}
		case PIE: {
			xcycPie = transformer.transform(xc, yc);
			int[] xrycPie = transformer.transform(xc + r, yc);
			// Pixel radius is measured along x only, from the center to the point r units to its
			// right.
			rPie = xrycPie[0] - xcycPie[0];
			break;
		}
		}
		Iterator<Shape> iterShape = shapeCollection.iterator();
		// Stops at n or when the shapes run out, whichever comes first.
		for (int i = 0; i < n && iterShape.hasNext(); i++) {
			g.setColor(colors[i]);
			switch (chartType) {
			case BAR: {
				ShapeBar bar = (ShapeBar) iterShape.next();
				// A lone bar has no neighbour to measure from, so it gets a fixed 20-pixel width
				// centred on its x.
				if (i == 0 && n == 1) {
					bar.setBarParameters(xy0Bar[0][i] - 10, xy0Bar[1][i], 20, xy0Bar[1][i]
							- xyBar[1][i]);
				} else if (i == 0 && n > 1) {
					int w = xyBar[0][i + 1] - xyBar[0][i];
					bar.setBarParameters(xy0Bar[0][i] - w / 2, xy0Bar[1][i], w, xy0Bar[1][i]
							- xyBar[1][i]);
				} else if (i == n - 1 && n > 1) {
					int w = xyBar[0][i] - xyBar[0][i - 1];
					bar.setBarParameters(xy0Bar[0][i] - w / 2, xy0Bar[1][i], w, xy0Bar[1][i]
							- xyBar[1][i]);			
				} else {
					// Inner bars start half the left gap before their center and are as wide as
					// the mean of both gaps. With pixel centers 100, 140 and 200, the middle bar
					// gets wl=40 and wr=60, so it starts at 120 and is 50 wide.
					int wl = xyBar[0][i] - xyBar[0][i - 1];
					int wr = xyBar[0][i + 1] - xyBar[0][i];
					bar.setBarParameters(xy0Bar[0][i] - wl / 2, xy0Bar[1][i], (wl + wr) / 2,
							xy0Bar[1][i] - xyBar[1][i]);					
				}
				bar.paintShape(g, transformer);
				// Sets colors[i] again after the bar has painted, so the labels are drawn in the
				// item's color.
				g.setColor(colors[i]);
				bar.paintLabels(g, transformer);
				break;
			}
			case PIE: {
				ShapeArc arc = (ShapeArc) iterShape.next();
				arc.setData(xcycPie[0], xcycPie[1], rPie);
				arc.paintShape(g, transformer);
				arc.paintLabels(g, transformer);
				break;
			}
			}
		}
	}

	@Override
	public void updateElement() {
		switch (chartType) {
		case BAR: {
			setBounds(barXCenter, barHeight);			
			// Bar bounds are extended down to y = 0 so bars are drawn from the baseline. Heights 3
			// and 5 give ymin 0, not 3.
			ymin = Math.min(0, ymin);
			break;
		}
		case PIE: {
			// Pie bounds come from the circle's four extreme points: right, top, left and bottom.
			double[] x = new double[4];
			double[] y = new double[4];
			x[0] = xc + r;
			y[0] = yc;
			x[1] = xc;
			y[1] = yc + r;
			x[2] = xc - r;
			y[2] = yc;
			x[3] = xc;
			y[3] = yc - r;
			setBounds(x, y);
			break;
		}
		}
	}

	private void setChart(double[] xc, double[] h) {
		type = ElementType.CHART;
		chartType = ChartType.BAR;		
		this.barXCenter = xc;
		this.barHeight = h;
		// Extra entries in the longer array are ignored.
		n = Math.min(barXCenter.length, barHeight.length);
		setBarCollection();
		setDefaults(n);
		updateElement();
	}

	private void setChart(double xc, double yc, double r, double[] ps) {
		type = ElementType.CHART;
		chartType = ChartType.PIE;
		this.xc = xc;
		this.yc = yc;		
		this.r = r;
		this.pieShares = ps;
		n = pieShares.length;
		setPieCollection();
		// Shapes are built before setDefaults, and the defaults must exist before paintComponent
		// reads colors[i].
		setDefaults(ps.length);
		updateElement();
	}

	private void setBarType(ShapeBar bar, int type) {
		switch (type) {
		case BAR_TYPE_FILLED:
			bar.setFilled(true);
		}
	}

	private void setBarCollection() {
		for (int i = 0; i < n; i++) {
			ShapeBar bar = new ShapeBar(id + "_" + i, 0, 0, 0, 0);
			setBarType(bar, barType);
			idToShapeMap.put(bar.getId(), bar);
			shapeCollection.add(bar);			
		}
	}

	private void setPieCollection() {
		double phi1 = 0;
		double phi2 = 0;
		for (int i = 0; i < n; i++) {
			// Each share is a fraction of a full turn, and the angles accumulate. Shares 0.25 and
			// 0.75 give arcs [0, π/2] and [π/2, 2π]. Shares are not rescaled, so they cover
			// exactly one turn only when they sum to 1.
			phi2 += 2 * Math.PI * pieShares[i];
			ShapeArc arc = new ShapeArc(id + "_" + i, 0, 0, 0.0, phi1, phi2);
			idToShapeMap.put(arc.getId(), arc);
			shapeCollection.add(arc);
			phi1 = phi2;
		}
	}

	private void setChartByDescription(String description, int type) {
		String[] data = description.split(";");
		int m = data.length;
		barXCenter = new double[m];
		barHeight = new double[m];
		for (int i = 0; i < m; i++) {
			// Uses the same parsing as the vector field text: "1 2; 3 4" gives centers [1, 3] and
			// heights [2, 4]. A record with fewer than two numbers throws from the constructor.
			data[i] = data[i].trim().replaceAll("[\\s]++", " ");
			String[] data_i = data[i].split(" ");
			barXCenter[i] = Double.parseDouble(data_i[0].trim().replaceAll("[\\s\\t\\n]",
					""));
			barHeight[i] = Double.parseDouble(data_i[1].trim().replaceAll("[\\s\\t\\n]",
					""));
		}
		setChart(barXCenter, barHeight);
	}	
}
