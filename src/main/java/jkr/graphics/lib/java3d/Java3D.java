/*
 * Shows a Java 3D scene inside a Swing panel and lets callers add named shapes to it: surfaces,
 * discrete point sets and trees. instantiate builds a SimpleUniverse through UniverseFactory, puts
 * its canvas in the panel and registers this object for key and mouse events. It also builds a
 * root branch group and transform group holding an xy grid plane and a z axis. Each added shape is
 * stored by name in shapes3d and given its own branch group under tgRoot by addShapeToSceneGraph.
 * A control-press picks a shape or its group, switches its behaviours on and reports the selection
 * in the console text area set by setConsoleTextArea.
 */
package jkr.graphics.lib.java3d;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.media.j3d.Canvas3D;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.core.utils.converter.ArrayConverter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.MyObservable3D;
import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.factory.scenegraph.BranchGroupFactory;
import jkr.graphics.lib.java3d.factory.scenegraph.UniverseFactory;
import jkr.graphics.lib.java3d.scenegraph.BranchGroupX;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.scenegraph.listener.UniverseListener;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.base.Axis3d;
import jkr.graphics.lib.java3d.shape.dim3.base.Plane3d;
import jkr.graphics.lib.java3d.shape.dim3.math.SetDiscreteRn3d;
import jkr.graphics.lib.java3d.shape.dim3.math.SurfaceSetDiscreteRn3d;
import jkr.graphics.lib.java3d.shape.dim3.math.TreeDiscreteR13d;
import jkr.graphics.lib.java3d.shape.dim3.polygon.Connector3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformComposite3d;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

/**
 * Java3d object for JavaGraphix
 * 
 */

public class Java3D implements MyDrawable3D, MyObservable3D {
	/**
	 * Shapes keyed by their names in insertion order; adding a shape whose name is already present
	 * replaces the earlier map entry.
	 */
	private Map<String, Element3D> shapes3d;
	
	/**
	 * Pixel size of the canvas; instantiate reads these, so sizes from setCanvasSize carry over to
	 * a later reset.
	 */
	private int width = 300;
	private int height = 300;
	/**
	 * Passed as a Vector3d to UniverseFactory.newUniverse each time instantiate runs.
	 */
	private double x0 = 0.0;
	private double y0 = 0.0;
	private double z0 = 3.0;

	/**
	 * bgRoot is the group added to the universe; tgRoot is linked to it and is the parent of every
	 * shape's own branch group.
	 */
	private BranchGroupX bgRoot;
	private TransformGroupX tgRoot;
	private Plane3d xyPlane;
	private Axis3d zAxis;
	
	private SimpleUniverse universe;
	private Canvas3D canvas3D;
	private JPanel panel = new JPanel(new GridBagLayout());
	
	/**
	 * Built from the universe in instantiate; shapeSelected holds either a Shape3dX or a
	 * Shape3dGroup after a pick.
	 */
	private PickCanvas pickCanvas;
	private Object shapeSelected;
	
	/**
	 * Must be set before a control-press selects a named shape, because printMessage appends to
	 * it.
	 */
	private JTextArea consoleTextArea;
	
	/**
	 * The preferred size is set first, so the panel starts at the default 300 by 300 before
	 * instantiate fills it.
	 */
	public Java3D() {
		panel.setPreferredSize(new Dimension(width, height));
		
		instantiate();
	}
	
