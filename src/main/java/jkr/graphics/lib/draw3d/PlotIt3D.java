/*
 * Keeps a Canvas3D panel and a map of named Surface3D models, and turns each add call into a line
 * model or a point model. Each add call fills the shared range arrays with the data's min and max
 * and builds the model. setModel then widens the bounds of all stored models to their union,
 * recomputes the pixel-per-unit factors and resets the view orientation. The model is stored by
 * name, and resetGraph redraws the whole map with the rotation matrix amat. Zoom, shift, rotate
 * and mouse drags change amat or xfac and then redraw, so these fields and pf1 to pf3 are the
 * state that every redraw reads.
 */
package jkr.graphics.lib.draw3d;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.MyObservable3D;
import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.webLib.plotit.plotit3D.Canvas3D;
import jkr.graphics.webLib.plotit.plotit3D.Matrix3D;
import jkr.graphics.webLib.plotit.plotit3D.Surface3D;
import jkr.graphics.webLib.plotit.plotit3D.surface.Surface3DLines;
import jkr.graphics.webLib.plotit.plotit3D.surface.Surface3DPoints;

/**
 * Wraps a PlotIt 3D canvas and keeps the named surfaces and lines drawn on
 * it.
 */
public class PlotIt3D implements MyDrawable3D, MyObservable3D {

	// -----------------------------------------------------------------------
	// fields
	private Canvas3D canvasina;

	// the surfaces ...
	private Map<String, Surface3D> surfaceList;

	// boundaries
	private double[] xrange = new double[] { 0, 0 };
	/**
	 * Each setRange overload refills xrange, yrange and zrange with the min and max of the data
	 * being added, so they describe only the most recent add. Empty input leaves positive infinity
	 * as the min and negative infinity as the max.
	 */
	private double[] yrange = new double[] { 0, 0 };
	private double[] zrange = new double[] { 0, 0 };

	/**
	 * Canvas size in pixels. setModel divides these by the shared bounds to get pf1 to pf3, and
	 * mouseDrag divides by them to turn pixels into degrees. setCanvasSize only stores new values,
	 * so the scale factors change at the next add.
	 */
	private int width = 300;
	private int height = 300;

	// the console field
	private JTextArea consoleTextArea;

	// shapes3D ...
	private List<Element3D> shapes3d;

	// -----------------------------------------------------------------------
	// constructor

	public PlotIt3D() {
		// A new map starts empty, so the first added surface keeps only its own bounds in
		// setModelBounds.
		surfaceList = new HashMap<String, Surface3D>();
		canvasina = new Canvas3D();
		shapes3d = new ArrayList<Element3D>();
	}

	// -----------------------------------------------------------------------
	// accessors

