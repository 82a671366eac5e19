/*
 * Tracks mouse drags on a shape by remembering the last drag position, updating it only after a
 * move of more than 10 pixels. initialize arms the wakeup criteria, and processStimulus handles
 * the delivered AWT events while the behavior is activated, then arms the criteria again.
 */
package jkr.graphics.lib.java3d.behavior.misc;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.WakeupOnAWTEvent;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

/*
 * tracks key and mouse drag events
 */
public abstract class BehaviorResetGeometry extends BehaviorX {

	protected Shape3dX shape;
	
	/**
	 * -1 in either coordinate means no drag position has been stored yet.
	 */
	protected int evtPosX = -1;
	protected int evtPosY = -1;
	
	// constructor
	public BehaviorResetGeometry(Shape3dX shape) {
		this.shape = shape;
	}
	
	// initialize
	public void initialize() {
		this.setWakeupCriteria();
	}
	
	@Override
	public void processStimulus(Enumeration criteria) {
		if (this.isActivated) {
			WakeupOnAWTEvent evt;
			AWTEvent[] evts;
			
			while (criteria.hasMoreElements()) {
				// Each criterion is cast to WakeupOnAWTEvent, so a criterion of another type would
				// throw ClassCastException.
				evt = (WakeupOnAWTEvent) criteria.nextElement();
				evts = evt.getAWTEvent();
				for (AWTEvent _evt: evts) {
					if (_evt instanceof KeyEvent) {
						int keyCode = ((KeyEvent)_evt).getKeyCode();
						
					}
					else if (_evt instanceof MouseEvent) {
						MouseEvent __evt = (MouseEvent) _evt;
						
						int id = __evt.getID(); 
						switch (id) {
							// use mouse drag event				
							case MouseEvent.MOUSE_DRAGGED:
								int x = __evt.getX();
								int y = __evt.getY();
								// The first drag only records its position; later drags compare
								// against it.
								if (evtPosX>=0 && evtPosY>=0) {
									double d = Math.abs(x - evtPosX) + 
											Math.abs(y - evtPosY);
									// Manhattan distance, e.g. from (100,100) to (106,105) gives
									// 6+5 = 11, above 10, so the position moves; smaller moves
									// keep the old anchor.
									if (d>10) {
										double dx = Math.abs(x - evtPosX);
										double dy = Math.abs(y - evtPosY);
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
			    }
			}
		}
   	    // Runs whether or not the behavior is activated, because Java 3D stops waking a behavior
   	    // that sets no new condition during processStimulus.
   	    this.setWakeupCriteria();
	}
	
}
