/*
 * Draws three labelled axis lines through the centre of a 3D bounding box. setBounds stores six
 * end points as 18 floats in axesCoordReal, a min end and a max end per axis. paint projects them
 * through the Matrix3D given to setMatrix3D and draws each axis with its name and its max and min
 * values. setBounds should come before paint, since the points are only built there.
 */
package jkr.graphics.webLib.plotit.plotit3D;

import java.awt.Color;
import java.awt.Graphics;

import jkr.core.utils.converter.Converter;

public class Axes3D {

	private float xmin, xmax, ymin, ymax, zmin, zmax;
	
	private int nLines, ndigits;
	private float[] axesCoordReal; 
	private int[] axesCoordCanvas;
	private Matrix3D matrix3D;

	private String
		xAxesLabel = "X",
		yAxesLabel = "Y",
		zAxesLabel = "Z";
	
	public Axes3D() {
		ndigits = 2;
		axesCoordReal = new float[18];
	}


	public void setMatrix3D(Matrix3D matrix3D) {
		this.matrix3D = matrix3D;
	}


	public void setBounds(float xmin, float xmax,
						  float ymin, float ymax,
						  float zmin, float zmax) {
		this.xmin = xmin; this.xmax = xmax;
		this.ymin = ymin; this.ymax = ymax;
		this.zmin = zmin; this.zmax = zmax;
		// Resets the point count so the six points overwrite indices 0 to 17; without it a second
		// call would index past the 18-float array.
		nLines = 0;
		constructAxesLines();
		
	} 
	
	
	public void setAxesLabels( String xAxesLabel, String yAxesLabel, String zAxesLabel ) {
		this.xAxesLabel = xAxesLabel;
		this.yAxesLabel = yAxesLabel;
		this.zAxesLabel = zAxesLabel;
	}
	
	
	void paint(Graphics g) {
		// Axes output at the sides
		Color fx = Color.black;
		g.setColor(fx);
		
		transformAxes();
		
		int[] coords = axesCoordCanvas;
		
		for (int axis=0; axis<3; axis++) {
			// k indexes the axis's min end and l its max end, at three entries per point, so the y
			// axis (axis 1) uses k = 6 and l = 9.
			int k = 6 * axis;
			int l = k + 3;		
			String laxe = axis==0 ? xAxesLabel : axis==1 ? yAxesLabel : zAxesLabel;
			double min = axis==0 ? xmin : axis==1 ? ymin : zmin;
			double max = axis==0 ? xmax : axis==1 ? ymax : zmax;
			g.setColor(Color.black);
			// Draw labels
			g.drawString( laxe, coords[l], coords[l+1] );
			g.drawString( Converter.dblToString( max, ndigits, false ) , coords[l], coords[l+1] +10 );
			g.drawString( Converter.dblToString( min, ndigits, false ), coords[k], coords[k+1] + 10 );
			// Render axis as line
			k = 6*axis; l = k +3;
			g.drawLine(coords[k], coords[k+1], coords[l], coords[l+1]);
		}
		
	}
	
	
	private void constructAxesLines() {
		
		// Each axis passes through the box centre, e.g. y and z from 0 to 4 put the x axis at y =
		// 2, z = 2.
		float xc = (xmin+xmax)/2, yc = (ymin+ymax)/2, zc = (zmin+zmax)/2;
		
		addAxesPoint(xmin, yc, zc);
		addAxesPoint(xmax, yc, zc);
		addAxesPoint(xc, ymin, zc);
		addAxesPoint(xc, ymax, zc);
		addAxesPoint(xc, yc, zmin);
		addAxesPoint(xc, yc, zmax);
		
	}
	
	
	private void addAxesPoint(float x, float y, float z) {
		int i = nLines*3; 
		axesCoordReal[i+0] = x;
		axesCoordReal[i+1] = y;
		axesCoordReal[i+2] = z;
		nLines++;
	}	
	
	
	private void transformAxes() {
		int n = axesCoordReal.length;
		// A new zeroed array is made on each paint; with no matrix set, every coordinate stays 0.
		axesCoordCanvas = new int[n];
		if (matrix3D != null) {
			matrix3D.transform(axesCoordReal, axesCoordCanvas, n/3);
		}
		
	}
	
	
}
