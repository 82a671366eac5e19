/*
 * An event naming a changed attribute, with its old and new values as strings.
 */
package jkr.core.lib;

import java.util.EventObject;

/**
 * Names the attribute that changed with its old and new value.
 */
public class AttributeChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String attributeOld;
	private String attributeNew;

	/**
	 * EventObject rejects a null source with IllegalArgumentException, so every event needs a
	 * source.
	 */
	public AttributeChangeEvent(Object source, String name, String attributeOld, String attributeNew) {
		super(source);
		this.name = name;
		this.attributeOld = attributeOld;
		this.attributeNew = attributeNew;
	}

	public String getName() {
		return name;
	}

	public String getAttributeOld() {
		return attributeOld;
	}

	public String getAttributeNew() {
		return attributeNew;
	}
}
