/*
 * Puts up to two children in a split pane: the first fills the left or top side, the second the
 * right or bottom side. Later children are recorded but not shown. An isVertical value of true
 * maps to a horizontal split, so the two sides sit next to each other.
 */
package jkr.guibuilder.lib.panel;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.ISplitpaneKR09;

public class SplitpaneKR09 extends ContainerKR09 implements ISplitpaneKR09 {
	
	private boolean isVertical = true;
	/**
	 * Defaults match what the constructor applies: a divider 1 pixel wide, and a resize weight of
	 * 0.5 so that extra space is shared equally between the two sides.
	 */
	private int dividerSize = 1;
	private double resizeWeight = 0.5;
	
	public SplitpaneKR09() {
		content = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		((JSplitPane)content).setDividerSize(dividerSize);
		((JSplitPane)content).setResizeWeight(resizeWeight);
	}
	
	@Override
	public void setVertical(boolean isVertical) {
		// Children already placed keep their slots; only the orientation of the divider changes.
		this.isVertical = isVertical;
		((JSplitPane)content).setOrientation(isVertical ?
				JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
	}
	
	@Override
	public void setDividerSize(int dividerSize) {
		this.dividerSize = dividerSize;
		((JSplitPane)content).setDividerSize(dividerSize);
	}
	
	@Override
	public void setResizeWeight(double resizeWeight) {
		this.resizeWeight = resizeWeight;
		((JSplitPane)content).setResizeWeight(resizeWeight);
	}
	
	@Override
	public void addComponent(IComponentKR09 compKR09) {
		children.add(compKR09);
		// A child with an empty id is shown but cannot be looked up by id.
		if (!compKR09.getId().equals(""))
			idToCompMap.put(compKR09.getId(), compKR09);
		JComponent comp = compKR09.getContent();
		// The count already includes this child, so 1 means the first and 2 the second; from the
		// third on, neither switch case matches.
		int n = children.size();
		if (isVertical) {
			switch (n) {
			case 1: ((JSplitPane)content).setLeftComponent(comp); break;
			case 2: ((JSplitPane)content).setRightComponent(comp); break;
			}
		} else {
			switch (n) {
			case 1: ((JSplitPane)content).setTopComponent(comp); break;
			case 2: ((JSplitPane)content).setBottomComponent(comp); break;
			}
		}
		content.revalidate();
		content.repaint();
	}

}
