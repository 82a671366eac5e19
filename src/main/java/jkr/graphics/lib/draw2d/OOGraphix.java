/*
 * Implements MyDrawable2D as a thin adapter over one CanvasKR08. Each add method builds a concrete
 * element (LineKR08, Set2dKR08 or LabelSeriesKR08), or takes one ready-made, and hands it to
 * canvas.addElement. Removal, lookup, axes, grid, repaint and coordinate transforms pass straight
 * through to the canvas. Integer indices are turned into string ids before they reach the canvas.
 * Subclasses reach the protected canvas field to add their own element kinds.
 */
package jkr.graphics.lib.draw2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.AxisType;
import jkr.graphics.iLib.oographix.IElementKR08;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.oographix.CanvasKR08;
import jkr.graphics.lib.oographix.elements.LabelSeriesKR08;
import jkr.graphics.lib.oographix.elements.LineKR08;
import jkr.graphics.lib.oographix.elements.Set2dKR08;

public class OOGraphix implements MyDrawable2D  {

	/**
	 * Protected so subclasses can add elements directly; setPanel swaps in a new instance.
	 */
	protected CanvasKR08 canvas = new CanvasKR08();
	/**
	 * Stored here as well as forwarded to the canvas in setGraphics.
	 */
	protected Graphics g;

	
	public  OOGraphix() {
	}

	public OOGraphix(int width, int height) {
		this();
		// Sizes the canvas that the field initializer has already created.
		setCanvasSize(width, height);
	}

	@Override
	public void setPanel() {
		// Builds a fresh canvas object; elements, size, margins and graphics given to the previous
		// canvas stay with that old object, so they must be set again afterwards.
		canvas = new CanvasKR08();
	}

	@Override
	public void setCanvasSize(int width, int height) {
		canvas.setCanvasSize(width, height);
	}

	@Override
	public void setGraphics(Graphics g) {
		this.g = g;
		canvas.setGraphics(g);
	}
	
	@Override
	public void setFont(Font f) {
		canvas.setElementsFont(f);
	}
	
	@Override
	public void setColor(Color c) {
		canvas.setElementsColor(c);
	}
	
	@Override
	public void setMargins(int margin_top, int margin_left, int margin_bottom, int margin_right) {
		canvas.setMargins(margin_top, margin_left, margin_bottom, margin_right);
	}

	@Override
	public void setBackgroundImage(Image image, boolean adjustImageSize) {
		canvas.setBackgroundImage(image, adjustImageSize);
	}
	
	
	@Override
	public void addElement(Element2D elm) {
		// The argument must also implement IElementKR08, otherwise this cast throws
		// ClassCastException.
		canvas.addElement((IElementKR08) elm);
	}

	
	@Override
	public void addLine(Line2D line) {
		// Only the id, coordinates and line type are copied into a new LineKR08; other settings on
		// the given line are not carried over.
		LineKR08 line_ = new LineKR08(line.getId(), line.getX(), line.getY());
		line_.setLineType(line.getLineType());
		canvas.addElement(line_);
	}
	
	@Override
	public void addLine(String id, LineType type, double[] x, double[] y)
	{
		LineKR08 line = new LineKR08(id, x, y);
		line.setLineType(type);
		canvas.addElement(line);
	}

	@Override
	public void addLine(String id, LineType type, Double[] x, Double[] y)	{
		LineKR08 line = new LineKR08(id, x, y);
		line.setLineType(type);
		canvas.addElement(line);
	}

	
	@Override
	public <N extends Number> void addLine(String id, LineType type, List<N> x, List<N> y) {
		// Raw casts let a list of any Number subtype reach the LineKR08 list constructor; element
		// types are not checked at this point.
		LineKR08 line = new LineKR08(id, (List) x, (List) y);
		line.setLineType(type);
		canvas.addElement(line);
	}

	
	@Override
	public void addLine(String id, LineType type, List<Double> x, IFunctionX<List<Double>, Double> Fx) 	{
		List<Double> y = new ArrayList<Double>();
		List<Double> argx = new ArrayList<Double>();
		// Seeds one slot so the loop can overwrite index 0 instead of building a new argument list
		// per point.
		argx.add(0.0);
		for(Double xi:x)   {
			argx.set(0, xi);
			// The same list object is passed on each call; for x=[0,1,2] and a squaring function,
			// y becomes [0,1,4].
			Double yi = Fx.value(argx);
			y.add(yi);
		}
		// Both lists are List<Double>, so this resolves to the generic List<N> overload.
		addLine(id, type, x,y);
	}

	@Override
	public void addLine(String id, LineType type, Point2D[] p) {
		int n = p.length;
		double[] x = new double[n];
		double[] y = new double[n];
		// Points are split into parallel arrays; a null array or null point throws
		// NullPointerException.
		for(int i=0;i<n;i++) {
			x[i] = p[i].getX();
			y[i] = p[i].getY();
		}
		addLine(id, type, x, y);
	}

