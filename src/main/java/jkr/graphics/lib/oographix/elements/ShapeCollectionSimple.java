package jkr.graphics.lib.oographix.elements;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import jkr.graphics.lib.oographix.TransformKR08;
import jkr.graphics.lib.oographix.shapes.Shape;
import jkr.guibuilder.lib.dialog.DialogGraphTextKR08;

/**
 * Represents a collection of shapes.
 *
 */
public class ShapeCollectionSimple extends ShapeCollection {

	protected HashMap<String, Shape> idToShapeMap;

	protected List<Shape> shapeCollection;

	protected boolean isTransformed = false; 
	
	/**
	 * Constructs a collection of shapes.
	 */
	public ShapeCollectionSimple(final String id) {

		super(id);
		this.idToShapeMap = new HashMap<String, Shape>();
		this.mouseListeners = new ArrayList<MouseListener>();
		this.shapeCollection = new ArrayList<Shape>();

	}

	/**
	 * Constructs a collection of shapes with a description.
	 * @param description Description of the collection.
	 */
	public ShapeCollectionSimple(final String id, final String description) {

		super(id, description);
		this.idToShapeMap = new HashMap<String, Shape>();
		this.mouseListeners = new ArrayList<MouseListener>();
		this.shapeCollection = new ArrayList<Shape>();

	}

	@Override
	public void updateElement() {
		
	}
	
	@Override
	public void paintComponent(Graphics g, TransformKR08 transformer) {
		super.paintComponent(g, transformer);
		for(Shape shape:this.shapeCollection){
			shape.paintShape(g, transformer);
			shape.paintLabels(g, transformer);
		}
	}

	/**
	 * Adds a shape.
	 */
	public void addShape(Shape shape){
		this.shapeCollection.add(shape);
		this.idToShapeMap.put(shape.getId(), shape);
	}

	/**
	 * @return an iterator over the shape collection.
	 */
	public Iterator<Shape> shapeIterator(){
		return this.shapeCollection.iterator();
	}

	/**
	 *
	 * @param id ID of the returned shape.
	 * @return a shape.
	 */
	public Shape getShape(String id){
		return this.idToShapeMap.get(id);
	}

	/**
	 * Adds labels with the same attributes to all shapes.
	 */
	public void addLabels(String[] labels, Font font, int halign, int valign, int halignWrtShape, int valignWrtShape, int xshift, int yshift){
		int n = labels.length;
		Iterator<Shape> iter = this.shapeCollection.iterator();
		// Labels are assigned in insertion order; extra labels or extra shapes are ignored.
		for(int i = 0; iter.hasNext() && i<n; i++){
			Shape shape = iter.next();
			shape.addLabel(labels[i], font, halign, valign, halignWrtShape, valignWrtShape, xshift, yshift);
		}
	}

	/**
	 * Adds labels with individual attributes to the shapes.
	 */
	public void addLabels(String[] labels, Font[] fonts, int[] halign, int[] valign, int[] halignWrtShape, int[] valignWrtShape, int[] xshift, int[] yshift){
		// Only as many shapes are labelled as the shortest of the attribute arrays allows.
		int n = Math.min(
				Math.min(
						Math.min(labels.length, fonts.length),
						Math.min(halign.length, valign.length)
						),
				Math.min(
						Math.min(halignWrtShape.length, valignWrtShape.length),
						Math.min(xshift.length, yshift.length)
						)
				);
		Iterator<Shape> iter = this.shapeCollection.iterator();
		for(int i = 0; iter.hasNext() && i<n; i++){
			Shape shape = iter.next();
			shape.addLabel(labels[i], fonts[i], halign[i], valign[i], halignWrtShape[i], valignWrtShape[i], xshift[i], yshift[i]);
		}
	}


	/**
	 * Adds dialog windows on mouse clicks onto the shapes.
	 * No shape identifiers are specified; they are set to:
	 *   {id}_{i}, i = 0,1,...,min(messages.length, messagesF2.length, titles.length)-1
	 * @param canvas A container for the plotting panel.
	 * @param messages Graph descriptions
	 * @param messagesF2 Graph function labels
	 * @param titles Graph titles
	 */
	public void addShapeDialogs(
			JPanel	canvas,
			String[] messages,
			String[] messagesF2,
			String[] titles
			) {

		// Default identifiers of the shapes that get dialogs:
		int n = Math.min(messages.length, Math.min(messagesF2.length, titles.length));
		// Default ids follow the pattern that shapes must already carry, for example "{id}_0",
		// "{id}_1".
		String[] ids = new String[n];
		for(int i=0; i<n; i++)
			ids[i] = this.id + "_" + i;

		addShapeDialogs(canvas, messages, messagesF2, ids, titles);

	}

	/**
	 * Adds dialog windows on mouse clicks onto the shapes.
	 * @param canvas A container for the plotting panel.
	 * @param messages Graph descriptions
	 * @param messagesF2 Graph function labels
	 * @param ids ID of the shapes that get dialogs.
	 * @param titles Graph titles
	 */
	public void addShapeDialogs(
			JPanel	canvas,
			String[] messages,
			String[] messagesF2,
			String[] ids,
			String[] titles
			) {

		int	n = Math.min(messages.length, Math.min(messagesF2.length, Math.min(ids.length, titles.length)));
		for(int i=0; i<n; i++) {
			// Each id must name a shape that was already added; an unknown id yields null and
			// fails on the next line.
			Shape shape = this.getShape(ids[i]);
			shape.setShapeDialog(new DialogGraphTextKR08(canvas, shape, messages[i], messagesF2[i], titles[i]));
			shape.addMouseListener(new ShapeMouseListener(shape));
		}

	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

		boolean	inShape = false,
				responded = false;

		// All shapes under the point get the click, not just the topmost one.
		for(Shape shape:this.shapeCollection){
			if(shape.belongsTo(x, y)){
				inShape = true;

				Iterator<MouseListener> mIter = shape.getMouseListeners().iterator();
				while(mIter.hasNext()){
					responded = true;
					mIter.next().mouseClicked(e);
				}
			}
		}

		// The collection's own listeners fire only when the click hits a shape that has no
		// listeners of its own.
		if(inShape && !responded){
			Iterator<MouseListener> mIter = this.mouseListeners.iterator();
			while(mIter.hasNext()){
				mIter.next().mouseClicked(e);
			}
		}

	}

	class ShapeMouseListener extends MouseAdapter {

		private Shape shape;

		public ShapeMouseListener(Shape shape) {
			this.shape = shape;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// The dialog is positioned again before every display, so it follows the current
			// layout.
			DialogGraphTextKR08 dialog = this.shape.getShapeDialog();
			dialog.setDialogLocation();
			dialog.setVisible(true);
		}

	}

	public boolean isTransformed() {
		return this.isTransformed;
	}

	public void setTransformed(boolean isTransformed) {
		this.isTransformed = isTransformed;
	}
	
}
