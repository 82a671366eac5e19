/*
 * Builds a 3D scene with one cube per node of a discrete tree. Each cube sits at (level key /
 * level count, state rescaled to [0,1], 0). setTreeDiscreteR1 stores the tree and builds the
 * cubes, recording each node's cube in nodeToShapeMap. setColorMap later looks up that map for
 * every node it colors, so it needs the same node objects the tree supplied. The setSurface
 * overloads wrap the stored tree in a SurfaceTreeDiscreteR13d and add it to baseShape3dGroup under
 * its name.
 */
package jkr.graphics.lib.java3d.shape.dim3.math;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.lib.java3d.shape.dim3.base.BaseShape3d;
import jkr.graphics.lib.java3d.shape.dim3.base.Cube3d;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class TreeDiscreteR13d extends SetDiscrete3d
{

	/**
	 * Tree whose nodes, grouped by level, give the cube positions; setSurface passes it on to the
	 * surface shape.
	 */
	private ITreeDiscreteR1<ITreeNode<Double>> treeDiscreteR1;
	
	public TreeDiscreteR13d(String name, Color4f color)
	{
		super(name, color);
	}

	/**
	 * Stores the tree first because constructTreeDiscreteR1 reads it; size scales the cube edge
	 * and color fills every cube.
	 */
	public void setTreeDiscreteR1(ITreeDiscreteR1<ITreeNode<Double>> treeDiscreteR1, 
			int size, Color color)
	{
		this.treeDiscreteR1 = treeDiscreteR1;
		this.constructTreeDiscreteR1(size, color);
	}
	
	/**
	 * Uses the tree stored by setTreeDiscreteR1, so that call has to come first.
	 */
	public void setSurface(String name, Map<Integer,Map<ITreeNode<Double>,Double>> surface)
	{
		// create surface shape
		SurfaceTreeDiscreteR13d surfaceShape = new SurfaceTreeDiscreteR13d(name, this.color);
		surfaceShape.setSurfaceTreeDiscreteR13d(this.treeDiscreteR1, surface);
    	
    	baseShape3dGroup.put(surfaceShape.getName(), surfaceShape);
	}
	
	public void setSurface(String name, IFunctionX<List<Double>, Double> surface)
	{
		// create surface shape
		SurfaceTreeDiscreteR13d surfaceShape = new SurfaceTreeDiscreteR13d(name, this.color);
		surfaceShape.setSurfaceTreeDiscreteR13d(this.treeDiscreteR1, surface);
    	
    	baseShape3dGroup.put(surfaceShape.getName(), surfaceShape);
	}
	
	/**
	 * Two passes: the first finds the min and max over every level, and the second sets each
	 * node's cube to the given color with alpha rescaled into [0,1]; values 2, 4 and 6 give alpha
	 * 0, 0.5 and 1.
	 */
	public void setColorMap(Color color, Map<Integer,Map<ITreeNode<Double>,Double>> zmap)
	{
		double zmin = Double.POSITIVE_INFINITY, zmax = Double.NEGATIVE_INFINITY;
		for(Map<ITreeNode<Double>,Double> ztmap : zmap.values())
		{
			for(Double zi : ztmap.values())
			{
				zmin = Math.min(zmin, zi);
				zmax = Math.max(zmax, zi);
			}
		}
		
		for(Map<ITreeNode<Double>,Double> ztmap : zmap.values())
		{
			for(ITreeNode<Double> node : ztmap.keySet())
			{
				double zi = ztmap.get(node);
				// When every value is equal, the range is zero and all cubes get alpha 0 instead
				// of a division by zero.
				double alpha = (zmax == zmin) ? 0 : (zi - zmin)/(zmax - zmin);
				BaseShape3d shape = nodeToShapeMap.get(node);
				// The color's 0-255 channel values are scaled to 0-1 and alpha comes from the value.
				Color4f _color = new Color4f(color.getRed()/255f, 
						color.getGreen()/255f, color.getBlue()/255f, (float)alpha);
				shape.setColor(_color);
			}
		}
	}
	
	
	/**
	 * Gets the level count T and the widest level nx in a first pass, then places the cubes in a
	 * second pass with edge d = size*min(1/nx, 1/T); for size 1, 4 levels and 5 nodes at most per
	 * level, d = 0.2.
	 */
	private void constructTreeDiscreteR1(int size, Color color)
	{
		Map<Integer,List<ITreeNode<Double>>> nodesByLevel = treeDiscreteR1.getNodes();
		
		// center mass 
    	int n = 0, nx = 0;
    	double tc = 0, xc = 0;
    	double xmin = Double.POSITIVE_INFINITY;
    	double xmax = Double.NEGATIVE_INFINITY;
    	int T = nodesByLevel.size();
    	
    	for(Integer t : nodesByLevel.keySet())
    	{
    		List<ITreeNode<Double>> nodes = nodesByLevel.get(t);
    		int nt = nodes.size();
    		n += nt;
    		nx = Math.max(nx, nt);
    		
    		for(ITreeNode<Double> node : nodes)
    		{
    			// The time coordinate is the level key divided by the level count; with 4 levels,
    			// key 2 gives 0.5.
    			double ti = (t.intValue() + 0.0)/T;
    			double xi = node.getState().doubleValue();
    			xmin = Math.min(xmin, xi);
    			xmax = Math.max(xmax,xi);
    			
    			tc += ti;
    			xc += xi;
    		}
    	}
    	
    	tc = tc/n;
    	xc = xc/n;
    	// The mean state is rescaled by the same min/max as the cube positions, so the center of
    	// mass lies in the cubes' coordinate frame.
    	xc = (xc - xmin)/(xmax - xmin);
    	this.centerMass = new Point3d(tc, xc, 0);
    	statistics.setCenterMassAbsolute(centerMass);
    	
    	// size & scale
    	double d = size*Math.min(1.0/nx, 1.0/T)/1.0;

    	int index = 0;
    	for(Integer t : nodesByLevel.keySet())
    	{
    		List<ITreeNode<Double>> nodes = nodesByLevel.get(t);
    		
    		for(ITreeNode<Double> node : nodes)
    		{
    			// calculate point coordinates
    			double ti = (t.intValue() + 0.0)/T;
    			double xi = node.getState().doubleValue();
    			xi = (xi - xmin)/(xmax - xmin);
    			Point3d vmin = new Point3d(ti - d/2.0, xi - d/2.0, - d/2.0);
    			Point3d vmax = new Point3d(ti + d/2.0, xi + d/2.0, d/2.0);
    			
    			// A running index names the cubes, so cube names stay distinct across levels.
    			Cube3d cube = new Cube3d(index + "", vmin, vmax, 
    					ParametersGlobal.GRID_NX, ParametersGlobal.WHITE);
    			cube.getStatistics().setCenterMassAbsolute(new Point3d(
    					(vmin.x + vmax.x)/2.0, (vmin.y + vmax.y)/2.0, (vmin.z + vmax.z)/2.0));
    			cube.getAppearance().getColormapGroup().setColor(new Color4f(color));
    			cube.resetElement();
    			
    			baseShape3dGroup.put(cube.getName(), cube);
    			// This node-to-cube link is what setColorMap uses to recolor cubes.
    			nodeToShapeMap.put(node, cube);
    			index++;
    		}
    	}
	}
}
