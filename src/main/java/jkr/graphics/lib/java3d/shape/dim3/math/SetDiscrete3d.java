/*
 * Group shape for a discrete set that adds a node-to-shape map and a stored center of mass for
 * subclasses to fill; it builds no geometry itself.
 */
package jkr.graphics.lib.java3d.shape.dim3.math;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.graphics.lib.java3d.shape.dim3.base.BaseShape3d;
import jkr.graphics.lib.java3d.shape.dim3.base.BaseShape3dGroup;

public class SetDiscrete3d extends BaseShape3dGroup
{	
	/**
	 * Insertion-ordered and keyed by set node, so the shape drawn for a given node can be looked
	 * up.
	 */
	protected Map<ISetNode<?>, BaseShape3d> nodeToShapeMap;
	
	protected Point3d centerMass;
	
	// SetDiscrete3d constructor
	
	public SetDiscrete3d(String name, Color4f color) 
	{
		super(name, color);
		
		this.nodeToShapeMap = new LinkedHashMap<ISetNode<?>, BaseShape3d>();
	}
	
}
