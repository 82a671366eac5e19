/*
 * Keeps a cover shape and one child shape so that both can be reached by a behavior. The cover is
 * fixed at construction and the child is supplied later through setChild; both event handlers are
 * empty.
 */
package jkr.graphics.lib.java3d.behavior.misc;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.cover.Cover3d;

/*
 * behavior holding a cover and one of its children
 */
public class BehaviorMoveCoverChild extends BehaviorX {
	
	/*
	 * cover
	 */
	protected Cover3d cover;
	
	/*
	 * child
	 */
	protected Shape3dX child;
	
	/*
	 * constructor
	 */
	public BehaviorMoveCoverChild(Cover3d cover) {
		this.cover = cover;
	}
	
	/*
	 * set child
	 */
	public void setChild(Shape3dX child) {
		// Until this is called the child field stays null.
		this.child = child;
	}

	@Override
	protected void processKeyEvent(KeyEvent evt) {
	}

	@Override
	protected void processMouseEvent(MouseEvent evt) {
	}
}
