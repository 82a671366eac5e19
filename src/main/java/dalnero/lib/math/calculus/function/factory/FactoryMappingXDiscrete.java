/*
 * Turns functions on lists of states into lookup tables keyed by tree nodes of discrete sets. The
 * methods that take f and a set walk every node of the x set once, evaluate f on the node's state,
 * store the result under that node, and return a private function that only reads the table. After
 * construction f is never called again, so results reflect f at build time, and a node missing
 * from the table maps to null. Random mappings also translate each distribution over y states into
 * a distribution over the matching y nodes.
 */
package dalnero.lib.math.calculus.function.factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXDiscrete;

public class FactoryMappingXDiscrete<X, Y, NX extends ITreeNode<List<X>>> implements IFactoryMappingXDiscrete<X, Y, NX> {
	
	
	/* ----------------------------Public Methods------------------------------------*/
	
	/**
	 * Set (realize/fix) deterministic function. 
	 * @param f: deterministic function
	 * @param xset: nodes with x states
	 */
	public IFunctionX<NX, Double> setFunction(
			IFunctionX<List<X>, Double> f, 
			ISetDiscreteX<List<X>, NX> xset){
		// Keys are nodes, so later lookups depend on the node type's equals and hashCode matching
		// the nodes iterated here.
		Map<NX, Double> mapXtoR = new HashMap<NX, Double>();
		for(NX xNode: xset){
			List<X> x = xNode.getState();
			mapXtoR.put(xNode, f.value(x));
		}
		return new FunctionNXtoR(mapXtoR);
	}
	
	
	/**
	 * Set deterministic function. 
	 * @param mapXtoR
	 */
	public IFunctionX<ITreeNode<X>, Double> setFunction(
			Map<ITreeNode<X>, Double> mapXtoR){
		// Wraps the given map without copying it, so later changes to the map are visible through
		// the function.
		return new FunctionXtoR(mapXtoR);
	}
	
	
	
	
	/**
	 * Sets random function. 
	 * @param f: function returning discrete distribution
	 * @param xset: discrete states
	 */
	public IFunctionX<NX, IDistributionDiscrete<Double>> setFunctionRandom(
			IFunctionX<List<X>, IDistributionDiscrete<Double>> f, 
			ISetDiscreteX<List<X>, NX> xset){
		HashMap<NX, IDistributionDiscrete<Double>> mapRandomXtoR = new HashMap<NX, IDistributionDiscrete<Double>>();
		for(NX xNode: xset){
			List<X> x = xNode.getState();
			mapRandomXtoR.put(xNode, f.value(x));
		}
		return new FunctionRandomNXtoR(mapRandomXtoR);
	}
	
	
	
	/**
	 * Set function. 
	 * @param f : function mapping one set into the other
	 * @param xset: nodes with x states
	 * @param yset: nodes with y states
	 */
	public IFunctionX<ITreeNode<List<X>>, ITreeNode<List<Y>>> setMapping(
			IFunctionX<List<X>, List<Y>> f, 
			ISetDiscreteX<List<X>, ITreeNode<List<X>>> xset, 
			ISetDiscreteX<List<Y>, ITreeNode<List<Y>>> yset){
		Map<ITreeNode<List<X>>, ITreeNode<List<Y>>> mapXtoY = 
				new HashMap<ITreeNode<List<X>>, ITreeNode<List<Y>>>();
		for(ITreeNode<List<X>> xnode: xset){
			List<X> x = xnode.getState();
			// Whatever yset.getNode returns for f's output, including null, is stored for this x
			// node.
			ITreeNode<List<Y>> ynode = yset.getNode(f.value(x));
			mapXtoY.put(xnode, ynode);
		}
		return new FunctionXtoY<List<X>, List<Y>>(mapXtoY);				
	}
	
	
	/**
	 * Set function. 
	 * @param mapXtoY: mapping from the first set into the second
	 */
	public IFunctionX<ITreeNode<X>, ITreeNode<Y>> setMapping(Map<ITreeNode<X>, ITreeNode<Y>> mapXtoY){
		return new FunctionXtoY<X, Y>(mapXtoY);				
	}
	
	
	
