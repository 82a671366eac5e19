/*
 * Declares a tree cell node that holds text, a selected flag and a color, which can be set
 * together with the selection.
 */
package jkr.guibuilder.iLib.component.tree;

import java.awt.Color;

public interface ITreePathCellNode {

	public void setText(String text);

	public void setSelected(boolean flag);

	public void setSelected(boolean flag, Color color);

	public String getText();

	public boolean isSelected();

	public Color getColor();
}
