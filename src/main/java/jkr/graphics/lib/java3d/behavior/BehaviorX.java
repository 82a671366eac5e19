package jkr.graphics.lib.java3d.behavior;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.swing.JTextArea;

import jkr.graphics.lib.java3d.scenegraph.BranchGroupX;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;

/**
 * <p> {@code class BehaviorX} is an abstract class used to construct custom behaviors
 * reacting to key and mouse events.</p>
 * 
 */

public abstract class BehaviorX extends Behavior {
	
	// types of behavior
	public final int TYPE_ROTATE = 0;
	/**
	 * These are final instance fields, not static, so reading them needs an instance.
	 */
	public final int TYPE_TRANSLATE = 1;
	public final int TYPE_SCALE = 2;
	public final int TYPE_TRANSFORM_PATH = 3;
	public final int TYPE_UNDEF = -1;

	// boolean flag indicating whether this BehaviorX actions can be performed
	protected boolean isEnabled = true;
	// boolean flag indicating whether this BehaviorX is activated
	protected boolean isActivated = false;
	// BranchGroup to which this BehaviorX is attached
	protected BranchGroupX branchGroup;
	// TransformGroup to which this transformX is attached
	protected TransformGroupX transformGroup;
	// transformX associated with this BehaviorX
	protected Transform3dX transform;
	// default transformX associated with this object
	protected Transform3dX transformDefault;
	// the output text area
	protected JTextArea consoleTextArea;

	
	public BehaviorX() {
		super();		
		// Java 3D schedules a behavior only while the view's activation volume meets these bounds.
		// The default sphere has radius 1 at the origin.
		setSchedulingBounds(new BoundingSphere());
	}

	
	/**
	 * Set enabled status of the behavior.
	 * @param isEnabled {@code boolean} enabled status of the 
	 * behavior.
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	
	/**
	 * Set activated status of the behavior.
	 * @param isActivated {@code boolean} activated status of the 
	 * behavior.
	 */
	public void setActivated(boolean isActivated) {
		this.isActivated = isActivated;
	}
	
	
	/**
	 * Set console text area to which behavior messages will be
	 * printed.
	 * @param consoleTextArea {@code JTextArea} console object.
	 */
	public void setConsoleTextArea(JTextArea consoleTextArea) {
		this.consoleTextArea = consoleTextArea;
	}
	
	
	/**
	 * Set BranchGroup.
	 * @param branchGroup {@code BranchGroupX} object containing the
	 * transform group on which this behavior acts.
	 */
	public void setBranchGroup(BranchGroupX branchGroup) {
		this.branchGroup = branchGroup; 		
	}
	
	
	/**
	 * Set transform group.
	 * @param transformGroup {@code TransformGroupX} object to be transformed 
	 * by this behavior.
	 */
	public void setTransformGroup(TransformGroupX transformGroup) {
		this.transformGroup = transformGroup;
	}
	
	
	/**
	 * Set transform.
	 * @param transform {@code Transform3dX} object to apply
	 * to the transform group associated with this behavior. This method
	 * will set the transform group to the same value as the transform. 
	 * Default transformation is also assigned a copy of the same transformation.
	 */
	public void setTransform(Transform3dX transform) {
		this.transform = transform;	
		// The default is a copy, so later changes to the transform leave it intact. The transform
		// group is taken from the transform, overriding any earlier setTransformGroup. A null
		// transform throws.
		this.transformDefault = transform.copyTransform(); 
		this.transformGroup = transform.getTransformGroup();
	}
	
	
    /**
     * Method called when behavior is initialized.
     */
    @Override
	public void initialize() {            
        // Java 3D calls processStimulus only after wakeupOn has been set, so the criteria must be
        // armed here.
        setWakeupCriteria();
    }

    
    /**
     * Method called when behavior event occurs.
     */
    @Override
	public void processStimulus(Enumeration criteria) {
    	
    	// While disabled or not activated, the events of this wakeup are dropped, not queued.
    	if (isEnabled && isActivated) {
    		 	
    		 while (criteria.hasMoreElements()) {
    			 // The cast holds because setWakeupCriteria registers only WakeupOnAWTEvent
    			 // criteria. An override that adds other criterion types would throw here.
    			 WakeupOnAWTEvent wakeup = (WakeupOnAWTEvent)criteria.nextElement();
    			 AWTEvent[] evnts = wakeup.getAWTEvent();        		            
    			 for (AWTEvent evnt : evnts) {        				
    				 if (evnt instanceof KeyEvent)
    					 processKeyEvent((KeyEvent)evnt);
    				 else if (evnt instanceof MouseEvent)
    					 processMouseEvent((MouseEvent)evnt);     				    
    			 }
    		 }
		 }		 
		 // Wakeup conditions fire once, so they are re-armed on every call. This sits outside the
		 // check so a disabled behavior keeps listening.
		 setWakeupCriteria();
     }
	
