package dalnero.iLib.math.calculus.function.factory;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

/**
 * NX is the node type of the domain set, whose elements are lists of X.
 */
public interface IFactoryMappingXDiscrete<X, Y, NX extends ITreeNode<List<X>>> {

	

	/**********************************************************************************
	 * transform function to one that acts on elements of the set
	 * 
	 * @param functionIn
	 * @param domainSet
	 * @return
	 */
	public IFunctionX<NX, Double> setFunction(IFunctionX<List<X>, Double> functionIn, ISetDiscreteX<List<X>, NX> domainSet);
	
	
	/**
	 * Nodes absent from the map have no defined value in the shown signature.
	 */
	public IFunctionX<ITreeNode<X>, Double> setFunction(Map<ITreeNode<X>, Double> functionMap);
	
	
	/**
	 * Like setFunction, but each node yields a distribution over Double instead of a single value.
	 */
	public IFunctionX<NX, IDistributionDiscrete<Double>> setFunctionRandom(IFunctionX<List<X>, IDistributionDiscrete<Double>> functionIn, ISetDiscreteX<List<X>, NX> domainSet);
	
	
	
	/**********************************************************************************
	 * generate a new function that maps elements of a discrete set to elements of another  
	 * discrete set.
	 * 
	 * @param functionIn
	 * @param domainSet
	 * @param rangeSet
	 * @return
	 */
	public IFunctionX<ITreeNode<List<X>>, ITreeNode<List<Y>>> setMapping(IFunctionX<List<X>, List<Y>> functionIn,
			ISetDiscreteX<List<X>, ITreeNode<List<X>>> domainSet, ISetDiscreteX<List<Y>, ITreeNode<List<Y>>> rangeSet);
	
	
	
	/**********************************************************************************
	 * creates a mapping based on the input map 
	 * 
	 * @param functionMap
	 * @return
	 */
	public IFunctionX<ITreeNode<X>, ITreeNode<Y>> setMapping(Map<ITreeNode<X>, ITreeNode<Y>> functionMap);
	
	
	/**
	 * The distribution class is passed in because generic types are erased at run time and the
	 * result distribution must be built over range-set nodes.
	 */
	public IFunctionX<ITreeNode<List<X>>, IDistributionDiscrete<ITreeNode<List<Y>>>> setMappingRandom(IFunctionX<List<X>, IDistributionDiscrete<List<Y>>> functionIn,
			ISetDiscreteX<List<X>, ITreeNode<List<X>>> domainSet, ISetDiscreteX<List<Y>, ITreeNode<List<Y>>> rangeSet,
			Class<IDistributionDiscrete<ITreeNode<List<Y>>>> distributionClass);
	
	
	
}
