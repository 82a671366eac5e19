/*
 * Handles canvas and console input for a universe. A Ctrl+mouse press picks the closest shape,
 * selects that shape or its group, and turns on the behaviors of the selection. Alt-only key
 * presses move the viewer according to the current mode. The universe and pick canvas must be set
 * before events arrive, and the console must be set before anything is printed. shapeSelected is
 * the state shared between picks, so the behaviors of the previous selection can be switched off.
 */
package jkr.graphics.lib.java3d.scenegraph.listener;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickIntersection;
import com.sun.j3d.utils.picking.PickResult;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collection;

import javax.media.j3d.TransformGroup;
import javax.swing.JTextArea;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.scenegraph.SimpleUniverseX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.Connector3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformComposite3d;

public class UniverseListener implements MouseListener, MouseMotionListener, KeyListener {

	public static final int MODE_TRANSLATE = 0;
	public static final int MODE_ROTATE = 1;
	public static final int MODE_SCALE = 2;
	
	protected JTextArea console;
	protected SimpleUniverseX universe;
	protected PickCanvas pickCanvas;
	/**
	 * Holds either a Shape3dX or a Shape3dGroup, depending on how the last pick was made.
	 */
	protected Object shapeSelected;

	/**
	 * Step size for each view key press. For example, in translate mode Alt+Up adds (0.1, 0, 0).
	 */
	protected double inc = 0.1D;
	protected int mode = MODE_TRANSLATE;

	/**
	 * GEOMETRY_INTERSECT_INFO is needed so getPickCoordinates can ask for the closest intersection
	 * point.
	 */
	public void setPickCanvas(PickCanvas pickCanvas) {
		this.pickCanvas = pickCanvas;
		pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
	}
	
	public void setUniverse(SimpleUniverseX universe) {
		this.universe = universe;
	}
	
	/**
	 * Removes every UniverseListener from the console before adding this one, so one key press is
	 * not handled by several listeners.
	 */
	public void setConsole(JTextArea console) {
		this.console = console;
		KeyListener[] listeners = console.getKeyListeners();
		for (KeyListener l : listeners) {
			if (l instanceof UniverseListener) {
				console.removeKeyListener(l);
			}
		}
		console.addKeyListener(this);
	}

	/**
	 * Moving the caret to the end of the text keeps the newest message visible.
	 */
	public void printMessage(Object message) {
		console.append("\n");
		console.append(message.toString());
		int n = console.getText().length();
		console.setCaretPosition(n);
	}

	public JTextArea getConsole() {
		return console;
	}