	@Override
	public JPanel getPanel() {
		return this.canvasina;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public Element3D getElement(String id) {
		return null;
	}

	@Override
	public void addElement(Element3D shape3d) {
		// Shapes are only collected here; resetGraph passes just surfaceList to the canvas.
		this.shapes3d.add(shape3d);
	}

	// -----------------------------------------------------------------------
	// Addition of surfaces

	@Override
	public void addSurface(String name, double[][] x, double[][] y,
			double[][] z, SurfaceType type) {
		// The range arrays must be filled before the model is built, because the constructor
		// receives them. Example: x values from -2 to 3 give xrange {-2, 3}.
		setRange(x, y, z);

		Surface3D model;

		// Any type other than MESHGRID, null included, yields a point model.
		if (type == SurfaceType.MESHGRID) {
			model = new Surface3DLines(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		} else {
			model = new Surface3DPoints(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		}

		// setModel runs while the map still lacks this entry, so the bounds merge with the
		// surfaces already stored. A model with the same name is still in the map at that moment
		// and counts toward the bounds before put replaces it.
		setModel(model, name);

		surfaceList.put(name, model);
		resetGraph();
	}

	@Override
	public void addSurface(String name, double[] x, double[] y, double[][] z,
			SurfaceType type) {
		setRange(x, y, z);

		Surface3D model;

		if (type == SurfaceType.MESHGRID) {
			model = new Surface3DLines(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		} else {
			model = new Surface3DPoints(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		}

		setModel(model, name);

		surfaceList.put(name, model);
		resetGraph();
	}

	@Override
	public void addLine(String name, double[] x, double[] y, double[] z,
			LineType type) {
		// lines are displayed as polylines
		setRange(x, y, z);

		Surface3D model;

		// LINE draws connected segments; any other LineType, or null, gives points only.
		if (type == LineType.LINE) {
			model = new Surface3DLines(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		} else {
			model = new Surface3DPoints(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		}

		setModel(model, name);

		surfaceList.put(name, model);
		resetGraph();
	}

	@Override
	public void addLine(String name, List<Double> xList, List<Double> yList,
			List<Double> zList, LineType type) {
		// lines are displayed as poly lines
		double[] x = listToDouble(xList);
		double[] y = listToDouble(yList);
		double[] z = listToDouble(zList);

		setRange(x, y, z);

		Surface3D model;

		if (type == LineType.LINE) {
			model = new Surface3DLines(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		} else {
			model = new Surface3DPoints(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		}

		setModel(model, name);

		surfaceList.put(name, model);
		resetGraph();
	}

	@Override
	public void addSurface(String name, List<Double> x, List<Double> y,
			List<List<Double>> z, SurfaceType type) {
		// List input goes through the list overload of setRange, whose helpers walk every inner
		// list of z.
		setRange(x, y, z);

		Surface3D surface;
		if (type == SurfaceType.MESHGRID) {
			surface = new Surface3DLines(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		} else {
			surface = new Surface3DPoints(x, y, z, xrange, yrange, zrange, 0.0d,
					0.0d);
		}

		setModel(surface, name);

		surfaceList.put(name, surface);
		resetGraph();
	}

	@Override
	public void addSetDiscreteRn(String name, ISetDiscreteRn<IRnNode> setRn,
			int size, Color color) {
		// nothing here
	}

	@Override
	public void addTreeDiscreteR1(String name,
			ITreeDiscreteR1<ITreeNode<Double>> treeDiscreteR1, int size,
			Color color) {
		// nothing here
	}

	@Override
	public void addSetFunctionX(String name,
			IFunctionX<List<Double>, Double> function) {
		// nothing here
	}

	@Override
	public void addTreeR1Mapping(String name,
			Map<Integer, Map<ITreeNode<Double>, Double>> function) {
		// nothing here
	}

	@Override
	public void setConsoleTextArea(JTextArea consoleTextArea) {
		this.consoleTextArea = consoleTextArea;

		// Every key listener already on the console is removed, so this object becomes its only
		// key listener. A null text area throws NullPointerException here.
		KeyListener[] ll = consoleTextArea.getKeyListeners();
		for (KeyListener l : ll)
			consoleTextArea.removeKeyListener(l);

		consoleTextArea.addKeyListener(this);
	}

	// -----------------------------------------------------------------------
	// Graphical changes

	@Override
	public void setCanvasSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void setSurfaceColor(String id, Color surfaceColor) {
		// Unknown ids are ignored without error.
		if (this.surfaceList.containsKey(id)) {
			this.surfaceList.get(id).setColor(surfaceColor);
		}
	}

	@Override
	public void setAttribute(String id, String key, String value) {
		if (this.surfaceList.containsKey(id)) {
			this.surfaceList.get(id).setAttribute(key, value);
		}
	}

	@Override
	public void setAxesLabels(String xAxesLabel, String yAxesLabel,
			String zAxesLabel) {
		this.canvasina.setAxesLabels(xAxesLabel, yAxesLabel, zAxesLabel);
	}

	@Override
	public void reset() {
		// Clears all stored surfaces and restores the same starting orientation that setModel
		// applies, so the redraw below paints an empty map.
		this.surfaceList.clear();

		amat.unit();
		amat.xrot(180.0);
		amat.yrot(180.0);
		amat.zrot(50.0);
		amat.xrot(60.0);

		scalefudge = scaleoriginal;

		resetGraph();
	}

	private void setModel(Surface3D model, String name){
		model.setName(name);
		setModelBounds(model);
		
		// Extents come from the merged bounds. Example: x from -1 to 2 gives fx = 3, and with
		// width 300 that gives pf1 = 100 pixels per unit. pf2 also uses width for the y extent,
		// while pf3 uses height for z. A zero extent makes the float division yield infinity.
		float fx = model.xmax - model.xmin;
		float fy = model.ymax - model.ymin;
		float fz = model.zmax - model.zmin;

		pf1 = width / fx;
		pf2 = width / fy;
		pf3 = height / fz;

		// initial view orientation
		amat.unit();
		// Each added surface resets the view to this fixed sequence of rotations after the
		// identity, discarding earlier rotations and shifts. The order matters because each call
		// composes onto the matrix.
		amat.xrot(180.0);
		amat.yrot(180.0);
		amat.zrot(50.0);
		amat.xrot(60.0);
	}

	/**
	 * Go through the model and set its bounds according to its neighbors
	 */
	private void setModelBounds(Surface3D model) {
		// The first pass widens the new model's bounds to cover every stored surface. Example:
		// stored x 0 to 5 and new x -2 to 3 give -2 to 5.
		for (Surface3D md : this.surfaceList.values()) {
			model.xmin = Math.min(model.xmin, md.xmin);
			model.xmax = Math.max(model.xmax, md.xmax);
			model.ymin = Math.min(model.ymin, md.ymin);
			model.ymax = Math.max(model.ymax, md.ymax);
			model.zmin = Math.min(model.zmin, md.zmin);
			model.zmax = Math.max(model.zmax, md.zmax);
		}

		// set the bounds of all surfaces ...
		for (Surface3D md : this.surfaceList.values()) {
			// The second pass copies the union back, so all stored surfaces and the new one share
			// one box, which the canvas also receives below.
			md.xmin = model.xmin;
			md.xmax = model.xmax;
			md.ymin = model.ymin;
			md.ymax = model.ymax;
			md.zmin = model.zmin;
			md.zmax = model.zmax;
		}

		this.canvasina.setBounds(model.xmin, model.xmax, model.ymin,
				model.ymax, model.zmin, model.zmax);
	}

	@Override
	public void zoom(int direction) {
		// Direction 0 zooms in, 1 zooms out, and any other value does nothing.
		switch (direction) {
		case 0:
			zoomIn();
			break;
		case 1:
			zoomOut();
		default:
			break;
		}
	}

	private void zoomIn() {
		// Each step scales by ten percent. From the initial xfac of 0.56, one zoom in gives 0.616,
		// and only xfac reaches the canvas through resetGraph.
		scalefudge *= 1.1;
		xfac *= 1.1;
		resetGraph();
	}

	private void zoomOut() {
		scalefudge *= .9;
		xfac *= .9;
		resetGraph();
	}

	@Override
	public void shift(int direction) {
		// Codes are 0 left, 1 right, 2 up and 3 down; other values are ignored. Each step
		// translates amat by shiftStep along x or y.
		switch (direction) {
		case 0:
			shiftLeft();
			break;
		case 1:
			shiftRight();
			break;
		case 2:
			shiftUp();
			break;
		case 3:
			shiftDown();
		default:
			break;
		}
	}

	private void shiftLeft() {
		amat.translate(-shiftStep, 0.0f, 0.0f);
		resetGraph();
	}

	private void shiftRight() {
		amat.translate(shiftStep, 0.0f, 0.0f);
		resetGraph();
	}

	private void shiftUp() {
		amat.translate(0.0f, shiftStep, 0.0f);
		resetGraph();
	}

	private void shiftDown() {
		amat.translate(0.0f, -shiftStep, 0.0f);
		resetGraph();
	}

	@Override
	public void rotate(int direction) {
		// Codes 0 to 5 map to left, right, up, down, clockwise and counterclockwise turns of
		// rotationStep degrees about y, x and z; other values are ignored.
		switch (direction) {
		case 0:
			rotateLeft();
			break;
		case 1:
			rotateRight();
			break;
		case 2:
			rotateUp();
			break;
		case 3:
			rotateDown();
			break;
		case 4:
			rotateClockwise();
			break;
		case 5:
			rotateCounterClockwise();
		default:
			break;
		}
	}

	private void rotateLeft() {
		amat.yrot(-rotationStep);
		resetGraph();
	}

	private void rotateRight() {
		amat.yrot(rotationStep);
		resetGraph();
	}

	private void rotateUp() {
		amat.xrot(-rotationStep);
		resetGraph();
	}

	private void rotateDown() {
		amat.xrot(rotationStep);
		resetGraph();
	}

	private void rotateClockwise() {
		amat.zrot(-rotationStep);
		resetGraph();
	}

	private void rotateCounterClockwise() {
		amat.zrot(rotationStep);
		resetGraph();
	}

	@Override
	public void mouseDown(int i, int j) {
		// Stores the anchor for the next drag.
		prevx = i;
		prevy = j;
	}

	@Override
	public void mouseDrag(int i, int j) {
		// The drag delta since the last call becomes a fresh rotation in tmat, which is multiplied
		// into amat. Example: with width 300, moving up from y 100 to 70 gives xAngle = 30 * 360 /
		// 300 = 36 degrees.
		tmat.unit();
		// Vertical motion is scaled by width and horizontal motion by height.
		float xAngle = (prevy - j) * 360.0f / width;
		float yAngle = (i - prevx) * 360.0f / height;
		tmat.xrot(xAngle);
		tmat.yrot(yAngle);

		amat.mult(tmat);
		// Updating the anchor makes each drag event rotate only by its own increment.
		prevx = i;
		prevy = j;
		resetGraph();
	}

	@Override
	public void mouseMoved(MouseEvent evt) {
		// Tracking plain moves keeps the anchor at the pointer, so a drag starts from where the
		// mouse was last seen.
		mouseDown(evt.getX(), evt.getY());
	}

	@Override
	public void mouseDragged(MouseEvent evt) {
		mouseDrag(evt.getX(), evt.getY());
	}

	@Override
	public void keyPressed(KeyEvent event) {
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	@Override
	public void mouseClicked(MouseEvent event) {

	}

	@Override
	public void mouseEntered(MouseEvent event) {

	}

	@Override
	public void mouseExited(MouseEvent event) {

	}

	@Override
	public void mousePressed(MouseEvent event) {

	}

	@Override
	public void mouseReleased(MouseEvent event) {

	}

	// -----------------------------------------------------------------------
	// Private methods

	private void resetGraph() {
		// Swing's repaint only queues a paint request. The canvas then gets the current xfac, the
		// pixel factors, every stored surface and the rotation matrix.
		this.canvasina.repaint();
		this.canvasina.setScaleParameters(xfac, pf1, pf2, pf3);

		this.canvasina.redraw(this.surfaceList, amat);

	}

	/**
	 * Set the range of the surfaces according with the input arrays.
	 */
	private void setRange(double[][] x, double[][] y, double[][] z) {
		// Nested arrays are scanned row by row, and each row uses its own length, so ragged rows
		// are handled.
		xrange[0] = min(x);
		xrange[1] = max(x);
		yrange[0] = min(y);
		yrange[1] = max(y);
		zrange[0] = min(z);
		zrange[1] = max(z);
	}

	/**
	 * Set the range of the surfaces according with the input arrays.
	 */
	private void setRange(double[] x, double[] y, double[][] z) {
		xrange[0] = min(x);
		xrange[1] = max(x);
		yrange[0] = min(y);
		yrange[1] = max(y);
		zrange[0] = min(z);
		zrange[1] = max(z);
	}

	/**
	 * Set the range of the surfaces according with the input lists.
	 */
	private void setRange(List<Double> x, List<Double> y, List<List<Double>> z) {
		// Uses minx and maxx for flat lists and minX and maxX for nested lists. A null element
		// makes unboxing throw NullPointerException.
		xrange[0] = minx(x);
		xrange[1] = maxx(x);
		yrange[0] = minx(y);
		yrange[1] = maxx(y);
		zrange[0] = minX(z);
		zrange[1] = maxX(z);
	}


	/**
	 * Set the range of the lines according with the input arrays.
	 */
	private void setRange(double[] x, double[] y, double[] z) {
		xrange[0] = min(x);
		xrange[1] = max(x);
		yrange[0] = min(y);
		yrange[1] = max(y);
		zrange[0] = min(z);
		zrange[1] = max(z);
	}

	private double minx(List<Double> x) {
		// Starts from positive infinity so any real value replaces it, and an empty list returns
		// positive infinity. A NaN element makes the result NaN, because Math.min returns NaN.
		double xmin = Double.POSITIVE_INFINITY;
		for (Double xi : x) {
			xmin = Math.min(xmin, xi);
		}
		return xmin;
	}

	private double min(double[] x) {
		double xmin = Double.POSITIVE_INFINITY;
		for (int i = 0; i < x.length; i++)
			xmin = Math.min(xmin, x[i]);
		return xmin;
	}

	private double minX(List<List<Double>> X) {
		double xmin = Double.POSITIVE_INFINITY;
		for (List<Double> xi : X) {
			xmin = Math.min(xmin, minx(xi));
		}
		return xmin;
	}

	private double min(double[][] x) {
		double xmin = Double.POSITIVE_INFINITY;
		for (int i = 0; i < x.length; i++) {
			xmin = Math.min(xmin, min(x[i]));
		}
		return xmin;
	}

	private double maxx(List<Double> x) {
		double xmax = Double.NEGATIVE_INFINITY;
		for (Double xi : x) {
			xmax = Math.max(xmax, xi);
		}
		return xmax;
	}

	/**
	 * Mirror of min, starting at negative infinity, so an empty array returns negative infinity.
	 */
	private double max(double[] x) {
		double xmax = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < x.length; i++)
			xmax = Math.max(xmax, x[i]);
		return xmax;
	}

	private double maxX(List<List<Double>> X) {
		double xmax = Double.NEGATIVE_INFINITY;
		for (List<Double> xi : X) {
			xmax = Math.max(xmax, maxx(xi));
		}
		return xmax;
	}

	private double max(double[][] x) {
		double xmax = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < x.length; i++)
			xmax = Math.max(xmax, max(x[i]));
		return xmax;
	}

	/**
	 * Copies the boxed values in iteration order into a new array of the same size. A null element
	 * throws NullPointerException on unboxing.
	 */
	private double[] listToDouble(List<Double> x) {
		int n = x.size();
		double[] y = new double[n];
		int i = 0;
		for (Double xi : x) {
			y[i] = xi;
			i++;
		}
		return y;
	}

	/**
	 * Appends the message on a new line and moves the caret to the end so the newest line is
	 * shown. consoleTextArea must have been set first.
	 */
	private void printMessage(Object message) {
		this.consoleTextArea.append("\n");
		this.consoleTextArea.append(message.toString());
		int n = this.consoleTextArea.getText().length();
		this.consoleTextArea.setCaretPosition(n);
	}

	// ---------------------------------------------------------------------
	// view state

	private Matrix3D amat = new Matrix3D();
	/**
	 * Scratch matrix rebuilt from the identity on each drag; amat holds the accumulated view
	 * transform used by every redraw.
	 */
	private Matrix3D tmat = new Matrix3D();
	/**
	 * scalefudge starts at scaleoriginal, and xfac starts at 0.7 of it, which is 0.56.
	 */
	private float scaleoriginal = .8f;
	private float scalefudge = scaleoriginal;
	private float xfac = .7f * scaleoriginal;

	/**
	 * Pixels per data unit along x, y and z. setModel sets them, and they stay zero until the
	 * first add.
	 */
	private float pf1, pf2, pf3;

	private float shiftStep = 100.0f; // step for shifting the view
	private int rotationStep = 20; // step for rotating the view, in degrees

	/**
	 * Last mouse position, updated by mouseDown and by every drag.
	 */
	private int prevx = 0;
	private int prevy = 0;

}
