/*
 * Base for actions that keeps named child actions, application items, inputs and outputs in
 * insertion-ordered maps. Lookups for parameters, components and fields ask each registered item
 * in the order it was added and return the first hit. Subclasses supply the behaviour in
 * actionPerformed. They pass results down through updateChildActionsInputs, which reads outputs,
 * so outputs must be filled before it runs.
 */
package jkr.core.app;

import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import jkr.core.iApp.IAbstractApplicationAction;
import jkr.core.iApp.IAbstractApplicationItem;

/**
 * Base class for an application action 
 */

public class AbstractApplicationAction implements IAbstractApplicationAction{

	/**
	 * Defaults to the runtime class's simple name, so a subclass is named after itself until
	 * setName is called.
	 */
	protected String name = this.getClass().getSimpleName();
	
	protected Map<String, IAbstractApplicationAction> childActions = new LinkedHashMap<String, IAbstractApplicationAction>();

	protected Map<String, IAbstractApplicationItem> applicationItems = new LinkedHashMap<String, IAbstractApplicationItem>();
	
	protected Map<String, Object> inputs = new LinkedHashMap<String, Object>();
	
	protected Map<String, Object> outputs = new LinkedHashMap<String, Object>();

	// ---------------- Setters start ----------------------------------------------------- //
	@Override
	public void setName (String name) {
		this.name = name;
	}
	// ---------------- Setters end ----------------------------------------------------- //
	
	// ---------------- Updaters start ----------------------------------------------------- //
	@Override
	public void addChildAction(IAbstractApplicationAction action) {
		// Children are keyed by their own name at the time of adding, so a second child with the
		// same name replaces the first but keeps the first one's position.
		this.childActions.put(action.getName(), action);
	}

	@Override
	public void addApplicationItem(String key, IAbstractApplicationItem item) {
		this.applicationItems.put(key, item);
	}

	@Override
	public void addInput(String key, Object obj) {
		this.inputs.put(key, obj);
	}
	// ---------------- Updaters end ----------------------------------------------------- //

	// ---------------- Getters start ---------------------------------------------------- //
	@Override
	public String getName () {
		return name;
	}

	@Override
	public Map<String, Object> getOutputs() {
		return outputs;
	}
	
	@Override
	public Map<String, IAbstractApplicationAction> getChildActions() {
		return childActions;
	}
	
	@Override
	public Map<String, IAbstractApplicationItem> getApplicationItems() {
		return applicationItems;
	}

	@Override
	public Object getParameter(String key) {
		// Each item is checked for a parameter first, then an attribute, so an earlier item's
		// attribute beats a later item's parameter. A parameter key mapped to null still stops the
		// search and returns null.
		for (IAbstractApplicationItem item : applicationItems.values()) {
			
			Map<String, Object> params = item.getParameters();
			if (params.containsKey(key)) {
				return params.get(key);
			}
			
			Object value = item.getAttribute(key);
			if (value != null) {
				return value;
			}
		}
		
		return null;
	}
	
	@Override
	public Object getComponent(String key) {
		Object compObj = null;
		
		// Stays null when no item has a component for the key, including when no items are
		// registered.
		for (IAbstractApplicationItem item : applicationItems.values()) {
			compObj = item.getComponent(key);
			if (compObj != null) break;
		}
		return compObj;
	}
	
	@Override
	public Object getField(String key){
		for (IAbstractApplicationItem item : applicationItems.values()) {
			Object obj = item.getField(key);
			if (obj != null) {
				return obj;
			}
		}
		
		return null;
	}
	// ---------------- Getters end ---------------------------------------------------- //


	@Override
	public void actionPerformed(ActionEvent e) {
        // to be overriden in children
	}

	
	// ---------------- Methods start ---------------------------------------------------- //
	
	protected void updateChildActionsInputs () {
		// Every output entry is pushed into every child's inputs, overwriting any input a child
		// already had under the same key.
		for (IAbstractApplicationAction child : childActions.values()) {
			for (String key : outputs.keySet()) {
				Object value = outputs.get(key);
				child.addInput(key, value);
			}
		}
	}
	// ---------------- Methods end ---------------------------------------------------- //
	
}
