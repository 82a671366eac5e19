package jkr.core.iLib;

import java.util.Set;

/**
 * A container that finds its child attribute holders by attribute name and value.
 */
public interface IAttributeCollectionHolder {

	/**
	 * The caller chooses E, and the returned set is not checked against it at run time.
	 */
	public <E extends IAttributeHolder> Set<E> getCollection();

	public Set<IAttributeHolder> getCollection(String keyName);

	public Set<IAttributeHolder> getCollection(String keyName, String keyValue);

	public <E extends IAttributeHolder> Set<E> getCollection(String keyName, String keyValue, Set<E> collection);
}