	@Override
	public JPanel getPanel() {
		return panel;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
	
	@Override
	public Element3D getElement(String id) {
		return shapes3d.get(id);
	}
	
	@Override
	public void addElement(Element3D shape3d) {
		// The cast needs each Element3D passed here to be a Shape3dX; otherwise a
		// ClassCastException is thrown after the map already holds it.
		String id = shape3d.getName();
		shapes3d.put(id, shape3d);
		
		addShapeToSceneGraph((Shape3dX) shape3d);
	}
	
	@Override
	public void addSurface(String name, double[][] x, double[][] y,
			double[][] z, SurfaceType type) {
		
	}

	@Override
	public void addSurface(String name, double[] x, double[] y, double[][] z,
			SurfaceType type) {
		// White surface built from grid axes x and y with heights z; resetElement runs after the
		// data and flag are set and before the shape joins the scene graph.
		SurfaceSetDiscreteRn3d surfaceShape3d = new SurfaceSetDiscreteRn3d(name, ParametersGlobal.WHITE);
		surfaceShape3d.setSurface3D(name, x, y, z);
		surfaceShape3d.setEmptyInterior(true);
		surfaceShape3d.resetElement();
		
		shapes3d.put(name, surfaceShape3d);
		
		addShapeToSceneGraph(surfaceShape3d);
	}

	@Override
	public void addSurface(String name, List<Double> x, List<Double> y,
			List<List<Double>> z, SurfaceType type) {
		// Lists become arrays and go to the array overload, so both overloads behave alike.
		double[] _x = ArrayConverter.listDblToArray(x);
		double[] _y = ArrayConverter.listDblToArray(y);
		double[][] _z = ArrayConverter.listDblToArray2(z);
		
		addSurface(name, _x, _y, _z, type);
	}
	
	@Override
	public void addLine(String name, double[] x, double[] y, double[] z,
			LineType type) {
		
	}
	
	@Override
	public void addLine(String name, List<Double> x, List<Double> y, List<Double> z, LineType type) {
		// Same list-to-array conversion as for surfaces, then the array overload is called.
		double[] _x = ArrayConverter.listDblToArray(x);
		double[] _y = ArrayConverter.listDblToArray(y);
		double[] _z = ArrayConverter.listDblToArray(z);
		
		addLine(name, _x, _y, _z, type);
	}
	
	@Override
	public void addSetDiscreteRn(String name, ISetDiscreteRn<IRnNode> setDiscreteRn, int size, Color color) {
		// Colour components from java.awt.Color are converted by Color4f to the 0 to 1 range.
		SetDiscreteRn3d setShape3d = new SetDiscreteRn3d(name, new Color4f(color));
		// The java.awt colour is passed on together with the point size, besides the Color4f given
		// to the constructor.
		setShape3d.setSetDiscreteRn(setDiscreteRn, size, color);
		setShape3d.resetElement();
		
		shapes3d.put(name, setShape3d);
		
		addShapeToSceneGraph(setShape3d);
	}

	@Override
	public void addTreeDiscreteR1(String name, ITreeDiscreteR1<ITreeNode<Double>> treeDiscreteR1, int size, Color color) {
		// Same steps as addSetDiscreteRn: build, load data, resetElement, store, attach.
		TreeDiscreteR13d setShape3d = new TreeDiscreteR13d(name,
				new Color4f(color));
		setShape3d.setTreeDiscreteR1(treeDiscreteR1, size, color);
		setShape3d.resetElement();
		
		shapes3d.put(name, setShape3d);
		
		addShapeToSceneGraph(setShape3d);
	}

	@Override
	public void addSetFunctionX(String name, IFunctionX<List<Double>, Double> function) {
		// Every tree shape gets the function and is attached again as a new branch group. Its
		// earlier branch group is taken out of the scene and emptied first, so each tree stays in
		// the scene once.
		for (Element3D shape : shapes3d.values()) {
			// Only TreeDiscreteR13d shapes are changed; if none were added, the call does nothing.
			if (shape instanceof TreeDiscreteR13d) {
				((TreeDiscreteR13d) shape).setSurface(name, function);
				((TreeDiscreteR13d) shape).resetElement();
				
				BranchGroupX bg = ((TreeDiscreteR13d) shape).getBranchGroup();
				bg.detach();
				bg.removeAllChildren();
				addShapeToSceneGraph((TreeDiscreteR13d) shape);
			}
		}
	}

	@Override
	public void addTreeR1Mapping(String name, Map<Integer, Map<ITreeNode<Double>, Double>> function) {
		// Unlike addSetFunctionX, the mapping is only handed to each tree shape, with no
		// resetElement or re-attachment to the scene.
		for (Element3D shape : shapes3d.values()) {
			if (shape instanceof TreeDiscreteR13d) {
				((TreeDiscreteR13d) shape).setSurface(name, function);
			}
		}
	}

	@Override
	public void setConsoleTextArea(JTextArea consoleTextArea) {
		this.consoleTextArea = consoleTextArea;
		
		// Key listeners of type UniverseListener are removed before this object is added, so
		// listeners of that type left by earlier calls don't remain alongside it.
		KeyListener[] listeners = consoleTextArea.getKeyListeners();
		for (KeyListener l : listeners)
			if (l instanceof UniverseListener)
				consoleTextArea.removeKeyListener(l);
		consoleTextArea.addKeyListener(this);
	}
	
	@Override
	public void setCanvasSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Only the canvas is resized; the panel keeps the preferred size set in the constructor.
		canvas3D.setSize(width, height);
	}

