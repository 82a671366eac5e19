/*
 * Draws the surface as a wireframe. paint projects the vertices through transformLines, then draws
 * each stored edge between the canvas x and y of its two end vertices in the surface colour,
 * ignoring the projected z.
 */
package jkr.graphics.webLib.plotit.plotit3D.surface;

import java.awt.Graphics;
import java.util.List;

import jkr.graphics.webLib.plotit.plotit3D.Surface3D;

public class Surface3DLines extends Surface3D
{
	public Surface3DLines()
	{
		super();
	}
	
	public Surface3DLines(double xNew[][], double yNew[][], double zNew[][], double xrange[], double yrange[], double zrange[],
    		double tgridgrain, double sgridgrain)
	{
		super(xNew, yNew, zNew, xrange, yrange, zrange, tgridgrain, sgridgrain);
	}
	
	public Surface3DLines(double xNew[], double yNew[], double zNew[][], double xrange[], double yrange[], double zrange[],
    		double tgridgrain, double sgridgrain)
	{
		super(xNew, yNew, zNew, xrange, yrange, zrange, tgridgrain, sgridgrain);
	}
	
	public Surface3DLines(List<Double> x, List<Double> y, List<List<Double>> z, double[] xrange, double[] yrange, double[] zrange, double tgridGrain, double sgridGrain)
	{
		super(x, y, z, xrange, yrange, zrange, tgridGrain, sgridGrain);
	}
	
	public Surface3DLines(double[] x, double[] y, double[] z, double[] xrange, double[] yrange, double[] zrange, double tgridGrain, double sgridGrain)
	{
		super(x, y, z, xrange, yrange, zrange, tgridGrain, sgridGrain);
	}
	
	 /**
	  * Returns early when the no-argument constructor left no vertices, or when a one-node grid
	  * produced no edges.
	  */
	 @Override
	 public void paint(Graphics graph)
	    {
		    if (lineCoordReal == null || nLines <= 0)
		    {
		    	return;
		    }
		    
	    	// Must run before lineCoordCanvas is read, since that array stays null until the first
	    	// projection.
	    	transformLines();
	    	
	    	
	    	int j, k;
	    	int endp1;
	    	int endp2;
	    	int i = nLineIndex;
	    	final int[] it = lineIndex;
	    	final int[] inds = lineCoordCanvas;
	    	
	    	 if (i <= 0 || nLines <= 0)
	    	 {
	    		 return; 
	    	 }

		    graph.setColor(color);
	    	
	    	for (j = 0; j < i; j++) 
			{
				k = it[j];
			
				// Unpacks the two vertex indices and multiplies each by 3 to reach its canvas
				// triple; k = (3 << 16) | 7 gives offsets 9 and 21.
				endp1 = ((k>>16) & 0xFFFF)*3;
				endp2 = (k & 0xFFFF)*3;
				if (j >= 0)
				{
					
					graph.drawLine(inds[endp1], inds[endp1+1], inds[endp2], inds[endp2+1]);
				}
			}
	    }
	 
	 /**
	  * Takes no attributes; every name and value is ignored.
	  */
	 @Override
	public void setAttribute(String attName, String attValue)
	{
	}
}
