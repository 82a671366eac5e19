package jkr.graphics.iLib.oographix.elements;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.IElementKR08;

/** Defines interface for "Set2D" element for 2D canvas. The color map is defined as 
 * <p> {x: x grid points = array with n elements
 * <br> y: y grid points = array with m elements
 * <br> z: z grid points = array with n*m elements, r(i + n*j) is the value at x[i] and y[j]
 *
 */
public interface ISet2dKR08 extends IElementKR08, MyDrawable2D.Set2D {

	/**
	 * x grid of n points; it sets the stride of z.
	 */
	public void setX(double[] x);
	
	public void setY(double[] y);
	
	/** An array of size n*m (OR x.length*y.length), r(i + n*j) ~ z(x[i], y[j]) 
	 * 
	 * @param z fval(x,y) = z-index that the color depends on	 */
	public void setZ(double[] z);
	
	public void setFunction(IFunctionX<List<Double>, Double> function);
	
	public void setMapping(Map<Integer, Map<ITreeNode<?>,Double>> mapping);
	
	/**
	 * Number of bands the z range is split into; each band takes one colour.
	 */
	public void setPartitionCount(int npart);
	
	public void addColorRGB(int[] rgb);
	
	public void setColorsRGB(List<int[]> colorsRGB);
	
	/**
	 * Replaces the colour at colorIndex, the position in the colour list.
	 */
	public void setColorRGB(int[] rgb, int colorIndex);
	
	public void setRho(double rho);
	
	public double[] getX();
	
	public double[] getY();

	public double[] getZ();

	

}
