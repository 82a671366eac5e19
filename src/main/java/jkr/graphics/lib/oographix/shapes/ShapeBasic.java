/*
 * Draws a circle or a square of pixel size at (x0, y0), chosen by shapeType, and answers hit tests
 * and anchor points for labels and connectors. ShapeConnector reads getX0 and getY0 to decide
 * which sides of two such shapes to join.
 */
package jkr.graphics.lib.oographix.shapes;

import java.awt.Graphics;

import jkr.graphics.lib.oographix.TransformKR08;

public class ShapeBasic extends Shape {
	
	/*
	 * Class representing a basic geometrical shape: circle or square
	 */
	
	
	
	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_SQUARE = 1;
	
	
	/**
	 * The shape is a circle unless setShapeType changes it; any other code draws nothing, never
	 * reports a hit and anchors at (0, 0).
	 */
	private int shapeType=TYPE_CIRCLE;
	
	private int x0, y0, size;
	
	public ShapeBasic(String id, int x0, int y0, int size) {
		
		super(id);
		
		this.x0 = x0;
		this.y0 = y0;
		this.size = size;
		
		
		
	}
	
	public void paintShape(Graphics g, TransformKR08 transformer) {
		
		super.paintShape(g, transformer);
		
		switch(shapeType) {
		
		case TYPE_CIRCLE:
			
			// The circle is centered on (x0, y0) with diameter size, while the square below uses
			// (x0, y0) as its top-left corner.
			g.drawOval(x0-size/2, y0-size/2, size, size);
			
			break;
			
		case TYPE_SQUARE:
		
			g.drawRect(x0, y0, size, size);
			
			break;
		}
		
		
		
	}
	
	
	public boolean belongsTo(int x, int y) {
		
		int dx = x - x0;
		// dy points downward, so the square hit test covers the drawn square below (x0, y0).
		int dy = y - y0;
		
		switch(shapeType){
		case TYPE_CIRCLE:
			// size/2 is integer division, so a size of 7 gives radius 3.
			if (Math.sqrt(dx*dx + dy*dy)<=size/2) {
				return true;
			} else {
				return false;
			}
			
		case TYPE_SQUARE:
			if (dx>=0 && dy>=0 && dx<=size && dy<=size) {
				return true;
			} else {
				return false;
			}
			
			
		}
		
		return false;
	
		
	}
	
	
	public int getShapeType() {
		
		return shapeType;
		
		
	}
	
	
	public void setShapeType(int shapeType) {
		
		this.shapeType = shapeType;
		
		
	}
	
	
	// (x, y) pixel coordinates of box-module for given halign and valign
	// x, y are in pixels
	public int[] getLocation(int halign, int valign) {
		
		int[] loc = new int[2];
		
		switch(shapeType) {
		case ShapeBasic.TYPE_CIRCLE:
			
			switch (halign) {
			
			case ShapeBasic.HALIGN_LEFT:
				loc[0] = x0 - size/2;
				break;
			case ShapeBasic.HALIGN_CENTER:
				loc[0] = x0;
				break;
			case ShapeBasic.HALIGN_RIGHT:
				loc[0] = x0 + size/2;
				break;
			}
			
			
			switch (valign) {
			
			case ShapeBasic.VALIGN_BOTTOM:
				// For the circle, BOTTOM is below the center on screen and TOP is above it.
				loc[1] = y0 + size/2;
				break;
			case ShapeBasic.VALIGN_CENTER:
				loc[1] = y0;
				break;
			case ShapeBasic.VALIGN_TOP:
				loc[1] = y0 - size/2;
				break;
			}
		
			break;
			
		case ShapeBasic.TYPE_SQUARE:
			
			switch (halign) {
			
			case ShapeBasic.HALIGN_LEFT:
				loc[0] = x0;
				break;
			case ShapeBasic.HALIGN_CENTER:
				loc[0] = x0 + size / 2;
				
				break;
			case ShapeBasic.HALIGN_RIGHT:
				loc[0] = x0 + size;
				
				break;
			}
			
			// Square anchors treat y0 as the bottom edge and extend upward: size 10 at y0 50 gives
			// TOP 40 and CENTER 45.
			switch (valign) {
			
			case ShapeBasic.VALIGN_BOTTOM:
				loc[1] = y0;
				break;
			case ShapeBasic.VALIGN_CENTER:
				loc[1] = y0 - size / 2;
				
				break;
			case ShapeBasic.VALIGN_TOP:
				loc[1] = y0 - size;
				
				break;
			}
			
			
			break;
		}
		
	
		return loc;
		
	}
	
	
	// return the physical x position in pixels
	public int getX0() {
		
		return x0;
		
		
	}
	
	// return the physical y position in pixels
	public int getY0() {
		
		return y0;
		
		
	}
	
	/**
	 * This updates position and size only; shapeType is kept.
	 */
	public void setData(int x0, int y0, int size) {
		
		this.x0 = x0;
		this.y0 = y0;
		this.size = size;
		
		
		
		
	}	

	
}
