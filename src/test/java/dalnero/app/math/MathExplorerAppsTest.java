package dalnero.app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;

/** Each MathExplorer application as its tree node builds it, driven through its own panel and action. */
public class MathExplorerAppsTest {

	private static final String DIR = "resources/dalnero/app/math/";

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The plot action of the context's item after a click on the item's Plot button. */
	private static Object plotAction(String context, String itemName, String actionField) throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + context);
		IAbstractApplicationItem item = app.getApplicationItem(itemName);
		((AbstractButton) field(item, item.getClass(), "bPlot")).doClick();
		return field(item, item.getClass(), actionField);
	}

	@Test
	public void lineSearchFindsTheMaximumOnTheSegment() throws Exception {
		List<Double> xopt = plot("optim/maxf/line/LineSearchApp.xml", "LineSearchItem", "plotLineSearchAction");
		// f = -(x0-1)^2 - 2(x1+0.5)^2 on x = (-2,-2) + s(5,4): f'(s) = 54 - 114 s = 0 at s = 9/19,
		// x = (0.3684, -0.1053); the panel's method is the first one listed, binary search
		assertEquals(-2 + 5 * 9.0 / 19, xopt.get(0), 1e-2);
		assertEquals(-2 + 4 * 9.0 / 19, xopt.get(1), 1e-2);
	}

	@Test
	public void lineSearchFillsTheSolutionTable() throws Exception {
		Object action = plotAction("optim/maxf/line/LineSearchApp.xml", "LineSearchItem", "plotLineSearchAction");
		jkr.datalink.iLib.data.component.table.ITableElement<String> table =
				((jkr.datalink.iLib.data.component.table.ITableContainer) field(action, action.getClass(), "tableContainer")).getTableElement("solution");
		// one column a coordinate of xopt = (0.3684, -0.1053), then f(xopt) = -(0.6316)^2 - 2(0.3947)^2
		assertEquals(Arrays.asList("x0", "x1", "f(xopt)"), table.getColNames());
		assertEquals(-2 + 5 * 9.0 / 19, Double.parseDouble(table.getColData("x0").get(0)), 1e-2);
		assertEquals(-2 + 4 * 9.0 / 19, Double.parseDouble(table.getColData("x1").get(0)), 1e-2);
		assertEquals(-0.7105, Double.parseDouble(table.getColData("f(xopt)").get(0)), 1e-2);
	}

	private static List<Double> plot(String context, String itemName, String actionField) throws Exception {
		Object action = plotAction(context, itemName, actionField);
		Class<?> c = action.getClass();
		while (true) {
			try {
				@SuppressWarnings("unchecked")
				List<Double> x = (List<Double>) field(action, c, "xopt");
				return x;
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}

	@Test
	public void unconstrainedAndConstrainedMaxima() throws Exception {
		// f = -(x0-1)^2 - 2(x1+0.5)^2 from x0 = (0,0) in [-2,3]x[-2,2]: the maximum is (1, -0.5)
		List<Double> x = plot("optim/maxf/unconstrained/UnconstrainedApp.xml", "UnconstrainedItem", "plotUnconstrainedAction");
		assertEquals(1.0, x.get(0), 2e-2);
		assertEquals(-0.5, x.get(1), 2e-2);
		// constraint 1 - x0 >= 0 through the log barrier with gamma = 0.5: f + 0.5 log(1 - x0) is
		// maximal where 2u = 0.5/u for u = 1 - x0, so x = (0.5, -0.5)
		x = plot("optim/maxf/constrained/ConstrainedApp.xml", "ConstrainedItem", "plotConstrainedAction");
		assertEquals(0.5, x.get(0), 2e-2);
		assertEquals(-0.5, x.get(1), 2e-2);
	}

	@Test
	public void gradientAscendSearchesAlongTheGradient() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "optim/maxf/unconstrained/UnconstrainedApp.xml");
		IAbstractApplicationItem item = app.getApplicationItem("UnconstrainedItem");
		IAbstractApplicationItem params = app.getApplicationItem("ParameterItem");
		((javax.swing.JComboBox<?>) params.getComponent("component[@id='methodUnconstrained']")).setSelectedItem("gradient-ascend");
		item.setAttribute("component[@id='objFunction']", "-(x0-2)*(x0-2)-(x1-1)*(x1-1)-x0*x1");
		item.setAttribute("component[@id='xmin']", "[-3,-3]");
		item.setAttribute("component[@id='xmax']", "[3,3]");
		((AbstractButton) field(item, item.getClass(), "bPlot")).doClick();
		Object action = field(item, item.getClass(), "plotUnconstrainedAction");
		@SuppressWarnings("unchecked")
		List<Double> x = (List<Double>) field(action, action.getClass().getSuperclass(), "xopt");
		// gradient (4 - 2 x0 - x1, 2 - 2 x1 - x0) = 0 at (2, 0), f = -1; binary search along the gradient from (0, 0)
		assertEquals(2.0, x.get(0), 2e-2);
		assertEquals(0.0, x.get(1), 2e-2);
	}

	@Test
	public void dynamicProgrammingReadsTheProblem() throws Exception {
		Object input = field(new dalnero.app.math.optim.ddop.DDOPFrame(), dalnero.app.math.optim.ddop.DDOPFrame.class, "Input");
		Class<?> c = dalnero.app.math.optim.ddop.DDOPInput.class;
		((JTextField) field(input, c, "ftext_T")).setText("5");
		((JTextField) field(input, c, "ftext_x0")).setText("(2)");
		((AbstractButton) field(input, c, "solveit")).doClick();
		dalnero.lib.math.optim.problem.ProblemDynamicXY<?, ?, ?, ?> problem =
				(dalnero.lib.math.optim.problem.ProblemDynamicXY<?, ?, ?, ?>) field(input, c, "PROBLEM");
		// Solve-it reads T, delta and the start state x0 = (2) into the problem
		assertEquals(5, problem.getT());
		assertEquals(0.95, problem.getDelta(), 1e-12);
		assertEquals(Arrays.asList(2.0), problem.getX0());
	}

	@Test
	public void dynamicProgrammingSolvesTheProblem() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "optim/ddop/DDOPApp.xml");
		Object input = ((javax.swing.JTabbedPane) app.getApplicationItem("DDOPItem").getPanel().getComponent(0)).getComponentAt(0);
		Class<?> c = dalnero.app.math.optim.ddop.DDOPInput.class;
		// a cake x0 = 4.05 eaten over T = 2 periods: y0 is the cake kept, c = x0-y0 the part eaten,
		// worth c(4-c), which peaks at c = 2
		((javax.swing.JTextArea) field(input, c, "obj_area")).setText("ft = (x0-y0)*(4-x0+y0)");
		((javax.swing.JTextArea) field(input, c, "lofm_area")).setText("[x0' = y0]");
		((javax.swing.JTextArea) field(input, c, "constraint_area")).setText("{x0-y0>0}");
		((JTextField) field(input, c, "ftext_T")).setText("2");
		((JTextField) field(input, c, "ftext_d")).setText("1");
		((JTextField) field(input, c, "ftext_x0")).setText("(4.05)");
		((AbstractButton) field(input, c, "solveit")).doClick();
		Object output = field(input, input.getClass(), "OUTPUT");
		Class<?> o = dalnero.app.math.optim.ddop.DDOPOutput.class;
		jkr.graphics.iLib.draw2d.MyDrawable2D canvas = (jkr.graphics.iLib.draw2d.MyDrawable2D) field(output, o, "DRAWKIT2D");
		// on the grid 0.05, 0.15, ..., 9.95 the cake is eaten 2 a period: keep 2.05, then the
		// smallest piece 0.05; the optimum is 4 + 4
		org.junit.Assert.assertArrayEquals(new double[] {4.05, 2.05, 0.05}, line(canvas, "x[0][t]-path").getY(), 1e-9);
		org.junit.Assert.assertArrayEquals(new double[] {2.05, 0.05}, line(canvas, "y[0][t]-path").getY(), 1e-9);
		String value = ((javax.swing.JLabel) field(output, o, "obj_lab")).getText();
		assertEquals(8, Double.parseDouble(value.substring(value.indexOf('=') + 1)), 1e-9);
		// a factory class that cannot be built (here the interface) stops the discretisation with an error
		try {
			((dalnero.lib.math.optim.problem.ProblemDynamicXY<?, ?, ?, ?>) field(input, c, "PROBLEM")).discretize((Class) dalnero.iLib.math.calculus.function.factory.IFactoryMappingXDiscrete.class,
					(Class) dalnero.lib.math.calculus.function.factory.FactoryMappingXYDiscrete.class, (Class) dalnero.lib.stats.distribution.DistributionDiscrete.class);
			org.junit.Assert.fail("no error");
		} catch (IllegalStateException e) {
		}
	}

	private static Object ddopInput(String obj, String lofm, String constraint, String T, String d, String x0) throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "optim/ddop/DDOPApp.xml");
		Object input = ((javax.swing.JTabbedPane) app.getApplicationItem("DDOPItem").getPanel().getComponent(0)).getComponentAt(0);
		String[] names = {"obj_area", "lofm_area", "constraint_area", "ftext_T", "ftext_d", "ftext_x0"}, texts = {obj, lofm, constraint, T, d, x0};
		for (int i = 0; i < names.length; i++)
			if (texts[i] != null) ((javax.swing.text.JTextComponent) field(input, dalnero.app.math.optim.ddop.DDOPInput.class, names[i])).setText(texts[i]);
		return input;
	}

	/** Solve-it, then the total V_0(x0) and the state and control paths of the output panel. */
	private static void assertSolution(Object input, double total, double[] x, double[] y) throws Exception {
		((AbstractButton) field(input, dalnero.app.math.optim.ddop.DDOPInput.class, "solveit")).doClick();
		Object output = field(input, input.getClass(), "OUTPUT");
		Class<?> o = dalnero.app.math.optim.ddop.DDOPOutput.class;
		jkr.graphics.iLib.draw2d.MyDrawable2D canvas = (jkr.graphics.iLib.draw2d.MyDrawable2D) field(output, o, "DRAWKIT2D");
		org.junit.Assert.assertArrayEquals(x, line(canvas, "x[0][t]-path").getY(), 1e-9);
		org.junit.Assert.assertArrayEquals(y, line(canvas, "y[0][t]-path").getY(), 1e-9);
		String value = ((javax.swing.JLabel) field(output, o, "obj_lab")).getText();
		assertEquals(total, Double.parseDouble(value.substring(value.indexOf('=') + 1)), 1e-9);
	}

	@Test
	public void dynamicProgrammingSolvesTheShippedProblem() throws Exception {
		// ft = log(y0), x0' = 5*pow(x0, 0.5) - y0, {2*pow(x0, 0.5)-y0>0}, T = 10, delta = 0.95, x0 = (1)
		// (grid node 0.95); totals and paths of a value iteration on the same grid of 100 midpoints
		// of [0,10] (a constraint {f > 0} holds for f >= 0, a next state goes to its nearest node)
		assertSolution(ddopInput(null, null, null, null, null, null), 12.181188388489431,
				new double[] {0.95, 3.05, 5.25, 6.95, 7.95, 8.55, 8.85, 9.05, 9.05, 9.05, 9.05},
				new double[] {1.85, 3.45, 4.55, 5.25, 5.55, 5.75, 5.85, 5.95, 5.95, 5.95});
	}

	@Test
	public void dynamicProgrammingObjectiveWithoutX() throws Exception {
		// y0 is the control, not the state: value iteration on the default grid from x0 = (5)
		assertSolution(ddopInput("ft = y0*(6-y0)", "[x0' = 1.1*(x0-y0)]", "{x0-y0>0}", null, null, "(5)"), 32.2817757223175,
				new double[] {4.95, 4.65, 4.55, 4.55, 4.55, 4.55, 3.85, 3.35, 2.35, 1.25, 0.05},
				new double[] {0.75, 0.55, 0.45, 0.45, 0.45, 1.05, 0.85, 1.25, 1.25, 1.25});
	}

	@Test
	public void dynamicProgrammingReadsTheGridTable() throws Exception {
		Object input = ddopInput("ft = x0*y0 - y0*y0", "[x0' = x0 + 1 - y0]", "{x0-y0>0}", "4", "1", "(2.5)");
		// the table edited as its cell editor leaves text: x in [0,5] with 5 points (0.5, ..., 4.5),
		// y in [0,2] with 4 points (0.25, ..., 1.75); value iteration on that grid
		javax.swing.JTable table = (javax.swing.JTable) field(input, input.getClass(), "bounds_tbl");
		table.setValueAt("5", 0, 2);
		table.setValueAt("5", 0, 3);
		table.setValueAt("2", 1, 2);
		table.setValueAt("4", 1, 3);
		assertSolution(input, 10.25, new double[] {2.5, 3.5, 4.5, 4.5, 3.5}, new double[] {0.25, 0.25, 1.25, 1.75});
	}

	@Test
	public void fftOfAPeriodicSignal() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "wavelet/fourier/FFTApp.xml");
		IAbstractApplicationItem item = app.getApplicationItem("FFTItem");
		((JTextField) field(item, item.getClass(), "tSignal")).setText("1, 0, -1, 0, 1, 0, -1, 0");
		((AbstractButton) field(item, item.getClass(), "bRun")).doClick();
		Object action = field(item, item.getClass(), "plotFFTAction");
		@SuppressWarnings("unchecked")
		List<Double> abs = (List<Double>) field(action, action.getClass(), "yAbs");
		// cos(pi t / 2) sampled 8 times: all the energy sits at the two frequencies +-1/4, every other
		// coefficient is 0
		int nonZero = 0;
		for (double a : abs) {
			if (a > 1e-9) nonZero++;
		}
		assertEquals(8, abs.size());
		assertEquals(2, nonZero);
	}

	@Test
	public void matrixLabInvertsAMatrix() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "calculator/jmathlab/MathlabApp.xml");
		IAbstractApplicationItem item = app.getApplicationItem("MathlabItem");
		JTextField cmd = (JTextField) field(item, item.getClass(), "command");
		cmd.setText("A=[[4,7];[2,6]]");
		cmd.postActionEvent();
		cmd.setText("inv(A)");
		cmd.postActionEvent();
		String out = ((javax.swing.JTextArea) field(item, item.getClass(), "console")).getText();
		// [[4,7];[2,6]]^-1 = [[6,-7];[-2,4]] / 10
		assertTrue(out, out.contains(">> inv(A)\n[[0.6") && out.contains(", -0.7") && out.endsWith(";[-0.2, 0.4]]\n"));
	}

	@Test
	public void matrixLabReadsDecimalLiteralsAndSuffixNames() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "calculator/jmathlab/MathlabApp.xml");
		IAbstractApplicationItem item = app.getApplicationItem("MathlabItem");
		JTextField cmd = (JTextField) field(item, item.getClass(), "command");
		javax.swing.JTextArea console = (javax.swing.JTextArea) field(item, item.getClass(), "console");
		// two literals, one with a decimal point: [[1.5,2]] - [[0.5,1]] = [[1, 1]]
		cmd.setText("[[1.5,2]]-[[0.5,1]]");
		cmd.postActionEvent();
		assertTrue(console.getText(), console.getText().endsWith(">> [[1.5,2]]-[[0.5,1]]\n[[1.0, 1.0]]\n"));
		// A is a suffix of BA: BA - A = [[10, 20]] - [[1, 2]]
		cmd.setText("A=[[1,2]]");
		cmd.postActionEvent();
		cmd.setText("BA=[[10,20]]");
		cmd.postActionEvent();
		cmd.setText("BA-A");
		cmd.postActionEvent();
		assertTrue(console.getText(), console.getText().endsWith(">> BA-A\n[[9.0, 18.0]]\n"));
	}

	@Test
	public void matrixLabReadsAQuotientTimesAMatrixLeftToRight() throws Exception {
		IAbstractApplicationItem item = ApplicationFactory.buildApplication(DIR + "calculator/jmathlab/MathlabApp.xml").getApplicationItem("MathlabItem");
		JTextField cmd = (JTextField) field(item, item.getClass(), "command");
		javax.swing.JTextArea console = (javax.swing.JTextArea) field(item, item.getClass(), "console");
		// [[8]]/[[2]]*[[2]] = ([[8]]/[[2]])*[[2]]
		cmd.setText("[[8]]/[[2]]*[[2]]");
		cmd.postActionEvent();
		assertTrue(console.getText(), console.getText().endsWith(">> [[8]]/[[2]]*[[2]]\n[[8.0]]\n"));
	}

	@Test
	public void matrixLabGivesTheSameResultOnEveryRun() throws Exception {
		IAbstractApplicationItem item = ApplicationFactory.buildApplication(DIR + "calculator/jmathlab/MathlabApp.xml").getApplicationItem("MathlabItem");
		JTextField cmd = (JTextField) field(item, item.getClass(), "command");
		javax.swing.JTextArea console = (javax.swing.JTextArea) field(item, item.getClass(), "console");
		// -([[1]]+[[2]])*[[3]]-[[1]] = -10, typed five times
		for (int i = 0; i < 5; i++) {
			cmd.setText("-([[1]]+[[2]])*[[3]]-[[1]]");
			cmd.postActionEvent();
		}
		assertTrue(console.getText(), console.getText().endsWith("\n[[-10.0]]\n"));
	}

	@Test
	public void set2dKeepsTheGridPointsInsideTheDisk() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "sets/plot2d/PlotSet2dApp.xml");
		((dalnero.iApp.math.sets.plot2d.IPlotSet2dApp) app).setTracingMode(true); // no tracing file is set: nothing is traced
		IAbstractApplicationItem item = app.getApplicationItem("PlotSet2dItem");
		AbstractButton plot = (AbstractButton) field(item, item.getClass(), "plotit");
		plot.doClick();
		plot.doClick(); // a second plot replaces the first one's points
		Object action = field(item, item.getClass(), "plotSet2dAction");
		@SuppressWarnings("unchecked")
		List<Double> x0 = (List<Double>) field(action, action.getClass(), "x0");
		@SuppressWarnings("unchecked")
		List<Double> x1 = (List<Double>) field(action, action.getClass(), "x1");
		// the panel's set {1-x0*x0-x1*x1>0} on a 30 x 30 grid of [-1.5,1.5]^2: the points of the grid inside the unit disk
		int inside = 0;
		for (int i = 0; i < 30; i++)
			for (int j = 0; j < 30; j++) {
				double a = -1.5 + 3.0 * i / 29, b = -1.5 + 3.0 * j / 29;
				if (a * a + b * b < 1) inside++;
			}
		assertEquals(inside, x0.size());
		for (int k = 0; k < x0.size(); k++)
			assertTrue(x0.get(k) * x0.get(k) + x1.get(k) * x1.get(k) < 1);
	}

	@Test
	public void set2dPlotsTheSameSetOnEveryClick() throws Exception {
		IAbstractApplicationItem item = ApplicationFactory.buildApplication(DIR + "sets/plot2d/PlotSet2dApp.xml").getApplicationItem("PlotSet2dItem");
		item.setAttribute("component[@id='setX2d']", "NOT{x0>0} OR NOT{x1>0}");
		AbstractButton plot = (AbstractButton) field(item, item.getClass(), "plotit");
		for (int i = 0; i < 4; i++) plot.doClick();
		Object action = field(item, item.getClass(), "plotSet2dAction");
		@SuppressWarnings("unchecked")
		List<Double> x0 = (List<Double>) field(action, action.getClass(), "x0");
		// the 30 x 30 grid of [-1.5,1.5]^2 without its 15 x 15 points with x0 > 0 and x1 > 0
		assertEquals(900 - 15 * 15, x0.size());
	}

	private static Object plot3d(IAbstractApplication app, String itemName, String result) throws Exception {
		IAbstractApplicationItem item = app.getApplicationItem(itemName);
		Object action = field(item, dalnero.app.math.function.plot3d.PlotFunction3d.class, "plotFunction3dAction");
		((java.awt.event.ActionListener) action).actionPerformed(new java.awt.event.ActionEvent(item, 0, "Plot"));
		return field(action, action.getClass(), result);
	}

	@Test
	public void plots3dEvaluateThePanelsFunctions() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "function/plot3d/Plot3dApp.xml");
		// z = x*x - y*y on a 20 x 20 grid of [-1,1]^2
		double[][] z = (double[][]) plot3d(app, "PlotFunction2d1dItem", "x2");
		double h = 2.0 / 19;
		assertEquals(0, z[0][0], 1e-12);
		assertEquals(1 - (1 - 3 * h) * (1 - 3 * h), z[0][3], 1e-12);
		assertEquals((1 - 5 * h) * (1 - 5 * h) - (1 - 2 * h) * (1 - 2 * h), z[5][17], 1e-12);
		// the helix (cos t, sin t, t/6) at t = 12.56 / 199 * 7
		double t = 12.56 / 199 * 7;
		assertEquals(Math.sin(t), ((double[]) plot3d(app, "PlotFunction1d3dItem", "f1"))[7], 1e-12);
		assertEquals(t / 6, ((double[]) plot3d(app, "PlotFunction1d3dItem", "f2"))[7], 1e-12);
		// the unit sphere: x^2 + y^2 + z^2 = 1 at every grid point (u, v)
		double[][] x = (double[][]) plot3d(app, "PlotFunction2d3dItem", "f0");
		Object action = field(app.getApplicationItem("PlotFunction2d3dItem"), dalnero.app.math.function.plot3d.PlotFunction3d.class, "plotFunction3dAction");
		double[][] y = (double[][]) field(action, action.getClass(), "f1"), zs = (double[][]) field(action, action.getClass(), "f2");
		assertEquals(1, x[4][9] * x[4][9] + y[4][9] * y[4][9] + zs[4][9] * zs[4][9], 1e-12);
		assertEquals(Math.cos(3.14 / 19 * 9), zs[4][9], 1e-12);
	}

	private static jkr.graphics.iLib.draw2d.MyDrawable2D plot2d(IAbstractApplication app, String itemName) throws Exception {
		IAbstractApplicationItem item = app.getApplicationItem(itemName);
		Object action = field(item, dalnero.app.math.function.plot2d.PlotFunction2d.class, "plotFunction2dAction");
		((java.awt.event.ActionListener) action).actionPerformed(new java.awt.event.ActionEvent(item, 0, "Plot"));
		return ((dalnero.action.math.function.plot2d.PlotFunction2dAction) action).getDrawingCanvas();
	}

	private static jkr.graphics.iLib.draw2d.MyDrawable2D.Line2D line(jkr.graphics.iLib.draw2d.MyDrawable2D canvas, String id) {
		return (jkr.graphics.iLib.draw2d.MyDrawable2D.Line2D) canvas.getElement(id);
	}

	@Test
	public void plots2dDrawThePanelsFunctions() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication(DIR + "function/plot2d/Plot2dApp.xml");
		// y = x*x at 50 points of [-2,2]
		jkr.graphics.iLib.draw2d.MyDrawable2D.Line2D l = line(plot2d(app, "PlotFunction1d1dItem"), "0");
		double x = -2 + 4.0 / 49 * 10;
		assertEquals(x, l.getX()[10], 1e-12);
		assertEquals(x * x, l.getY()[10], 1e-12);
		// the circle (cos t, sin t) at 100 points of [0, 6.28]
		l = line(plot2d(app, "PlotFunction1d2dItem"), "0");
		assertEquals(Math.cos(6.28 / 99 * 30), l.getX()[30], 1e-12);
		assertEquals(Math.sin(6.28 / 99 * 30), l.getY()[30], 1e-12);
		// circles of radius c = 1, 2, 3: the third curve's points lie at distance 3
		l = line(plot2d(app, "PlotCurveFamilyItem"), "2");
		assertEquals(9, l.getX()[17] * l.getX()[17] + l.getY()[17] * l.getY()[17], 1e-9);
		// level curves of x0^2 + x1^2 for c = 0.5 .. 3: each found point lies near its circle
		jkr.graphics.iLib.draw2d.MyDrawable2D canvas = plot2d(app, "PlotCurveLevel3dItem");
		for (int i = 0; i < 4; i++) {
			l = line(canvas, "" + i);
			assertTrue(l.getX().length > 0);
			for (int j = 0; j < l.getX().length; j++)
				assertEquals(0.5 + i * 2.5 / 3, l.getX()[j] * l.getX()[j] + l.getY()[j] * l.getY()[j], 0.32);
		}
	}
}
