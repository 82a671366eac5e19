/*
 * Declares a composite three-dimensional model built from named Shape3dX parts, together with a
 * skeleton, a behavior model and a transform group. Sizes come in two forms: whole-model height,
 * width and depth, and keyed overloads that take a string key.
 */
package jkr.graphics.iLib.java3d.shape.dim3.model;

import java.util.List;
import java.util.Map;

import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.behavior.BehaviorModel;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dSkeleton;

/**
 * A three-dimensional shape model that is defined by simpler
 * three-dimensional shapes.
 */
public interface IShape3dModel {
	
	public void setHeight(double height);
	
	/**
	 * The size is a Vector3d stored under a string key, in the same key style the keyed getters
	 * below accept.
	 */
	public void setSize(String key, Vector3d size);
	
	/**
	 * Parts are added under a name, and getShapes returns them keyed by that name.
	 */
	public void addShape(String name, Shape3dX shape);
	
	public void setBehaviorModel(BehaviorModel behaviorModel);
	
	public void setTransformGroup(TransformGroupX transformGroup);
	
	public String getName();
	
	public List<String> getVertexKeys();
	
	public List<String> getNodeKeys();
	
	public Map<String, Shape3dX> getShapes();
	
	public Shape3dSkeleton getSkeleton();
	
	public BehaviorModel getBehaviorModel();
	
	public TransformGroupX getTransformGroup();
	
	public double getHeight();
	
	public double getWidth();
	
	public double getDepth();
	
	/**
	 * The keyed overloads return one named part's dimension or angle rather than the whole
	 * model's.
	 */
	public double getHeight(String key);
	
	public double getWidth(String key);
	
	public double getDepth(String key);
	
	public double getAngle(String key);
}
