/*
 * Draws a straight arrow in pixel space from a start point along an integer offset, with two barbs
 * at the tip, and tests mouse hits against the shaft. VectorFieldKR08 sets the geometry through
 * setData before each paint.
 */
package jkr.graphics.lib.oographix.shapes;

import java.awt.Graphics;

import jkr.graphics.lib.oographix.TransformKR08;

public class ShapeArrow extends Shape {
	
	/*
	 * Class representing a basic geometrical arrow
	 */
	
	private int x0, y0;
	private int xdir, ydir;
	
	public ShapeArrow(String id, int x0, int y0, int xdir, int ydir) {
		
		super(id);
		
		this.x0 = x0;
		this.y0 = y0;
		
		this.xdir = xdir;
		this.ydir = ydir;
		
		
	}
	
	/**
	 * This is the angle between each barb and the reversed shaft, 45 degrees.
	 */
	private double alpha = Math.PI / 4;
	int dmin = 3;
	int dmax = 15;
	
	
	
	public void paintShape(Graphics g, TransformKR08 transformer) {
		
		super.paintShape(g, transformer);
		
		
		
		g.drawLine(x0, y0, x0 + xdir, y0 + ydir);
	
		
		// atan only spans -pi/2 to pi/2, so pi is added for leftward arrows to get the full
		// heading. For a vertical arrow with nonzero ydir, the double division gives infinity and
		// atan returns plus or minus pi/2.
		double beta = Math.atan((double) ydir / xdir);
		
		if (xdir<0) {
			beta += Math.PI;
		}
		
		// shape of arrow-head
		double d = Math.sqrt(xdir * xdir + ydir * ydir) * 0.2;
		// Barb length is a fifth of the shaft, clamped to 3..15 pixels: a length of 50 gives 10,
		// 100 gives 15 and 5 gives 3.
		d = Math.max(dmin, Math.min(dmax, d));
		
		// Both barbs start at the tip and point back along the shaft, one alpha to each side of
		// it.
		drawArrowLine(g, x0 + xdir, y0+ydir, d, beta - Math.PI + alpha);
		drawArrowLine(g, x0 + xdir, y0+ydir, d, beta - Math.PI - alpha);
		
		
		
	}

	private int eps = 1;
	

	public boolean belongsTo(int x, int y) {
		
		
		// Matches points within eps of the shaft, inside its bounding box widened by eps, for
		// arrows pointing in any direction.
		if ((Math.abs(x-x0)<=eps && Math.abs(y-y0)<=eps) || 
				((x>=Math.min(x0, x0+xdir)-eps) && (x<=Math.max(x0, x0+xdir)+eps) &&
				(y>=Math.min(y0, y0+ydir)-eps) && (y<=Math.max(y0, y0+ydir)+eps) &&
				(Math.abs((double) (y-y0)*xdir-(double) (x-x0)*ydir)
						<=eps*Math.sqrt((double) xdir*xdir+(double) ydir*ydir)))) {
			
			return true;
			
		}
		
		return false;
		
		
	}

	@Override
	// (x, y) pixel coordinate of box-module for given halign and valign
	public int[] getLocation(int halign, int valign) {

		int[] loc = new int[2];
		
		switch(halign) {
		
		case HALIGN_LEFT:
			
			loc[0] = x0;
			
			
			break;
			
		case HALIGN_CENTER:
			
			loc[0] = x0 + xdir / 2;
			
			
			break;
			
		case HALIGN_RIGHT:
			
			loc[0] = x0 + xdir;
			
			
			break;
		}
		
		switch(valign) {
		case VALIGN_BOTTOM:

			loc[1] = y0;
		
			
			break;
			
		case VALIGN_CENTER:
			
			loc[1] = y0 + ydir / 2;
			
			
			break;
			
		case VALIGN_TOP:
			
			loc[1] = y0 + ydir;
			
			
			break;
		}
		
		
		return loc;
		
		
	}
	
	
	public void setData(int x0, int y0, int xdir, int ydir) {
		
		this.x0 = x0;
		this.y0 = y0;
		this.xdir = xdir;
		this.ydir = ydir;
		
		
		
	}


    private void drawArrowLine(Graphics g, int a0, int b0, double d, double beta) {
    	
    	int a = (int)(a0 + d*Math.cos(beta));
    	int b = (int)(b0 + d*Math.sin(beta));
    	
    	g.drawLine(a0, b0, a, b);
    	
    	
    }
	
	

}
