package dalnero.lib.stats.markov.discrete.calculator.R1.transform;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.calculator.transform.ITransformTreeState;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;

/**
 * Markov tree transformer: shift/rescale
 *
 */
public class TransformTreeState<N extends IStateMarkovR1>
	implements ITransformTreeState<N>
{
	public TransformTreeState()
	{
		
	}
	/*
	 * Markov process fitting value calculator: transform states
	 * Topology invariant w.r.t. states x -> a + b * x
	 */
	@Override
	public void transformStates(ITreeMarkovR1<N> tree, Double dx, Double b)
	{
		// Node states and the tree's state list are both transformed so they stay consistent. For
		// dx=1 and b=2, a state of 3 becomes 7.
		List<N> nodes = tree.getNodeList();
		
		// Loop through nodes
		for (N node: nodes)
		{
			// Update Markov node state value
			Double x = node.getState();
			Double _x = dx + b * x;
			node.setState(_x);
		}
		
		// Transform state list
		List<Double> states = tree.getStates();
		List<Double> _states = new ArrayList<Double>();
		for (Double x: states)
		{
			Double _x = dx + b * x;
			_states.add(_x);
		}
		tree.setStates(_states);
	}

	@Override
	public Double calcShift(
			ITreeMarkovR1<N> tree,
			IFunctionX<ITreeMarkovR1<N>, Double> F, Double F0,
			Double dxmin, Double dxmax, Double dFeps, int niter)
	{
		// Each call shifts the states in place and the shifts add up: after these three steps the
		// tree sits at the midpoint (dxmin+dxmax)/2.
		transformStates(tree, dxmin, 1.0);
		double Fmin = F.value(tree);
		
		transformStates(tree, dxmax - dxmin, 1.0);
		double Fmax = F.value(tree);
		
		transformStates(tree, (dxmin - dxmax) / 2.0, 1.0);
		double Fi = F.value(tree);
		
		// The bisection expects F to be monotone in the shift over [dxmin, dxmax], with F0 between
		// Fmin and Fmax.
		return calcShift(
				tree,
				F, F0,
				Fmin, Fmax,
				Fi,
				(dxmax + dxmin) / 2.0,
				(dxmax - dxmin) / 2.0,
				dFeps, niter, 0);
	}
	private Double calcShift(
			ITreeMarkovR1<N> tree,
			IFunctionX<ITreeMarkovR1<N>, Double> F, Double F0,
			Double Fmin, Double Fmax, Double Fi,			// F min, max, intermediate
			Double dxFinal, Double dx,
			Double dFeps, int niter, int iter)
	{
		// Convergence criterion: |new value - F0| <= Fpsilon, or iteration limit exceeded
		if ((Math.abs(Fi - F0) <= dFeps) || (iter > niter))
			return dxFinal;
		// Check whether F0 lies between Fmin and Fi
		else if (((Fmin <= F0) && (Fi >= F0)) || ((Fmin >= F0) && (Fi <= F0)))
		{
			// set Fmax = Fi
			// and evaluate F at the midpoint of the lower half
			transformStates(tree, -dx / 2.0, 1.0);
			double Fj = F.value(tree);
			return calcShift(
					tree,
					F, F0,
					Fmin, Fi, Fj,
					dxFinal - dx / 2.0, dx / 2.0,
					dFeps, niter, iter + 1);
		}
		else
		{
			// set Fmin = Fi
			// and evaluate F at the midpoint of the upper half
			transformStates(tree, dx / 2.0, 1.0);
			double Fj = F.value(tree);
			return calcShift(
					tree,
					F, F0,
					Fi, Fmax, Fj,
					dxFinal + dx / 2.0, dx / 2.0,
					dFeps, niter, iter + 1);
		}
	}

}
