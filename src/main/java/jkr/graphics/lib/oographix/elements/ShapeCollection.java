package jkr.graphics.lib.oographix.elements;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import jkr.graphics.lib.oographix.ElementKR08;

/**
 * Represents a collection of shapes.
 *
 */
public abstract class ShapeCollection extends ElementKR08 {

	protected List<MouseListener> mouseListeners;

	protected String description;

	
	/**
	 * Constructs a collection of shapes.
	 */
	public ShapeCollection(final String id) {
		super(id);
	}

	/**
	 * Constructs a collection of shapes with a description.
	 * @param description Description of the collection.
	 */
	public ShapeCollection(final String id, final String description) {

		super(id);
		this.description = description;

	}

	/**
	 * Subclasses decide how a click is routed to their shapes or sub-collections.
	 */
	public abstract void mouseClicked(MouseEvent e);

	/**
	 * Sets the mouse handler of the collection (no response of individual shapes to the mouse click).
	 * @param l Mouse adapter.
	 */
	public void addMouseListener(final MouseListener l) {
		// The list is created on first use, so getMouseListeners may return null before any
		// listener is added.
		if(this.mouseListeners == null)
			this.mouseListeners = new ArrayList<MouseListener>();
		this.mouseListeners.add(l);
	}

	/**
	 * @return The list of the mouse listeners.
	 */
	public List<MouseListener> getMouseListeners() {
		return this.mouseListeners;
	}

}
