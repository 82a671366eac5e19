/*
 * Draws each terminal node of a discrete set as a small cube centered on the node's first three
 * state values, padding missing values with zero. Each cube goes into both the name-keyed group
 * and the node-to-shape map, and the center of mass is the mean node position. setSetDiscreteRn
 * fills the group by direct puts and does not call setBaseShape.
 */
package jkr.graphics.lib.java3d.shape.dim3.math;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.graphics.lib.java3d.shape.dim3.base.Cube3d;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class SetDiscreteRn3d extends SetDiscrete3d
{
	private ISetDiscreteRn<IRnNode> setDiscreteRn;
	
	// SetDiscreteRn3d constructor
	
	public SetDiscreteRn3d(String name, Color4f color) 
	{
		super(name, color);
	}
	
	// SetDiscreteRn3d setSetDiscreteRn
	
	public void setSetDiscreteRn(ISetDiscreteRn<IRnNode> setDiscreteRn, int size, Color color)
	{
		this.setDiscreteRn = setDiscreteRn;
		
		constructSetDiscreteRn(size, color);		
	}
	
	// SetDiscreteRn3d constructSetDiscreteRn
	
	@SuppressWarnings("unchecked")
	private void constructSetDiscreteRn(int size, Color color)
	{
		List<List<Double>> setGrid = setDiscreteRn.getGridBasis();
		
		Iterator<IRnNode> nodes = setDiscreteRn.iteratorNodeTerminal();
		
		int n = 0;
		
		for(List<Double> igrid:setGrid)
		{
			int ni = igrid.size();
			
			n = Math.max(n, ni);
		}
		
		// The edge length grows with size and with the longest grid dimension: size 2 and a
		// longest grid of 10 points give d=4.0; size*n is integer multiplication before the
		// division by 5.0.
		double d = size*n/5.0;
		
		double xc = 0, yc = 0, zc = 0;
		int index = 0;
		
		while(nodes.hasNext())
		{
			IRnNode node = nodes.next();
			
			List<Double> vx = node.getState();
			int nx = vx.size();
			double x = vx.get(0);
			// A one-value state puts the cube on the x axis with y and z at zero.
			double y = (nx>=2)?vx.get(1):0;
			double z = (nx>=3)?vx.get(2):0;
			
			Point3d vmin = new Point3d(x-d/2, y-d/2, z-d/2);
			Point3d vmax = new Point3d(x+d/2, y+d/2, z+d/2);
			
			// Cube names are the running index as a string: "0", "1", and so on.
			Cube3d cube = new Cube3d(index+"", vmin, vmax, ParametersGlobal.GRID_NX, ParametersGlobal.WHITE);
			
			baseShape3dGroup.put(cube.getName(), cube);
			nodeToShapeMap.put(node, cube);
			
			// Coordinates are summed here and divided by the node count after the loop.
			xc += x;
			yc += y;
			zc += z;
			
			index++;
		}
		
		this.centerMass = new Point3d(xc, yc, zc);
		// With no nodes the center stays at (0,0,0); nodes at (0,0,0) and (2,4,0) give (1,2,0).
		if(index > 0)
			centerMass.scale(1.0/index);
		
		statistics.setCenterMassAbsolute(centerMass);
	}
}
