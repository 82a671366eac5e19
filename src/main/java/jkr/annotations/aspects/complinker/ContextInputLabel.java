package jkr.annotations.aspects.complinker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The ContextInputLabel is used to define a dialog that can be called
 * by the {@link jkr.appitem.defPlugin.iPlugin.manager.InputDialogManager}
 * for the object which declares this annotation.
 * Only {@link javax.swing.JLabel} objects can be used with this
 * annotation. 
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextInputLabel {
	public String id() default "";
	/**
	 * Path to a dialog label configuration
	 */
	public String configPath();	
	/**
	 * Specifies which mouse click is used to 
	 * open the context dialog
	 */	
	public boolean onRightClick() default true;
	// By default only a right click opens the dialog; left click and mouse-over are off.
	public boolean onLeftClick() default false;
	public boolean onMouseOver() default false;
	// Controls are shown unless this is set to false.
	public boolean hasControls() default true;
	/**
	 * Specifies the default alignment of the input dialog
	 * with respect to the label
	 * 0 centred; 1 left; 2 right
	 */	
	public int halign() default 1;
	/**
	 * Specifies the default alignment of the input dialog
	 * with respect to the label
	 * 0 centred; 1 top; 2 bottom
	 */		
	public int valign() default 0;
	// Both sizes default to 0 when the annotation gives none.
	public int width() default 0;
	public int height() default 0;
}
