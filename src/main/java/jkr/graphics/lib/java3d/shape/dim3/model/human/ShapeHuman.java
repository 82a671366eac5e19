/*
 * Describes a stick-figure human as a set of named parts, each with a box size and, for the upper
 * arm and leg segments, a tilt angle. The constructor fixes the part names used for vertices and
 * nodes. setSize replaces one shared size per kind of part, and the getters map a sided name such
 * as "arm-left-top" back to that shared size, so left and right always match. hasShape tells which
 * of the parts are drawn as solids.
 */
package jkr.graphics.lib.java3d.shape.dim3.model.human;

import java.util.Arrays;

import javax.vecmath.Vector3d;

import jkr.graphics.iLib.java3d.shape.dim3.model.human.IShapeHuman;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dModel;

public class ShapeHuman
extends Shape3dModel
implements IShapeHuman
{
	/**
	 * Both angles start at 30 degrees, stored in radians (about 0.524); no method here changes
	 * them.
	 */
	protected double ANGLE_ARM = 30.0 * Math.PI / 180.0;
	protected double ANGLE_LEG = 30.0 * Math.PI / 180.0;
	/**
	 * In every size vector the getters below read x as height, y as width and z as depth.
	 */
	protected Vector3d SIZE_BODY = new Vector3d(2.0, 1.0, 0.3);
	protected Vector3d SIZE_HEAD = new Vector3d(1.0, 1.0, 0.3);
	protected Vector3d SIZE_NECK = new Vector3d(0.3, 0.3, 0.3);
	protected Vector3d SIZE_ARM_TOP = new Vector3d(1.0, 0.3, 0.3);
	protected Vector3d SIZE_ARM_BOTTOM = new Vector3d(1.0, 0.3, 0.3);
	protected Vector3d SIZE_ARM_JOINT = new Vector3d(0.1, 0.1, 0.1);
	protected Vector3d SIZE_LEG_TOP = new Vector3d(1.0, 0.5, 0.3);
	protected Vector3d SIZE_LEG_BOTTOM = new Vector3d(1.0, 0.5, 0.3);
	protected Vector3d SIZE_LEG_JOINT = new Vector3d(0.1, 0.1, 0.1);
	protected Vector3d SIZE_HIP = new Vector3d(1.0, 0.3, 0.3);
	protected Vector3d SIZE_SHOULDER = new Vector3d(1.0, 0.3, 0.3);
	protected Vector3d SIZE_DELTA = new Vector3d(0.1, 0.1, 0.1);
	/**
	 * Summed once, from the default sizes, when the object is built: x =
	 * 1.0+0.3+2.0+1.0+1.0+0.1+0.1 = 5.5, y = 2*1.0+2*1.0+1.0 = 5.0, z = 0.3. setSize does not
	 * recompute it, and it must stay below the fields it reads or the initializer will not
	 * compile.
	 */
	protected Vector3d SIZE_TOTAL = new Vector3d(
			SIZE_HEAD.x + SIZE_NECK.x + SIZE_BODY.x +
			SIZE_LEG_TOP.x + SIZE_LEG_BOTTOM.x + SIZE_LEG_JOINT.x +
			SIZE_DELTA.x,
			2.0 * SIZE_ARM_TOP.x + 2.0 * SIZE_SHOULDER.x +
			SIZE_BODY.y,
			SIZE_BODY.z);
	
	/**
	 * Stores the overall dimensions in inherited fields and lists 19 vertex keys and 20 node keys.
	 * The node list splits the body into "body-bottom" and "body-top", and the size getters return
	 * 0.0 for both of those names.
	 */
	public ShapeHuman(
			double _height,
			double _width,
			double _depth)
	{
		super();
		height = _height;
		width = _width;
		depth = _depth;
		
		vertexKeys = Arrays.asList(
				"head",
				"body",
				"neck",
				"arm-left-top",
				"arm-left-joint",
				"arm-left-bottom",
				"arm-right-top",
				"arm-right-joint",
				"arm-right-bottom",
				"leg-left-top",
				"leg-left-joint",
				"leg-left-bottom",
				"leg-right-top",
				"leg-right-joint",
				"leg-right-bottom",
				"hip-left",
				"hip-right",
				"shoulder-left",
				"shoulder-right");
		
		nodeKeys = Arrays.asList(
				"body-bottom",
				"body-top",
				"neck",
				"head",
				"shoulder-left",
				"shoulder-right",
				"arm-left-top",
				"arm-left-joint",
				"arm-left-bottom",
				"arm-right-top",
				"arm-right-joint",
				"arm-right-bottom",
				"hip-left",
				"hip-right",
				"leg-left-top",
				"leg-left-joint",
				"leg-left-bottom",
				"leg-right-top",
				"leg-right-joint",
				"leg-right-bottom");
	}

	/**
	 * Keys here name a kind of part ("arm-top", not "arm-left-top"), so one call resizes both
	 * sides. An unknown key is ignored without error. The vector is stored by reference, so
	 * changing it afterwards changes the shape. "delta" sets a size that none of the getters
	 * return.
	 */
	@Override
	public void setSize(
			String key,
			Vector3d size)
	{
		if(key.equals("head"))
			SIZE_HEAD = size;
		else if(key.equals("body"))
			SIZE_BODY = size;
		else if(key.equals("neck"))
			SIZE_NECK = size;
		else if(key.equals("arm-top"))
			SIZE_ARM_TOP = size;
		else if(key.equals("arm-bottom"))
			SIZE_ARM_BOTTOM = size;
		else if(key.equals("arm-joint"))
			SIZE_ARM_JOINT = size;
		else if(key.equals("leg-top"))
			SIZE_LEG_TOP = size;
		else if(key.equals("leg-bottom"))
			SIZE_LEG_BOTTOM = size;
		else if(key.equals("leg-joint"))
			SIZE_LEG_JOINT = size;
		else if(key.equals("hip"))
			SIZE_HIP = size;
		else if(key.equals("shoulder"))
			SIZE_SHOULDER = size;
		else if(key.equals("delta"))
			SIZE_DELTA = size;
	}

	/**
	 * Maps each sided key to its shared size and returns the x component. Any other key, including
	 * "delta" or a node key such as "body-top", gives 0.0, and a null key throws
	 * NullPointerException.
	 */
	@Override
	public double getHeight(String key)
	{
		if(key.equals("head"))
			return SIZE_HEAD.x;
		
		if(key.equals("body"))
			return SIZE_BODY.x;
		
		if(key.equals("neck"))
			return SIZE_NECK.x;
		
		if(key.equals("arm-left-top") || key.equals("arm-right-top"))
			return SIZE_ARM_TOP.x;
		
		if(key.equals("arm-left-bottom") || key.equals("arm-right-bottom"))
			return SIZE_ARM_BOTTOM.x;
		
		if(key.equals("arm-left-joint") || key.equals("arm-right-joint"))
			return SIZE_ARM_JOINT.x;
		
		if(key.equals("leg-left-top") || key.equals("leg-right-top"))
			return SIZE_LEG_TOP.x;
		
		if(key.equals("leg-left-bottom") || key.equals("leg-right-bottom"))
			return SIZE_LEG_BOTTOM.x;
		
		if(key.equals("leg-left-joint") || key.equals("leg-right-joint"))
			return SIZE_LEG_JOINT.x;
		
		if(key.equals("hip-left") || key.equals("hip-right"))
			return SIZE_HIP.x;
		
		if(key.equals("shoulder-left") || key.equals("shoulder-right"))
			return SIZE_SHOULDER.x;
		
		return 0.0;
	}

	/**
	 * Uses the same key mapping as getHeight but returns the y component.
	 */
	@Override
	public double getWidth(String key)
	{
		if(key.equals("head"))
			return SIZE_HEAD.y;
		
		if(key.equals("body"))
			return SIZE_BODY.y;
		
		if(key.equals("neck"))
			return SIZE_NECK.y;
		
		if(key.equals("arm-left-top") || key.equals("arm-right-top"))
			return SIZE_ARM_TOP.y;
		
		if(key.equals("arm-left-bottom") || key.equals("arm-right-bottom"))
			return SIZE_ARM_BOTTOM.y;
		
		if(key.equals("arm-left-joint") || key.equals("arm-right-joint"))
			return SIZE_ARM_JOINT.y;
		
		if(key.equals("leg-left-top") || key.equals("leg-right-top"))
			return SIZE_LEG_TOP.y;
		
		if(key.equals("leg-left-bottom") || key.equals("leg-right-bottom"))
			return SIZE_LEG_BOTTOM.y;
		
		if(key.equals("leg-left-joint") || key.equals("leg-right-joint"))
			return SIZE_LEG_JOINT.y;
		
		if(key.equals("hip-left") || key.equals("hip-right"))
			return SIZE_HIP.y;
		
		if(key.equals("shoulder-left") || key.equals("shoulder-right"))
			return SIZE_SHOULDER.y;
		
		return 0.0;
	}

	/**
	 * Uses the same key mapping as getHeight but returns the z component.
	 */
	@Override
	public double getDepth(String key)
	{
		if(key.equals("head"))
			return SIZE_HEAD.z;
		
		if(key.equals("body"))
			return SIZE_BODY.z;
		
		if(key.equals("neck"))
			return SIZE_NECK.z;
		
		if(key.equals("arm-left-top") || key.equals("arm-right-top"))
			return SIZE_ARM_TOP.z;
		
		if(key.equals("arm-left-bottom") || key.equals("arm-right-bottom"))
			return SIZE_ARM_BOTTOM.z;
		
		if(key.equals("arm-left-joint") || key.equals("arm-right-joint"))
			return SIZE_ARM_JOINT.z;
		
		if(key.equals("leg-left-top") || key.equals("leg-right-top"))
			return SIZE_LEG_TOP.z;
		
		if(key.equals("leg-left-bottom") || key.equals("leg-right-bottom"))
			return SIZE_LEG_BOTTOM.z;
		
		if(key.equals("leg-left-joint") || key.equals("leg-right-joint"))
			return SIZE_LEG_JOINT.z;
		
		if(key.equals("hip-left") || key.equals("hip-right"))
			return SIZE_HIP.z;
		
		if(key.equals("shoulder-left") || key.equals("shoulder-right"))
			return SIZE_SHOULDER.z;
		
		return 0.0;
	}

	/**
	 * Only the four top segments are tilted; lower segments, joints and every other key give 0.0.
	 */
	@Override
	public double getAngle(String key)
	{
		if(key.equals("arm-left-top") || key.equals("arm-right-top"))
			return ANGLE_ARM;
		
		if(key.equals("leg-left-top") || key.equals("leg-right-top"))
			return ANGLE_LEG;
		
		return 0.0;
	}

	/**
	 * True for ten keys: head, body, and the top and bottom segments of each arm and leg. Neck,
	 * joints, hips and shoulders answer false.
	 */
	@Override
	protected boolean hasShape(String key)
	{
		if(key.equals("head") ||
				key.equals("body") ||
				key.equals("arm-left-top") ||
				key.equals("arm-left-bottom") ||
				key.equals("arm-right-top") ||
				key.equals("arm-right-bottom") ||
				key.equals("leg-left-top") ||
				key.equals("leg-left-bottom") ||
				key.equals("leg-right-top") ||
				key.equals("leg-right-bottom"))
			return true;
		
		return false;
	}
}
