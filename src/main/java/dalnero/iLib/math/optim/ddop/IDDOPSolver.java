package dalnero.iLib.math.optim.ddop;

import java.util.HashMap;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

/**
 * Interface for methods solving discrete deterministic dynamic (DDOP) models
 *
 */
public interface IDDOPSolver<X, Y, NX extends ITreeNode<List<X>>, NY extends ITreeNode<Y>> {

	/**
	 * Takes an untyped Object, so a problem of the wrong type shows up only when the
	 * implementation uses it.
	 */
	public void setProblem(Object optimProblem);
		
	/**
	 * Run the optimization method
	 */
	public void solve();
			
	/**
	 * Return state transition path
	 * @param initialState
	 * @return
	 */
	public List<List<X>> getOptXPath(List<X> initialState);
	
	/**
	 * Return actions path
	 * @param initialState
	 * @return
	 */
	public List<Y> getOptYPath(List<X> initialState);
	
	/**
	 * Get value function
	 * @param t
	 * @return
	 */
	public HashMap<List<X>, Double> valueFunction(int t);
	
	/*
	 * Setters
	 */
	public void setMethod(int method1);
	/**
	 * Both id and value are strings, so any conversion of the value happens in the implementation.
	 */
	public void setParameter(String id1, String value1);
	
}
