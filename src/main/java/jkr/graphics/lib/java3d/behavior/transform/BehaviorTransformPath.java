/*
 * Moves an object along a transform path, with arrow keys stepping the path time. setTransform
 * must come first: it stores the path, its transform group and its time step dt. Each key press
 * then changes the time, recomputes the path transform and writes it to the group.
 */
package jkr.graphics.lib.java3d.behavior.transform;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformPath;

/*
 * shifts transformation in curve
 */
public class BehaviorTransformPath extends BehaviorX {
	
	/*
	 * time step
	 */
	private double dt=0.1;
	
	private TransformPath transformPath;
	
	@Override
	public void setTransform(Transform3dX transformPath) {
		// The cast throws ClassCastException unless the argument is a TransformPath.
		this.transformPath = (TransformPath) transformPath;
		this.transformGroup = transformPath.getTransformGroup();
		// Replaces the default step of 0.1 with the path's own step.
		dt = this.transformPath.getDt();
	}
	
	@Override
	public TransformPath getTransform() {
		return this.transformPath;
	}
	
	@Override
	protected void processKeyEvent(KeyEvent evt) {
		int key = evt.getKeyCode();
		
		switch(key) {
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_LEFT:
				double t = transformPath.getTime();
				// right arrow
				t += key==KeyEvent.VK_RIGHT ? 
						 this.dt : -this.dt;
				
				// bound times
				t = Math.max(0, Math.min(1.0, t));
				
				this.transformPath.setTransform(t);
				// Must follow the setTransform(t) call, so that the group receives the path
				// transform for the new time.
				transformGroup.setTransform(this.transformPath);
				break;
		}				
	}
	
	@Override
	protected void processMouseEvent(MouseEvent evt) {
	}
	
}
