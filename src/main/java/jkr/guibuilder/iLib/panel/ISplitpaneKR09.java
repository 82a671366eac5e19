/*
 * A container with split-pane settings for orientation, divider size and resize weight; the weight
 * is a double, unlike the int-valued setters.
 */
package jkr.guibuilder.iLib.panel;

public interface ISplitpaneKR09 extends IContainerKR09{
	
	//setter Methods ---------------------------------------------------------------------------------------------------
	
	public void setVertical(final boolean isVertical);
	public void setDividerSize(final int dividerSize);
	public void setResizeWeight(final double resizeWeight);
	@Override
	public void addComponent(final IComponentKR09 component);
}
