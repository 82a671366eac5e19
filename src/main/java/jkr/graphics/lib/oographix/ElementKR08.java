/*
 * Abstract base that holds the drawing state shared by plot elements: identity, stacking order,
 * data bounds, element type, visibility, and per-item colour, font and size arrays beside scalar
 * defaults. Subclasses call setDefaults(n) to allocate the per-item arrays, setBounds to compute
 * the data range, and implement updateElement. The scalar setters for colour and size tolerate
 * unallocated arrays. setFont(Font) and the array setters need the arrays allocated first.
 * compareTo sorts elements by their order field.
 */
package jkr.graphics.lib.oographix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.ElementType;
import jkr.graphics.iLib.oographix.IElementKR08;

/**
 * An abstract class with an absolute minimum of methods 
 * needed to create an element.
 */
public abstract class ElementKR08 implements IElementKR08 {

	protected int order;
	protected String id = "";
	protected String name = "";
	protected double xmin;
	protected double xmax;
	protected double ymin;
	protected double ymax;
	protected ElementType type = ElementType.LINE;
	protected Color colors[];
	protected Color color = Color.DARK_GRAY;
	protected Font fonts[];
	protected Font font = new Font("Helvetica", Font.PLAIN, 10);
	protected int sizes[];
	protected int size = 2;
	protected boolean isVisible = true;
	protected int pointSize = 4;
	protected boolean isPointFilled = true;
	protected Graphics g;

	public ElementKR08() {
		order = 0;
	}

	public ElementKR08(String id) {
		this.id = id;
		this.name = id;
	}

	public void setGraphics(Graphics g) {
		this.g = g;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setVisible(boolean flag) {
		isVisible = flag;
	}

	/**
	 * Sets the scalar colour and, once the arrays exist, overwrites every item's colour so all
	 * items share c.
	 */
	public void setColor(Color c) {
		this.color = c;
		if (colors != null) {
			for (int i = 0; i < colors.length; i++)
				colors[i] = c;
		}
	}

	/**
	 * Copies only the overlapping prefix, e.g. 3 allocated colours and 5 given copies 3; needs
	 * colors allocated.
	 */
	public void setColor(Color c[]) {
		for (int i = 0; i < Math.min(colors.length, c.length); i++)
			colors[i] = c[i];
	}

	public void setFont(Font f) {
		this.font = f;
		for (int i = 0; i < fonts.length; i++)
			fonts[i] = f;
	}

	/**
	 * Stores the caller's array reference, so later per-item font changes write into that same
	 * array.
	 */
	public void setFont(Font f[]) {
		this.fonts = f;
	}

	public void setSize(int s) {
		size = s;
		if (sizes != null) {
			for (int i = 0; i < sizes.length; i++) {
				// Label elements show size through font size instead: size 4 gives every font 10
				// points, same name and style. The loop bound comes from sizes but indexes fonts,
				// so both need that length, as setDefaults gives.
				if (type.equals(ElementType.LABELS))
					fonts[i] = new Font(fonts[i].getFontName(), fonts[i]
							.getStyle(), 6 + size);
				else
					sizes[i] = size;
			}
		}
	}

	/**
	 * Same prefix rule as the colour array setter; needs sizes allocated.
	 */
	public void setSize(int s[]) {
		for (int i = 0; i < Math.min(sizes.length, s.length); i++)
			sizes[i] = s[i];
	}

	public void setPointSize(int pointSize) {
		this.pointSize = pointSize;
	}

	public void setPointFilled(boolean isPointFilled) {
		this.isPointFilled = isPointFilled;
	}

	public void setType(ElementType type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return this.order;
	}

	public ElementType getType() {
		return type;
	}

	public double getXMin() {
		return xmin;
	}

	public double getXMax() {
		return xmax;
	}

	public double getYMin() {
		return ymin;
	}

	public double getYMax() {
		return ymax;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public boolean isPointFilled() {
		return isPointFilled;
	}

	/**
	 * Attribute defaults: the getter returns an empty string, the map getter a new empty map each
	 * call, and the setter ignores its input.
	 */
	public Object getAttribute(Object keyName) {
		return "";
	}

	public Map<Object, Object> getPathToAttributeMap() {
		Map<Object, Object> attrMap = new HashMap<Object, Object>();
		return attrMap;
	}

	public void setAttribute(Object keyName, Object keyValue) {}

	// updates everything. the fact that the structure of the
	// different arrays and lists depends on the specific element
	// type makes it difficult to write a generic update method

	abstract public void updateElement();

	/**
	 * Swaps in the Graphics from setGraphics when one was set, and draws nothing itself.
	 */
	public void paintComponent(Graphics g, TransformKR08 transformer) {
		if (this.g != null)
			g = this.g;
	}

	public int compareTo(MyDrawable2D.Element2D elm) {
		// The argument must implement IElementKR08 or the cast throws; lower order sorts first.
		int _order = ((IElementKR08) elm).getOrder();
		return order > _order ? 1 : order < _order ? -1 : 0;
	}

	protected void setDefaults(int n) {

		// Replaces any earlier arrays with n items seeded from the current colour, size and font,
		// so set those scalars before calling.
		colors = new Color[n];
		sizes = new int[n];
		fonts = new Font[n];

		for (int i = 0; i < n; i++) {
			colors[i] = color;
			sizes[i] = size;
			fonts[i] = font;
		}

	}

	/**
	 * This method updates boundaries.
	 * 
	 * @param x First variable.
	 * @param y Second variable.
	 */
	protected void setBounds(double[] x, double[] y) {
		// Infinite starting values let the first element replace them; an empty array leaves min
		// at positive and max at negative infinity.
		xmin = Double.POSITIVE_INFINITY;
		ymin = Double.POSITIVE_INFINITY;
		xmax = Double.NEGATIVE_INFINITY;
		ymax = Double.NEGATIVE_INFINITY;

		// x and y are scanned independently and may differ in length.
		for (int i = 0; i < x.length; i++) {
			xmin = Math.min(xmin, x[i]);
			xmax = Math.max(xmax, x[i]);
		}

		for (int i = 0; i < y.length; i++) {
			ymin = Math.min(ymin, y[i]);
			ymax = Math.max(ymax, y[i]);
		}
	}

	/**
	 * Converts a List to a double array.
	 * 
	 * @param x The List.
	 * @return Double array.
	 */
	protected double[] toDoubleArray(List<Double> x) {

		double[] ax = new double[x.size()];

		int i = 0;

		// A null element in the list throws NullPointerException on unboxing.
		for (Double xi : x)
			ax[i++] = xi;

		return ax;
	}

	/**
	 * Converts a List to an int array.
	 */
	protected int[] toIntArray(List<Integer> x) {

		int[] ax = new int[x.size()];

		int i = 0;

		for (Integer xi : x)
			ax[i++] = xi;

		return ax;
	}
}
