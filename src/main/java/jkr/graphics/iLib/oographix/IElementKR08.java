/*
 * Contract for one drawable item on the canvas. It covers identity (id, name and an order index),
 * visibility, and style setters that take either one value or an array of values. It also has a
 * kind from ElementType and bounds read through getXMin to getYMax. The element paints itself
 * through paintComponent, which gets a Graphics and a TransformKR08. updateElement is the hook
 * that implementations run to refresh themselves.
 */
package jkr.graphics.iLib.oographix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import jkr.core.iLib.IAttributeHolder;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.lib.oographix.TransformKR08;

public interface IElementKR08 extends IAttributeHolder, MyDrawable2D.Element2D {

	
	public void setId(String id);

	public void setName(String name);
	
	public void setOrder(int orederIndex);
	
	public boolean isVisible();
	
	public void setVisible(boolean visible);
	
	public void setGraphics(Graphics g);
	
	
	public void setColor(Color color);

	public void setColor(Color[] color);
	
	public void setFont(Font font);

	public void setFont(Font[] fonts);
	
	public void setSize(int size);

	public void setSize(int[] size);

	public void setType(ElementType element_type);
	
	public void updateElement();
	
	public void paintComponent(Graphics g, TransformKR08 transform);

	public String getId();
	
	public String getName();
	
	public int getOrder();
	
	public double getXMin();

	public double getXMax();

	public double getYMin();

	public double getYMax();
	
	public ElementType getType();

	
	
	
}
