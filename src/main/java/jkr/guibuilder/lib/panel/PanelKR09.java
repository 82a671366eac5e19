/*
 * Wraps a Swing panel with a grid-bag layout and places each child in the grid by the cell, span,
 * weights, alignment, fill, margins and padding the child reports, inside a scroll pane when the
 * child asks for one. resetPanel takes each child's Swing content, or its scroll-pane wrapper, off
 * the panel and then adds the children again. Nested panels are reset in turn. getText finds a
 * child by its id.
 */
package jkr.guibuilder.lib.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import jkr.guibuilder.iLib.panel.ComponentType;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IPanelKR09;

public class PanelKR09 extends ContainerKR09 implements IPanelKR09 {
	
	public PanelKR09() {
		content = new JPanel(new GridBagLayout());
	}
	
	@Override
	public void setPanel(JPanel panel) {
		// The grid-bag constraints that addComponent passes are laid out as a grid only if the
		// given panel uses GridBagLayout.
		content = panel;
	}
	
	@Override
	public void addComponent(IComponentKR09 comp) {
		super.addComponent(comp);
		JComponent compContent = comp.getContent();
		if (comp.isScrolled())
			compContent = new JScrollPane(compContent);
		content.add(compContent, new GridBagConstraints(comp.getColIndex(), comp.getRowIndex(),
				comp.getColSpan(), comp.getRowSpan(), comp.getXweight(), comp.getYweight(),
				comp.getAlign(), comp.getFill(),
				new Insets(comp.getMarginTop(), comp.getMarginLeft(), comp.getMarginBottom(), comp.getMarginRight()),
				comp.getXpadding(), comp.getYpadding()));
		// Revalidating and repainting makes a component added after the panel is on screen show up
		// at once.
		content.revalidate();
		content.repaint();
	}
	
	@Override
	public JPanel getPanel() { return (JPanel)content; }
	
	@Override
	public void resetPanel() {
		// A child that was wrapped in a scroll pane is not itself a direct child of the panel, so
		// its wrapper is removed instead.
		for (IComponentKR09 comp : children) {
			JComponent compContent = comp.getContent();
			if (compContent.getParent() instanceof JViewport
					&& compContent.getParent().getParent() instanceof JScrollPane)
				content.remove(compContent.getParent().getParent());
			else
				content.remove(compContent);
		}
		setPanel();
	}
	
	@Override
	public String getText(String compId) {
		IComponentKR09 comp = idToCompMap.get(compId);
		// An unknown id gives null rather than an exception.
		return comp == null ? null : comp.getText(false);
	}
	
	private void setPanel() {
		for (IComponentKR09 comp : children) {
			addComponent(comp);
			// A nested panel is re-added first and then has its own children reset.
			if (comp.getType().equals(ComponentType.PANEL)) ((IPanelKR09)comp).resetPanel();
		}
		content.revalidate();
		content.repaint();
	}
}
