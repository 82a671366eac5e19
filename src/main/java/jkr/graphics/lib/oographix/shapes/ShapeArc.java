package jkr.graphics.lib.oographix.shapes;

import java.awt.Graphics;

import jkr.graphics.lib.oographix.TransformKR08;

/**
 * Angles are in radians, measured counterclockwise on screen, hence y0 minus the sine term.
 */
public class ShapeArc extends Shape {
	
	/**
	 * Class representing a basic geometrical arc or sector of a circle
	 */
	
	private double phi1, phi2;
	private int x0, y0;
	private double r;
	
	public ShapeArc(String id, int x0, int y0, double r,
			double phi1, double phi2) {
		
		super(id);
	
		this.x0 = x0;
		this.y0 = y0;
		this.r = r;
		
		this.phi1 = phi1;
		this.phi2 = phi2;
		
	}
	
	
	
	public void paintShape(Graphics g, TransformKR08 transformer) {
		
		super.paintShape(g, transformer);
		
		int x1 = x0 + (int)(r * Math.cos(phi1));
		int y1 = y0 - (int)(r * Math.sin(phi1));

		int x2 = x0 + (int)(r * Math.cos(phi2));
		int y2 = y0 - (int)(r * Math.sin(phi2));

		// Drawn as a triangle of two radii and a chord, not a curved arc.
		g.drawLine(x0, y0, x1, y1);
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x2, y2, x0, y0);
				
	}
	
	
	public boolean belongsTo(int x, int y) {
		
		int dx = x - x0;
		int dy = y0 - y;
		
		// dx/r beyond [-1, 1] gives NaN, which fails every comparison below, so points outside the
		// radius return false.
		double phi = Math.acos(dx / r);
		
		// Maps the angle into [0, 2π) with dy >= 0 treated as upper half; dy is sign-flipped
		// for screen y.
		if (dx<0 && dy>=0) {
			phi = Math.PI - Math.acos(-dx / r);
		} else if (dx<0 && dy<0) {
			phi = Math.PI + Math.acos(-dx / r);
		} else if (dx>=0 && dy<0) {
			phi = 2*Math.PI - phi;
		}
		
		
		// Only holds for phi1 < phi2 within [0, 2π); a range wrapping through zero never matches.
		if (phi > phi1 && phi < phi2 && Math.sqrt(dx*dx + dy*dy)<r) {
			
			return true;
			
		}
		
		return false;
		
		
	}
	
	// (x, y) pixel coordinate of box-module for given halign and valign
	public int[] getLocation(int halign, int valign) {
		
		int[] loc = new int[2];
		
		double x1 = x0 + r * Math.cos(phi1);
		double x2 = x0 + r * Math.cos(phi2);

		// These subtract the sine term as paintShape does, so the corner points match the drawn ones.
		double y1 = y0 - r * Math.sin(phi1);
		double y2 = y0 - r * Math.sin(phi2);
		
		
		switch(halign) {
		case HALIGN_LEFT:
			loc[0] = (int) Math.min(x0, Math.min(x1, x2));
			
			
			break;
			
		case HALIGN_CENTER:
		
			// Divides by phi2 - phi1; equal angles give infinity, cast to Integer.MAX_VALUE.
			loc[0] = x0 + (int) (2.0 / 3 * (y1 - y2) / (phi2 - phi1));
			
			
			break;
			
		case HALIGN_RIGHT:
			loc[0] = (int) Math.max(x0, Math.max(x1, x2));
			
			break;
		}
		
		switch(valign) {
		case VALIGN_BOTTOM:
			loc[1] = (int) Math.max(y0, Math.max(y1, y2));
			
			break;
			
		case VALIGN_CENTER:
			loc[1] = y0  - (int) (2.0 / 3 * (x1 - x2) / (phi2 - phi1));
			
			break;
			
		case VALIGN_TOP:
			loc[1] = (int) Math.min(y0, Math.min(y1, y2));
			
			break;
		}
		
		
		return loc;
		
		
	}
	
	
	public void setData(int x0, int y0, double r) {
		
		this.x0 = x0;
		this.y0 = y0;
		this.r = r;
		
	}
	


}
