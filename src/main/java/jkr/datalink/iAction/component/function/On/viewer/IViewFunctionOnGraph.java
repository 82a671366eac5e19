/*
 * Describes a Swing action listener that plots labeled IFunctionOn<Double> functions on a 2D or 3D
 * drawable inside a canvas panel of a given size, and also carries range parameters through
 * IRangeParametersContainer.
 */
package jkr.datalink.iAction.component.function.On.viewer;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.component.function.On.IRangeParametersContainer;
import jkr.datalink.iLib.data.math.function.IFunctionOn;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw3d.MyDrawable3D;

public interface IViewFunctionOnGraph extends ActionListener, IRangeParametersContainer {
	
	void setMyDrawable2D(MyDrawable2D graph2d);
	void setMyDrawable3D(MyDrawable3D graph3d);

	void setCanvasPanel(JPanel canvasPanel);
	
	void setDimensions(int width, int height);
	
	void setOneDim(boolean isOneDim);

	/**
	 * The base point is a List<Object>, unlike the List<Double> points used by the Rn viewers.
	 */
	void setX0(List<Object> x0);

	void addFunction(String label, IFunctionOn<Double> function);
	
	void clearFunctionList();
	
}
