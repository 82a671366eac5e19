/*
 * Draws the surface as dots. paint projects the vertices once, then walks the edge list and fills
 * a circle pointSize pixels wide at both ends of every edge. A node shared by several edges is
 * therefore painted more than once, and a grid with no edges shows nothing.
 */
package jkr.graphics.webLib.plotit.plotit3D.surface;

import java.awt.Graphics;
import java.util.List;

import jkr.graphics.webLib.plotit.plotit3D.Surface3D;

public class Surface3DPoints extends Surface3D
{

	/**
	 * Circle diameter in pixels; the default is 4, and setAttribute changes it under the name
	 * pointSize.
	 */
	private int pointSize = 4;
	
	public Surface3DPoints()
	{
		super();
	}
	
	public Surface3DPoints(double xNew[][], double yNew[][], double zNew[][], double xrange[], double yrange[], double zrange[],
    		double tgridgrain, double sgridgrain)
	{
		super(xNew, yNew, zNew, xrange, yrange, zrange, tgridgrain, sgridgrain);
	}
	
	public Surface3DPoints(double xNew[], double yNew[], double zNew[][], double xrange[], double yrange[], double zrange[],
    		double tgridgrain, double sgridgrain)
	{
		super(xNew, yNew, zNew, xrange, yrange, zrange, tgridgrain, sgridgrain);
	}
	
	public Surface3DPoints(List<Double> x, List<Double> y, List<List<Double>> z, double[] xrange, double[] yrange, double[] zrange, double tgridGrain, double sgridGrain)
	{
		super(x, y, z, xrange, yrange, zrange, tgridGrain, sgridGrain);
	}
	
	public Surface3DPoints(double[] x, double[] y, double[] z, double[] xrange, double[] yrange, double[] zrange, double tgridGrain, double sgridGrain)
	{
		super(x, y, z, xrange, yrange, zrange, tgridGrain, sgridGrain);
	}
	
	 @Override
	 public void paint(Graphics graph)
	    {
		    if (lineCoordReal == null || nLines <= 0)
		    {
		    	return;
		    }
		    
	    	transformLines();
	    	
	    	
	    	int j, k;
	    	int endp1;
	    	int endp2;
	    	int i = nLineIndex;
	    	final int[] it = lineIndex;
	    	final int[] inds = lineCoordCanvas;
	    	
	    	 // A single-node grid stores one vertex but no edges, so nothing is drawn for it.
	    	 if (i <= 0 || nLines <= 0)
	    	 {
	    		 return; 
	    	 }

		    graph.setColor(color);
	    	
	    	for (j = 0; j < i; j++) 
			{
				k = it[j];
			
				endp1 = ((k>>16) & 0xFFFF)*3;
				endp2 = (k & 0xFFFF)*3;
				if (j >= 0)
				{
					// Shifts left and up by half the size to centre the circle on the node; with
					// integer division, a size of 5 shifts by 2 pixels.
					graph.fillOval(inds[endp1]-pointSize/2, inds[endp1+1]-pointSize/2,pointSize, pointSize);
					graph.fillOval(inds[endp2]-pointSize/2, inds[endp2+1]-pointSize/2,pointSize, pointSize);
				}
			}
	    }
	 
	 @Override
	public void setAttribute(String attName, String attValue)
	{
		// Only pointSize is read; its trimmed value goes to Integer.parseInt, which throws
		// NumberFormatException for non-integer text. Other names are ignored.
		if (attName.equals("pointSize"))
		{
			this.pointSize = Integer.parseInt(attValue.trim());
		}
	}
}
