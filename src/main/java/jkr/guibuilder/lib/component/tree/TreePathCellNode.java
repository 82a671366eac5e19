/*
 * Holds one tree node's text, check state and highlight colour. The colour starts white and
 * returns to white whenever the two-argument setSelected deselects the node. toString gives the
 * text, so a tree node wrapping this object shows it.
 */
package jkr.guibuilder.lib.component.tree;

import java.awt.Color;

import jkr.guibuilder.iLib.component.tree.ITreePathCellNode;

public class TreePathCellNode implements ITreePathCellNode{

	private String text = "";
	private boolean isSelected = false;
	private Color color;
	
	public TreePathCellNode(String text){
		this.text = text;
		this.color = Color.white;
	}
	
	@Override
	public void setText(String text) {
		this.text = text;		
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Only the flag changes here; the colour stays as it was.
		this.isSelected = isSelected;	
	}

	@Override
	public void setSelected(boolean isSelected, Color color) {
		this.isSelected = isSelected;
		this.color = isSelected ? color : Color.white;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public Color getColor() {
		return color;
	}
	
	@Override
	public String toString(){
		return text;
	}

}
