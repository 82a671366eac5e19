/*
 * Draws a curved connector between two pixel points by sampling npoints positions along a bowed
 * path and joining them with lines. The end points are either fixed through the first constructor
 * or setData(int...), or taken from anchors on two ShapeBasic shapes through setData(ShapeBasic,
 * ShapeBasic), which picks their facing sides. paintShape, belongsTo and getLocation all evaluate
 * the same formula over the shared array t_, which must stay npoints long.
 */
package jkr.graphics.lib.oographix.shapes;

import java.awt.Graphics;

import jkr.graphics.lib.oographix.TransformKR08;

public class ShapeConnector extends Shape {
	
	/*
	 * Class representing a connector that connects other shapes.
	 */
	
	public static final int POINT_ARC = 0;
	public static final int SHAPE_ARC = 1;
	
	
	private int connectorType=POINT_ARC;
	
	private int x0, y0, x1, y1;
	private ShapeBasic S0, S1;
	
	private double gamma=0.0;
	private int npoints = 50;
	
	private double[] t_;
	
	private int dx, dy;
	
	private int h0align, v0align, h1align, v1align;
	
	public ShapeConnector(String id, int x0, int y0, int x1, int y1, double gamma) {
		
		super(id);
		
		// fixed (x0, y0) and (x1, y1) coordinates
		connectorType = POINT_ARC;
		
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		
		this.gamma = gamma;
		
		dx = this.x1 - this.x0;
		dy = this.y1 - this.y0;
		
		
		// t_ is sized by npoints at construction; setNpoints afterwards rebuilds it.
		t_ = setT();
		
		
	}
	
	/**
	 * This constructor stores the shapes but leaves the end points at zero until
	 * setData(ShapeBasic, ShapeBasic) is called.
	 */
	public ShapeConnector(String id, ShapeBasic S0, ShapeBasic S1, double gamma) {
		
		super(id);
		
		connectorType = SHAPE_ARC;
		
		this.S0 = S0;
		this.S1 = S1;
		
		this.gamma = gamma;
		
		t_ = setT();
		
		
	}
	
	
	public void paintShape(Graphics g, TransformKR08 transformer) {
		
		super.paintShape(g, transformer);

		int xt=x0, yt=y0;
		
		// Each point is start + d*sin t + gamma*(-dy, dx)*sin 2t: t = 0 gives the start, t = pi/2
		// gives the end, and the bulge peaks at t = pi/4. For example, (0, 0) to (100, 0) with
		// gamma 0.2 passes through (70, 20).
		for (int j=1; j<npoints; j++) {
			
			// parametric equation of quarter ellipse arch
			int x = (int)(x0 + dx * Math.sin(t_[j]) - gamma * dy * Math.sin( 2 * t_[j]));
			int y = (int)(y0 + dy * Math.sin(t_[j]) + gamma * dx * Math.sin( 2 * t_[j]));
			
			g.drawLine(xt, yt, x, y);
			
			xt = x;
			yt = y;
			
		}
		
		
	}
	
	
	
	private 	int eps = 2;

	public boolean belongsTo(int x, int y) {

		for (int j=0; j<npoints; j++) {
			
			int xt = (int)(x0 + dx * Math.sin(t_[j]) - gamma * dy * Math.sin( 2 * t_[j]));
			int yt = (int)(y0 + dy * Math.sin(t_[j]) + gamma * dx * Math.sin( 2 * t_[j]));
			
			// Only the sample points are tested, each within eps pixels; the segments between them
			// are not.
			if (distance(x, y, xt, yt) < eps) {
				return true;
			}
			
		}
		
		
		return false;
		
		
	}	
	
