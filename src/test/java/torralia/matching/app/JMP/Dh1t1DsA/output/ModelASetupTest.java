package torralia.matching.app.JMP.Dh1t1DsA.output;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseListener;

import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;

import org.junit.Test;

/**
 * MatchingInterface's JMP model A set-up window.
 */
public class ModelASetupTest {

	@Test
	public void savedDefaultModelBecomesTheProblem() {
		ModelASetup setup = new ModelASetup();
		setup.menuitems[0][0].doClick();
		setup.DEFAULT.DEFAULT_PROBLEMS[1].doClick();
		for (MouseListener l : setup.save.getMouseListeners())
			l.mouseClicked(null);
		// "one-sided matching": a = (0.3, 0.7), 20 choices of K1
		ProblemModelA prob = (ProblemModelA) setup.PROB;
		assertEquals(0.3, prob.a[0], 0);
		assertEquals(0.7, prob.a[1], 0);
		assertEquals(20, prob.NK1);
	}

	@Test
	public void basicExampleAfterOneSidedKeepsItsOwnValues() {
		ModelASetup setup = new ModelASetup();
		setup.menuitems[0][0].doClick();
		setup.DEFAULT.DEFAULT_PROBLEMS[1].doClick();
		ProblemModelA oneSided = setup.DEFAULT.PROBLEM;
		setup.DEFAULT.DEFAULT_PROBLEMS[0].doClick();
		for (MouseListener l : setup.save.getMouseListeners())
			l.mouseClicked(null);
		// "basic example": a = (1, 0), c3 = -1, 2 choices of K1 from 0
		ProblemModelA prob = (ProblemModelA) setup.PROB;
		assertEquals(1, prob.a[0], 0);
		assertEquals(-1, prob.c[2], 0);
		assertEquals(2, prob.NK1);
		assertEquals(0, prob.K1[0], 0);
		// the one-sided model built before keeps its values
		assertEquals(0.3, oneSided.a[0], 0);
		assertEquals(1, oneSided.K1[0], 0);
	}
}