	@Override
	public void setSurfaceColor(String name, Color surfaceColor) {
		
	}

	@Override
	public void setAttribute(String id, String key, String value) {
		
	}
	
	@Override
	public void setAxesLabels(String xAxesLabel, String yAxesLabel, String zAxesLabel) {
		
	}

	@Override
	public void reset() {
		// Builds a new universe and an empty map, so getElement returns null for any name added
		// before.
		instantiate();
	}
	
	@Override
	public void mouseDragged(MouseEvent evt) {
		// Mouse motion is forwarded to the drag and down hooks with the event's pixel position.
		mouseDrag(evt.getX(), evt.getY());
	}
	
	@Override
	public void mouseMoved(MouseEvent evt) {
		mouseDown(evt.getX(), evt.getY());
	}
	
	@Override
	public void zoom(int direction) {
		
	}
	
	@Override
	public void shift(int direction) {
		
	}
	
	@Override
	public void rotate(int direction) {
		
	}
	
	@Override
	public void mouseDown(int x, int y) {
		
	}

	@Override
	public void mouseDrag(int x, int y) {
		
	}
	
	@Override
	public void keyPressed(KeyEvent evt) {
		
	}
	
	@Override
	public void keyReleased(KeyEvent evt) {
		
	}
	
	@Override
	public void keyTyped(KeyEvent evt) {
		
	}
	
	@Override
	public void mouseClicked(MouseEvent evt) {
		
	}
	
	@Override
	public void mouseEntered(MouseEvent evt) {
		
	}
	
	@Override
	public void mouseExited(MouseEvent evt) {
		
	}
	
	@Override
	public void mousePressed(MouseEvent evt) {
		// Picking runs on a press; clicks and releases do nothing here.
		runMouseActionDefaultMode(evt);
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
		
	}
	
	// ///////////////////////////////////////////////////////////////////
	// Private methods
	// ///////////////////////////////////////////////////////////////////
	
