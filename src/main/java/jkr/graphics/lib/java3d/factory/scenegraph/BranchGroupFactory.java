package jkr.graphics.lib.java3d.factory.scenegraph;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.behavior.BehaviorModel;
import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.factory.behavior.BehaviorFactory;
import jkr.graphics.lib.java3d.scenegraph.BranchGroupX;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dModel;
import jkr.graphics.lib.java3d.shape.dim3.polygon.Connector3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;

/**
 * Collection of static methods to set and manipulate attributes of branch groups.
 */
public class BranchGroupFactory {
	
	/**
	 * Removes all children from the specified branch group.
	 */
	public static void clearBranchGroup(BranchGroupX bg){
		bg.removeAllChildren();
	}

	/**
	 * Removes all children from the specified branch group.
	 */
	public static void clearBranchGroup(BranchGroupX bg, Shape3dGroup group){
		// The shape trees' transform groups are emptied too, so each parent can be added to its
		// group again without already having a parent.
		bg.detach(); // remove bg from the Locale if it has been live
		
		bg.removeAllChildren();
		
		// Assumes every tree has a non-null parent; only the transform group may be null.
		Collection<Shape3dTree> trees = group.getShapeTrees().values();
		for(Shape3dTree tree : trees){
			Shape3dX parent = tree.getParent();
			TransformGroupX tg = parent.getTransformGroup();
			if(tg != null){
				tg.removeAllChildren();
			}
		}		
	}
	
	/**
	 * Adds a shape under its own transform group. When bhv is null, the shape is added with no
	 * behavior. The shape's transform group must be non-null or this throws.
	 */
	public static void setBranchGroup(BranchGroupX bg, Shape3dX shape, BehaviorX bhv, boolean clearBG){

		if(clearBG){
			// remove all children from the branch group
			clearBranchGroup(bg);
		}
		if(bhv != null){
			// full-coded behavior
			bg.addBehavior(shape, bhv);
		}
		TransformGroupX tg = shape.getTransformGroup();
		
		// Throws if the shape is already a child of another group, so callers clear the old groups
		// first.
		tg.addChild(shape);
		
		bg.addTransformGroup(shape, tg);
	}

	/**
	 * Sets a branch group with a shape and a 3D transform.
	 * A proper default behavior will be added based on the shape type and the transform.
	 */
	public static void setBranchGroup(BranchGroupX bg, Shape3dX shape, Transform3dX transform, boolean clearBG){
		BehaviorX bhv = BehaviorFactory.setBehavior(bg, shape, transform);

		// Add the shape to the branch group with its behavior (if any).
		setBranchGroup(bg, shape, bhv, clearBG);
		
	}
	
	public static void setBranchGroup(BranchGroupX bg, Shape3dModel model){
		// behavior model
		BehaviorModel bhvModel = model.getBehaviorModel();
		
		Map<String, Shape3dX> shapes = model.getShapes();
		
		// remove all children from the branch group
		clearBranchGroup(bg);
		
		TransformGroupX tg = model.getTransformGroup();
		if(tg == null){
			tg = new TransformGroupX();
			tg.setName("tg("+model.getName()+")");
			model.setTransformGroup(tg);
		}
		
		Transform3dX transform = bhvModel.getTransformDefault();
		
		// Each shape gets its own copy of the default transform, so a behavior that changes one
		// shape's transform leaves the others untouched.
		for(String name : shapes.keySet()){
			Shape3dX shape = shapes.get(name);
			Transform3dX _transform = transform.copyTransform();
			setBranchGroup(bg, shape, _transform, false);
		}
	}

	/**
	 * Sets multiple shape components in one branch group with their own transformation objects or behaviors.
	 * @param bg the target branch group to be set
	 * @param shapes A collection of shape components where each component has a Transform3dX or BehaviorX 
	 * 		object as an attached object. 
	 */
	public static void setBranchGroup(BranchGroupX bg, Map<Shape3dX, Object> shapes){
		
		// remove all children from the branch group
		clearBranchGroup(bg);
		
		// Values that are neither a Transform3dX nor a BehaviorX skip the shape without an error,
		// so it is not added at all.
		for(Shape3dX shape : shapes.keySet()){
			Object value = shapes.get(shape);
			if(value instanceof Transform3dX){
				// transformation
				setBranchGroup(bg, shape, (Transform3dX)value, false);
			}else if(value instanceof BehaviorX){
				// full-code behavior
				setBranchGroup(bg, shape, (BehaviorX)value, false);
			}
		}		
	}
	
