package jkr.core.iLib;

import java.util.EventListener;

import jkr.core.lib.AttributeChangeEvent;

/**
 * Told when an attribute of an item changes.
 */
public interface IAttributeChangeListener extends EventListener {

	/**
	 * The event gives the attribute name with its old and new values, both as strings.
	 */
	public void attributeChanged(AttributeChangeEvent e);
}