	/**
	 * Set random function. A random function can return a deterministic state, but not visa versa 
	 * @param f : function returning discrete distribution
	 * @param xset: nodes with x states
	 * @param yset: nodes with y states
	 */
	public IFunctionX<ITreeNode<List<X>>, IDistributionDiscrete<ITreeNode<List<Y>>>> setMappingRandom(
			IFunctionX<List<X>, IDistributionDiscrete<List<Y>>> f, 
			ISetDiscreteX<List<X>, ITreeNode<List<X>>> xset, 
			ISetDiscreteX<List<Y>, ITreeNode<List<Y>>> yset,
			Class<IDistributionDiscrete<ITreeNode<List<Y>>>> distrFactory){
		
		Map<ITreeNode<List<X>>, IDistributionDiscrete<ITreeNode<List<Y>>>> mapRandomXtoY = 
				new HashMap<ITreeNode<List<X>>, IDistributionDiscrete<ITreeNode<List<Y>>>>();
		
		for(ITreeNode<List<X>> xnode: xset){
			List<X> x = xnode.getState();
			IDistributionDiscrete<List<Y>> distr = f.value(x);
			// The y distribution is re-expressed on nodes: each state is looked up in yset, and
			// nodeStateMapping remembers which state a node came from so its probability can be
			// read back.
			Collection<List<Y>> states = distr.getStates();
			Collection<ITreeNode<List<Y>>> stateNodes = new ArrayList<ITreeNode<List<Y>>>();
			Map<ITreeNode<List<Y>>, List<Y>> nodeStateMapping = 
					new Hashtable<ITreeNode<List<Y>>, List<Y>>();
			// If two states resolve to the same node, the one iterated later overwrites the
			// mapping, so the node gets only that state's probability: states a at 0.3 and b at
			// 0.7 both on node n give n 0.7, not 1.0. Hashtable rejects null keys, so a state with
			// no node in yset throws NullPointerException.
			for(List<Y> state: states){
				ITreeNode<List<Y>> stateNode = yset.getNode(state);
				nodeStateMapping.put(stateNode, state);
				stateNodes.add(stateNode);
			}
			try {
				// A fresh distribution is created for each x node, which needs an accessible
				// no-argument constructor.
				IDistributionDiscrete<ITreeNode<List<Y>>> nodeDistr = distrFactory.newInstance();
				Map<ITreeNode<List<Y>>, Double> distrTable = new Hashtable<ITreeNode<List<Y>>, Double>();
				for(ITreeNode<List<Y>> node: stateNodes){
					distrTable.put(node, distr.pdf(nodeStateMapping.get(node)));
				}
				nodeDistr.setDistribution(distrTable);
				mapRandomXtoY.put(xnode, nodeDistr);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}						
		}
		return new FunctionRandomXtoY<List<X>, List<Y>>(mapRandomXtoY);						
	}
	
	
	/*----------------------------Private Classes------------------------------------*/
	
	private class FunctionNXtoR implements IFunctionX<NX, Double>{

		
		private Map<NX, Double> mapXtoR;
		
		
		public FunctionNXtoR(Map<NX, Double> mapXtoR) {
			super();
			this.mapXtoR = mapXtoR;
		}

		

		@Override
		public Double value(NX xNode) {
			// Plain table lookup; a node absent from the map gives null.
			return this.mapXtoR.get(xNode);
		}

		@Override
		public void setParameter(String key, Object value) {}

		/**
		 * Reports an xdim of 1 whatever the length of the state lists; every other name gives
		 * null.
		 */
		@Override
		public Object getParameter(String name) {return name.equals("xdim")? 1:null;}
		
	}
	
	
	
private class FunctionXtoR implements IFunctionX<ITreeNode<X>, Double>{

	
	private Map<ITreeNode<X>, Double> mapXtoR;
	
	
	public FunctionXtoR(Map<ITreeNode<X>, Double> mapXtoR) {
		super();
		this.mapXtoR = mapXtoR;
	}

	

	@Override
	public Double value(ITreeNode<X> xNode) {
		// Same lookup as FunctionNXtoR, over the caller-supplied map of single-state nodes.
		return this.mapXtoR.get(xNode);
	}

	@Override
	public void setParameter(String key, Object value) {}

	@Override
	public Object getParameter(String name) {return name.equals("xdim")? 1:null;}
	
}

	
	
	
	private class FunctionRandomNXtoR implements IFunctionX<NX, IDistributionDiscrete<Double>>{

		
		private HashMap<NX, IDistributionDiscrete<Double>> mapRandomXtoR;
		
		
		public FunctionRandomNXtoR(HashMap<NX, IDistributionDiscrete<Double>> mapRandomXtoR) {
			super();
			this.mapRandomXtoR = mapRandomXtoR;
		}
		

		@Override
		public IDistributionDiscrete<Double> value(NX xNode) {
			// Returns the stored distribution object itself, so a caller that modifies it changes
			// what later lookups return.
			return this.mapRandomXtoR.get(xNode);		
		}

		@Override
		public void setParameter(String key, Object value) {}

		@Override
		public Object getParameter(String name) {return name.equals("xdim")? 1:null;}
		
	}
	
	
	
	private static class FunctionRandomXtoY<X, Y> implements IFunctionX<ITreeNode<X>, IDistributionDiscrete<ITreeNode<Y>>>{

		
		private Map<ITreeNode<X>, IDistributionDiscrete<ITreeNode<Y>>> mapRandomXtoY;
		
		
		public FunctionRandomXtoY(Map<ITreeNode<X>, IDistributionDiscrete<ITreeNode<Y>>> mapRandomXtoY) {
			super();
			this.mapRandomXtoY = mapRandomXtoY;
		}
		

		@Override
		public IDistributionDiscrete<ITreeNode<Y>> value(ITreeNode<X> xNode) {
			return this.mapRandomXtoY.get(xNode);		
		}

		@Override
		public void setParameter(String key, Object value) {}

		@Override
		public Object getParameter(String name) {return name.equals("xdim")? 1:null;}
		
	}
	
	
	private static class FunctionXtoY<X, Y> implements IFunctionX<ITreeNode<X>, ITreeNode<Y>>{

		
		private Map<ITreeNode<X>, ITreeNode<Y>> mapXtoY;
		
		
		public FunctionXtoY(Map<ITreeNode<X>, ITreeNode<Y>> mapXtoY) {
			super();
			this.mapXtoY = mapXtoY;
		}
		

		@Override
		public ITreeNode<Y> value(ITreeNode<X> xNode) {
			// Lookup only; the table may hold null values where yset.getNode returned null during
			// setMapping.
			return this.mapXtoY.get(xNode);		
		}

		@Override
		public void setParameter(String key, Object value) {}

		@Override
		public Object getParameter(String name) {return name.equals("xdim")? 1:null;}
		
	}
	

	
}
