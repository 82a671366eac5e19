/*
 * Lets key presses step a morph weight between 0 and 1 and apply it to the surface group of a
 * two-sided polygon. initialize registers for key-press events only; processKeyEvent raises or
 * lowers the stored weight by dw and writes the new value to the shape; mouse events are ignored.
 */
package jkr.graphics.lib.java3d.behavior.misc;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.media.j3d.WakeupOnAWTEvent;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

/*
 * shifts weight in morphing
 */
public class BehaviorMorph extends BehaviorX {
	
	
	// weight
	private double weight = 0;
	// weight increment
	private double dw = 0.1;
	
	// key codes
	private final int keyCodeUp = 38;
	/**
	 * Final primitives set from constants, so they are compile-time constants and can serve as
	 * switch case labels.
	 */
	private final int keyCodeDown = 40;
	
	// 3d shape to morph
	private TwoSidedPolygon3d morphShape3D;
	
	public BehaviorMorph(String name, TwoSidedPolygon3d morphShape3D) {
		this.setName(name);
		
		this.morphShape3D = morphShape3D;
	}
	
	@Override
	public void initialize() {
		// Only key presses are requested here, so mouse events are not requested by this behavior.
		this.wakeupOn(new WakeupOnAWTEvent(KeyEvent.KEY_PRESSED));		
	}
	
	protected void processKeyEvent(KeyEvent evt) {
		int keyCode = evt.getKeyCode();
		switch(keyCode) {
			case keyCodeUp:
				// Clamped at 1.0, e.g. from 0.95 a press gives min(1.0, 1.05) = 1.0.
				weight = Math.min(1.0, weight+dw);
				this.morphShape3D.getSurfaceGroup().setWeight(weight);
				break;
				
			case keyCodeDown:
				// Clamped at 0, so repeated down presses stay at 0 instead of going negative.
				weight = Math.max(0, weight-dw);					
				this.morphShape3D.getSurfaceGroup().setWeight(weight);
				break;
		}								
	}
	
	@Override
	protected void processMouseEvent(MouseEvent evt) {
	}
	
}
