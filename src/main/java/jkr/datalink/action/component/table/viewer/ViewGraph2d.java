package jkr.datalink.action.component.table.viewer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iAction.component.table.viewer.IViewGraph2d;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.iLib.oographix.elements.ISet2dKR08;
import jkr.graphics.lib.oographix.elements.Set2dKR08;

/**
 * <b>ViewGraph2d</b> is an class that extends <b>ViewGraph</b>. It provides main properties and methods to view data in
 * a 2D graph.
 * 
 */
public class ViewGraph2d extends ViewGraph implements IViewGraph2d {

	protected MyDrawable2D myDrawable2D;
	protected List<MyDrawable2D.Element2D> shapes2d;

	protected int iSet = 0;
	protected int iLine;

	/**
	 * The style arrays are reread from the item attributes each time a shape is added.
	 */
	protected Integer[] setSize; // a value is expected to show a set point size
	// -- if an array is passed the sizes are applied cyclically to the next iSet sets
	protected Integer[] setZCount; // a value is expected to show a set partition count
	// -- if an array is passed the counts are applied cyclically to the next iSet sets
	protected String[] setColors; // a value is expected to show the colors of a set
	// -- if an array is passed the colors are applied cyclically to the next iSet sets

	protected Color[] lineColor; // a color s expected to show a line link color
	// -- if an array is passed the colors should be applied to the next iLine line links
	protected LineType[] lineType;
	protected Integer[] lineSize; // a value is expected to show a line link size
	// -- if an array is passed the sizes should be applied to the next iLine line links

