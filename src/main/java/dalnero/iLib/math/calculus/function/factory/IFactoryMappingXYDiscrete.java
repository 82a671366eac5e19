package dalnero.iLib.math.calculus.function.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public interface IFactoryMappingXYDiscrete {

	
	
	
	
	/******************************************************************************
	 * apply function to elements in set (any branch or leaf), 
	 * the function takes as input a list of values and has a unique input value for each column of the set
	 *  
	 * @param functionIn
	 * @param set
	 * @return
	 */
	public <X, Y> IFunctionXY<ITreeNode<X>, ITreeNode<Y>, Double> setFunction(IFunctionXY<X, Y, Double> functionIn, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> set);
	
	
	
	/******************************************************************************
	 * apply function to elements in set (any branch or leaf), 
	 * the function takes as input a list of values and has a unique input value for each column of the set
	 *  
	 * @param functionIn
	 * @param set
	 * @return
	 */
	public <X, Y> IFunctionXY<ITreeNode<X>, ITreeNode<Y>, IDistributionDiscrete<Double>> setFunctionRandom(IFunctionXY<X,Y, IDistributionDiscrete<Double>> functionIn, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> set);
	
	
	
	/******************************************************************************
	 * applies a function to a set
	 * 
	 * @param functionIn
	 * @param domainSet
	 * @param rangeSet
	 * @return
	 */
	public <X, Y, Z> IFunctionXY<ITreeNode<X>, ITreeNode<Y>, ITreeNode<Z>> setMapping(IFunctionXY<X, Y, Z> functionIn,
			ISetDiscreteXY<X, Y, ITreeNode<X>, ITreeNode<Y>> domainSet, ISetDiscreteX<Z,ITreeNode<Z>> rangeSet);
	
	
	
	/******************************************************************************
	 * applies a function to a set
	 * 
	 * @param functionIn
	 * @param domainSet
	 * @param rangeSet
	 * @return
	 */
	public <X, Y, Z> IFunctionXY<ITreeNode<X>, ITreeNode<Y>, List<ITreeNode<Z>>> setMapping(List<IFunctionXY<X, Y, Z>> functionIn,
			ISetDiscreteXY<X, Y, ITreeNode<X>, ITreeNode<Y>> domainSet, ISetDiscreteX<Z,ITreeNode<Z>> rangeSet);
	
	
	
	/******************************************************************************
	 * creates a function which maps elements of the discrete set to random variables supported on a set
	 * 
	 * @param functionIn
	 * @param domainSet
	 * @param rangeSet
	 * @return
	 */
	public <X, Y, Z> IFunctionXY<ITreeNode<X>, ITreeNode<Y>, IDistributionDiscrete<ITreeNode<Z>>> setMappingRandom(IFunctionXY<X, Y, IDistributionDiscrete<Z>> functionIn,
			ISetDiscreteXY<X, Y, ITreeNode<X>, ITreeNode<Y>> domainSet, ISetDiscreteX<Z,ITreeNode<Z>> rangeSet,
			Class<IDistributionDiscrete<ITreeNode<Z>>> distributionClass);
	
	
	
	/**
	 * One function per component of the list-valued range element, so the range set holds lists of
	 * Zi with one entry per function.
	 */
	public <X, Y, Zi> IFunctionXY<ITreeNode<X>, ITreeNode<Y>, IDistributionDiscrete<ITreeNode<List<Zi>>>> setMappingRandom(List<IFunctionXY<X, Y, IDistributionDiscrete<Zi>>> functionIn,
			ISetDiscreteXY<X, Y, ITreeNode<X>, ITreeNode<Y>> domainSet, ISetDiscreteX<List<Zi>, ITreeNode<List<Zi>>> rangeSet,
			Class<IDistributionDiscrete<ITreeNode<List<Zi>>>> distributionClass);
	
	
	
}
