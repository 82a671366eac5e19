package jkr.guibuilder.iLib.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jkr.core.iLib.IAttributeHolder;

/**
 * A single table cell that carries its own row and column index, its owning table and an optional
 * content component. Cells are comparable so that a Comparator can order them, for example when a
 * column is sorted.
 */
public interface ICellKR08 extends Comparable<ICellKR08>, IAttributeHolder{	

	/** 
	 * available type names
	 */
	public final static String TYPE_STRING 						= "string";				
	/**
	 * The TYPE_ constants are the values a cell reports from getType(). The table XML selects them
	 * through the type attribute of a cell, as in type='textfield'.
	 */
	public final static String TYPE_LABEL						= "label";				
	public final static String TYPE_BUTTON						= "button";				
	public final static String TYPE_TEXTFIELD					= "textfield";				
	public final static String TYPE_CHECK						= "check";				
	public final static String TYPE_RADIO						= "radio";				
	public final static String TYPE_PANEL						= "panel";				
	
	/**
	 * This method returns cell panel. 
	 */
	public JPanel getCellPanel();

	/**
	 * This method returns the table object where current cell belongs. 
	 * @return table object where current cell belongs
	 */
	public ITableKR08 getTable();
	
	/**
	 * This method sets table where the cell belongs. 
	 * @param a_table
	 */
	public void setTable(ITableKR08 a_table);
	
	/**
	 * This method sets background color of current cell
	 * @param a_bgColor
	 */
	public void setBgColor(Color a_bgColor);
	
	/**
	 * This method sets background color of current cell. 
	 * @param a_bgColor
	 */
	public void setBgColor(String a_bgColor);
	
	/**
	 * This method sets foreground color of current cell. 
	 * @param a_fgColor
	 */
	public void setFgColor(Color a_fgColor);
	
	/**
	 * This method sets foreground color of current cell. 
	 * @param a_fgColor
	 */
	public void setFgColor(String a_fgColor);
	
	/**
	 * This method sets font object. 
	 * @param a_font
	 */
	public void setFont(Font a_font);
	
	/**
	 * This method sets font using name and size. 
	 * @param a_font
	 */
	public void setFont(String a_font);	
	
	/**
	 * This method sets tool tips on current cell. 
	 * @param a_toolTip
	 */
	public void setToolTip(String a_toolTip);
	
	/**
	 * This method sets the text in the cell. 
	 * @param a_text
	 */
	public void setText(String a_text);
	
	/**
	 * This method sets alignment of the content. 
	 * @param a_align center, left, justify, right
	 */
	public void setAlign(String a_align);
	
	/**
	 * Cell does not have unique ID. Instead, contents of a cell may have unique ID. 
	 * @param a_id
	 */
	public void setId(String a_id);
	
	/**
	 * This method sets the row index where the current cell belongs. 
	 * @param a_rowIndex
	 */
	public void setRowIndex(int a_rowIndex);
	
	/**
	 * This method sets the column index where the current cell belongs. 
	 * @param a_colIndex
	 */
	public void setColIndex(int a_colIndex);
	
	/**
	 * This method returns the row index.
	 * @return
	 */
	public int getRowIndex();
	
	/**
	 * This mehtod returns the column index
	 * @return
	 */
	public int getColIndex();
	
	/**
	 * Returns one of the TYPE_ constants declared above.
	 */
	public String getType();
	
	/**
	 * The id belongs to the cell content rather than to the cell, so several cells may return the
	 * same value.
	 */
	public String getId();
	
	/**
	 * This method returns the content associated with the cell. 
	 * @return
	 */
	public JComponent getContent();
	
	/**
	 * This method returns the text in the cell. 
	 * @return
	 */
	public String getText();
	
	/**
	 * This method compares current cell and another cell.  
	 * The objective of this object is to compare current cell with other cell within a Comparator object. 
	 */
	@Override
	public int compareTo(ICellKR08 a_theOtherCell);
}
