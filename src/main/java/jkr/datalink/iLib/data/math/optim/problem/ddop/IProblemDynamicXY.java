/*
 * Declares a general dynamic optimisation problem. The state is a list of Xi, the choice has type
 * Y, and NX and NY are the tree-node types of their discrete sets. Each setProblem overload
 * bundles an objective with a list of laws of motion, plus either constraints or a prepared
 * discrete set. A random law returns an IDistributionDiscrete over Xi; a deterministic law returns
 * one Xi. Getters and setters cover the horizon T, delta, start state x0, constraints, terminal
 * value and sets one by one. The three Discrete getters give the objective, terminal value and
 * random law over nodes NX and NY, not raw values.
 */
package jkr.datalink.iLib.data.math.optim.problem.ddop;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

@SuppressWarnings("unchecked")
public interface IProblemDynamicXY<Xi, Y, NX extends ITreeNode<List<Xi>>, NY extends ITreeNode<Y>> {

	public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setProblem(
			IFunctionXY<List<Xi>, Y, Double> objFunction, List<G> lawMotionRandom, IConstraintX<Y> yConstraint);
	
	/**
	 * In this deterministic overload, each law returns a single Xi. The choice is limited together
	 * with the state through an IConstraintXY rather than a choice-only constraint.
	 */
	public <G extends IFunctionXY<List<Xi>, Y, Xi>> void setProblem(IFunctionXY<List<Xi>, Y, Double> objFunction,
			List<G> lawMotionDeterministic, IConstraintXY<List<Xi>, Y> xyConstraint,
			IFunctionX<List<Xi>, Double> terminalValueFunction);
	
	public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setProblem(
			IFunctionXY<List<Xi>, Y, Double> objFunction, List<G> lawMotionRandom, IConstraintX<Y> yConstraint,
			ISetDiscreteX<List<Xi>, NX> xSet);
	
	/**
	 * Takes a combined state–choice set in place of separate constraints.
	 */
	public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setProblem(
			IFunctionXY<List<Xi>, Y, Double> objFunction, List<G> lawMotionRandom, ISetDiscreteXY<List<Xi>, Y, NX, NY> xySet);
	
	public int getT();

	public void setT(int t);

	public double getDelta();

	public void setDelta(double delta);

	public List<Xi> getX0();

	public void setX0(List<Xi> x0);

	public IFunctionXY<List<Xi>, Y, Double> getObjFunction();

	public void setObjFunction(IFunctionXY<List<Xi>, Y, Double> objFunction);

	/**
	 * The caller fixes G at the call site, so the element type of the returned list is not checked
	 * against what was stored.
	 */
	public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> List<G> getLawMotionRandom();

	public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setLawMotionRandom(List<G> lawMotionRandom);

	public <G extends IFunctionXY<List<Xi>, Y, Xi>> List<G> getLawMotionDeterministic();

	public <G extends IFunctionXY<List<Xi>, Y, Xi>> void setLawMotionDeterministic(List<G> lawMotionDeterministic);

	public IConstraintX<List<Xi>> getXconstraint();

	public void setXconstraint(IConstraintX<List<Xi>> xConstraint);

	public IConstraintX<Y> getYconstraint();

	public void setYconstraint(IConstraintX<Y> yConstraint);

	public IConstraintXY<List<Xi>, Y> getXYconstraint();

	public void setXYconstraint(IConstraintXY<List<Xi>, Y> xyConstraint);

	public IFunctionX<List<Xi>, Double> getTerminalValueFunction();

	public void setTerminalValueFunction(IFunctionX<List<Xi>, Double> terminalValueFunction);
	
	public ISetDiscreteX<List<Xi>, NX> getXset();
	
	public void setXset(ISetDiscreteX<List<Xi>, NX> xSet);
	
	public ISetDiscreteXY<List<Xi>, Y, NX, NY> getXYset();
	
	public void setXYset(ISetDiscreteXY<List<Xi>, Y, NX, NY> xySet);
	
	public IFunctionX<NX, Double> getTerminalValueFunctionDiscrete();
	
	public IFunctionXY<NX, NY, Double> getObjFunctionDiscrete();
	
	/**
	 * Maps a state node and a choice node to a distribution over state nodes, at the same node
	 * level as the other two Discrete getters.
	 */
	public IFunctionXY<NX, NY, IDistributionDiscrete<NX>> getLawMotionRandomDiscrete(); 
	
}
