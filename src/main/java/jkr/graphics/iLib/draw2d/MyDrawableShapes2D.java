/*
 * Extends the 2D drawable with label series, bar charts, pie charts, vector fields and
 * state-action diagrams. Each is added under a name, in one form taking arrays and another taking
 * lists of the same data. The nested interfaces only mark these element kinds as Element2D and add
 * no methods.
 */
package jkr.graphics.iLib.draw2d;

import java.util.List;

public interface MyDrawableShapes2D extends MyDrawable2D {
	public void addLabelSeries(String name, double[] x, double[] y,
			String[] elementLabels);
	
	public void addLabelSeries(String name, List<Double> x, List<Double> y, List<String> elementLabels);

	/**
	 * xRange and yRange are arrays in one overload and lists in the other.
	 */
	public void addBarChart(String name, double[] xRange, double[] yRange);
	
	public void addBarChart(String name, List<Double> xRange, List<Double> yRange);

	/**
	 * A pie chart is placed by centre coordinates and radius, and its elementValues list one value
	 * per slice.
	 */
	public void addPieChart(String name, double centerX, double centerY,
			double radius, double[] elementValues);
	
	public void addPieChart(String name, double centerX, double centerY,
			double radius, List<Double> elementValues);

	/**
	 * xLoc and yLoc give where each vector is placed, and vecX and vecY give its components, all
	 * as parallel arrays.
	 */
	public void addVectorField(String name, double[] xLoc, double[] yLoc,
			double[] vecX, double[] vecY);
	
	public void addVectorField(String name, List<Double> xLoc, List<Double> yLoc,
			List<Double> vecX, List<Double> vecY);

	/**
	 * states defined by x|y coordinates
	 */
	public void addStateActionDiagram(String name, double[] xStates,
			double[] yStates, String[] stateLabels, int[] typeCodes,
			List<Integer>[] numTransitions, List<String>[] actionMapping);
	/**
	 * The list form mirrors the array form above: each array of lists becomes a list of lists, and
	 * int and String arrays become lists.
	 */
	public void addStateActionDiagram(String name, List<Double> xStates,
      List<Double> yStates, List<String> stateLabels, List<Integer> typeCodes,
      List<List<Integer>> numTransitions, List<List<String>> actionMapping);

	public interface LabelSeries2D extends Element2D {

	}

	public interface Chart2D extends Element2D {

	}

	public interface Diagram2D extends Element2D {

	}

	public interface VectorField2D extends Element2D {

	}
}
