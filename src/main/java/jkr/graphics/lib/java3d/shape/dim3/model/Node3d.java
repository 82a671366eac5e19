/*
 * A key paired with a Point3d that callers may share and mutate in place; toString prints
 * key=(x,y,z) with formatted coordinates.
 */
package jkr.graphics.lib.java3d.shape.dim3.model;

import javax.vecmath.Point3d;

import jkr.core.utils.data.FormatUtils;

public class Node3d {

	private String key;
	/**
	 * Shape3dSkeleton.resize and shift change this point in place.
	 */
	private Point3d value;
	
	public Node3d(String key)
	{
		this.key = key;
	}
	
	public Node3d(String key, Point3d value)
	{
		this(key);
		this.value = value;
	}
	
	public void setValue(Point3d value)
	{
		this.value = value;
	}
	
	public String getKey()
	{
		return key;
	}
	
	public Point3d getValue()
	{
		return value;
	}
	
	@Override
	public String toString()
	{
		return key + "=" 
			+ "(" + FormatUtils.format(value.x) + "," 
			+ FormatUtils.format(value.y) + "," 
			+ FormatUtils.format(value.z) + ")";
	}
}
