/*
 * Defines a 2D plotting surface backed by a Swing panel. Callers set the canvas size, margins,
 * font, colour and background, then add named elements such as lines, coloured 2D sets and labels.
 * Elements can be fetched or removed by position or by name. Nested interfaces describe the
 * element kinds and the axes and grid returned by getAxis and getGrid.
 */
package jkr.graphics.iLib.draw2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.oographix.AxisType;
import jkr.graphics.iLib.oographix.ElementType;
import jkr.graphics.iLib.oographix.GridType;
import jkr.graphics.iLib.oographix.LineType;

public interface MyDrawable2D {
	public void setPanel();

	public void setCanvasSize(int w, int h);

	public void setGraphics(Graphics g);

	public void setFont(Font f);

	public void setColor(Color c);

	/**
	 * The parameters run left, right, top, bottom, which differs from the top-left-bottom-right
	 * order of java.awt.Insets.
	 */
	public void setMargins(int l, int r, int t, int b);

	public void setBackgroundImage(Image bg, boolean absolute);

	public void updateCanvas();

	public void addElement(Element2D element);

	public void addLine(Line2D line);
	
	/**
	 * The addLine overloads take the same series as primitive arrays, boxed arrays, number lists,
	 * a point array or a list of point arrays.
	 */
	public void addLine(String name, LineType type, double[] x, double[] y);
	
	public void addLine(String name, LineType type, Double[] x, Double[] y);
	
	public <N extends Number> void addLine(String name, LineType type, List<N> x, List<N> y);

	public void addLine(String name, LineType type, Point2D[] points);
	
	public void addLine(String name, LineType type, List<Point2D[]> points);

	/**
	 * This form takes a start list and a function of a list of doubles instead of explicit points.
	 */
	public void addLine(String name, LineType type, List<Double> start, IFunctionX<List<Double>,Double> functionX);

  /**
   * The three addSet2d forms take explicit x and y bounds with z ranges, a discrete set with a
   * function, or a tree with a function. Each form also takes a partition count per side and a
   * list of int arrays for RGB colours.
   */
  public void addSet2d(String name, List<Double> xMinMax, List<Double> yMinMax,
      List<List<Double>> zMinMax, int numPartitionsPerSide, List<int[]> colorsRGB);
  
  public void addSet2d(String name, ISetDiscreteRn<IRnNode> set, IFunctionX<List<Double>, Double> function,
      int numPartitionsPerSide, List<int[]> colorsRGB);

  public void addSet2d(String name,
      ITreeDiscreteR1<ITreeNode<Double>> tree,
      IFunctionX<List<Double>, Double> function, int numPartitionsPerSide,
      List<int[]> colorsRGB);

	/**
	 * names, x, y and fonts are parallel, one entry per label.
	 */
	public void addLabels(String[] names, double[] x, double[] y,
			Font[] labelFonts);
	
	public void addLabels(List<String> names, List<Double> x, List<Double> y,
			List<Font> fonts);

	public void removeElement(int pos);

	public void removeElement(String name);

	public void removeAll();

	public JPanel getPanel();

	public Canvas2D getCanvas();

	public Element2D getElement(int pos);

	public Element2D getElement(String name);

	public int getNumElements();

	/**
	 * Takes double inputs and returns an int array.
	 */
	public int[] getScreenCoordinates(double screenX, double screenY);

	public Axis2D getAxis(AxisType axis);

	public Grid2D getGrid();

	/**
	 * A marker interface with no methods.
	 */
	public interface Canvas2D {

	}

	/**
	 * Elements are Comparable, so collections of them can be sorted; the ordering itself is left
	 * to implementations.
	 */
	public interface Element2D extends Comparable<Element2D> {
		public String getId();

		public String getName();

		public ElementType getType();

		public void setColor(Color c);

		public void setType(ElementType elementType);

		public void setVisible(boolean visible);

		public void setSize(int size);
		
		public void setPointSize(int size);

		public void setPointFilled(boolean fill);

		public boolean isPointFilled();
	}

	public interface Line2D extends Element2D {
		public void setLineType(LineType type);

		public LineType getLineType();

		public double[] getX();

		public double[] getY();
	}

	/**
	 * A Set2D holds separate x, y and z arrays along with a partition count and RGB colour list,
	 * matching the arguments of addSet2d.
	 */
	public interface Set2D extends Element2D {
		public void setX(double[] x);

		public void setY(double[] y);

    public void setZ(double[] z);

    public void setPartitionCount(int i);

    public void setColorsRGB(List<int[]> colorsRGB);

    public double[] getX();

		public double[] getY();

    public double[] getZ();
	}

	/**
	 * Axis2D objects are obtained through getAxis with an AxisType and are restyled in place
	 * through these setters.
	 */
	public interface Axis2D {
		public AxisType getType();

		public void setType(AxisType type);

		public void setAxisVisible(boolean visible);

		public void setTicksVisible(boolean visible);

		public void setLabelsVisible(boolean visible);

		public void setFont(Font font);

		public void setColor(Color c);

		public void setLabel(String label);

		public void setNdigits(int n);
	}

	public interface Grid2D {
		public void setType(GridType type);

		public void setColor(Color c);

		public void setGridVisible(boolean visible);
	}
}
