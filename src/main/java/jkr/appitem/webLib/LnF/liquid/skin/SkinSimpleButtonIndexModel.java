/*
 * Picks an image index for a button's state, checking disabled first, then pressed, then rollover,
 * and otherwise normal. The no-argument constructor gives normal 0, rollover 1, pressed 2 and
 * disabled 3.
 */
package jkr.appitem.webLib.LnF.liquid.skin;

import javax.swing.AbstractButton;

public class SkinSimpleButtonIndexModel{
	
	private AbstractButton button;
	
	private int normal;
	private int rollover;
	private int pressed;
	private int disabled;
	
	public SkinSimpleButtonIndexModel(){
		normal = 0;
		rollover = 1;
		pressed = 2;
		disabled = 3;
	}
	
	public SkinSimpleButtonIndexModel(int normal, int rollover, int pressed, int disabled){
		this.normal = normal;
		this.rollover = rollover;
		this.pressed = pressed;
		this.disabled = disabled;
	}
	
	/**
	 * Reads the state from the button given to setButton, so that call must come first. A pressed
	 * button that is also under the mouse returns pressed, because pressed is checked before
	 * rollover.
	 */
	public int getIndexForState(){
		if (!button.isEnabled()){
			return this.disabled;
        }
        if (button.getModel().isPressed()){
        	return this.pressed;
        }
        if (button.getModel().isRollover()){
        	return this.rollover;
        }
        return this.normal;
	}
	
	/**
	 * Uses the same order on the given flags, so disabled and pressed together return disabled.
	 */
	public int getIndexForState(boolean isEnabled, boolean isRollover, boolean isPressed){
		if (!isEnabled){
			return this.disabled;
        }
        if (isPressed){
        	return this.pressed;
        }
        if (isRollover){
        	return this.rollover;
        }
        return this.normal;
	}
	
	public AbstractButton getButton(){
		return button;
	}
	
	public void setButton(AbstractButton button){
		this.button = button;
	}
}
