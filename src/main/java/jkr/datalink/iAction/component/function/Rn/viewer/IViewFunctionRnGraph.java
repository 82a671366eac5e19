/*
 * Describes an action listener that draws named functions of a List<Double> argument on a 2D or 3D
 * drawable inside a canvas panel. Sampling runs along one or two dimensions of a base point x0.
 * Functions are registered by name and then fetched by name or listed.
 */
package jkr.datalink.iAction.component.function.Rn.viewer;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw3d.MyDrawable3D;

public interface IViewFunctionRnGraph extends ActionListener {

	void setMyDrawable2D(MyDrawable2D graph2d);
	void setMyDrawable3D(MyDrawable3D graph3d);
	
	void setCanvasPanel(JPanel myDrawableCanvasPanel);
	void setOneDim(boolean isOneDim);
	void setOneDimParams(List<Double> x0, int dimIndex, int numPoint, double minX, double maxX);
	/**
	 * As in IViewFunctionData, each axis gives its point count before its dimension index, whereas
	 * setOneDimParams puts the index first.
	 */
	void setTwoDimParams(List<Double> x0, int numPoint1, int dimIndex1, double minX1, double maxX1, int numPoint2, int dimIndex2, double minX2, double maxX2);
	
	void addFunction(String functionName, IFunctionX<List<Double>, Double> function);
	void clearFunctionList();
	
	IFunctionX<List<Double>, Double> getFunction(String functionName);
	List<String> getFunctionNameList();
}
