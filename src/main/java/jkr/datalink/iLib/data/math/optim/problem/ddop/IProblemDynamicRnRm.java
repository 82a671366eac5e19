/*
 * Declares the dynamic problem for numeric data. The state is a list of Double and the choice is a
 * List<Double>, and the nodes for both are IRnNode types. It fixes Xi to Double and Y to
 * List<Double> in IProblemDynamicXY. Each setProblem overload takes bounds and grid sizes as
 * lists, plus a Class object for the discrete set type, instead of a set that is already built.
 */
package jkr.datalink.iLib.data.math.optim.problem.ddop;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

@SuppressWarnings("unchecked")
public interface IProblemDynamicRnRm<NX extends IRnNode, NY extends IRnNode> extends IProblemDynamicXY<Double, List<Double>, NX, NY> {

	/**
	 * The random law maps a state and a choice to a discrete distribution over Double values.
	 * setClass is the ISetDiscreteRn type used for the state grid.
	 */
	public void setProblem(IFunctionXY<List<Double>, List<Double>, Double> objFunction,
			IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>> lawMotionRandom,
			IConstraintX<List<Double>> xConstraint, IConstraintX<List<Double>> yConstraint, List<Double> xMin,
			List<Double> xMax, List<Integer> gridSizes, Class<ISetDiscreteRn<NX>> setClass);

	/**
	 * Takes a list of random laws, a horizon t, a start state x0 and a joint state–choice
	 * constraint. Callers should note the argument order: gridSizes comes before xMax here, unlike
	 * in the first overload.
	 */
	public <G extends IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>> void setProblem(
			IFunctionXY<List<Double>, List<Double>, Double> objFunction, List<G> lawMotionRandom,
			IFunctionX<List<Double>, Double> terminalValueFunction, int t, IConstraintX<List<Double>> xConstraint,
			IConstraintXY<List<Double>, List<Double>> xyConstraint, List<Double> x0, List<Double> xMin, List<Integer> gridSizes,
			List<Double> xMax, List<Double> yMin, List<Integer> yGridSizes, Class<ISetDiscreteRnRm<NX, NY>> setClass);

	/**
	 * Takes only the grid description for state and choice, with no objective or laws; those stay
	 * with the inherited setters.
	 */
	public void setProblem(List<Double> xMin, List<Double> xMax, List<Integer> xGridSizes, List<Double> yMin,
			List<Double> yMax, List<Integer> yGridSizes, Class<ISetDiscreteRnRm<NX, NY>> classSet);
}
