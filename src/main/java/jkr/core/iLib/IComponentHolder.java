package jkr.core.iLib;

import java.util.Collection;

import javax.swing.JComponent;

import jkr.guibuilder.iLib.panel.IComponentKR09;

/**
 * An object that hands out its Swing components by id.
 */
public interface IComponentHolder {

	/**
	 * Ids are the same ones attribute holders may use as keys.
	 */
	public JComponent getComponent(String id);

	public Collection<IComponentKR09> getComponents();
}