	public void mouseClicked(MouseEvent evt) {
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void mousePressed(MouseEvent evt) {
		runMouseAction(evt);
	}

	public void mouseReleased(MouseEvent evt) {
	}

	public void mouseDragged(MouseEvent evt) {
	}

	public void mouseMoved(MouseEvent evt) {
	}

	public void keyPressed(KeyEvent evt) {
		runKeyAction(evt);
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	/**
	 * A picked Connector3d, or a Shape3dX picked with two or more clicks, selects the shape's
	 * group. A single click on a Shape3dX selects the shape alone and computes its pick
	 * coordinates. If nothing is picked, the previous selection stays stored but its behaviors
	 * remain off. A shape with no group leaves the selection null, so nothing is printed.
	 */
	protected void runMouseAction(MouseEvent evt) {
		if (evt.isControlDown()) {
			pickCanvas.setShapeLocation(evt);
			PickResult pick = pickCanvas.pickClosest();
			if (shapeSelected != null) {
				setBehaviorsActivated(false);
			}
			String name = "";
			int nclick = evt.getClickCount();
			if (pick != null) {
				Object data = pick.getObject();
				if (data instanceof Connector3d || 
						nclick >= 2 && data instanceof Shape3dX) {
					shapeSelected = ((Shape3dX) data).getShape3dGroup();
					if (shapeSelected != null) {
						setBehaviorsActivated(true);
						name = ((Shape3dGroup) shapeSelected).getName();
					}
				} else if (data instanceof Shape3dX) {
					shapeSelected = (Shape3dX) data;
					setBehaviorsActivated(true);
					name = ((Shape3dX) shapeSelected).getName();
					getPickCoordinates(pick, (Shape3dX) data);
				}
			}
			if (!name.equals("")) {
				printMessage("Shape " + name + " was selected");
			}
		}
	}

	/**
	 * Only behaviors that are enabled change state. The console is given to a behavior only if it
	 * has none yet. For a group, only the behavior of each tree's parent shape changes.
	 */
	protected void setBehaviorsActivated(boolean isActivated) {
		if (shapeSelected instanceof Shape3dX) {
			BehaviorX bhv = ((Shape3dX) shapeSelected).getBehavior();
			if (bhv != null && bhv.isEnabled()) {
				bhv.setActivated(isActivated);
				if (bhv.getConsoleTextArea() == null) {
					bhv.setConsoleTextArea(console);
				}
			}
		} else if (shapeSelected instanceof Shape3dGroup) {
			Collection<Shape3dTree> trees = ((Shape3dGroup) shapeSelected)
					.getShapeTrees().values();
			for (Shape3dTree tree : trees) {
				Shape3dX parent = tree.getParent();
				BehaviorX bhv = parent.getBehavior();
				if (bhv != null && bhv.isEnabled()) {
					bhv.setActivated(isActivated);
					if (bhv.getConsoleTextArea() == null) {
						bhv.setConsoleTextArea(console);
					}
				}
			}
		}
	}

	/**
	 * Uses the intersection closest to the eye, in world coordinates. For example, a hit at (1, 2,
	 * 3) with a center of mass at (0.5, -1, 0) gives the 2D point (1.5, 1).
	 */
	protected void getPickCoordinates(PickResult pick, Shape3dX shape) {
		Point3d eyePos = pickCanvas.getStartPosition();
		PickIntersection pi = pick.getClosestIntersection(eyePos);
		Point3d v = pi.getPointCoordinatesVW();
		Point3d cm = shape.getStatistics().getCenterMassAbsolute();
		// shift the picked point by the shape's center of mass in the x-y plane
		Point3d w = new Point3d(v.x + cm.x, v.y + cm.y, v.z);
		shape.getRelativeCoordinates(new Point2d(w.x, w.y));
	}

	/**
	 * Works only with Alt held and Ctrl not held. Up and Down change x, Left and Right change y,
	 * and Minus and Equals change z, each by plus or minus inc. S, R and T change the mode without
	 * moving the view.
	 */
	protected void runKeyAction(KeyEvent evt) {
		int code = evt.getKeyCode();
		if (!evt.isControlDown() && evt.isAltDown()) {
			switch (code) {
			case KeyEvent.VK_UP:
				viewTransform(new Vector3d(inc, 0D, 0D));
				break;
			case KeyEvent.VK_LEFT:
				viewTransform(new Vector3d(0D, -inc, 0D));
				break;
			case KeyEvent.VK_RIGHT:
				viewTransform(new Vector3d(0D, inc, 0D));
				break;
			case KeyEvent.VK_DOWN:
				viewTransform(new Vector3d(-inc, 0D, 0D));
				break;
			case KeyEvent.VK_MINUS:
				viewTransform(new Vector3d(0D, 0D, -inc));
				break;
			case KeyEvent.VK_EQUALS:
				viewTransform(new Vector3d(0D, 0D, inc));
				break;
			case KeyEvent.VK_S:
				mode = MODE_SCALE;
				console.append("View mode scale selected\n");
				break;
			case KeyEvent.VK_R:
				mode = MODE_ROTATE;
				console.append("View mode rotate selected\n");
				break;
			case KeyEvent.VK_T:
				mode = MODE_TRANSLATE;
				console.append("View mode translate selected\n");
				break;
			}
		}
	}

	/**
	 * The same vector is read as a scale, rotation or translation step, depending on the mode. The
	 * updated composite transform is then written to the view platform's transform group. If no
	 * viewer transform has been set, this fails.
	 */
	private void viewTransform(Vector3d v) {
		TransformComposite3d transform = universe.getViewerTransform();
		TransformGroup tg = universe.getTransformGroup();
		switch (mode) {
		case MODE_SCALE:
			transform.incScale(v);
			break;
		case MODE_ROTATE:
			transform.incRotate(v);
			break;
		case MODE_TRANSLATE:
			transform.incTranslate(v);
			break;
		}
		universe.setViewerTransform(transform);
		tg.setTransform(transform);
	}
}
