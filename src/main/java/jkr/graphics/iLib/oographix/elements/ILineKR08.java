/*
 * Adds point-series data to the element contract: x and y arrays set together in one call, a
 * LineType marker style, and whether markers are filled.
 */
package jkr.graphics.iLib.oographix.elements;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.IElementKR08;
import jkr.graphics.iLib.oographix.LineType;

public interface ILineKR08 extends IElementKR08, MyDrawable2D.Line2D {
	
	public LineType getLineType();
	public void setLineType(LineType type);
	
	public void setXY(double[] x, double[] y);

	public double[] getX();
	public double[] getY();
	
	public boolean isPointFilled();
	
	public void setPointFilled(boolean fill);
	
	public void updateElement();
}
