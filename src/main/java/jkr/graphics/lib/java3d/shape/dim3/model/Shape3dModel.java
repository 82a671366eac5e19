/*
 * Holds a named set of Shape3dX shapes built over a Shape3dSkeleton, together with overall
 * dimensions, a behavior model and a transform group. setShapes() walks the skeleton's vertices
 * and builds one Cube3d box along each segment, sized through per-key getters that return 0 in
 * this class. The transform group reaches the shapes from either side: setTransformGroup pushes it
 * to the current shapes, and setShapes(Map) applies an existing one to new shapes. setHeight needs
 * a skeleton set beforehand.
 */
package jkr.graphics.lib.java3d.shape.dim3.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.iLib.java3d.shape.dim3.model.IShape3dModel;
import jkr.graphics.lib.java3d.behavior.BehaviorModel;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.base.Cube3d;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class Shape3dModel implements IShape3dModel {
	
	protected String name;
	
	protected Map<String,Shape3dX> shapes;
	
	protected Shape3dSkeleton skeleton;
	
	protected List<String> vertexKeys;
	
	protected List<String> nodeKeys;
	
	protected double x0 = 0.5, y0 = 0.5, z0 = 0;
	
	protected int gridSize = ParametersGlobal.GRID_NX;
	
	protected Color4f color = ParametersGlobal.WHITE;
	
	protected double height = 1.0, width = 0.5, depth = 0.2;
	
	protected BehaviorModel behaviorModel;
	
    protected TransformGroupX transformGroup;
	
	public Shape3dModel() 
	{
		this.name = "";
		this.shapes = new LinkedHashMap<String,Shape3dX>();
	}
	
	@Override
	public void setHeight(double height) 
	{
		// Scales the skeleton nodes by the ratio of new to current height before recording the new
		// value.
		this.skeleton.resize(height);
		this.height = height;
	}

	@Override
	public void setSize(String key, Vector3d size) 
	{
		
	}

	@Override
	public void addShape(String name, Shape3dX shape) 
	{
		this.shapes.put(name, shape);
	}
	
	public void setShapes(Map<String,Shape3dX> shapes)
	{
		this.shapes = shapes;
		// Shapes set before any transform group get one later through setTransformGroup.
		if(this.transformGroup != null)
		{
			for(Shape3dX shape : shapes.values())
			{
				shape.setTransformGroup(this.transformGroup);	
			}
		}
	}
	
	public void setSkeleton(Shape3dSkeleton skeleton)
	{
		this.skeleton = skeleton;
	}
	
	@Override
	public void setBehaviorModel(BehaviorModel behaviorModel) 
	{
		this.behaviorModel = behaviorModel;
		// Gives the behavior model a back-reference to this model.
		this.behaviorModel.setModel(this);
	}
	
	@Override
	public void setTransformGroup(TransformGroupX transformGroup) 
	{
		this.transformGroup = transformGroup;	
		for(Shape3dX shape : this.shapes.values())
		{
			shape.setTransformGroup(transformGroup);	
		}
	}

	@Override
	public String getName() 
	{
		return this.name;
	}

	@Override
	public List<String> getVertexKeys() 
	{
		return this.vertexKeys;
	}

	@Override
	public List<String> getNodeKeys() 
	{
		return this.nodeKeys;
	}

	@Override
	public Map<String, Shape3dX> getShapes() 
	{
		return this.shapes;
	}
	
	@Override
	public Shape3dSkeleton getSkeleton()
	{
		return this.skeleton;
	}

	@Override
	public BehaviorModel getBehaviorModel() 
	{
		return this.behaviorModel;
	}

	@Override
	public TransformGroupX getTransformGroup() 
	{
		return this.transformGroup;
	}

	@Override
	public double getHeight() 
	{
		return this.height;
	}

	@Override
	public double getWidth() 
	{
		return this.width;
	}

	@Override
	public double getDepth() 
	{
		return this.depth;
	}

	@Override
	public double getHeight(String key)
	{
		return 0;
	}
	
	@Override
	public double getWidth(String key) 
	{
		return 0;
	}

	@Override
	public double getDepth(String key) 
	{
		return 0;
	}

	@Override
	public double getAngle(String key) 
	{
		return 0;
	}
	
	//---- protected ----
	protected boolean hasShape(String key)
	{
		// Returning true makes setShapes build a box for every vertex.
		return true;
	}
	
	/**
	 * Each vertex becomes a box with its origin beside the from-node, spanned by a sideways
	 * vector, the segment itself and a z vector; an existing shape with the same key is replaced.
	 */
	public void setShapes()
	{
		Map<String,Vertex3d> vertices = skeleton.getVertices();
		for(String key : vertices.keySet())
		{
			Vertex3d vertex = vertices.get(key);
			
			if(!this.hasShape(key))
				continue;
			
			// get size
			double h = this.getHeight(key);
			double w = this.getWidth(key);
			
	    	Point3d na = vertex.getNodeFrom().getValue();
	    	Point3d nb = vertex.getNodeTo().getValue();
	    	// The width-to-height ratio scales the sideways vector; width 0.5 and height 1 give a
	    	// = 0.5.
	    	double a = w/h;
	    	Vector3d v = new Vector3d(nb.x - na.x, nb.y - na.y, nb.z - na.z);  
	    	// A perpendicular to the segment in the xy-plane, a times its length; for v = (0,2,0)
	    	// and a = 0.5 it is (-1,0,0).
	    	Vector3d dv = new Vector3d(-a*v.y, a*v.x, 0);
	    	double d = Math.sqrt(v.x*v.x + v.y*v.y + v.z*v.z);
	    	
	    	// Shifting back by half the sideways vector centers the box across the segment; in the
	    	// example v0 = (na.x+0.5, na.y, na.z).
	    	Point3d v0 = new Point3d(na.x - dv.x/2.0, na.y - dv.y/2.0, na.z);
	    	Vector3d vx = dv;
	    	Vector3d vy = v;
	    	// Depth grows with segment length d, so long segments get thicker boxes.
	    	Vector3d vz = new Vector3d(0, 0, this.depth*d);
	    	    	
	    	// Grid counts follow the box proportions but never drop below 3 along x and z;
	    	// gridSize 10 with a = 0.5 gives nx = 5.
	    	int nx = Math.max(3, (int)(this.gridSize*a));
	    	int ny = this.gridSize;
	    	int nz = Math.max(3, (int)(d*this.depth*this.gridSize));
	    	
			Cube3d shape = new Cube3d(key, v0, vx, vy, vz, nx, ny, nz, color);
			shapes.put(key, shape);
		}
	}
	
}