	public ViewGraph2d() {
		iLine = 0;

		shapes2d = new ArrayList<MyDrawable2D.Element2D>();
	}

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
	}

	@Override
	public void setCanvasPanel(JPanel canvasPanel, int width, int height) {
		super.setCanvasPanel(canvasPanel, width, height);
		myDrawable2D.setCanvasSize(width, height);

		// The drawing panel fills the whole canvas cell; this requires myDrawable2D to be set
		// before setCanvasPanel is called.
		canvasPanel.add(myDrawable2D.getPanel(), new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void addShape2d(MyDrawable2D.Element2D shape) {
		// The attributes must be loaded before setElementAttributes, because it indexes into these
		// arrays.
		shapes2d.add(shape);
		setLine2dAttributes();

		setSet2dAttributes();

		setElementAttributes(shape);
	}

	@Override
	public void clearAll(boolean clearData, boolean clearTypes, boolean clearColors, boolean clearSize) {
		super.clearAll(clearData, clearTypes, clearColors, clearSize);
		if (clearData) {
			iSet = 0;
			iLine = 0;

			shapes2d.clear();
			// iSet and iLine restart at 0, so style cycling begins again from the first entry.
			myDrawable2D.removeAll();
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		updateShapes2d();
		repaint();
	}

	@Override
	public boolean is3dAction() {
		// This override reports a 3D action exactly when no 2D shapes exist, ignoring the
		// is3dAction flag.
		if (shapes2d.size() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public MyDrawable2D getMyDrawable2D() {
		return myDrawable2D;
	}

	protected void updateShapes2d() {
		// The shapes are sorted by the Element2D ordering before drawing, so the order they were
		// added does not decide drawing order.
		Collections.sort(shapes2d);
		myDrawable2D.removeAll();
		for (MyDrawable2D.Element2D shape2d : shapes2d) {
			// Elements are added again on every action after the previous ones are removed.
			myDrawable2D.addElement(shape2d);
		}
	}

	@Override
	protected <X> void addData(ITableElement<X> tableDataElement, List<String> colSelected, String sAxis) {
		List<List<X>> tblData = tableDataElement.getTableData();

		for (List<X> itblData : tblData) {
			for (X x : itblData) {
				if (x instanceof MyDrawable2D.Element2D) {
					MyDrawable2D.Element2D shape2d = (MyDrawable2D.Element2D) x;
					addShape2d(shape2d);
				} else if (x instanceof ISetDiscreteX) {
					Set2dKR08 colormap = null;
					ISetDiscreteX set = (ISetDiscreteX) x;
					String id = set.getId();
					if (set instanceof ISetDiscreteRn) {
						colormap = new Set2dKR08(id, (ISetDiscreteRn) set, null);
					} else if (set instanceof ITreeDiscreteR1) {
						colormap = new Set2dKR08(id, (ITreeDiscreteR1) set, null);
					}
					if (colormap != null) {
						addShape2d(colormap);
					}
				} else if (x instanceof IFunctionX) {
					// A function or map applies only to the set shapes already added, so it must
					// come after its sets in the table data.
					for (MyDrawable2D.Element2D shape : shapes2d) {
						if (shape instanceof ISet2dKR08) {
							((ISet2dKR08) shape).setFunction((IFunctionX) x);
						}
					}
				} else if (x instanceof Map) {
					for (MyDrawable2D.Element2D shape : shapes2d) {
						if (shape instanceof ISet2dKR08) {
							((ISet2dKR08) shape).setMapping((Map) x);
						}
					}
				}
			}
		}

		// The cells are also passed to the numeric handling in the base class.
		super.addData(tableDataElement, colSelected, sAxis);
	}

	private void setElementAttributes(MyDrawable2D.Element2D elm) {
		if (elm instanceof MyDrawable2D.Line2D) {
			MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) elm;
			// set line size
			int size = (Integer) getObject(lineSize, iLine);
			line.setSize(size);

			// set line type
			LineType type = (LineType) getObject(lineType, iLine);
			line.setLineType(type);

			// set line color
			Color color = (Color) getObject(lineColor, iLine);
			line.setColor(color);

			// Only line shapes advance iLine, and only set shapes advance iSet, so the two cycles
			// are independent.
			iLine++;
		} else if (elm instanceof MyDrawable2D.Set2D) {
			MyDrawable2D.Set2D set = (MyDrawable2D.Set2D) elm;
			// set set size
			int size = (Integer) getObject(setSize, iSet);
			set.setPointSize(size);

			// set z count
			int zcount = (Integer) getObject(setZCount, iSet);
			set.setPartitionCount(zcount);

			// set colors
			String[] scolors = ((String) getObject(setColors, iSet)).split("-");
			List<int[]> rgbList = new ArrayList<int[]>();
			for (String scolor : scolors) {
				int[] rgb = new int[3];
				String[] srgb = scolor.split(",");
				if (srgb.length == 3) {
					for (int c = 0; c < 3; c++) {
						rgb[c] = Integer.parseInt(srgb[c].trim());
					}
				} else {
					Color color = Converter.stringToColor(scolor.trim());
					rgb = new int[] { color.getRed(), color.getGreen(), color.getBlue() };
				}
				rgbList.add(rgb);
			}
			set.setColorsRGB(rgbList);
			iSet++;
		}
	}

	private void setLine2dAttributes() {
		// set line size
		String sLineSize = viewTableGraphItem
				.getAttribute("/component[@id='graph']/option[@text='line.style']/component[@id='lineSize']").toString()
				.trim();
		// Values are separated by "|" and are cycled per shape, for example "1|2" gives sizes 1,
		// 2, 1 and so on.
		String[] _sLineSize = sLineSize.split("\\|");
		int n = _sLineSize.length;
		lineSize = new Integer[n];
		for (int i = 0; i < n; i++) {
			// Parsed as a double and then truncated, so "2.7" gives 2.
			lineSize[i] = (int) Double.parseDouble(_sLineSize[i].trim());
		}

		// set line type
		String sLineType = (String) viewTableGraphItem
				.getAttribute("/component[@id='graph']/option[@text='line.style']/component[@id='lineType']");
		String[] _sLineType = sLineType.split("\\|");
		n = _sLineType.length;
		lineType = new LineType[n];
		for (int i = 0; i < n; i++) {
			lineType[i] = LineType.getType(_sLineType[i].trim());
		}

		// set line color
		String sLineColor = (String) viewTableGraphItem
				.getAttribute("/component[@id='graph']/option[@text='line.style']/component[@id='lineColor']");
		String[] _sLineColor = sLineColor.split("\\|");
		n = _sLineColor.length;
		lineColor = new Color[n];
		for (int i = 0; i < n; i++) {
			Color color = Converter.stringToColor(_sLineColor[i].trim());
			lineColor[i] = color;
		}

	}

	private void setSet2dAttributes() {

		String sSetSize = viewTableGraphItem
				.getAttribute("/component[@id='graph']/option[@text='set.style']/component[@id='pointSize']").toString()
				.trim();
		String[] _sSetSize = sSetSize.split("\\|");
		int n = _sSetSize.length;
		setSize = new Integer[n];
		for (int i = 0; i < n; i++) {
			setSize[i] = (int) Double.parseDouble(_sSetSize[i].trim());
		}

		String sSetZCount = viewTableGraphItem
				.getAttribute("/component[@id='graph']/option[@text='set.style']/component[@id='z-count']").toString()
				.trim();
		String[] _sSetZCount = sSetZCount.split("\\|");
		n = _sSetZCount.length;
		setZCount = new Integer[n];
		for (int i = 0; i < n; i++) {
			setZCount[i] = (int) Double.parseDouble(_sSetZCount[i].trim());
		}

		String sSetColor = (String) viewTableGraphItem
				.getAttribute("/component[@id='graph']/option[@text='set.style']/component[@id='setColors']");
		String[] _sSetColor = sSetColor.split("\\|");
		n = _sSetColor.length;
		setColors = new String[n];
		for (int i = 0; i < n; i++) {
			setColors[i] = _sSetColor[i].trim();
		}
	}

	// returns the element at index modulo the array length
	private Object getObject(Object[] objArray, int index) {
		int n = objArray.length;
		// For index 7 and n 3, k is 2 and i is 1. An empty array would divide by zero.
		int k = index / n;
		int i = index - n * k;
		return objArray[i];

	}
}
