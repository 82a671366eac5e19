/*
 * Holds a 2-D polygon whose vertex list is rebuilt from its vertex parameters. It fills the
 * interior with integer points and paints the polygon as a closed outline with a dot at each
 * vertex. updateElement gathers the vertices, with every list in one orientation, then calls
 * setPolygon2D, which resets the bounding box and scans columns to add the interior points.
 */
package jkr.graphics.lib.java3d.shape.dim3.polygon;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim2.IVertexAttributes2d;
import jkr.graphics.iLib.java3d.shape.dim2.ShapeType2d;
import jkr.graphics.lib.java3d.calculator.ShapeInteriorCalculator;
import jkr.graphics.lib.java3d.shape.dim2.Shape2d;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;
import jkr.graphics.lib.oographix.TransformKR08;

public class Polygon2d
extends Shape2d
{
	public Polygon2d()
	{
		super();
		
		shapeType = ShapeType2d.POLYGON;
		
		vertices = new ArrayList<IVertex2d>();
		
		// Starts with one empty "vertices" parameter; the list constructor replaces it.
		setVertexParameter("vertices", new ArrayList<IVertex2d>());
	}
	
	public Polygon2d(List<IVertex2d> vertices)
	{
		this();
		
		setVertexParameter("vertices", vertices);
	}
	
	@Override
	public void updateElement()
	{
		// Each parameter list is copied and reversed when its orientation is positive, so every
		// list is appended in the same winding. The interior is rebuilt only when at least one
		// vertex exists.
		vertices.clear();
		
		for(List<IVertex2d> vList: vertexParameters.values())
		{
			List<IVertex2d> _vList = ShapeInteriorCalculator.copyVertices(vList);
			
			int orientation = ShapeInteriorCalculator.getOrientation(_vList);
			if(orientation > 0)
				Collections.reverse(_vList);
			
			vertices.addAll(_vList);
		}
		
		if(vertices.size() > 0)
			setPolygon2D();
	}
	
	@Override
	public void paintComponent(
			Graphics g,
			TransformKR08 transformer)
	{
		super.paintComponent(g, transformer);
		
		// The caller's color is saved here and restored at the end, so the polygon color does not
		// carry over to later drawing.
		Color color = g.getColor();
		
		g.setColor(shape2DAttributes.getColor());
		
		int i = 0;
		int _x = 0;
		int _y = 0;
		int x0 = 0;
		int y0 = 0;
		for(IVertex2d p: vertices)
		{
			int x = p.getX();
			int y = p.getY();
			
			IVertexAttributes2d pAttr = p.getVertexAttributes();
			if(! pAttr.isRegular())
				pAttr.paintVertex(g, x, y);
			else g.fillOval(x - pointSize / 2, y - pointSize / 2, pointSize, pointSize);
			
			// The first vertex is remembered so that the closing line after the loop returns to
			// it.
			if(i == 0)
			{
				x0 = x;
				y0 = y;
			}
			else g.drawLine(_x, _y, x, y);
			
			_x = x;
			_y = y;
			i++;
		}
		
		g.drawLine(_x, _y, x0, y0);
		
		g.setColor(color);
	}
	
	@Override
	public String toString()
	{
		return id + "(" + shapeType + ", n=" + vertices.size() + ")";
	}
	
	protected void setPolygon2D()
	{
		if(vertices.size() == 0) return;
		
		clear();
		
		xmin = Double.POSITIVE_INFINITY;
		xmax = Double.NEGATIVE_INFINITY;
		ymin = Double.POSITIVE_INFINITY;
		ymax = Double.NEGATIVE_INFINITY;
		
		// A closed copy with the first vertex repeated at the end, so the scan below also meets
		// the last-to-first edge.
		List<IVertex2d> _vertices = new LinkedList<IVertex2d>();
		for(IVertex2d p: vertices)
			_vertices.add(p);
		_vertices.add(vertices.get(0));
		
		IVertex2d pPrev = null;
		for(IVertex2d p: vertices)
		{
			xmin = Math.min(xmin, p.getX());
			ymin = Math.min(ymin, p.getY());
			xmax = Math.max(xmax, p.getX());
			ymax = Math.max(ymax, p.getY());
			
			// The first vertex has no predecessor, so only its own column is scanned.
			int xPrev = (pPrev == null ? p.getX() : pPrev.getX());
			int x = p.getX();
			
			// For each integer column the edge spans, every polygon edge that covers the column
			// gives a y value, and all points between the lowest and highest of these are added to
			// the interior.
			for(int xi = Math.min(xPrev, x); xi <= Math.max(xPrev, x); xi++)
			{
				IVertex2d pyPrev = null;
				int yimin = Integer.MAX_VALUE;
				int yimax = -1;
				for(IVertex2d py: _vertices)
				{
					int yjPrev = (pyPrev == null ? py.getY() : pyPrev.getY());
					int yj = py.getY();
					
					int xjPrev = (pyPrev == null ? py.getX() : pyPrev.getX());
					int xj = py.getX();
					
					if(xi >= Math.min(xjPrev, xj) &&
							xi <= Math.max(xjPrev, xj))
					{
						// Linear interpolation with integer division, which truncates toward zero.
						// For an edge from (0,0) to (4,8) at xi = 1, yi = (0*3 + 8*1)/4 = 2. A
						// vertical edge gives the y of its end point.
						int yi = (xj == xjPrev ? yj : (yjPrev*(xj - xi) + yj*(xi - xjPrev)) / (xj - xjPrev));
						
						yimin = Math.min(yimin, yi);
						yimax = Math.max(yimax, yi);
					}
					
					pyPrev = py;
				}
				
				for(int yi = yimin; yi <= yimax; yi++)
				{
					IVertex2d pi = new Vertex2d(xi, yi);
					interior.add(pi);
				}
			}
			
			int yPrev = (pPrev == null ? p.getY() : pPrev.getY());
			int y = p.getY();
			
			for(int yi = Math.min(yPrev, y); yi <= Math.max(yPrev, y); yi++)
			{
				IVertex2d pxPrev = null;
				int ximin = Integer.MAX_VALUE;
				int ximax = -1;
				for(IVertex2d px: _vertices)
				{
					int xjPrev = (pxPrev == null ? px.getX() : pxPrev.getX());
					int xj = px.getX();
					
					int yjPrev = (pxPrev == null ? px.getY() : pxPrev.getY());
					int yj = px.getY();
					
					if(yi >= Math.min(yjPrev, yj) &&
							yi <= Math.max(yjPrev, yj))
					{
						int xi = (yj == yjPrev ? xj : (xjPrev*(yj - yi) + xj*(yi - yjPrev)) / (yj - yjPrev));
						
						ximin = Math.min(ximin, xi);
						ximax = Math.max(ximax, xi);
					}
					
					pxPrev = px;
				}
			}
			
			pPrev = p;
		}
	}
}
