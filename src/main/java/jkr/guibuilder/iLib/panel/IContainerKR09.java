/*
 * Extends a component with child management: children are added one at a time or replaced as a
 * whole list. They are located by string id, by a full IXPath, or by searching for an
 * IXPathElement. The IXPathParser used for paths is supplied through setPathParser.
 */
package jkr.guibuilder.iLib.panel;

import java.util.List;

import jkr.core.iLib.IAttributeCollectionHolder;
import jkr.guibuilder.iLib.xml.IXPath;
import jkr.guibuilder.iLib.xml.IXPathElement;
import jkr.guibuilder.iLib.xml.IXPathParser;

/**
 * TABBEDPANE, SPLITPANE, PANELのような入れ物コンポーネント型は, 親IContainerKR09と子IComponentKR09のリストを所持する構造を取る。
 *
 */
public interface IContainerKR09 extends IComponentKR09, IAttributeCollectionHolder{
	
	//setter Methods ---------------------------------------------------------------------------------------------------
	public void setPathParser(final IXPathParser pathParser);
	/**
	 * Path-based counterpart of setAttribute, paired with getAttribute(IXPath).
	 */
	public void setPathAttribute(final IXPath path, final String value);
	public void addComponent(final IComponentKR09 component);
	public void setChildren(final List<IComponentKR09> children);
	
	//getter Methods ---------------------------------------------------------------------------------------------------
	
	public String getAttribute(final IXPath path);
	public IOption getOption(final String id);
	public IOption getOption(final IXPath path);
	public IComponentKR09 getComponent(final String id);
	@Override
	public IComponentKR09 getComponent(final IXPath path);
	public List<IComponentKR09> getChildren();
	/**
	 * Searches by a single path element rather than by a full IXPath; the second overload adds an
	 * int index.
	 */
	public IComponentKR09 findComponent(final IXPathElement targetElement);
	public IComponentKR09 findComponent(final IXPathElement targetElement, final int index);
}
