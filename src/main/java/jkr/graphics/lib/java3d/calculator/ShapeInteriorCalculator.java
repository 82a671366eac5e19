package jkr.graphics.lib.java3d.calculator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Point3d;

import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class ShapeInteriorCalculator extends Img3dCalculator
{
	public ShapeInteriorCalculator()
	{
		type = Img3dCalculator.TYPE_SHAPE_INTERIOR;
	}
	
	public static Set<IVertex2d> getInterior(IVertex2d v1, IVertex2d v2, IVertex2d v3)
	{
		Set<IVertex2d> interior = new LinkedHashSet<>();
		
		// Fills a triangle by horizontal scanlines; every integer point between the two edge
		// crossings on each row is included.
		int ymin = Math.min(v1.getY(), Math.min(v2.getY(), v3.getY()));
		int ymax = Math.max(v1.getY(), Math.max(v2.getY(), v3.getY()));
		
		IVertex2d a = (v1.getY()==ymin)?v1:(v2.getY()==ymin)?v2:v3;
		IVertex2d b = (v1.getY()==ymax)?v1:(v2.getY()==ymax)?v2:v3;
		// When two vertices share an extreme y, a and b may still be chosen differently, so c is
		// whichever vertex is neither.
		IVertex2d c = ((a!=v1 && b!=v1))?v1:((a!=v2 && b!=v2))?v2:v3;
		// vertex <a> with min y, vertex <b> with max y, vertex <c> is in the middle
		
		int ax = a.getX();
		int ay = a.getY();
		
		int bx = b.getX();
		int by = b.getY();
		
		int cx = c.getX();
		int cy = c.getY();
		
		for (int yj=ymin; yj<=ymax; yj++)
		{
			// xr lies on segment [a, b], xl on segment [a, c] or [c, b]
			int xr = (ay==by)?bx:(ax + (yj-ay)*(bx-ax)/(by-ay));
			int xl = (yj<=cy)?((cy==ay)?ax:(ax + (yj-ay)*(cx-ax)/(cy-ay))):((cy==by)?bx:bx + (yj-by)*(cx-bx)/(cy-by));
			
			int xmin = Math.min(xl, xr);
			int xmax = Math.max(xl, xr);
			
			for (int xi=xmin; xi<=xmax; xi++)
			{
				IVertex2d vij = new Vertex2d(xi, yj);
				interior.add(vij);
			}
		}
		
		return interior;
	}
	
	/**
	 * interior of a polygon given by its ordered vertices, filled by cutting off triangles
	 */
	public static Set<IVertex2d> getInterior(List<IVertex2d> vertices)
	{
		Set<IVertex2d> interior = new LinkedHashSet<>();
		
		int orientation = getOrientation(vertices);
		
		// Works on a copy because cutting triangles removes vertices from the list.
		List<IVertex2d> _vertices = copyVertices(vertices);
		addInterior(interior, _vertices, orientation);
		
		return interior;
	}
	
	public static Set<IVertex2d> getInterior(IVertex2d v1, IVertex2d v2, IVertex2d v3, IVertex2d v4)
	{
		Set<IVertex2d> sA = getInterior(v1, v2, v3);
		// Splits the quadrilateral along the diagonal v1-v3; the union removes points shared by
		// both halves.
		Set<IVertex2d> sB = getInterior(v3, v4, v1);
		
		sA.addAll(sB);
		
		return sA;
	}
	
	public static Set<IVertex2d> getInterior(Point3d p1, Point3d p2, Point3d p3, Point3d p4)
	{
		// Point coordinates are treated as fractions of the canvas and truncated to pixel
		// positions.
		IVertex2d v1 = new Vertex2d((int)(ParametersGlobal.CANVAS_WIDTH*p1.x), (int)(ParametersGlobal.CANVAS_HEIGHT*p1.y));
		IVertex2d v2 = new Vertex2d((int)(ParametersGlobal.CANVAS_WIDTH*p2.x), (int)(ParametersGlobal.CANVAS_HEIGHT*p2.y));
		IVertex2d v3 = new Vertex2d((int)(ParametersGlobal.CANVAS_WIDTH*p3.x), (int)(ParametersGlobal.CANVAS_HEIGHT*p3.y));
		IVertex2d v4 = new Vertex2d((int)(ParametersGlobal.CANVAS_WIDTH*p4.x), (int)(ParametersGlobal.CANVAS_HEIGHT*p4.y));
		
		return getInterior(v1, v2, v3, v4);
	}
	
	/**
	 * identify interior of each shape using vertices order;
	 * a point already assigned to an earlier shape in <ids> is not assigned to later ones
	 */
	public static Map<String, Set<IVertex2d>> getShapesInterior(Map<String, List<IVertex2d>> vertices, List<String> ids)
	{
		Map<String, Set<IVertex2d>> interior = new LinkedHashMap<>();
		Set<IVertex2d> vSet = new HashSet<>();
		
		// Only ids listed in ids are filled, in that order; every id must have a vertex list in
		// the map.
		for (String id : ids)
		{
			List<IVertex2d> viList = vertices.get(id);
			
			Set<IVertex2d> viSet = getInterior(viList);
			
			Set<IVertex2d> _viSet = new LinkedHashSet<>();
			for (IVertex2d vi : viSet)
			{
				if (vSet.contains(vi))
				{
					continue;
				}
				
				_viSet.add(vi);
				vSet.add(vi);
			}
			
			interior.put(id, _viSet);
		}
		
		return interior;
	}
	
	/**
	 * consider (v2-v1) coordinates as X, and (v3-v1) as Y: <x, y>=<v2-v1, v3-v1>
	 * determinant(<v2-v1, v3-v1>) > 0: shape edges are positive
	 * 
	 * determinant(<v2-v1, v3-v1>) < 0: shape edges are negatively oriented
	 */
	public static int getOrientation(IVertex2d v1, IVertex2d v2, IVertex2d v3)
	{
		int a1 = v2.getX()-v1.getX();
		int a2 = v2.getY()-v1.getY();
		
		int b1 = v3.getX()-v1.getX();
		int b2 = v3.getY()-v1.getY();
		
		// Cross product of the two edge vectors; zero means the three points are collinear.
		int D = a1*b2 - a2*b1;
		
		return (D<0)?-1:(D==0)?0:1;
	}
	
	/**
	 * remove middle vertices of positive or collinear triangles from a copy of the list:
	 * if only two vertices remain, the orientation is positive, otherwise negative
	 */
	public static int getOrientation(List<IVertex2d> vertices)
	{
		List<IVertex2d> _vertices = copyVertices(vertices);
		
		int orientation = getOrientation(_vertices, 1);
		
		return orientation;
	}
	
	public static List<IVertex2d> copyVertices(List<IVertex2d> vertices)
	{
		List<IVertex2d> _vertices = new ArrayList<>();
		for (IVertex2d v : vertices)
		{
			_vertices.add(v);
		}
		return _vertices;
	}
	
	public static List<Point3d> copyPoints3d(List<Point3d> vertices)
	{
		List<Point3d> _vertices = new ArrayList<>();
		for (Point3d v : vertices)
		{
			_vertices.add(v);
		}
		return _vertices;
	}
	
	public static List<IVertex2d> convertToVertices(List<Point3d> vertices)
	{
		List<IVertex2d> _vertices = new ArrayList<>();
		for (Point3d v : vertices)
		{
			IVertex2d _v = new Vertex2d((int)(ParametersGlobal.CANVAS_WIDTH*v.x), (int)(ParametersGlobal.CANVAS_HEIGHT*v.y));
			_vertices.add(_v);
		}
		
		return _vertices;
	}
	
	private static int getOrientation(List<IVertex2d> vertices, int orientation)
	{
		// Two or fewer vertices left means every corner was removed, so the starting orientation
		// is returned.
		if (vertices.size()<=2)
		{
			return orientation;
		}
		
		int index = getTriangleIndex(vertices, orientation);
		// No consecutive triple matches, so the list is taken to run the other way.
		if (index<=1)
		{
			return -orientation;
		}
		
		// Removes the middle vertex of the triple that matched.
		vertices.remove(index-1);
		
		return getOrientation(vertices, orientation);
	}
	
	private static int getTriangleIndex(List<IVertex2d> vertices, int orientation)
	{
		IVertex2d v1 = null;
		IVertex2d v2 = null;
		
		int index = 0;
		for (IVertex2d v3 : vertices)
		{
			if (v1==null)
			{
				v1 = v3;
			}
			else if (v2==null)
			{
				v2 = v3;
			}
			else
			{
				// same as required orientation or collinear
				int _orientation = getOrientation(v1, v2, v3);
				if (_orientation==orientation || _orientation==0)
				{
					// Index of the third vertex of the first matching triple; the first two
					// positions are never returned.
					return index;
				}
				
				v1 = v2;
				v2 = v3;
			}
			
			index++;
		}
		
		return -1; // not found
	}
	
	private static void addTriangleToInterior(Set<IVertex2d> interior, List<IVertex2d> vertices, int orientation)
	{
		int index = getTriangleIndex(vertices, orientation);
		if (index<=1)
		{
			return;
		}
		
		IVertex2d v1 = vertices.get(index-2);
		IVertex2d v2 = vertices.get(index-1);
		IVertex2d v3 = vertices.get(index);
		
		Set<IVertex2d> _interior = getInterior(v1, v2, v3);
		
		for (IVertex2d v : _interior)
		{
			interior.add(v);
		}
		
		// Cuts the filled triangle's middle vertex off so the next pass sees a smaller polygon.
		vertices.remove(index-1);
	}
	
	/**
	 * cut off triangles until none is found or fewer than three vertices remain
	 */
	private static void addInterior(Set<IVertex2d> interior, List<IVertex2d> vertices, int orientation)
	{
		int n = vertices.size();
		
		addTriangleToInterior(interior, vertices, orientation);
		
		int _n = vertices.size();
		// No triangle found: stop to avoid endless recursion.
		if (_n==n)
		{
			return;
		}
		
		if (_n>2)
		{
			addInterior(interior, vertices, orientation);
		}
		else
		{
			return;
		}
	}
}
