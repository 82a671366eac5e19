package jkr.core.iLib;

import java.util.Map;

/**
 * An object that exposes key to value attributes; keys are paths or component ids.
 */
public interface IAttributeHolder {

	public <X, Y> void setAttribute(X key, Y value);

	/**
	 * The caller infers Y, so a wrong type fails only where the value is used.
	 */
	public <X, Y> Y getAttribute(X key);

	public <X, Y> Map<X, Y> getPathToAttributeMap();
}
