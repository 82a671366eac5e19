/*
 * Builds a surface over a one-dimensional discrete tree: x is the level over the level count, y
 * the node state, and z a value given per node and level, either as a map or by evaluating a
 * function at (level, state). For each node and child whose next sibling has a value on the
 * following level, it adds the triangle node, child, next twice, with opposite windings. Points
 * are then rescaled in y and z to [0,1], the mean becomes the center of mass, and the quad array,
 * texture and geometry are replaced directly.
 */
package jkr.graphics.lib.java3d.shape.dim3.math;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;

public class SurfaceTreeDiscreteR13d extends SurfaceSetDiscrete3d
{	
	// SurfaceTreeDiscreteR13d constructor
	
	public SurfaceTreeDiscreteR13d(String name, Color4f color) 
	{
		super(name, color);
	}
	
	// SurfaceTreeDiscreteR13d setSurfaceTreeDiscreteR13d
	
	@SuppressWarnings("unchecked")
	public void setSurfaceTreeDiscreteR13d(ITreeDiscreteR1<ITreeNode<Double>> treeDiscreteR1, Map<Integer, Map<ITreeNode<Double>, Double>> surface)
	{
		List<Point3d> _coordinates = new ArrayList<Point3d>();
	
		Map<Integer, List<ITreeNode<Double>>> nodesByLevel = treeDiscreteR1.getNodes();
		
		// T is the number of levels and divides each level index, so levels 0 to 3 give x values
		// 0, 0.25, 0.5 and 0.75.
		int T = nodesByLevel.size();
		
		for(int t:nodesByLevel.keySet())
		{
			List<ITreeNode<Double>> nodes = nodesByLevel.get(t);
			
			Map<ITreeNode<Double>, Double> map = surface.get(t);
			
			Map<ITreeNode<Double>, Double> _map = surface.get(t+1); 

			// The last level has no entry for t+1, so it adds no quads.
			if(_map != null)
			{
				for(ITreeNode<Double> node:nodes)
				{
					Set<ITreeNode<Double>> childs = node.getChildren();
					
					for(ITreeNode<Double> child:childs)
					{
						ITreeNode<Double> _child = (ITreeNode<Double>)child.getNext();
						
						// map must hold node and _map must hold child too, because getPoint3d
						// unboxes each lookup.
						if((_child != null) && (_map.containsKey(_child)))
						{
							Point3d p00 = getPoint3d(node, t, T, map);
							
							Point3d p10 = getPoint3d(child, t+1, T, _map);
							
							Point3d p11 = getPoint3d(_child, t+1, T, _map);
							
							// Each triangle is a quad with a repeated vertex: p00, p10, p11, p00,
							// then p00, p11, p10, p00 in reverse order so that both faces are
							// drawn.
							_coordinates.add(p00);
							_coordinates.add(p10);
							_coordinates.add(p11);
							
							_coordinates.add(p00);
							_coordinates.add(p00);
							_coordinates.add(p11);
							_coordinates.add(p10);
							_coordinates.add(p00);
						}
					}
				}
			}
		}
		
		// normalize also sets the center of mass from the rescaled points.
		_coordinates = normalize(_coordinates);
		
		int n = _coordinates.size();
		
		Point3d coordinates[] = new Point3d[n];
		
		_coordinates.toArray(coordinates);
		
	    // Unlike the base build, the appearance is left as it was.
	    geometry = new QuadArrayX(geometry, n);
	    geometry.setCoordinates(coordinates);
	    
	    setTexture(coordinates);
	    
	    setGeometry(geometry);
	}
	
	// SurfaceTreeDiscreteR13d setSurfaceTreeDiscreteR13d
	
	public void setSurfaceTreeDiscreteR13d(ITreeDiscreteR1<ITreeNode<Double>> treeDiscreteR1, IFunctionX<List<Double>, Double> surface)
	{
		Map<Integer, Map<ITreeNode<Double>, Double>> _surface = new LinkedHashMap<Integer, Map<ITreeNode<Double>, Double>>();
		
		Map<Integer, List<ITreeNode<Double>>> nodesByLevel = treeDiscreteR1.getNodes();
		
		for(int t:nodesByLevel.keySet())
		{
			List<ITreeNode<Double>> nodes = nodesByLevel.get(t);
			
			Map<ITreeNode<Double>, Double> map = new LinkedHashMap<ITreeNode<Double>, Double>();
			
			for(ITreeNode<Double> node:nodes)
			{
				double y = node.getState();
				
				List<Double> tx = new ArrayList<Double>();
				
				// The function argument is the list [level, state]; a node with state 0.5 on level
				// 2 gets the value at (2.0, 0.5).
				tx.add(t+0.0);
				tx.add(y);
				
				double z = surface.value(tx);
				
				map.put(node, z);
			}
			
			_surface.put(t, map);
		}
		
		setSurfaceTreeDiscreteR13d(treeDiscreteR1, _surface);
	}
	
	// SurfaceTreeDiscreteR13d getPoint3d
	
    private Point3d getPoint3d(ITreeNode<Double> node, int t, int T, Map<ITreeNode<Double>, Double> map)
	{
		double ti = (t+0.0)/(T+0.0);
		double yi = node.getState();
		double zi = map.get(node);
				
		Point3d pi = new Point3d(ti, yi, zi);
		
		return pi;
	}
    
    // SurfaceTreeDiscreteR13d normalize
	
    private List<Point3d> normalize(List<Point3d> _coordinates)
	{
    	List<Point3d> __coordinates = new ArrayList<Point3d>();
    	
		// The first pass finds the y and z ranges over every emitted point, duplicates included.
		double _ymin = Double.POSITIVE_INFINITY, _ymax = Double.NEGATIVE_INFINITY;
		double _zmin = Double.POSITIVE_INFINITY, _zmax = Double.NEGATIVE_INFINITY;
    	
		for(Point3d _pi:_coordinates)
		{
			_ymin = Math.min(_ymin, _pi.y);
			_ymax = Math.max(_ymax, _pi.y);
			
			_zmin = Math.min(_zmin, _pi.z);
			_zmax = Math.max(_zmax, _pi.z);
		}
		
		double tc = 0, yc = 0, zc = 0;
		
		for(Point3d _pi:_coordinates)
		{
			// x is already t/T and is kept; y and z map linearly to [0,1], so y range [-1,3] sends
			// y=1 to 0.5, and a flat range maps to 0.
			double __ti = _pi.x, __yi = (_ymax==_ymin)?0:(_pi.y-_ymin)/(_ymax-_ymin), __zi = (_zmax==_zmin)?0:(_pi.z-_zmin)/(_zmax-_zmin);
			
			Point3d __pi = new Point3d(__ti, __yi, __zi);
			
			__coordinates.add(__pi);
			
			tc += __ti;
			yc += __yi;
			zc += __zi;
		}
		
		int nc = __coordinates.size();
		
		// Duplicated vertices weigh more in this mean; with no coordinates nc is 0 and the double
		// division gives NaN.
		Point3d cm = new Point3d(tc/nc, yc/nc, zc/nc);
		
		statistics.setCenterMassAbsolute(cm);
		
		return __coordinates;
	}

}
