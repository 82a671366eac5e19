/*
 * Abstract base for discrete dynamic solvers that stores the dynamic problem given to its
 * constructor and an integer method code; concrete subclasses must supply the IDDOPSolver methods
 * it leaves unimplemented.
 */
package dalnero.lib.math.optim.ddop;

import java.util.List;

import jkr.datalink.iLib.data.math.optim.problem.ddop.IProblemDynamicXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

import dalnero.iLib.math.optim.ddop.IDDOPSolver;

/**
 * Multi-Period Optimization Solver
 */
public abstract class DDOPSolver<Xi,Y,NX extends ITreeNode<List<Xi>>,NY extends ITreeNode<Y>> implements IDDOPSolver<Xi,Y,NX,NY>{
	
	// optimization parameters
	protected int OPTIM_METHOD = 0;	// the method to solve Bellman's equations
	
	// Problem
	protected IProblemDynamicXY<Xi,Y,NX,NY> PROBLEM_DDOP;

	/**
	 * Constructor 
	 */
	public DDOPSolver(IProblemDynamicXY<Xi,Y,NX,NY> PROBLEM_DDOP) {
		// Only the reference is stored, and subclasses read PROBLEM_DDOP directly.
		this.PROBLEM_DDOP = PROBLEM_DDOP;
	}
}
