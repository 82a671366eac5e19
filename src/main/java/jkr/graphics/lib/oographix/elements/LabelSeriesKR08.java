/*
 * Draws a text label at each point, with one ShapeLabel per label built once in setLabelSeries.
 * The label count n is the shortest of the labels, x and y lengths. paintComponent repositions
 * each label on every paint, either through the transformer or directly when isTransformed marks
 * the coordinates as already in pixels. setXY replaces the points and defaults but keeps the
 * existing labels, and painting is then capped by the shorter of n and the new arrays.
 */
package jkr.graphics.lib.oographix.elements;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

import jkr.graphics.iLib.oographix.ElementType;
import jkr.graphics.lib.oographix.TransformKR08;
import jkr.graphics.lib.oographix.shapes.Shape;
import jkr.graphics.lib.oographix.shapes.ShapeLabel;

public class LabelSeriesKR08 extends ShapeCollectionSimple {

	private String[] labels;
	private double[] x;
	private double[] y;
	private int n;
	private int[] halign;
	private int[] valign;

	public LabelSeriesKR08(String id, List<Double> x, List<Double> y, List<String> labels) {
		super(id);
		double[] x_ = toDoubleArray(x);
		double[] y_ = toDoubleArray(y);
		this.setLabelSeries(x_, y_, labels.toArray(new String[0]));
	}

	public LabelSeriesKR08(String id, double[] x, double[] y, String[] labels) {
		super(id);
		setLabelSeries(x, y, labels);
	}

	@Override
	public void paintComponent(Graphics g, TransformKR08 transformer) {
		super.paintComponent(g, transformer);
		Iterator<Shape> iterShape = shapeCollection.iterator();
		// Guards against setXY having supplied arrays shorter than the original labels.
		int count = Math.min(n, Math.min(x.length, y.length));
		for (int i = 0; i < count && iterShape.hasNext(); i++) {
			int[] xy = new int[2];
			g.setColor(colors[i]);
			if (!isTransformed) {
				xy = transformer.transform(x[i], y[i]);
			} else {
				// Already-transformed coordinates are pixels and are truncated to int, so 12.9
				// becomes 12.
				xy[0] = (int) x[i];
				xy[1] = (int) y[i];
			}
			ShapeLabel labelShape = (ShapeLabel) iterShape.next();
			labelShape.setXY(xy[0], xy[1]);
			// The font index is clamped to the last font, so a shorter fonts array reuses its
			// final entry.
			labelShape.setFont(fonts[Math.min(i, fonts.length - 1)]);
			labelShape.paintShape(g, transformer);
			labelShape.paintLabels(g, transformer);
		}

	}

	public void setXY(double[] x, double[] y) {
		this.x = x;
		this.y = y;
		setDefaults(Math.min(x.length, y.length));
		updateElement();
	}

	public double[] getX() {
		return x;
	}

	public double[] getY() {
		return y;
	}

	public String[] getLabels() {
		return labels;
	}

	@Override
	public void updateElement() {
		setBounds(x, y);
	}

	public void setHalign(int[] halign) {
		this.halign = halign;
	}

	public void setValign(int[] valign) {
		this.valign = valign;
	}

	/**
	 * Overwrites the first n entries of the current array. An array set through setHalign(int[])
	 * must therefore hold at least n entries, or this throws.
	 */
	public void setHalign(int halign) {
		for (int i = 0; i < n; i++) {
			this.halign[i] = halign;
		}
	}

	public void setValign(int valign) {
		for (int i = 0; i < n; i++) {
			this.valign[i] = valign;
		}
	}

	private void setDefaultAlignment() {
		// Both arrays are sized to n, one entry per label.
		halign = new int[n];
		valign = new int[n];
		for (int i = 0; i < n; i++) {
			halign[i] = 2;
			valign[i] = 2;
		}
	}

	private void setLabelCollection() {
		for (int i = 0; i < n; i++) {
			ShapeLabel labelShape = new ShapeLabel(id + "_" + i, 0, 0, labels[i],
					fonts[i]);
			idToShapeMap.put(labelShape.getId(), labelShape);
			shapeCollection.add(labelShape);
		}
	}

	private void setLabelSeries(double[] x, double[] y, String[] labels) {
		type = ElementType.LABELS;
		this.x = x;
		this.y = y;
		this.labels = labels;
		n = Math.min(labels.length, Math.min(x.length, y.length));
		// Defaults are sized by the point count, which is at least n, so fonts[i] exists for every
		// label.
		setDefaults(Math.min(x.length, y.length));
		setDefaultAlignment();
		setLabelCollection();
		updateElement();
	}
}
