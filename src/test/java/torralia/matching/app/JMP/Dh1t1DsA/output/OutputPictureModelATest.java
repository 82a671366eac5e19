/*
 * Solves a JMP model A whose X2 is {2, 5}, builds the demand of a mixing equilibrium, draws the
 * matching function and checks that the graph's vertical axis spans that range.
 */
package torralia.matching.app.JMP.Dh1t1DsA.output;

import static org.junit.Assert.assertEquals;

import javax.swing.JInternalFrame;

import jkr.graphics.lib.myboard.Board;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;
import torralia.matching.lib.economics.JMP.util.Equilibrium;
import torralia.matching.lib.economics.JMP.util.EquilibriumMixing;

import org.junit.Test;

/** Graphs of a solved JMP model A. */
public class OutputPictureModelATest {

	@Test
	public void matchingGraphUsesTheFemaleRangeVertically() {
		ProblemModelA prob = new ProblemModelA();
		prob.X2 = new double[] {2, 5};
		prob.set();
		Equilibrium eq = new EquilibriumMixing(prob);
		eq.constructDemand();
		Board x1x2 = new OutputPictureModelA(prob, eq, new JInternalFrame()).showMatchingFunction();
		// The tolerance is 0, so the axis must end exactly at X2's end points, not at widened
		// round values.
		assertEquals(2, x1x2.AXES.minY, 0);
		assertEquals(5, x1x2.AXES.maxY, 0);
	}
}
