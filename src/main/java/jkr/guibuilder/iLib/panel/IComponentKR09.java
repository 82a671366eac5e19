/*
 * Declares the contract shared by builder components: identity (id, link id, path, type), text and
 * key, colors and font, grid placement, margins and sizing values, the wrapped Swing JComponent or
 * ICustomComponent, and a list of IOption entries. Each attribute can be set through a typed
 * setter or through setAttribute with a ComponentAttribute key and a string value. It is read back
 * through the matching getter or getAttribute. A component points upward to an IContainerKR09 and
 * can be looked up by IXPath or through the String-keyed map from getPathToComponentMap.
 */
package jkr.guibuilder.iLib.panel;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import jkr.core.iLib.IAttributeCollectionHolder;
import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.iLib.component.ICustomComponent;
import jkr.guibuilder.iLib.xml.IXPath;
import jkr.guibuilder.iLib.xml.IXPathElement;

/**
 * すべてのコンポーネント型が継承するインターフェイス。
 * 新しくコンポーネントを作成する場合はこのインターフェイスを実装するようにする。
 * 
 *
 */
public interface IComponentKR09 extends IAttributeHolder, IAttributeCollectionHolder{
	
	//setter Methods ---------------------------------------------------------------------------------------------------
	public void setAttribute(final ComponentAttribute attr, final String value);
	/**
	 * This is the upward link to the holding container; containers keep the downward links through
	 * addComponent and getChildren.
	 */
	public void setParentComponent(final IContainerKR09 parent);
	public void setBgColor(final Color color);
	/**
	 * Color and font each have an object overload and a String overload; the String overload takes
	 * an id or an info string rather than a ready value.
	 */
	public void setBgColor(final String id);
	public void setFgColor(final Color color);
	public void setFgColor(final String id);
	public void setFont(final Font font);
	public void setFont(final String info);
	public void setToolTip(final String toolTip);
	public void setText(final String text);
	public void setKey(final String key);
	public void setAlign(final int align);
	public void setId(final String id);
	public void setPath(final String path);
	public void setLinkId(final String id);
	public void setRowIndex(final int rowIndex);
	public void setColIndex(final int colIndex);
	public void setRowSpan(final int rowSpan);
	public void setColSpan(final int colSpan);
	public void setMarginTop(final int marginTop);
	public void setMarginLeft(final int marginLeft);
	public void setMarginBottom(final int marginBottom);
	public void setMarginRight(final int marginRight);
	/**
	 * A String-valued setter alongside the four int margin setters, matching the separate MARGINS
	 * attribute.
	 */
	public void setMargins(final String allMargin);
	public void setXpadding(final int xpadding);
	public void setYpadding(final int ypadding);
	public void setFill(final int fill);
	public void setXweight(final int xweight);
	public void setYweight(final int yweight);
	/**
	 * Swing content and custom content are held through separate setters and getters.
	 */
	public void setContent(final JComponent content);
	public void setCustomContent(final ICustomComponent customContent);
	public void setType(final ComponentType type);
	public void setTextBorder(final String title);
	public void setMatteBorder(final String matte);
	public void setNcols(final int ncols);
	public void setNrows(final int nrows);
	public void setWidth(final int width);
	public void setHeight(final int height);
	public void setEnabled(final boolean enabled);
	public void setSelected(final boolean isSelected);
	public void setScrolled(final boolean isScrolled);
	public void setDir(final boolean isDir);
	public void addOption(final IOption option);
	
	//getter Methods ---------------------------------------------------------------------------------------------------
	public String getAttribute(final ComponentAttribute attr);
	public IContainerKR09 getParentComponent();
	public int getRowIndex();
	public int getColIndex();
	public ComponentType getType();
	public String getId();
	public String getLinkId();
	public String getPath();
	public JComponent getContent();
	public ICustomComponent getCustomContent();
	public String getText();
	public String getText(final boolean getDefaultText);
	public String getKey();
	public Font getFont();
	public int getRowSpan();
	public int getColSpan();
	public int getMarginTop();
	public int getMarginLeft();
	public int getMarginBottom();
	public int getMarginRight();
	public int getXpadding();
	public int getYpadding();
	public int getFill();
	public int getXweight();
	public int getYweight();
	public int getAlign();
	public int getNcols();
	public int getNrows();
	public boolean isSelected();
	public boolean isScrolled();
	/**
	 * Options are looked up by a single IXPathElement, while getComponent below takes a whole
	 * IXPath.
	 */
	public IOption getOption(final IXPathElement targetElement);
	public IOption getOption(final IXPathElement targetElement, final int index);
	public IOption getSelectedOption();
	public List<IOption> getOptionList();
	public IComponentKR09 getComponent(final IXPath path);
	
	public Map<String, IComponentKR09> getPathToComponentMap();
}
