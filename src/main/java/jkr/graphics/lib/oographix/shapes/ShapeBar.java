package jkr.graphics.lib.oographix.shapes;

import java.awt.Color;
import java.awt.Graphics;

import jkr.graphics.lib.oographix.TransformKR08;

/**
 * (x0, y0) is the bottom-left corner in pixels; the bar extends upward to y0 - height.
 */
public class ShapeBar extends Shape {
	
	/*
	 * Class representing a basic geometrical rectangle
	 */
	
	// lower-left corner coordinates and rectangle properties
	private int x0, y0;
	private int width, height;
	
	private boolean isFilled=false;
	
	
	public ShapeBar(String id, int x0, int y0, int width, int height) {
		
		super(id);
		
		this.x0 = x0;
		this.y0 = y0;
		
		this.width = width;
		this.height = height;
		
		
	}
	
	
	public void paintShape(Graphics g, TransformKR08 transformer) {
		
		super.paintShape(g, transformer);
		
		// Zero height is drawn as a 2-pixel strip so the bar stays visible.
		if (height == 0) {
			
			g.fillRect(x0, y0-2, width, 2);
			
			
		} else {
			g.drawRect(x0, y0-height, width, height);
			
			
			if (isFilled) {
				
				g.setColor(Color.LIGHT_GRAY);
				
				// Hatch step is half the width, at least 1 to avoid an endless loop for widths
				// under 2.
				for (int y=height; y>=0; y-= Math.max(width/2, 1)) {
					
					if (y>=width/2) {
						
						g.drawLine(x0+2, y0-y+width/2, x0+width-2, y0-y+4);
						g.drawLine(x0+width-2, y0-y+width/2, x0+2, y0-y+4);
					
						
					} else {
						
						g.drawLine(x0+2, y0-y, x0+2*y+4, y0);
						g.drawLine(x0+width-2, y0-y, x0+width-4-2*y, y0);

						
					}
					
						
					
				}
				
				
			}
			
			
		}
		
		
	}
	
	
	// whether rectangle is filled
	public boolean isFilled() {
		
		return isFilled;
		
	}
	
	// whether rectangle is filled
	public void setFilled(boolean isFilled) {
		
		this.isFilled = isFilled;
		
	}
	
	
	public boolean belongsTo(int x, int y) {
		
		// Tests y from y0 - height to y0, i.e. the drawn bar, since drawing extends
		// upward.
		if (x>=x0 && x<=x0+width && y>=y0-height && y<=y0) {
			
			return true;
		}
		
		return false;
		
	}
	
	public void setBarParameters(int x0, int y0, int width, int height) {
		
		this.x0 = x0;
		this.y0 = y0;
		
		this.width = width;
		this.height = height;
		
		
		
	}
	
	// (x, y) pixel coordinate of box-module for given halign and valign
	public int[] getLocation(int halign, int valign) {

		int[] loc = new int[2];
		
		switch(halign) {
		case HALIGN_LEFT:
			loc[0] = x0;
			
			break;
			
		case HALIGN_CENTER:
			loc[0] = x0 + width / 2;
			
			break;
			
		case HALIGN_RIGHT:
			loc[0] = x0 + width;
			
			break;
		}
		
		switch(valign) {
		case VALIGN_BOTTOM:
			loc[1] = y0;
			
			break;
			
		case VALIGN_CENTER:
			loc[1] = y0 - height / 2;
			
			break;
			
		case VALIGN_TOP:
			loc[1] = y0 - height;
			
			break;
		}	
		
		
		return loc;

		
		
	}

	
}
