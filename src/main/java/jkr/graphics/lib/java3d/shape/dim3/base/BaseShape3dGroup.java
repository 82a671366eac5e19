/*
 * Combines named child shapes into one shape whose vertex list joins every child's coordinates in
 * insertion order. Each add rebuilds the whole geometry through setBaseShape. The constructor
 * builds no geometry, so nothing is drawn until a shape is added.
 */
package jkr.graphics.lib.java3d.shape.dim3.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

public class BaseShape3dGroup extends BaseShape3d
{
	protected Map<String, BaseShape3d> baseShape3dGroup;

	// BaseShape3dGroup constructor
	
	public BaseShape3dGroup(String name, Color4f color) 
	{
		super(name, color);
		
		baseShape3dGroup = new LinkedHashMap<String, BaseShape3d>();
	}
	
	// BaseShape3dGroup addBaseShape3d, addBaseShapes3d
	
	public void addBaseShape3d(BaseShape3d shape)
	{
		// Keyed by name, so a second shape with the same name replaces the first and keeps the
		// first's position in iteration order.
		baseShape3dGroup.put(shape.getName(), shape);
		
		setBaseShape(); 
	}
	
	public void addBaseShapes3d(List<BaseShape3d> shapes)
	{
		// The batch form puts all shapes first and rebuilds only once.
		for(BaseShape3d shape:shapes)
		{
		  baseShape3dGroup.put(shape.getName(), shape);
		}	
		
		setBaseShape(); 
	}
	
	
	// BaseShape3dGroup getBaseShape3d, getBaseShape3dGroup
	
	public BaseShape3d getBaseShape3d(String name)
	{
		return baseShape3dGroup.get(name);
	}

	public Map<String, BaseShape3d> getBaseShape3dGroup() 
	{
		// The returned map is the live one; edits through it take effect only at the next add or
		// setColor.
		return baseShape3dGroup;
	}

	// BaseShape3d getCoordinates 
	
	@Override
	protected Point3d[] getCoordinates()
	{
		Point3d coords[];
		List<Point3d[]> coordsList = new ArrayList<Point3d[]>();
		int n = 0;
		
		// collect coordinates of the group of shapes
		
		for(BaseShape3d shape:baseShape3dGroup.values())
		{
           // The first pass totals the lengths so the output array is allocated at its exact size;
           // for example, children with 24 and 4 points give n=28, and the second child fills
           // indices 24 to 27.
           Point3d icoord[] = shape.getCoordinates();
   		
           coordsList.add(icoord);
           
           n += icoord.length;
		}
		
		coords = new Point3d[n];
		
		// convert list to array of coordinates
		
		int i = 0;
		
		for(Point3d icoord[]:coordsList)
		{
		   for(Point3d xi:icoord)
		   {
		      coords[i] = xi;	
		      
		      i++;
		   }
		}
        		
		return coords;
	}
}
