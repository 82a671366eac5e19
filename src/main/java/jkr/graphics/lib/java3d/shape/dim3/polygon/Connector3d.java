/*
 * Builds a surface of quads that bridges two point chains, a left side and a right side, sampling
 * ny points along each side and nx steps across. Each side keeps a base list and a drawn list.
 * transformVertices makes a new drawn list from the base, and updateGeometry turns the drawn lists
 * into quad coordinates. resetElement rebuilds the geometry object around those coordinates, then
 * adds texture coordinates and colors. attachShape snaps the closer side onto another shape's
 * vertices.
 */
package jkr.graphics.lib.java3d.shape.dim3.polygon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.factory.appearance.TextureFactory;
import jkr.graphics.lib.java3d.factory.shape.PolygonFactory;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class Connector3d
extends Shape3dX
{
	/**
	 * nx counts the steps across from left to right; ny is the number of points each side is
	 * respaced to.
	 */
	private int nx = 50;
	private int ny = 50;
	
	/**
	 * Base chains, set by setVertexParameter or attachShape. Every transform starts from these, so
	 * transforms replace each other rather than add up.
	 */
	private List<Point3d> verticesLeft;
	private List<Point3d> verticesRight;
	/**
	 * Drawn chains fed to updateGeometry; they share the base lists until transformVertices gives
	 * them new ones.
	 */
	private List<Point3d> _verticesLeft;
	private List<Point3d> _verticesRight;
	
	@Override
	public void setVertexParameter(
			TypeParameter name,
			List<Point3d> _vertices)
	{
		geometry.setVertexParameter(name, _vertices);
		
		if(name.equals(TypeParameter.VERTICES_LEFT))
			verticesLeft = _verticesLeft = _vertices;
		else if(name.equals(TypeParameter.VERTICES_RIGHT))
			verticesRight = _verticesRight = _vertices;
	}
	
	public void setCountVertexH(int nx)
	{
		this.nx = nx;
	}
	
	public void setCountVertexV(int ny)
	{
		this.ny = ny;
	}
	
	@Override
	public Double value(List<Double> xy)
	{
		return null;
	}

	@Override
	public void resetElement()
	{
		super.resetElement();
		
		// Each quad takes four corners, doubled when double-sided because both windings are
		// written. With the defaults and one side, n = 4*51*49 = 9996.
		int ni = (geometry.isDblSided() ? 8 : 4);
		int n = ni * (nx + 1) * (ny - 1);
		
		geometry = new QuadArrayX(geometry, n);
		
		// Coordinates must be filled first, because the texture coordinates and colors below are
		// derived from them.
		updateGeometry(_verticesLeft, _verticesRight);
		
		Point3d[] coordinates = geometry.getCoordinates();
		
		TexCoord2f[] texcoordinates = TextureFactory.getTextureCoordinates(
				coordinates,
				blendingTexture);
		geometry.setTextureCoordinates(texcoordinates);
		
		Color4f[] colors = TextureFactory.getColors(
				this,
				coordinates,
				appearance.getColormapGroup(),
				ParametersGlobal.WHITE);
		geometry.setColors(colors);
		
		setGeometry(geometry);
	}
	
	/**
	 * Applies the upper 3x4 part of the matrix (the linear part plus the translation in column 3)
	 * to the base chain, ignores the bottom row, and then regenerates the coordinates. setGeometry
	 * is not called here.
	 */
	public void transformVertices(
			TypeParameter type,
			Transform3dX transform)
	{
		List<Point3d> vertices =
				type.equals(TypeParameter.VERTICES_LEFT)
				? verticesLeft : verticesRight;
		
		List<Point3d> _vertices = new ArrayList<Point3d>();
		
		Matrix4d M = transform.getM4d();
		double M00 = M.getM00();
		double M01 = M.getM01();
		double M02 = M.getM02();
		double M10 = M.getM10();
		double M11 = M.getM11();
		double M12 = M.getM12();
		double M20 = M.getM20();
		double M21 = M.getM21();
		double M22 = M.getM22();
		double x0 = M.getM03();
		double y0 = M.getM13();
		double z0 = M.getM23();
		
		for(Point3d v: vertices)
		{
			double _x = M00*v.x + M01*v.y + M02*v.z + x0;
			double _y = M10*v.x + M11*v.y + M12*v.z + y0;
			double _z = M20*v.x + M21*v.y + M22*v.z + z0;
			
			Point3d _v = new Point3d(_x, _y, _z);
			
			_vertices.add(_v);
		}
		
		if(type.equals(TypeParameter.VERTICES_LEFT))
			_verticesLeft = _vertices;
		else _verticesRight = _vertices;
		
		updateGeometry(_verticesLeft, _verticesRight);
	}
	
	/**
	 * Maps each base point on both sides to its nearest vertex of the given shape and keeps the
	 * side with the smaller summed distance; a tie picks the right. That side's base list is then
	 * refilled in place with copies of the matches. Point3d compares by value, so repeated base
	 * points collapse into one map entry and the list can shrink; the next updateGeometry respaces
	 * it to ny. The shape needs at least one vertex, or mapVertices throws.
	 */
	public TypeParameter attachShape(Shape3dX shape)
	{
		List<Point3d> vShape = shape.getGeometry().getVertices();
		
		Map<Point3d, Point3d> vMapLeft = mapVertices(verticesLeft, vShape);
		Map<Point3d, Point3d> vMapRight = mapVertices(verticesRight, vShape);
		
		double dL = distance(vMapLeft);
		double dR = distance(vMapRight);
		
		TypeParameter type =
				(dL < dR ? TypeParameter.VERTICES_LEFT : TypeParameter.VERTICES_RIGHT);
		Map<Point3d, Point3d> vMap = (dL < dR ? vMapLeft : vMapRight);
		List<Point3d> geometryVertices =
				(dL < dR ? verticesLeft : verticesRight);
		
		geometryVertices.clear();
		
		for(Point3d v: vMap.keySet())
		{
			Point3d w = vMap.get(v);
			geometryVertices.add(w);
		}
		
		return type;
	}

	@Override
	public Connector3d copyShape(String name)
	{
		// The copy's chains are rebound to its own geometry's vertex parameters, and its drawn
		// lists are reset to them, so a transform applied to this instance is not carried over.
		Connector3d copy = new Connector3d();
		
		copyFields(copy, name);
		
		QuadArrayX geometry = copy.getGeometry();
		
		copy.verticesLeft = geometry.getVertexParameter(TypeParameter.VERTICES_LEFT);
		copy.verticesRight = geometry.getVertexParameter(TypeParameter.VERTICES_RIGHT);
		copy._verticesLeft = copy.verticesLeft;
		copy._verticesRight = copy.verticesRight;
		
		copy.nx = nx;
		copy.ny = ny;
		
		return copy;
	}
	
	private void updateGeometry(
			List<Point3d> _verticesLeft,
			List<Point3d> _verticesRight)
	{
		boolean isDblSided = geometry.isDblSided();
		
		// Respaces the base lists, and any drawn list still short, so that each has ny points,
		// which the loop below indexes up to ny-1.
		PolygonFactory.setVerticesUniform(
				verticesLeft,
				verticesRight,
				ny);
		if(_verticesLeft.size() != ny)
			PolygonFactory.setVerticesUniform(_verticesLeft, ny);
		if(_verticesRight.size() != ny)
			PolygonFactory.setVerticesUniform(_verticesRight, ny);
		
		int ni = (isDblSided ? 8 : 4);
		int n = ni * (nx + 1) * (ny - 1);
		
		Point3d[] coordinates = new Point3d[n];
		
		int k = 0;
		for(int j = 1; j < ny; j++)
		{
			Point3d p11 = _verticesLeft.get(j - 1);
			Point3d p12 = _verticesLeft.get(j);
			Point3d p21 = _verticesRight.get(j - 1);
			Point3d p22 = _verticesRight.get(j);
			
			Point3d q11 = new Point3d(p11.x, p11.y, p11.z);
			Point3d q12 = new Point3d(p12.x, p12.y, p12.z);
			for(int i = 0; i <= nx; i++)
			{
				// wx falls from 1 to 0 across the row. With nx = 4 and i = 1, wx = 0.75, so the
				// new points lie a quarter of the way from left to right. At i = 0 the new edge
				// equals the previous one, which gives a zero-width first quad, so each row has
				// nx+1 quads.
				double wx = 1.0 - (i + 0.0) / nx;
				
				Point3d q21 = new Point3d(
						p11.x * wx + p21.x * (1.0 - wx),
						p11.y * wx + p21.y * (1.0 - wx),
						p11.z * wx + p21.z * (1.0 - wx));
				
				Point3d q22 = new Point3d(
						p12.x * wx + p22.x * (1.0 - wx),
						p12.y * wx + p22.y * (1.0 - wx),
						p12.z * wx + p22.z * (1.0 - wx));
				
				// The z component of the cross product, in the xy plane, of the edge along the
				// chain and the edge across. Its sign picks the winding, and single-sided output
				// writes exactly one of the two orders.
				double D = (q12.x - q11.x)*(q21.y - q11.y) - (q12.y - q11.y)*(q21.x - q11.x);
				
				if(D < 0.0 || isDblSided)
				{
					coordinates[k + 0] = q11;
					coordinates[k + 1] = q12;
					coordinates[k + 2] = q22;
					coordinates[k + 3] = q21;
					k += 4;
				}
				
				if(D >= 0.0 || isDblSided)
				{
					coordinates[k + 0] = q11;
					coordinates[k + 1] = q21;
					coordinates[k + 2] = q22;
					coordinates[k + 3] = q12;
					k += 4;
				}
				
				// The far edge of this quad becomes the near edge of the next one.
				q11 = q21;
				q12 = q22;
			}
		}
		
		geometry.setCoordinates(coordinates);
	}
	
	private Map<Point3d, Point3d> mapVertices(
			List<Point3d> vFrom,
			List<Point3d> w1To)
	{
		Map<Point3d, Point3d> vMap = new LinkedHashMap<Point3d, Point3d>();
		
		for(Point3d v: vFrom)
		{
			Point3d w = null;
			double d = Double.POSITIVE_INFINITY;
			for(Point3d w1: w1To)
			{
				double di = distance(v, w1);
				// The null test lets the first candidate win even when every distance is infinite
				// or NaN.
				if(di < d || w == null)
				{
					d = di;
					w = w1;
				}
			}
			
			vMap.put(v, new Point3d(w.x, w.y, w.z));
		}
		
		return vMap;
	}
	
	/**
	 * Sum of the absolute x and y differences, ignoring z: (0,0,5) to (3,-4,0) gives 7.
	 */
	private double distance(
			Point3d v,
			Point3d w)
	{
		return Math.abs(w.x - v.x) + Math.abs(w.y - v.y);
	}
	
	private double distance(Map<Point3d, Point3d> vMap)
	{
		double d = 0.0;
		for(Point3d v: vMap.keySet())
		{
			Point3d w = vMap.get(v);
			
			double di = distance(v, w);
			
			d += di;
		}
		
		return d;
	}
}
