/*
 * Links Swing components of an application item to a dialog input panel, either after the item's
 * setApplicationItem runs or when instantiateComponentMapping(Object) is called directly. Each run
 * first builds a new panel builder and dialog panel. It then scans the item's own declared fields
 * for ContextInputLabel-annotated components and registers them with the panel. Finally it adds
 * the panel to the item as both attribute holder and component holder. The panel is shared
 * instance state, so each run replaces the one used by the previous run.
 */
package jkr.aspects.complinker;

import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JComponent;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.dialog.IDialogInputPanelKR10;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.lib.dialog.DialogInputPanelKR10;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ContextComponentAspect {

	private IPanelBuilderKR09 panelBuilderKR09;
	private IDialogInputPanelKR10 dialogInputPanelKR10;

public ContextComponentAspect() {
		super();
	}
	
	public void setDialogInputPanelKR10(IDialogInputPanelKR10 dialogInputPanelKR10) {
		this.dialogInputPanelKR10 = dialogInputPanelKR10;
	}
	
	
	/**
	 * True for the execution of an item's own setApplicationItem, false for the
	 * super.setApplicationItem() that an override calls, so the aspects that advise it act once an item.
	 */
	public static boolean itemSetApplicationItem(JoinPoint jp) {
		// getMethod resolves a public no-argument setApplicationItem on the runtime class, and its
		// declaring class equals the advised signature's type only for the most-derived
		// declaration.
		try {
			return jp.getTarget().getClass().getMethod("setApplicationItem").getDeclaringClass() ==
				jp.getSignature().getDeclaringType();
		} catch (NoSuchMethodException e) {
			// When no such public no-argument method exists, the advice still proceeds.
			return true;
		}
	}

	@After("execution(* jkr.core.iApp.IAbstractApplicationItem.setApplicationItem(..))")
	public void instantiateComponentMapping(JoinPoint jp) {
		// The guard stops a super.setApplicationItem() chain from registering the same components
		// once per level.
		if (!itemSetApplicationItem(jp)) return;
		set();
		
		Object appObject = jp.getTarget();
		buildAppItemContextInput(appObject);
		overrideAttributeMethods(appObject);
		
	}
	
	public void instantiateComponentMapping(Object appObject)
	{
		set();
		buildAppItemContextInput(appObject);
		overrideAttributeMethods(appObject);
	}
	
	/**
	 * Replaces both fields with new instances, so a panel injected through setDialogInputPanelKR10
	 * is discarded on each run; it must precede the scan because addDialog targets this panel.
	 */
	public void set()
	{
		panelBuilderKR09 = new PanelBuilderKR09_A();
		dialogInputPanelKR10 = new DialogInputPanelKR10();
		dialogInputPanelKR10.setPanelBuilderKR09(panelBuilderKR09);
	}

	@SuppressWarnings("rawtypes")
	private void buildAppItemContextInput(Object appItem) 
	{
		// Only fields declared by the runtime class itself are scanned; inherited fields are not
		// visited.
		Class appItemClass = appItem.getClass();
		Field [] appItemFields = appItemClass.getDeclaredFields();
				
		for (int i=0; i<appItemFields.length; i++)  {
				
			Field appItemField = appItemFields[i];
			
			try {
				
        		boolean isContextInput = false;
	    		
	    		appItemFields[i].setAccessible(true);
	    		
	    		isContextInput = appItemFields[i].isAnnotationPresent(ContextInputLabel.class);
	    		
                Object appItemObject = appItemField.get(appItem);
				    				
                if (appItemObject instanceof JComponent) {
    			        				           
                    if (isContextInput) {

                	ContextInputLabel annotation = appItemFields[i].getAnnotation(ContextInputLabel.class);
	        	    // The key is the component's hash code as decimal text, e.g. hashCode 31 gives
	        	    // "31"; the field name is not used.
	        	    String key = ((Integer) appItemObject.hashCode()).toString();
                	dialogInputPanelKR10.addDialog(key, (JComponent) appItemObject, annotation);
                    }
                } else if (appItemObject instanceof Map) {
					
					// Every JComponent value of an annotated map field is registered with that
					// field's annotation.
					for (Object value : ((Map) appItemObject).values()) {
					
						if (value instanceof JComponent) {
						    if(isContextInput){

							    ContextInputLabel annotation = appItemFields[i].getAnnotation(ContextInputLabel.class);
					            String key = ((Integer) value.hashCode()).toString();
							    dialogInputPanelKR10.addDialog(key, (JComponent) value, annotation);
						    }
						}
					}
				}
                
				// Reached only when the read succeeded; an IllegalAccessException skips this
				// reset.
				appItemFields[i].setAccessible(false);
                
				
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			} 			
		}
	}
	
	
	/**
	 * The cast throws ClassCastException if the object passed to the public overload is not an
	 * IAbstractApplicationItem.
	 */
	private void overrideAttributeMethods(Object appObject) {
		
		((IAbstractApplicationItem) appObject).addAttributeHolder(dialogInputPanelKR10); 
		((IAbstractApplicationItem) appObject).addComponentHolder(dialogInputPanelKR10);		
	}
}