	/**
	 * Sets multiple shape components in one branch group. These shape components share the same 
	 * transformation or behavior object.
	 * @param bg the target branch group to be set
	 * @param shapes A collection of shape components to be attached to one branch group.
	 * @param value a Transform3dX or BehaviorX object shared by the shape components.
	 */
	public static void setBranchGroup(BranchGroupX bg, 
			List<Shape3dX> shapes, Object value){
		// remove all children from the branch group
		clearBranchGroup(bg);

		// Must run before the behavior is built, so that shapes.get(0) already carries the shared
		// transform group the behavior drives.
		setJointTransformGroup(shapes);
		
		BehaviorX bhv = null;
		if(value instanceof Transform3dX){
			// Throws on an empty list. Any value that is not a Transform3dX is cast to BehaviorX,
			// so another type throws ClassCastException and null gives no behavior.
			bhv = BehaviorFactory.setBehavior(bg, shapes.get(0), (Transform3dX)value);
		}else{
			bhv = (BehaviorX)value;
		}
		
		for(Shape3dX shape : shapes){
			// Passing false keeps the children added earlier in this loop.
			setBranchGroup(bg, shape, bhv, false);
		}
	}
	
	/**
	 * Sets a shape group with a 3D transformation.
	 * @param gtransform a 3D transformation which will be applied to the group. All the old attached transformations will be 
	 * 	ignored (the objects will be detached from these old transformation groups).
	 */
	public static void setBranchGroup(BranchGroupX bg, 
			Shape3dGroup group, Transform3dX gtransform){
		
		// The whole group is centered through one shared gtransform, and each tree gets its own
		// copy of it below.
		clearBranchGroup(bg, group); // remove all children. the existing TransformGroup objects will be reused.
		
		String name = group.getName();
		
		if(gtransform != null){
			// initialize the transformation so that it moves the group center of mass center to the origin.
			Point3d cm = group.getCenterMassAbsolute();
			// Example: a center of mass at (1, 2, -3) gives a translation of (-1, -2, 3), which
			// moves the group to the origin.
			gtransform.setTranslation(new Vector3d(-cm.x, -cm.y, -cm.z));
		}
		
		// individiual shapes.
		Collection<Shape3dTree> trees = group.getShapeTrees().values();
		for(Shape3dTree tree : trees){
			
			Shape3dX parent = tree.getParent();
			
			// Transformations etc for this part alone will be ignored (but the TFormGroup will be used in setBehavior()).
			// Instead, gtransform has an effect for this part.
			Transform3dX transform = gtransform == null? null : gtransform.copyTransform();
			BehaviorX bhv = BehaviorFactory.setBehavior(bg, parent, transform);
			
			if(bhv != null){
				bg.addBehavior(parent, bhv);
				bg.addChild(bhv);
			}
			
			// Read again after setBehavior, which may have replaced the parent's transform group.
			TransformGroupX tg = parent.getTransformGroup(); // may have been modified in the previous codes			
			tg.addChild(parent);
			bg.addChild(tg);			

		}
		
		// connectors
		Set<Connector3d> connectors = group.getConnectorSet();
		// Connectors share one new transform group with no behavior attached, so group transforms
		// do not move them.
		if(connectors.size() > 0){
			TransformGroupX tgConn = new TransformGroupX();
			tgConn.setName("tg(connectors: "+name+")");
			tgConn.setBranchGroup(bg);
			
			for(Connector3d connector : connectors){
				connector.setTransformGroup(tgConn);
				tgConn.addChild(connector);
			}
			
			bg.addChild(tgConn);
		}

	}
	
	/**
	 * All shapes are made to share the first non-null transform group found, and it is renamed
	 * like "tg(a;b;c)". With an empty list, a new unnamed-shape group "tg()" is created and then
	 * dropped.
	 */
	private static void setJointTransformGroup(List<Shape3dX> shapes){
		TransformGroupX tg = null;
		for(Shape3dX shape : shapes){
			TransformGroupX tgi = shape.getTransformGroup();
			if(tgi != null){
				tg = tgi;
				break;
			}
		}
		
		if(tg == null){
			// If none of the given shapes has a transform group,
			// a new group is created and used later in this method.
			tg = new TransformGroupX();
		}
		
		StringBuilder name = new StringBuilder("tg(");
		int i=0;
		for(Shape3dX shape : shapes){
			shape.setTransformGroup(tg);
			name.append((i==0? "" : ";")+shape.getName());
			i++;
		}
		name.append(")");
		tg.setName(name.toString());
	}
}
