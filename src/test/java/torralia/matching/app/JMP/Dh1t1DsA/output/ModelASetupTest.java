package torralia.matching.app.JMP.Dh1t1DsA.output;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseListener;

import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;

import org.junit.Test;

/**
 * MatchingInterface's JMP model A set-up window.
 */
public class ModelASetupTest {

	/** The save button works through mouse listeners, not an action. */
	private static void save(ModelASetup setup) {
		// The null event works only while no listener reads it.
		for (MouseListener l : setup.save.getMouseListeners())
			l.mouseClicked(null);
	}

	@Test
	public void savedDefaultModelBecomesTheProblem() {
		ModelASetup setup = new ModelASetup();
		setup.menuitems[0][0].doClick();
		setup.DEFAULT.DEFAULT_PROBLEMS[1].doClick();
		save(setup);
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
		save(setup);
		// B typed on the coefficients screen goes into the one-sided model only
		setup.menuitems[1][0].doClick();
		for (int i = 0; i < 3; i++)
			setup.SURPLUS.B[i].setText("0.2");
		save(setup);
		// The typed 0.2 lands in the one-sided model object saved before.
		assertEquals(0.2, oneSided.B[0][1], 0);
		setup.menuitems[0][0].doClick();
		setup.DEFAULT.DEFAULT_PROBLEMS[0].doClick();
		save(setup);
		// "basic example": a = (1, 0), c3 = -1, 2 choices of K1 from 0
		ProblemModelA prob = (ProblemModelA) setup.PROB;
		assertEquals(1, prob.a[0], 0);
		assertEquals(-1, prob.c[2], 0);
		assertEquals(2, prob.NK1);
		assertEquals(0, prob.K1[0], 0);
		// The basic example starts with B at zero, so the typed values do not carry over.
		assertEquals(0, prob.B[0][0], 0);
		assertEquals(0, prob.B[0][1], 0);
		setup.DEFAULT.DEFAULT_PROBLEMS[1].doClick();
		// A one-sided model built fresh also starts with B at zero.
		assertEquals(0, setup.DEFAULT.PROBLEM.B[1][1], 0);
		// the one-sided model built before keeps its values
		assertEquals(0.3, oneSided.a[0], 0);
		assertEquals(1, oneSided.K1[0], 0);
	}
}
