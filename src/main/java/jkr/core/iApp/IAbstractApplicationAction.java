package jkr.core.iApp;

import java.awt.event.ActionListener;
import java.util.Map;

/**
 * An action of an item: reads inputs and the linked items, writes outputs and hands on to its
 * child actions.
 */
public interface IAbstractApplicationAction extends ActionListener {

	/**
	 * An action is an ActionListener, so it runs when a Swing component fires actionPerformed on
	 * it.
	 */
	public void setName(String name);

	public String getName();

	public void addChildAction(IAbstractApplicationAction action);

	public void addApplicationItem(String key, IAbstractApplicationItem item);

	public void addInput(String key, Object obj);

	public Map<String, Object> getOutputs();

	public Map<String, IAbstractApplicationAction> getChildActions();

	public Map<String, IAbstractApplicationItem> getApplicationItems();

	public Object getParameter(String key);

	public Object getComponent(String key);

	public Object getField(String key);
}
