/*
 * Adds shape elements (label series, bar and pie charts, vector fields and state-action diagrams)
 * to the canvas inherited from OOGraphix. Each add method builds the matching concrete KR08
 * element from its arguments and passes it to canvas.addElement. Array and list overloads differ
 * only in which constructor they call. The nested static classes extend ElementKR08 for the shape
 * interfaces and give updateElement an empty body. None of the add methods in this file uses these
 * nested classes.
 */
package jkr.graphics.lib.draw2d;

import java.util.List;

import jkr.graphics.iLib.draw2d.MyDrawableShapes2D;
import jkr.graphics.lib.oographix.ElementKR08;
import jkr.graphics.lib.oographix.elements.ChartKR08;
import jkr.graphics.lib.oographix.elements.LabelSeriesKR08;
import jkr.graphics.lib.oographix.elements.StateActionDiagramKR08;
import jkr.graphics.lib.oographix.elements.VectorFieldKR08;

public class OOGraphixShapes extends OOGraphix implements MyDrawableShapes2D {
	
	@Override
	public void addLabelSeries(String id, double[] x, double[] y, String[] labels) {
		// The caller picks the id here, unlike OOGraphix.addLabels, which always uses "__labels".
		canvas.addElement(new LabelSeriesKR08(id, x,y,labels));
	}
	
	@Override
	public void addLabelSeries(String id, List<Double> x, List<Double> y, List<String> labels) {
		canvas.addElement(new LabelSeriesKR08(id, x,y,labels));
	}

	@Override
	public void addBarChart(String id, double[] xc, double[] h) {
		// All arguments go unchanged to the ChartKR08 array constructor.
		canvas.addElement(new ChartKR08(id,xc,h));
	}

	@Override
	public void addBarChart(String id, List<Double> xc, List<Double> h) {
		canvas.addElement(new ChartKR08(id,xc,h));
	}
	
	@Override
	public void addPieChart(String id, double xc, double yc, double r, double[] ps) {
		// This five-argument constructor builds the pie form of ChartKR08.
		canvas.addElement(new ChartKR08(id, xc,yc, r, ps));
	}
		
	@Override
	public void addPieChart(String id, double xc, double yc, double r, List<Double> ps) {
		canvas.addElement(new ChartKR08(id, xc, yc, r, ps));
	}


	@Override
	public void addVectorField(String id, double[] x, double[] y, double[] xdir, double[] ydir) {
		// Each element carries its own id; the four arrays go straight to VectorFieldKR08.
		canvas.addElement(new VectorFieldKR08(id,x,y,xdir,ydir));
	}

	
	@Override
	public void addVectorField(String id, List<Double> x, List<Double> y, List<Double> xdir, List<Double> ydir) {
		canvas.addElement(new VectorFieldKR08(id, x,y,xdir,ydir));
	}

	@Override
	public void addStateActionDiagram(String id, double[] nodeX, double[] nodeY,	String[] nodeLabels, int[] nodeSizes, List<Integer>[] vertexSinks,	List<String>[] vertexLabels) {
		// Node arrays and per-vertex lists are passed unchanged to StateActionDiagramKR08.
		canvas.addElement(new StateActionDiagramKR08(id, nodeX, nodeY, nodeLabels, nodeSizes, vertexSinks, vertexLabels));
	}

	
	@Override
	public void addStateActionDiagram(String id, List<Double> nodeX, List<Double> nodeY,	List<String> nodeLabels, List<Integer> nodeSizes, List<List<Integer>> vertexSinks,	List<List<String>> vertexLabels) {
		canvas.addElement(new StateActionDiagramKR08(id, nodeX, nodeY, nodeLabels, nodeSizes, vertexSinks, vertexLabels));
	}

	/**
	 * Everything except updateElement is inherited from ElementKR08, and updateElement does
	 * nothing.
	 */
	public static class Chart extends ElementKR08 implements MyDrawableShapes2D.Chart2D {
		@Override
		public void updateElement() {}
	}

	/**
	 * As with Chart, updateElement has an empty body.
	 */
	public static class VectorField extends ElementKR08 implements MyDrawableShapes2D.VectorField2D {
		@Override
		public void updateElement() {}
	}

	/**
	 * Same pattern: updateElement is empty and everything else is inherited.
	 */
	public static class LabelSeries extends ElementKR08 implements MyDrawableShapes2D.LabelSeries2D {
		@Override
		public void updateElement() {}
	}

	/**
	 * Same pattern: updateElement is empty and everything else is inherited.
	 */
	public static class Diagram extends ElementKR08 implements MyDrawableShapes2D.Diagram2D {
		@Override
		public void updateElement() {}
	}

}
