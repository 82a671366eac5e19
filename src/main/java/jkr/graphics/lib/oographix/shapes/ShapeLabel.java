/*
 * A text shape drawn at a pixel point. It also answers hit tests and gives anchor points on its
 * text box; both measure the text with the current font and point, so setFont and setXY change
 * their results.
 */
package jkr.graphics.lib.oographix.shapes;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import jkr.graphics.lib.oographix.TransformKR08;

/**
 * A text drawn with its baseline starting at the pixel point (x, y).
 */
public class ShapeLabel extends Shape {
	
	private int x, y;
	private String label;
	private Font font;
	
	
	public ShapeLabel(String id, int x, int y, String label, Font font) {
		
		super(id);
		
		this.x = x;
		this.y = y;
		this.label = label;
		this.font = font;
		
	}
	
	
	public void paintShape(Graphics g, TransformKR08 transformer) {
		
		super.paintShape(g, transformer);
		
		g.setFont(font);
		g.drawString(label, x, y);
		
	}
	
	
	public void setXY(int x, int y) {
		
		this.x = x;
		this.y = y;
		
	}
	
	
	public void setFont(Font font) {
		
		this.font = font;
		
	}
	
	
	// text bounds relative to the baseline start
	private Rectangle2D getBounds() {
		
		// The bounds are taken with no transform, so they are in pixels relative to the baseline
		// start; minY is negative because the text rises above the baseline.
		return font.getStringBounds(label, new FontRenderContext(null, true, true));
		
	}
	
	
	public boolean belongsTo(int x, int y) {
		
		Rectangle2D r = getBounds();
		
		// Subtracting the stored point puts the tested point in the same baseline-relative frame
		// as the bounds.
		return r.contains(x - this.x, y - this.y);
		
	}
	
	
	// (x, y) pixel coordinate of the text box for given halign and valign
	public int[] getLocation(int halign, int valign) {
		
		Rectangle2D r = getBounds();
		int[] loc = new int[2];
		
		// An unknown alignment constant leaves that coordinate at 0; e.g. a 40-pixel-wide text at
		// x=100 gives 100, 120 or 140 for left, center or right.
		switch(halign) {
		case HALIGN_LEFT:
			loc[0] = x;
			break;
		case HALIGN_CENTER:
			loc[0] = x + (int) (r.getWidth() / 2);
			break;
		case HALIGN_RIGHT:
			loc[0] = x + (int) r.getWidth();
			break;
		}
		
		switch(valign) {
		case VALIGN_BOTTOM:
			loc[1] = y + (int) r.getMaxY();
			break;
		case VALIGN_CENTER:
			loc[1] = y + (int) r.getCenterY();
			break;
		case VALIGN_TOP:
			loc[1] = y + (int) r.getMinY();
			break;
		}
		
		return loc;
		
	}
	
}
