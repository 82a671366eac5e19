/*
 * Draws the twelve edges of an axis-aligned box as a wire frame in screen space. setBounds stores
 * the eight corners in boxCoordReal at three floats each, and paint projects them through the
 * Matrix3D from setMatrix3D before drawing. paint relies on the corner order that
 * constructBoxLines fixes.
 */
package jkr.graphics.webLib.plotit.plotit3D;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 
 * The box represents a three-dimensional bounding box in a 3D canvas
 *
 */
public class Box3D {
	
	private float xmin, xmax, ymin, ymax, zmin, zmax;
	
	private int nLines;
	private float[] boxCoordReal;
	private int[] boxCoordCanvas;
	private Matrix3D matrix3D;

	public Box3D() {
		
		boxCoordReal = new float[8*3];
		
	}

	public void setMatrix3D(Matrix3D matrix3D) {
		this.matrix3D = matrix3D;
	}

	public void setBounds(float xm, float xM, float ym, float yM, float zm, float zM) {
		
		this.xmin = xm; this.xmax = xM;
		this.ymin = ym; this.ymax = yM;
		this.zmin = zm; this.zmax = zM;
		
		// Starts writing corners at index 0 again, so repeated calls overwrite the 24 floats
		// instead of running past them.
		nLines = 0; 
		constructBoxLines();
		
	} 

	
	void paint(Graphics g) {
		
		Color fx = Color.black;
		
		g.setColor(fx);
		
		transformBox();
		
		// Corner n's screen x and y sit at coords[3n] and coords[3n+1]. Corners 0 to 3 are at zmin
		// and 4 to 7 at zmax, and each side edge joins corner n to corner n + 4.
		int[] coords = boxCoordCanvas;
		
		// top plate
		g.drawLine(coords[0], coords[1], coords[3], coords[4]);
		g.drawLine(coords[3], coords[4], coords[6], coords[7]);
		g.drawLine(coords[6], coords[7], coords[9],  coords[10]);
		g.drawLine(coords[9],  coords[10],  coords[0], coords[1]);
			
		// bottom plate
		g.drawLine(coords[12], coords[13], coords[15],coords[16]);
		g.drawLine(coords[15], coords[16], coords[18],coords[19]);
		g.drawLine(coords[18], coords[19], coords[21],coords[22]);
		g.drawLine(coords[21], coords[22], coords[12], coords[13]);
		
		// vertical sides
		g.drawLine(coords[0], coords[1], coords[12], coords[13]);
		g.drawLine(coords[3], coords[4],  coords[15], coords[16]);
		g.drawLine(coords[6], coords[7],  coords[18], coords[19]);
		g.drawLine(coords[9], coords[10], coords[21], coords[22]);

	}
	
	
	private void constructBoxLines() {
		
		// Corners go round the rectangle in order, so each corner shares an edge with the next and
		// the fourth closes back to the first; the zmax corners repeat the same order.
		addBoxPoint(xmin, ymin, zmin);
		addBoxPoint(xmax, ymin, zmin);
		addBoxPoint(xmax, ymax, zmin);
		addBoxPoint(xmin, ymax, zmin);
		
		addBoxPoint(xmin, ymin, zmax);
		addBoxPoint(xmax, ymin, zmax);
		addBoxPoint(xmax, ymax, zmax);
		addBoxPoint(xmin, ymax, zmax);
			
	}
	
	
	private void addBoxPoint(float x, float y, float z) {
		
		int i = nLines*3; 
		boxCoordReal[i+0] = x;
		boxCoordReal[i+1] = y;
		boxCoordReal[i+2] = z;
		nLines++;
	}	
	
	/**
	 * transformBox transform real corner points of the box into screen coordinates
	 */
	private void transformBox() {
		
		int n = boxCoordReal.length;
		boxCoordCanvas = new int[n];
		if (matrix3D != null)
			matrix3D.transform(boxCoordReal, boxCoordCanvas, n/3);	
		
	}

}
