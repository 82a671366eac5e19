/*
 * Reports which kind of base transform the behavior holds and reacts to input events. Key presses
 * are passed to doTransform, which has an empty body. Mouse drags update a stored position once
 * the pointer has moved more than 10 pixels in Manhattan distance from it.
 */
package jkr.graphics.lib.java3d.behavior.transform;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.transform.dim3.base.Rotate3d;
import jkr.graphics.lib.java3d.transform.dim3.base.Scale3d;
import jkr.graphics.lib.java3d.transform.dim3.base.Translate3d;

/*
 * behavior for a base transformation
 */
public class BehaviorTransform extends BehaviorX {
	
	/**
	 * Both start at -1, meaning no drag position has been recorded yet.
	 */
	private int evtPosX=-1;
	private int evtPosY=-1;
	
	/*
	 * transform type
	 * 0 - rotate
	 * 1 - translate
	 * 2 - scale
	 */
	public int getTransformType() {
		// Checked in order Rotate3d, Translate3d, Scale3d; any other type, or a null transform,
		// gives -1.
		if (transform instanceof Rotate3d) return 0;
		if (transform instanceof Translate3d) return 1;
		if (transform instanceof Scale3d) return 2;
		return -1;
	}
	
	@Override
	protected void processKeyEvent(KeyEvent evt) {
		int key = evt.getKeyCode();
		boolean isPrinted = true;
		this.doTransform(key, isPrinted);
	}
	
	@Override
	protected void processMouseEvent(MouseEvent evt) {
		
		int id = evt.getID(); 
		switch (id) {

		// use mouse drag event				
		case MouseEvent.MOUSE_DRAGGED:
			int x = evt.getX();
			int y = evt.getY();
			// The first drag only stores its point; the stored point is never reset to -1 here, so
			// a later drag is measured from the last stored point.
			if (evtPosX>=0 && evtPosY>=0) {
				double d = Math.abs(x - evtPosX) + 
						Math.abs(y - evtPosY);
				// E.g. a move from (10,10) to (15,14) gives 5+4 = 9, so the stored point stays
				// where it is.
				if (d>10) {
					evtPosX = x;
					evtPosY = y;
				}
			}
			else {
				evtPosX = x;
				evtPosY = y;
			}
			break;
		}								
	}
	
	private void doTransform(int key, boolean isPrinted) {
	}
}
