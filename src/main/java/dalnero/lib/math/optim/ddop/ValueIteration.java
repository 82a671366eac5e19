package dalnero.lib.math.optim.ddop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.optim.problem.ddop.IProblemDynamicXY;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXDiscrete;

/**
 * Value Iteration Optimization: Find the optimal trajectory that solves:
 * max_y Sum_i b^i h(x_t,y_t), s.t. x_t+1 = f(x_t,y_t+1), x_0, x_t belong in X
 * using Bellman's equation and backwards induction calculations :  
 * (i) Discretize controls y and finite horizon time t: 
 * ----(i.1) y in Y defined over R
 * ----(i.2) t in T defined over {t: f(x,y,t) \in X / t,T, f(x,y,T) in X}
 * ----(i.3) x_t+1 = f(x_t,y_t+1,t+1)
 * (ii) Construct value functions over X: V_T+1, ..., V_0
 * (iii) Construct source-to-sink network for X x Y opt-control y_t* and opt-state x_t* trajectories,
 * where y* = argmax_{y in Y} Sum_i b^i h(x_t,y_t,t), and x* = f(x_t,y_t+1,t+1)  
 * (iv) Return optimal trajectory x_t*(y_t, x_0), y_t*(x_0) 
 */
public class ValueIteration<Xi,Y,NX extends ITreeNode<List<Xi>>,NY extends ITreeNode<Y>> extends DDOPSolver<Xi,Y,NX,NY>{

	// Functions
	private IFunctionXY<ISetNode<List<Xi>>,ISetNode<Y>,Double> objFunctionDiscrete;				// objFunction = L(x,t)
	private IFunctionXY<ISetNode<List<Xi>>,ISetNode<Y>,IDistributionDiscrete<ISetNode<List<Xi>>>> 
	LofMRandomFunctionDiscrete;						// stochastic transition x_t+1 = L(x,u,G_t)
	private List<IFunctionX<ITreeNode<List<Xi>>,Double>> listValueFunctionDiscrete;				// value function V_t(x) = max_u L(x,u)
	private List<IFunctionX<ITreeNode<List<Xi>>, ISetNode<Y>>> listOptControlFunctionDiscrete 
	= new ArrayList<IFunctionX<ITreeNode<List<Xi>>,ISetNode<Y>>>();	// optimal control 

	// factories
	private IFactoryMappingXDiscrete mapXDiscreteFactory;

	/**
	 * Constructor
	 */
	public ValueIteration(IProblemDynamicXY<Xi,Y,NX,NY> PROBLEM_DDOP, 
			Class<IFactoryMappingXDiscrete> mapXDiscreteFactory){
		super(PROBLEM_DDOP);

		// value function
		listValueFunctionDiscrete = new ArrayList<IFunctionX<ITreeNode<List<Xi>>,Double>>();

		// factories
		try {
			// If instantiation fails, the exception is rethrown with its cause.
			this.mapXDiscreteFactory = mapXDiscreteFactory.newInstance();				
		} catch (IllegalAccessException | InstantiationException e) {
			throw new IllegalStateException("Cannot instantiate factory " + mapXDiscreteFactory, e);
		}
	}


	/** 
	 * Calculate the Value Function V(x) = max_{y in Y} F[L(x+,y), V(x+)]
	 * using backward induction: V_T = L(x_T), V_T-1 = F[L(x_t-1,y), V_T(x_t)]
	 * where F[] is a scalar function. 
	 */
	public void constructValueFunction() {
		objFunctionDiscrete = (IFunctionXY) PROBLEM_DDOP.getObjFunctionDiscrete();
		LofMRandomFunctionDiscrete = (IFunctionXY) PROBLEM_DDOP.getLawMotionRandomDiscrete();
		listValueFunctionDiscrete.clear();
		listOptControlFunctionDiscrete.clear();
		listValueFunctionDiscrete.add((IFunctionX) PROBLEM_DDOP.getTerminalValueFunctionDiscrete());
		// Runs backward from the last period T-1 down to 0.
		constructValueFunction(PROBLEM_DDOP.getT()-1, 0);
	}

