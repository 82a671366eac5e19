package jkr.graphics.iLib.oographix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Collection;

import javax.swing.JPanel;

import jkr.core.iLib.IAttributeCollectionHolder;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * Plot surface that owns the axes, grid and drawable elements; elements are addressed by string id
 * or name.
 */
public interface ICanvasKR08 extends MyDrawable2D.Canvas2D, IAttributeCollectionHolder {

	public JPanel getPanel();
	
	public void setLineCollection(IElementCollectionKR08 lineCollection);
	
	public void setCanvasSize(int sizeX, int sizeY);
	
	public void setGraphics(Graphics g);
	
	public void setAxes();
	/**
	 * tickLabels chooses whether the default axis shows labels at its ticks.
	 */
	public void setDefaultAxe(AxisType type, boolean tickLabels);
	
	public void setAlpha(double alphaX, double alphaY);
	
	public void addElement(IElementKR08 elm);
	
	public void addElements(Collection<IElementKR08> elms);
	
	public void removeElement(String id);
	
	public void removeElements(Collection<String> ids);
	
	public void removeAllElements();
	
	public void setElementVisible(String name, boolean visible);
	
	public void setMargins(int margin_t, int margin_l, int margin_b, int margin_r);
	
	public void setGrid(GridType grid_type);
	
	/** Defines background image on which the graph is plotted.
	 * If(stretch) then the image is scaled to the size of the graph area.
	 * Otherwise the image's location is set to lower left corner with axes
	 */
	public void setBackgroundImage(Image image, boolean stretch);
		
	/** Gets current grid (equivalently adds a new grid, if it is not set
	 */
	public IGridKR08 getGrid();
	
	public void setBgColor(Color color);
	
	public void setElementsColor(Color color);
	
	public void setElementsFont(Font font);
	
	public void setAxisVisible(AxisType type, boolean visible);
	
	
	public void setPointFilled(String pointSeriesId, boolean fill);
	
	/**
	 * Call after changing elements or settings so the painted panel reflects them.
	 */
	public void updateCanvas();
	
	/** Transforms the model coordinates of the point on the plot to on-screen coordinates
	 * (taking into account location of the plot, image size, and scale of the plot...)
	 */
	public int[] transform(double x, double y);
	
	public void registerMouseEvents();
	
	public IElementKR08 getElement(String name);
	

	public int getLineCount();

	public IAxisKR08 getAxis(AxisType type);

	public int[] getCanvasSize();

	public String[] getElementNames();

	
}
