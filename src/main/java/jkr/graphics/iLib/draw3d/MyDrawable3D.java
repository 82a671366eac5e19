/*
 * Defines a 3D plotting panel. Surfaces, lines, discrete sets, trees, functions and tree mappings
 * are added under a name, and elements can be looked up by name and surfaces recoloured by name.
 * Callers can also set the canvas size, axis labels, a console text area and string attributes.
 * getWidth and getHeight report the panel's size.
 */
package jkr.graphics.iLib.draw3d;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.oographix.LineType;

public interface MyDrawable3D {
	public JPanel getPanel();

	public int getWidth();

	public int getHeight();

	public Element3D getElement(String name);

	public void addElement(Element3D e);

	/**
	 * In this form x, y and z are all two-dimensional arrays.
	 */
	public void addSurface(String name, double[][] x, double[][] y,
			double[][] z, SurfaceType surfaceType);

	/**
	 * Here x and y are one-dimensional while z stays two-dimensional; the next overload takes the
	 * same shape as lists.
	 */
	public void addSurface(String name, double[] x, double[] y, double[][] z,
			SurfaceType surfaceType);

	public void addSurface(String name, List<Double> x, List<Double> y,
			List<List<Double>> z, SurfaceType surfaceType);

	public void addLine(String name, double[] x, double[] y, double[] z,
			LineType lineType);
	
	public void addLine(String name, List<Double> x, List<Double> y,
      List<Double> z, LineType lineType);

	public void addSetDiscreteRn(String name, ISetDiscreteRn<IRnNode> set, int partitionCount,
      Color color);

  public void addTreeDiscreteR1(String name, ITreeDiscreteR1<ITreeNode<Double>> tree, int partitionCount, Color color);
  
  public void addSetFunctionX(String name, IFunctionX<List<Double>, Double> function);
  
  /**
   * The mapping is keyed first by an Integer, then by tree node, and gives a Double for each node.
   */
  public void addTreeR1Mapping(String name, Map<Integer, Map<ITreeNode<Double>, Double>> mapping);
  
	public void setConsoleTextArea(JTextArea consoleTextArea);
	
	public void setCanvasSize(int width, int height);

	public void setSurfaceColor(String name, Color c);

	public void setAttribute(String attrib, String key, String value);

	public void setAxesLabels(String xAxisLabel, String yAxisLabel,
			String zAxisLabel);

	public void reset();

	/**
	 * A 3D element exposes only its name, which is the key used by getElement and setSurfaceColor.
	 */
	public interface Element3D {
		public String getName();
	}
}