	/** 
	 * Calculate the Value Function V(x) = max_{y in Y} F[L(x+,y), V(x+)]
	 * using backward induction: V_T = L(x_T), V_T-1 = F[L(x_t-1,y), V_T(x_t)]
	 * where F[] is a scalar function. 
	 */
	public void constructValueFunction(int tmax, int tmin){

		// Initialize parameters
		double delta = PROBLEM_DDOP.getDelta();		// discount factor

		// (ii) For t = T ... 0
		for (int t = tmax; t >= tmin; t--) {

			// the next value function
			IFunctionX<ITreeNode<List<Xi>>, Double> valueFunctionDiscreteLast = listValueFunctionDiscrete.get(0);

			// Construct the value function V_t = max_y h(x) +F(x+)
			// (consider only for states in X(t))
			HashMap<ITreeNode<List<Xi>>,Double> mapXtoR = new HashMap<ITreeNode<List<Xi>>,Double>();
			HashMap<ITreeNode<List<Xi>>,ISetNode<Y>> mapXtoY = new HashMap<ITreeNode<List<Xi>>,ISetNode<Y>>();
			for (ITreeNode<List<Xi>> xnode: PROBLEM_DDOP.getXYset()){ 
				
				// initialize to minus infinity
				double vopt = Double.NEGATIVE_INFINITY; 
				ISetNode<Y> ynode_opt = null;

				// For each y on the admissible y space Y
				for (ISetNode<Y> ynode: ((ISetDiscreteX<Y,ISetNode<Y>>) xnode.getData())){ 

					// fxy+, probabilities and states
					double fxy = objFunctionDiscrete.value(xnode,ynode);

					// The probability of the future state given x and y
					IDistributionDiscrete<ISetNode<List<Xi>>> xnextDistr = LofMRandomFunctionDiscrete.value(xnode, ynode);					
					Iterator<Double> xNextProbIter = xnextDistr.getProbabilities().iterator();
					Iterator<ISetNode<List<Xi>>> xNextStatesIter = xnextDistr.getStates().iterator();

					// expectation of value function
					double vx = 0;
					// The expectation stops at the shorter of the probability and state lists.
					while (xNextProbIter.hasNext() && xNextStatesIter.hasNext()){
						vx += xNextProbIter.next()*valueFunctionDiscreteLast.value((ITreeNode<List<Xi>>) xNextStatesIter.next());
					}

					// max value
					if (delta*vx + fxy > vopt){
						vopt = delta*vx + fxy;
						ynode_opt = ynode;
					}
				}				

				// solution
				mapXtoR.put(xnode, vopt); // V_t
				mapXtoY.put(xnode, ynode_opt); // optimal control
			}
			// add the value function and the optimal control
			listValueFunctionDiscrete.add(0, mapXDiscreteFactory.setFunction(mapXtoR));
			listOptControlFunctionDiscrete.add(0, mapXDiscreteFactory.setMapping(mapXtoY));
		}
	}

	/**
	 * Solves the value iteration problem
	 */
	@Override
	public void solve(){
		// (ii) construct the value function 
		constructValueFunction();
	}

	/**
	 * t is clamped to the valid index range; with an empty list, get(-1) throws.
	 */
	public List<Y> optControl(int t){
		
		// check for time
		if (t < 0) t = 0;
		else if (t >= listOptControlFunctionDiscrete.size()) t = listOptControlFunctionDiscrete.size()-1;
		
		List<Y> control = new ArrayList<Y>();
		
		// the optimal control function
		IFunctionX<ITreeNode<List<Xi>>, ISetNode<Y>> optControlFunction = listOptControlFunctionDiscrete.get(t);
		
		// loop on the state space 
		for (ITreeNode<List<Xi>> xnode: PROBLEM_DDOP.getXset()){
			// the optimal y in the state space
			ISetNode<Y> ynode = optControlFunction.value(xnode);
			
			// check
			if (ynode != null) control.add(ynode.getState());
			else control.add(null);
		}
		
		return control;
	}