	private void instantiate() {
		/* remove all existing components */
		panel.removeAll();
		
		// The old map is dropped rather than cleared, so callers holding earlier Element3D objects
		// keep them but this object no longer finds them.
		shapes3d = new LinkedHashMap<String, Element3D>();
		
		/* create a canvas on which all structures are placed */
		universe = UniverseFactory.newUniverse(width, height, new Vector3d(x0, y0, z0), null, null);
		// The universe is updated right after creation, before its canvas is taken and listened
		// to.
		UniverseFactory.updateUniverse(universe);
		
		canvas3D = universe.getCanvas();
		// The canvas, wrapped in a scroll pane, fills the panel's single grid cell (weights 100,
		// fill BOTH, no insets).
		panel.add(new JScrollPane(canvas3D), new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		// Listeners go on each new canvas; the previous canvas left the panel with removeAll.
		canvas3D.addKeyListener(this);
		canvas3D.addMouseListener(this);
		canvas3D.addMouseMotionListener(this);
		
		pickCanvas = UniverseFactory.getPickCanvas(universe);
		
		bgRoot = new BranchGroupX("bg[root]");
		tgRoot = new TransformGroupX("tg[root]");
		// tgRoot is linked to bgRoot before the coordinate shapes are added, because
		// addCoordinateShape uses both.
		tgRoot.setBranchGroup(bgRoot);
		
		// Grid plane through the origin spanned by half-unit x and y vectors, with GRID_NX by
		// GRID_NY divisions.
		xyPlane = new Plane3d("xyPlane", new Point3d(0, 0, 0), new Vector3d(0.5, 0, 0), new Vector3d(0, 0.5, 0), ParametersGlobal.GRID_NX, ParametersGlobal.GRID_NY, new Color4f(Color.GREEN));
		addCoordinateShape(xyPlane);
		
		// Axis from the origin half a unit along negative z.
		zAxis = new Axis3d("z-axis", new Point3d(0, 0, 0), new Vector3d(0, 0, -0.5), new Color4f(Color.WHITE));
		addCoordinateShape(zAxis);
		
		// bgRoot joins the universe only after the plane and axis are inside it.
		universe.addBranchGraph(bgRoot);
		bgRoot.setUniverse(universe);
	}
	
	/**
	 * Each call makes a new branch group with a fresh TransformComposite3d and hangs it under
	 * tgRoot; the map put lets callers that skip shapes3d still find the shape by name.
	 */
	private void addShapeToSceneGraph(Shape3dX shape) {
		String name = shape.getName();
		shapes3d.put(name, shape);
		
		/* convert shape to BranchGroup and add to scene graph */
		BranchGroupX bg = new BranchGroupX();
		TransformComposite3d transform = new TransformComposite3d();
		
		BranchGroupFactory.setBranchGroup(bg, shape, transform, true);
		tgRoot.addChild(bg);
		
		bg.setUniverse(universe);
	}
	
	private void addCoordinateShape(Shape3dX shape) {
		// Coordinate shapes first get a transform group under bgRoot, then their own branch group,
		// and afterwards tgRoot as their transform group.
		bgRoot.addTransformGroup(shape, tgRoot);
		addShapeToSceneGraph(shape);
		shape.setTransformGroup(tgRoot);
	}
	
	protected void runMouseActionDefaultMode(MouseEvent evt) {
		// Presses without the control key are ignored.
		if (evt.isControlDown()) {
			pickCanvas.setShapeLocation(evt);
			PickResult pick = pickCanvas.pickClosest();
			
			// The earlier selection is deactivated before the new pick is checked, even when the
			// pick finds nothing.
			if (shapeSelected != null)
				setBehaviorsActivated(false);
			
			String name = "";
			int nclick = evt.getClickCount();
			if (pick != null) {
				Object data = pick.getObject();
				// A Connector3d, or a double-click on any Shape3dX, selects the shape's whole
				// group; a single click on a plain Shape3dX selects just that shape. If the group
				// is null, nothing is activated and no name is reported.
				if (data instanceof Connector3d || (nclick >= 2 && data instanceof Shape3dX)) {
					shapeSelected = ((Shape3dX) data).getShape3dGroup();
					if (shapeSelected != null) {
						setBehaviorsActivated(true);
						name = ((Shape3dGroup) shapeSelected).getName();
					}
				}
				else if (data instanceof Shape3dX) {
					shapeSelected = (Shape3dX) data;
					setBehaviorsActivated(true);
					name = ((Shape3dX) shapeSelected).getName();
				}
			}
			
			// name stays empty when nothing was picked or the group was null, so a message is
			// printed only for a real selection.
			if (name != null && !name.equals(""))
				printMessage("Shape " + name + " was selected");
		}
	}
	
	protected void setBehaviorsActivated(boolean isActivated) {
		// For one shape its own behaviour is switched; for a group, the behaviour of each tree's
		// parent is. Missing or disabled behaviours are skipped, and behaviours without a console
		// receive this one.
		if (shapeSelected instanceof Shape3dX) {
			BehaviorX bhv = ((Shape3dX) shapeSelected).getBehavior();
			if (bhv != null && bhv.isEnabled()) {
				bhv.setActivated(isActivated);
				if (bhv.getConsoleTextArea() == null)
					bhv.setConsoleTextArea(consoleTextArea);
			}
		}
		else if (shapeSelected instanceof Shape3dGroup) {
			Collection<Shape3dTree> trees = ((Shape3dGroup) shapeSelected).getShapeTrees().values();
			for (Shape3dTree tree : trees) {
				Shape3dX parent = tree.getParent();
				BehaviorX bhv = parent.getBehavior();
				if (bhv != null && bhv.isEnabled()) {
					bhv.setActivated(isActivated);
					if (bhv.getConsoleTextArea() == null)
						bhv.setConsoleTextArea(consoleTextArea);
				}
			}
		}
		else {
			return;
		}
	}
	
	private void printMessage(Object message) {
		// A newline goes before each message so every message starts on its own line.
		consoleTextArea.append("\n");
		consoleTextArea.append(message.toString());
		
		/* scroll to the last line */
		int n = consoleTextArea.getText().length();
		consoleTextArea.setCaretPosition(n);
	}
}