	@Override
	public void addLine(String id, LineType type, List<Point2D[]> p) {		
		int n = p.size();
		// Each array is added as its own line, and all of them share the same id.
		for(int i=0;i<n;i++) {
			addLine(id, type, p.get(i));
		}
	}
	

	/** Adds a set on 2D to the canvas
	 * 
	 * @param id Id of the set
	 * @param x x-grid
	 * @param y y-grid
	 * @param z z-data. If there are N elements in x and M elements in y then there must be N*M
	 * 	elements in z and they should be ordered such that (z[i+j*N] ~ z(x(i), y(j))
	 * @param partitionCount number of distinct values of z
	 * @param colorsRGB list of colors (for each partition)
	 */
	@Override
	public void addSet2d(String id, List<Double> x, List<Double> y, List<List<Double>> z, int partitionCount, List<int[]> colorsRGB) 
	{
		Set2dKR08 cmap = new Set2dKR08(id, x, y, z);
		buildSet2d(cmap, partitionCount, colorsRGB);
	}

	
	@Override
	public void addSet2d(String id, ISetDiscreteRn<IRnNode> setDiscreteR2, IFunctionX<List<Double>, Double> setFunction, int partitionCount, List<int[]> colorsRGB) {
		
		Set2dKR08 cmap = new Set2dKR08(id, setDiscreteR2, setFunction);
		
		buildSet2d(cmap, partitionCount, colorsRGB);
	}

	
	@Override
	public void addSet2d(String id, ITreeDiscreteR1<ITreeNode<Double>> treeSetDiscreteR1, IFunctionX<List<Double>, Double> setFunction, int partitionCount, List<int[]> colorsRGB) {
		
		Set2dKR08 cmap = new Set2dKR08(id, treeSetDiscreteR1, setFunction);
		
		buildSet2d(cmap, partitionCount, colorsRGB);
	}

	
	/**
	 * Shared tail of the addSet2d overloads: sets the partition count, then the colours, then adds
	 * the set to the canvas.
	 */
	private void buildSet2d(Set2dKR08 cmap, int count, List<int[]> colorsRGB)
	{
		cmap.setPartitionCount(count);
		cmap.setColorsRGB(colorsRGB);
		
		canvas.addElement(cmap);
	}

	@Override
	public void addLabels(String[] lab, double[] x, double[] y, Font[] f) {
		// use another constructor!
		LabelSeriesKR08 line = new LabelSeriesKR08("__labels", x, y, lab);
		line.setFont(f);
		canvas.addElement(line);
	}
	
	@Override
	public void addLabels(List<String> lab, List<Double> x, List<Double> y, List<Font> f) {
		// use another constructor!
		LabelSeriesKR08 line = new LabelSeriesKR08("__labels", x, y, lab);
		// The font list is copied into an array; a null list throws NullPointerException.
		line.setFont(f.toArray(new Font[] {}));
		canvas.addElement(line);
	}
	
	@Override
	public void removeElement(int index) {
		// The index becomes a string id, so removeElement(3) targets the element whose id is "3",
		// not the fourth element in the canvas.
		canvas.removeElement("" + index);
	}

	@Override
	public void removeElement(String id) {
		canvas.removeElement(id);
	}

	@Override
	public void removeAll() {
		canvas.removeAllElements();
	}

	@Override
	public JPanel getPanel() {
		return canvas.getPanel();
	}

	@Override
	public Canvas2D getCanvas() {
		return canvas;
	}

	@Override
	public Element2D getElement(int index) {
		// As with removal, the index is looked up as a string id.
		return getElement(""+index);
	}

	@Override
	public Element2D getElement(String id) {
		IElementKR08 elm = canvas.getElement(id);
		return elm;
	} 
	@Override
	public int getNumElements() {
		// The count comes from the canvas line count.
		return canvas.getLineCount();
	}

	@Override
	public Axis2D getAxis(AxisType type) {
		// X selects the x axis and any other value selects the y axis; a null type throws
		// NullPointerException on equals.
		if(type.equals(AxisType.X)) {
			return (Axis2D) canvas.getAxis(AxisType.X);
		}
		return  (Axis2D) canvas.getAxis(AxisType.Y);
	
	}

	@Override
	public Grid2D getGrid() {
		return (Grid2D) canvas.getGrid();
	}

	
	@Override
	public void updateCanvas() {
		canvas.updateCanvas();
	}
	public String[] getElementNames()
	{
		return canvas.getElementNames();
	}

	
	@Override
	public int[] getScreenCoordinates(double x, double y) {
		// Converts model coordinates into on-screen pixel coordinates using the canvas's current
		// size, margins and scale.
		return canvas.transform(x, y);
	}

	
}
