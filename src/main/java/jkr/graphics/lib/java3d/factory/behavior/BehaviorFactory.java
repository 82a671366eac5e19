package jkr.graphics.lib.java3d.factory.behavior;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.behavior.transform.BehaviorTransform;
import jkr.graphics.lib.java3d.behavior.transform.BehaviorTransformPath;
import jkr.graphics.lib.java3d.scenegraph.BranchGroupX;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformPath;

/**
 * A class that set BehaviorX to BranchGroupX, using Shape3dX and Transform3dX.
 * 
 */

public class BehaviorFactory
{

  /**
   * Constructor
   */
  public BehaviorFactory()
  {

  }

  
  /**
   * Set BehaviorX to BranchGroupX to change Transform of Shape3dX.<P>
   * The shape gets a TransformGroupX if it has none; the transform is attached to it.
   * 
   * @param bg BranchGroupX that need BehaviorX to change shape's transformation.
   * @param shape Shape3dX that needs change of transformation 
   * @param transform Transform3dX defined in jkr.graphics.lib.java3d.transform.dim3 that defines transform.
   * @return BehaviorX to change the Transfomation of the Shape3dX, or null if transform is null.
   */  
  public static BehaviorX setBehavior(BranchGroupX bg, Shape3dX shape, Transform3dX transform)
  {
    // The shape's existing transform group is reused so that a second call adds to the same group
    // instead of replacing it.
    TransformGroupX tg = shape.getTransformGroup();
    if (tg==null)
    {
      tg = new TransformGroupX();
      tg.setName("tg("+shape.getName()+")");
      shape.setTransformGroup(tg);
    }
    // With a null transform the group is still created and attached to the shape, but no behavior
    // is returned.
    if (transform!=null)
    {
      // The transform is bound to the group before either the group or the behavior receives it.
      transform.setTransformGroup(tg);
      // Path transforms get their own behavior type; every other transform uses the plain
      // transform behavior.
      BehaviorX bhv = (transform instanceof TransformPath) ? new BehaviorTransformPath() :  new BehaviorTransform();
      bhv.setName("bhv("+shape.getName()+")");
      tg.setTransform(transform);
      bhv.setTransform(transform);
      return bhv;
    }
    else return null;
  }
  

  

}