	// (x, y) pixel coordinate of box-module for given halign and valign
	public int[] getLocation(int halign, int valign) {
		
		int[] loc = new int[2];
		
		int j=0;
		
		// Each axis picks its own sample: LEFT and BOTTOM take the first, CENTER takes the middle
		// (25 of 50), and RIGHT and TOP take the last. So x and y may come from different points
		// on the curve.
		switch(halign) {
		
		case HALIGN_LEFT:
			j=0;
			break;
			
		case HALIGN_CENTER:
			j = npoints / 2;
			break;
			
		case HALIGN_RIGHT:
			j = npoints - 1;
			break;
		}
		
		loc[0] = (int)(x0 + dx * Math.sin(t_[j]) - gamma * dy * Math.sin( 2 * t_[j]));
		
		
		switch(valign) {
		
		case VALIGN_BOTTOM:
			j=0;
			break;
			
		case VALIGN_CENTER:
			j = npoints / 2;
			break;
			
		case VALIGN_TOP:
			j = npoints - 1;
			break;
		}
		
		loc[1] = (int)(y0 + dy * Math.sin(t_[j]) + gamma * dx * Math.sin( 2 * t_[j]));
		
		
		return loc;
		
	}
	
	public void setGamma(double gamma) {
		
		this.gamma = gamma;
		
	}

	public void setNpoints(int npoints) {
		
		this.npoints = npoints;
		// t_ is rebuilt because every loop indexes it up to npoints.
		t_ = setT();
		
	}

	public void setEps(int eps) {
		
		this.eps = eps;
				
	}
	
	public int getConnectorType() {
		return connectorType;
	}
	public ShapeBasic getS0() {
		return S0;
	}
	public ShapeBasic getS1() {
		return S1;
	}
	
	
	public void setData(int x0, int y0, int x1, int y1) {
		
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		
		dx = this.x1 - this.x0;
		dy = this.y1 - this.y0;

	}
	
	
	// connect two basic shapes
	public void setData(ShapeBasic S0, ShapeBasic S1) {
		
		// Sides are chosen from the S0 and S1 fields set by the shape constructor, while anchors
		// come from the arguments; those fields must be non-null or this throws.
		setShapeAlignParams();
		
		int[] loc0 = S0.getLocation(h0align, v0align);
		x0 = loc0[0];
		y0 = loc0[1];
		
		int[] loc1 = S1.getLocation(h1align, v1align);
		x1 = loc1[0];
		y1 = loc1[1];
		
		dx = x1 - x0;
		dy = y1 - y0;
		
		
	}
	
	
	
	
	
	
	// set parameter vector t
	private double[] setT() {
		
		double[] t = new double[npoints];
		
		for (int i=0; i<npoints; i++) {
			
			// Values are evenly spaced from 0 to pi/2 inclusive; with 50 points the step is pi/98.
			t[i] = Math.PI*i/(2.0*(npoints-1));
			
		}
		
		return t;
	}
	
	
	private double distance(int xa, int ya, int xb, int yb) {
		
		int dx = xb - xa;
		int dy = yb - ya;
		
		return Math.sqrt(dx*dx + dy*dy);
		
		
	}
	
	
	
	private void setShapeAlignParams() {
		

		// This joins facing sides: if S1 lies right of S0, S0's right anchor meets S1's left
		// anchor; equal x uses centers.
		if (S1.getX0() > S0.getX0()) {
			h0align = HALIGN_RIGHT;
			h1align = HALIGN_LEFT;
		} else if (S1.getX0() < S0.getX0()) {
			h0align = HALIGN_LEFT;
			h1align = HALIGN_RIGHT;
		} else {
			h0align = HALIGN_CENTER;
			h1align = HALIGN_CENTER;
			
		}
		

		// Larger y is lower on screen, so when S1 is below S0, S0's BOTTOM anchor joins S1's TOP
		// anchor.
		if (S1.getY0() > S0.getY0()) {
			v0align = VALIGN_BOTTOM;
			v1align = VALIGN_TOP;
		} else if (S1.getY0() < S0.getY0()) {
			v0align = VALIGN_TOP;
			v1align = VALIGN_BOTTOM;
		} else {
			v0align = VALIGN_CENTER;
			v1align = VALIGN_CENTER;
		}

			
		
		
	}

}