    /**
     * Gets enabled status of this BehaviorX.
     * @return      {@code boolean} true if the BehaviorX is enabled, otherwise
     * returns false.
     */
	public boolean isEnabled() {
		return isEnabled;
	}
	
    /**
     * Gets activated status of this BehaviorX.
     * @return      {@code boolean} true if the BehaviorX is activated, otherwise
     * returns false.
     */
	public boolean isActivated() {
		return isActivated;
	}
	
	
    /**
     * Return console textarea.
     * @return      {@code JTextArea} console.
     */    
	public JTextArea getConsoleTextArea() {
		return consoleTextArea;
	}
	
    /**
     * Get branch group.
     * @return      {@code BranchGroupX} object containing the
     * {@code TransformGroupX} affected by this BehaviorX.
     */	    
	public BranchGroupX getBranchGroup() {
		return branchGroup;
	}
	
	
    /**
     * Get transform.
     * @return      {@code Transform3dX} transform object.
     */	 
	public Transform3dX getTransform() {
		return transform;
	}
	
	
	/**
     * Set up necessary wakeup criteria.
     */
	protected void setWakeupCriteria() {
		 // Only key releases and mouse drags are registered. Presses, clicks and plain moves never
		 // reach the handlers.
		 WakeupCriterion c_wakeupConditions[] = new WakeupCriterion[2];
		 // wake up by key release
		 c_wakeupConditions[0] = new WakeupOnAWTEvent(KeyEvent.KEY_RELEASED);         
		 // wake up by mouse drag
		 c_wakeupConditions[1] = new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED);         
		 WakeupOr c_wakeupCondition = new WakeupOr(c_wakeupConditions);         
		 wakeupOn(c_wakeupCondition);  
	}
    
	
	/**
     * Processes an awt KeyEvent. Called whenever an accepted
     * KeyEvent is detected by this BehaviorX.
     * @param       evt {@code KeyEvent} an accepted KeyEvent
     */
    abstract protected void processKeyEvent(KeyEvent evt);

    
    /**
     * Processes an awt MouseEvent. Called whenever an accepted
     * MouseEvent is detected by this BehaviorX.
     * @param       evt {@code MouseEvent} an accepted MouseEvent
     */
    abstract protected void processMouseEvent(MouseEvent evt);
   
    
    /**
     * Print message to console.
     * @param pMessage {@code Object} message to be printed.
     */
    protected void printMessage(Object pMessage) {
    	if (consoleTextArea != null) {
    		// The newline goes before the message, so the first message follows a blank line. A
    		// null message throws.
    		consoleTextArea.append("\n");
    		consoleTextArea.append(pMessage.toString());
    		// Moving the caret to the end keeps the newest message in view.
    		int n = consoleTextArea.getText().length();
    		consoleTextArea.setCaretPosition(n);
    	}
    }


	
	/**
	 * Modifiers are prefixed in the fixed order Ctrl, Shift, Alt, each followed by a space, then
	 * the key character is appended.
	 */
	protected String getKeyChar(KeyEvent evt) {
		
		String out = "";
		
		if (evt.isControlDown()) {
			out = new String("Ctrl ");
		}
		if (evt.isShiftDown()) {
			out = out + "Shift ";
		}
		if (evt.isAltDown()) {
			out = out + "Alt ";
		}
		out = out + evt.getKeyChar();
		
		return out;
	}
}
