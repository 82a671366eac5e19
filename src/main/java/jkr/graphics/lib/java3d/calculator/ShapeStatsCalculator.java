/*
 * Computes shape statistics: centers of mass, geometry bounds, second-moment matrices and
 * projections onto given directions. Shape, tree and group centers are stored on those objects.
 * The setters run bottom-up: each shape's center is stored first, a tree copies its parent's
 * center, and a group weights its trees' parents by size.
 */
package jkr.graphics.lib.java3d.calculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dStats;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class ShapeStatsCalculator extends Img3dCalculator
{
	public ShapeStatsCalculator()
	{
		type = Img3dCalculator.TYPE_SHAPE_STATS;
	}
	
	/**
	 * Adds each coordinate divided by the count, giving the mean; an empty array skips the loop
	 * and yields the origin.
	 */
	public static Point3d getCenterMass(Point3d[] data)
	{
		double xc = 0;
		double yc = 0;
		double zc = 0;
		
		double n = data.length+0.0;
		
		for (Point3d v : data)
		{
			xc+= v.getX()/n;
			yc+= v.getY()/n;
			zc+= v.getZ()/n;
		}
		
		Point3d cm = new Point3d(xc, yc, zc);
		return cm;
	}
	
	/**
	 * Returns new points shifted by the mean and leaves the input array untouched; e.g. (0,0,0)
	 * and (2,4,6) have mean (1,2,3) and become (-1,-2,-3) and (1,2,3).
	 */
	public static Point3d[] centerData(Point3d[] data)
	{
		Point3d cm = getCenterMass(data);
		
		int n = data.length;
		Point3d[] _data = new Point3d[n];
		
		for (int i=0; i<n; i++)
		{
			Point3d v = data[i];
			Point3d _v = new Point3d(v.x-cm.x, v.y-cm.y, v.z-cm.z);
			_data[i] = _v;
		}
		
		return _data;
	}
	
	/**
	 * Averages interior pixel positions divided by canvas width and height, giving canvas-relative
	 * units with z fixed at 0; e.g. on a 200-wide canvas pixel x 50 counts as 0.25. An empty
	 * interior divides 0.0 by 0.0 and gives NaN.
	 */
	public static Point3d getShapeCenterMass(Shape3dX shape)
	{
		double width = ParametersGlobal.CANVAS_WIDTH+0.0;
		double height = ParametersGlobal.CANVAS_HEIGHT+0.0;
		
		double xc = 0.0;
		double yc = 0.0;
		
		Map<IVertex2d, Point2d> interior = shape.getInterior();
		
		for (IVertex2d vi : interior.keySet())
		{
			double xi = vi.getX()+0.0;
			double yi = vi.getY()+0.0;
			
			xc += xi/width;
			yc += yi/height;
		}
		
		double n = interior.size()+0.0;
		
		Point3d vc = new Point3d(xc/n, yc/n, 0.0);
		return vc;
	}
	
	public static void setShapeCenterMass(Shape3dX shape)
	{
		Point3d cm = getShapeCenterMass(shape);
		shape.getStatistics().setCenterMassAbsolute(cm);
	}
	
	/**
	 * The parent's center must be stored before getTreeCenterMass reads it; children's centers are
	 * stored too but do not enter the tree's value.
	 */
	public static void setTreeCenterMass(Shape3dTree tree)
	{
		Shape3dX parent = tree.getParent();
		setShapeCenterMass(parent);
		
		for (Shape3dX child : tree.getChilds().values())
		{
			setShapeCenterMass(child);
		}
		
		Point3d cm = getTreeCenterMass(tree);
		
		tree.setCenterMassAbsolute(cm);
	}
	
	public static Point3d getTreeCenterMass(Shape3dTree tree)
	{
		Shape3dX parent = tree.getParent();
		return parent.getStatistics().getCenterMassAbsolute();
	}
	
	public static void setGroupCenterMass(Shape3dGroup group)
	{
		for (Shape3dTree tree : group.getShapeTrees().values())
		{
			setTreeCenterMass(tree);
		}
		
		Point3d cm = getGroupCenterMass(group);
		group.setCenterMassAbsolute(cm);
	}
	
	/**
	 * Trees whose parent center is null still count in n, so they lower the total weight. Example:
	 * parent sizes 30 and 10 with x centers 0.2 and 0.6 give 0.75*0.2 + 0.25*0.6 = 0.3.
	 */
	public static Point3d getGroupCenterMass(Shape3dGroup group)
	{
		Collection<Shape3dTree> trees = group.getShapeTrees().values();
		
		int n = 0;
		for (Shape3dTree tree : trees)
		{
			Shape3dX parent = tree.getParent();
			int ni = parent.getSize();
			n+= ni;
		}
		
		Point3d vc = new Point3d(0.0, 0.0, 0.0);
		
		if (n==0)
		{
			return vc;
		}
		
		for (Shape3dTree tree : trees)
		{
			Shape3dX parent = tree.getParent();
			int ni = parent.getSize();
			Shape3dStats stats = parent.getStatistics();
			Point3d vci = stats.getCenterMassAbsolute();
			if (vci!=null)
			{
				double weight = (ni+0.0)/(n+0.0);
				
				vc.x+= vci.x*weight;
				vc.y+= vci.y*weight;
				vc.z+= vci.z*weight;
			}
		}
		
		return vc;
	}
	
	public static void setGeometryBounds(Shape3dX shape)
	{
		Point3d[] coordinates = shape.getGeometry().getCoordinates();
		
		// With no coordinates the bounds stay at +infinity and -infinity.
		Point3d vmin = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
		Point3d vmax = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		
		for (Point3d vi : coordinates)
		{
			vmin.x = Math.min(vmin.x, vi.x);
			vmin.y = Math.min(vmin.y, vi.y);
			vmin.z = Math.min(vmin.z, vi.z);
			
			vmax.x = Math.max(vmax.x, vi.x);
			vmax.y = Math.max(vmax.y, vi.y);
			vmax.z = Math.max(vmax.z, vi.z);
		}
		
		Shape3dStats stats = shape.getStatistics();
		stats.setBoundMin(vmin);
		stats.setBoundMax(vmax);
	}
	
	/**
	 * Averages products about the origin without subtracting the mean, so this is the covariance
	 * only for centered data such as centerData's output.
	 */
	public static List<List<Double>> getCovariance(Point3d[] data)
	{
		int n = data.length;
		
		double c00 = 0;
		double c01 = 0;
		double c02 = 0;
		
		double c11 = 0;
		double c12 = 0;
		
		double c22 = 0;
		
		for (int i=0; i<n; i++)
		{
			Point3d v = data[i];
			c00+= v.x*v.x/n;
			c01+= v.x*v.y/n;
			c02+= v.x*v.z/n;
			
			c11+= v.y*v.y/n;
			c12+= v.y*v.z/n;
			
			c22+= v.z*v.z/n;
		}
		
		List<Double> c0 = Arrays.asList(c00, c01, c02);
		List<Double> c1 = Arrays.asList(c01, c11, c12);
		List<Double> c2 = Arrays.asList(c02, c12, c22);
		
		List<List<Double>> c = new ArrayList<>();
		c.add(c0);
		c.add(c1);
		c.add(c2);
		
		return c;
	}
	
	/**
	 * Replaces each point's offset from v0 by its dot products with v1, v2 and v3, then shifts it
	 * back by v0. The directions are not normalized, so the components scale with their lengths.
	 */
	public static Point3d[] getProjection(Point3d[] data, Point3d v0, Vector3d v1, Vector3d v2, Vector3d v3)
	{
		int n = data.length;
		Point3d[] _data = new Point3d[n];
		
		for (int i=0; i<n; i++)
		{
			Point3d vi = data[i];
			
			// get projection on each direction
			Vector3d _vi = new Vector3d(vi.x - v0.x, vi.y - v0.y, vi.z - v0.z);
			
			double _x = product(v1, _vi);
			double _y = product(v2, _vi);
			double _z = product(v3, _vi);
			
			_data[i] = new Point3d(_x + v0.x, _y + v0.y, _z + v0.z);
		}
		
		return _data;
	}
	
	protected static double product(Vector3d v, Vector3d w)
	{
		double s = v.x*w.x + v.y*w.y + v.z*w.z;
		
		return s;
	}
}
