/*
 * Collects 3D elements taken from table data and adds them to a MyDrawable3D when an action event
 * fires. addData first reads a size and a color from the graph item's attributes, then looks at
 * every cell. An Element3D cell is stored as it is. A discrete Rn set or R1 tree is registered
 * with the drawable, and the element it produces is stored. Functions and maps are handed to the
 * drawable under the table id. The drawable must be set before setCanvasPanel, addData or
 * actionPerformed is called, because each of them uses it.
 */
package jkr.datalink.action.component.table.viewer;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iAction.component.table.viewer.IViewGraph3d;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.MyDrawable3D.Element3D;
import jkr.graphics.iLib.draw3d.MyObservable3D;

public class ViewGraph3d extends ViewGraph implements IViewGraph3d {
	
	protected MyDrawable3D					myDrawable3D;

	protected List<Element3D>				shapes3d;					// the set of all shapes on the canvas
	
	/**
	 * These defaults apply only until the first addData call. After that, setShape3dAttributes
	 * replaces them with the values from the attributes.
	 */
	private int size = 1;
	private Color color = Color.BLUE;
	
	public ViewGraph3d() {
		super();
		this.shapes3d		= new ArrayList<Element3D>(); 
	}


	@Override
	public void setMyDrawable3D(MyDrawable3D myDrawable3D) {
		this.myDrawable3D = myDrawable3D;
	}
	
	
	@Override
	public void setCanvasPanel(JPanel canvasPanel, int width, int height) {
		super.setCanvasPanel(canvasPanel, width, height);
		// The drawable's canvas is 150 pixels wider and 100 pixels taller than the panel. For
		// example, a 400x300 panel gives a 550x400 canvas.
		myDrawable3D.setCanvasSize(width+150, height+100);
		// The drawable must also be a MyObservable3D. If it is not, this cast throws a
		// ClassCastException.
		canvasPanel.addMouseMotionListener((MyObservable3D)myDrawable3D);
	}


	@Override
	public void addShape3d(Element3D shape) {
		this.shapes3d.add(shape);
	}

	
	@Override
	public void clearAll(boolean clearData, boolean clearTypes, boolean clearColors, boolean clearSize) {
		super.clearAll(clearData, clearTypes, clearColors, clearSize);
		// Stored shapes are dropped only when clearData is true. The type, color and size flags
		// affect only the parent's state.
		if (clearData) this.shapes3d.clear();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		
		// The drawable is reset first and then given every stored shape, in the order the shapes
		// were added.
		myDrawable3D.reset();
		for (Element3D shape3d: shapes3d) myDrawable3D.addElement(shape3d);
	}
	
	
	
	
	@Override
	public MyDrawable3D getMyDrawable3D() {
		return this.myDrawable3D;
	}


	
	/**
	 * Adds 3D shapes, discrete sets, functions and tree mappings found in the table data
	 * to the drawable, then passes the data on to the parent class.
	 * 
	 */
	@Override
	protected <X> void addData(ITableElement<X> tableDataElement, List<String> colSelected, String sAxis) {
		
		// The attributes are read once per call, so every set in this table gets the same size and
		// color. Integer.parseInt throws NumberFormatException if the size text is not an integer.
		setShape3dAttributes();
		
		String tableId = tableDataElement.getId();
		List<List<X>> tblData = tableDataElement.getTableData();
		
		for (List<X> itblData: tblData) {
			for (X x: itblData) {
				
				if (x instanceof Element3D) {
					addShape3d((Element3D) x);
				} 
				else if (x instanceof ISetDiscreteX) {
					
					ISetDiscreteX set = (ISetDiscreteX) x;
					String id = set.getId();
					
					if (set instanceof ISetDiscreteRn) {
						
						myDrawable3D.addSetDiscreteRn(id, 
								(ISetDiscreteRn) set,
								this.size, 
								this.color);
					}
					else if (set instanceof ITreeDiscreteR1) {
						myDrawable3D.addTreeDiscreteR1(id, 
								(ITreeDiscreteR1)set,
								this.size, 
								this.color);
						
					}
					
					// The lookup runs even when the set matched neither subtype and nothing was
					// registered. A null result is skipped.
					Element3D setShape = myDrawable3D.getElement(id);
					if (setShape != null) addShape3d(setShape); 
					
				}
				else if (x instanceof IFunctionX) {
					
					// Functions and maps are keyed by the table id, not by their own id. Several
					// of them in one table therefore share that id.
					myDrawable3D.addSetFunctionX(tableId, (IFunctionX) x);
				}
				else if (x instanceof Map) {
					
					myDrawable3D.addTreeR1Mapping(tableId, (Map) x);
				}
				
			}
		}
		
		// The parent receives the same table element after the 3D entries have been taken out.
		super.addData(tableDataElement, colSelected, sAxis);
	}
	
	
	
	private void setShape3dAttributes() {
		this.size  = Integer.parseInt((String) viewTableGraphItem.getAttribute("/component[@id='graph']/option[@text='surface.style']/component[@id='surfaceSize']"));
		String scolor = (String)viewTableGraphItem.getAttribute("/component[@id='graph']/option[@text='surface.style']/component[@id='surfaceColor']");
		this.color = Converter.stringToColor(scolor);
	}
	
}
