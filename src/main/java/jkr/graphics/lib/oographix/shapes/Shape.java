/*
 * Abstract base for drawable shapes, holding an id, a current and a default color, mouse
 * listeners, an optional dialog, text labels and an optional fixed Graphics. Subclasses supply
 * pixel geometry through paintShape, belongsTo and getLocation. getLocation also anchors every
 * label, so labels follow whatever anchor points a subclass defines. Callers paint the shape and
 * then call paintLabels, which draws on the supplied Graphics or, after setGraphics, on the stored
 * one.
 */
package jkr.graphics.lib.oographix.shapes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jkr.graphics.lib.oographix.TransformKR08;
import jkr.guibuilder.lib.dialog.DialogGraphTextKR08;

public abstract class Shape {
	
	/**
	 * These alignment codes are shared by getLocation and Label; values outside 0 to 2 match no
	 * switch case, so that coordinate gets no adjustment.
	 */
	public static final int HALIGN_LEFT = 0;
	public static final int HALIGN_CENTER = 1;
	public static final int HALIGN_RIGHT = 2;
	
	public static final int VALIGN_BOTTOM = 0;
	public static final int VALIGN_CENTER = 1;
	public static final int VALIGN_TOP = 2;
	
	
	protected List<Label> labelCollection;
	protected List<MouseListener> mouseListeners;
	protected DialogGraphTextKR08 shapeDialog;
		
	protected String id;
	protected Color color;
	protected Color colorDefault;
	
	protected Graphics g;
	
	public Shape(String id) {
		
		this.id = id;
		
		color = Color.BLACK;
		colorDefault = Color.BLACK;
		
		// create mouse listener collection
		mouseListeners = new ArrayList<MouseListener>();
	
	}

	
	public void setGraphics(Graphics g) {
		
		this.g = g;
		
		
	}

	
	public void setColor(Color color) {
		
		this.color = color;
		
	}
	
	
	public void setColorDefault() {
		
		color = colorDefault;
		
	}
	
	
	public void paintShape(Graphics g, TransformKR08 transformer) {
	
		if (this.g!=null) g = this.g;
		
	}

	
	
	abstract public boolean belongsTo(int x, int y);


	// (x, y) pixel coordinate of box-module for given halign and valign
	abstract public int[] getLocation(int halign, int valign);
	
	
	/**
	 * The label list is created on first use, so it stays null for shapes without labels, and
	 * paintLabels returns early for them.
	 */
	public void addLabel(String label, Font font, int halign, int valign, int halignWrtShape, int valignWrtShape, int xshift, int yshift) {
		
		if (labelCollection==null) {
			labelCollection = new ArrayList<Label>();
		}
		
		labelCollection.add(new Label(label, font, halign, valign, halignWrtShape, valignWrtShape, xshift, yshift));
		
		
	}


	public void paintLabels(Graphics g, TransformKR08 transformer) {
		
		
		if (labelCollection == null) return;
		
		// A stored Graphics overrides the argument and is also pushed into every label, because
		// Label.paintLabel prefers its own Graphics.
		if (this.g!=null) {
			
			g = this.g;
		
			for (Label label: labelCollection) {
				
				label.g = this.g;
			}
		}
		
		for (Label label: labelCollection) {
			label.paintLabel(g);
		}
		
		
	}
	
	
	public void addMouseListener(MouseListener l){
		
		if (mouseListeners==null) {
			mouseListeners = new ArrayList<MouseListener>();
		}
		
		mouseListeners.add(l);
		
		
	}
	
	
	/**
	 * This returns the field itself rather than a copy.
	 */
	public List<MouseListener> getMouseListeners() {
		
		return mouseListeners;
		
	}
	
	
	public String getId() {
		
		return id;
		
		
	}
	
	public Color getColor() {
		
		return color;
		
		
	}
	
	
	public DialogGraphTextKR08 getShapeDialog() {
		
		return shapeDialog;
		
		
	}
	
	
	public void setShapeDialog(DialogGraphTextKR08 shapeDialog) {
		
		this.shapeDialog = shapeDialog;
		
		
	}
	
	
	//
	// implementing a class for labels to be painted on a shape
	
	public class Label {
		
		private String label;
		private Font font;
		private int halign;
		private int valign;
		private int halignWrtShape;
		private int valignWrtShape;
		private int xshift;
		private int yshift;
		
		private Graphics g;
		
		public Label(String label, Font font, int halign, int valign, int halignWrtShape, int valignWrtShape, int xshift, int yshift) {
			
			this.label = label;
			this.font = font;
			this.halign = halign;
			this.valign = valign;
			this.halignWrtShape = halignWrtShape;
			this.valignWrtShape = valignWrtShape;
			this.xshift = xshift;
			this.yshift = yshift;
			
			
		}
		
		
		public void paintLabel(Graphics g) {
			
			if (this.g!=null) g = this.g;
			
			// This calls the enclosing shape's getLocation, so the anchor is whatever pixel point
			// the subclass defines.
			int[] loc = getLocation(halignWrtShape, valignWrtShape); 
			
			loc[0] += xshift;
			// yshift is subtracted because screen y grows downward, so a positive yshift moves the
			// label up.
			loc[1] -= yshift;
			
			// g must be a Graphics2D, or the cast throws.
			Rectangle2D labelRec = font.getStringBounds(label, ((Graphics2D) g).getFontRenderContext());
			
			
			g.setFont(font);
			
			// LEFT ends the text at the anchor, CENTER centers it on the anchor and RIGHT starts
			// it there; e.g. anchor x 100, xshift 5, text width 40 and CENTER give 105 - 20 = 85.
			switch(halign) {
			
				case Shape.HALIGN_LEFT:
					loc[0] -= (int) labelRec.getWidth();
					
					break;
					
				case Shape.HALIGN_CENTER:
					
					loc[0] -= (int)(labelRec.getWidth() / 2);
					
					
					break;
			}
			
			
			// y is the text baseline: BOTTOM lowers it one text height below the anchor, CENTER
			// half a height, and TOP leaves it on the anchor.
			switch(valign) {
			case Shape.VALIGN_BOTTOM:
				loc[1] += (int) labelRec.getHeight();
				
				break;
				
			case Shape.VALIGN_CENTER:
				loc[1] += (int) (labelRec.getHeight() / 2);
				
				break;
				
			}
			
			
			g.drawString(label, loc[0], loc[1]);
			
			
			
		}
		
	}
	
	

}
