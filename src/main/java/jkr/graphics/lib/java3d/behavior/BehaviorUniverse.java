package jkr.graphics.lib.java3d.behavior;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * <p> {@code class BehaviorUniverse} is a universe behavior which ignores
 * key and mouse events.</p>
 * 
 */

public class BehaviorUniverse extends BehaviorX {

	
	/**
	 * Both handlers are empty, so each wakeup only re-arms the criteria inherited from BehaviorX.
	 */
	public BehaviorUniverse() {
		super();						
	}

	
	@Override
	protected void processKeyEvent(KeyEvent evt) {
		
	}

	
	@Override
	protected void processMouseEvent(MouseEvent evt) {
	
	}

}