	@Override
	public HashMap<List<Xi>, Double> valueFunction(int t) {
		
		// check for time
		if (t < 0) t = 0;
		else if (t >= listValueFunctionDiscrete.size()) t = listValueFunctionDiscrete.size()-1;
		
		// Hashmap
		HashMap<List<Xi>, Double> V = new HashMap<List<Xi>, Double>();	
		
		// the value function
		IFunctionX<ITreeNode<List<Xi>>, Double> valueFunction = listValueFunctionDiscrete.get(t);
		
		// loop on the state space 
		for (ITreeNode<List<Xi>> xnode: PROBLEM_DDOP.getXset()){
			List<Xi> x = xnode.getState();
			V.put(x, valueFunction.value(xnode));
		}
		
		return V;	
	}

	/**
	 * Returns null if x0 is not in the state set. The path has at most T+1 states.
	 */
	@Override
	public List<List<Xi>> getOptXPath(List<Xi> x0) {
		
		// the optimal x path
		List<List<Xi>> path = new ArrayList<List<Xi>>();
		
		// the state node of the initial condition
		ITreeNode<List<Xi>> xnode = (ITreeNode<List<Xi>>) PROBLEM_DDOP.getXset().getNode(x0);
		if (xnode ==  null) return null;
		else path.add(xnode.getState());
		
		// for each t
		for (int t = 0; t < PROBLEM_DDOP.getT(); t++){
			// the optimal y in the state space
			ISetNode<Y> ynode = listOptControlFunctionDiscrete.get(t).value(xnode);
			
			// check
			if (ynode == null) break;
			
			// the probability of the future state given x and y
			IDistributionDiscrete<ISetNode<List<Xi>>> xnextDistr = LofMRandomFunctionDiscrete.value(xnode, ynode);					
			// Only the first state of the transition distribution is followed, not a draw or the
			// most likely state.
			xnode = (ITreeNode<List<Xi>>) xnextDistr.getStates().iterator().next();  
			
			// check
			if (xnode == null) break;
			else path.add(xnode.getState());
		}
		
		return path;
	}


	/**
	 * One control for each of the T periods.
	 */
	@Override
	public List<Y> getOptYPath(List<Xi> x0) {

		// the optimal y path
		List<Y> path = new ArrayList<Y>();

		// the state node of the initial condition
		ITreeNode<List<Xi>> xnode = (ITreeNode<List<Xi>>) PROBLEM_DDOP.getXset().getNode(x0);
		if (xnode ==  null) return null;

		// for each t
		for (int t = 0; t < PROBLEM_DDOP.getT(); t++){
			// the optimal y in the state space
			ISetNode<Y> ynode = listOptControlFunctionDiscrete.get(t).value(xnode);
			
			// check
			if (ynode == null) break;
			else path.add(ynode.getState());
			
			// the probability of the future state given x and y
			IDistributionDiscrete<ISetNode<List<Xi>>> xnextDistr = LofMRandomFunctionDiscrete.value(xnode, ynode);					
			xnode = (ITreeNode<List<Xi>>) xnextDistr.getStates().iterator().next();  
			
			// check
			if (xnode == null) break;
		}		
		
		return path;
	}

	//------------------------------------------------------------------------------//
	//-------------------------------- Getter/Setter -------------------------------//
	//------------------------------------------------------------------------------//

	@Override
	public void setMethod(int method) {

	}

	@Override
	public void setParameter(String key, String value) {

	}

	@Override
	public void setProblem(Object prob) {
		PROBLEM_DDOP = (IProblemDynamicXY<Xi, Y, NX, NY>) prob;
	}

}
