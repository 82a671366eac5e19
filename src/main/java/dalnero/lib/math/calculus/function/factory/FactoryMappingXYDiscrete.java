/*
 * Precomputes discrete functions over a two-level node tree and returns lookup objects that answer
 * value(xNode, yNode) by two map gets, with no further evaluation. Each builder walks every x node
 * of the XY set and every y node held in that x node's data, calls the supplied function once on
 * their states, and stores the result in a nested HashMap keyed by x node, then y node. Results in
 * Z are swapped for their nodes in a Z set through getNode. Distributions over Z are rebuilt as
 * distributions over Z nodes, using a distribution class instantiated by reflection.
 */
package dalnero.lib.math.calculus.function.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXYDiscrete;

/**
 * Creates XY discrete mappings according to various specifications.
 *
 */
public class FactoryMappingXYDiscrete implements IFactoryMappingXYDiscrete{

	/**
	 * Holds one precomputed Double per (x node, y node) pair, as built by setFunction.
	 */
	private static class FunctionXYtoR<X,Y> extends TemplateFunction<X, Y, Double>{

		private HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,Double>> mapXYtoR;
		public FunctionXYtoR(HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,Double>> mapXYtoR) {
			this.mapXYtoR = mapXYtoR;
		}
		/**
		 * An unknown xNode makes the outer get return null, and the resulting NullPointerException
		 * is caught, giving NaN. A known xNode with an unknown yNode returns null instead, because
		 * HashMap.get does not throw.
		 */
		public Double value(ITreeNode<X> xNode, ITreeNode<Y> yNode) {

			try {
				return this.mapXYtoR.get(xNode).get(yNode);
			}catch(Exception e) {
				return Double.NaN;
			}

		}

	}

	/**
	 * Holds one distribution per pair, as returned by the function in setFunctionRandom; an
	 * unknown xNode yields null.
	 */
	private static class FunctionRandomXYtoR<X,Y> extends TemplateFunction<X, Y, IDistributionDiscrete<Double>>{

		private HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<Double>>> mapRandomXYtoR;
		public FunctionRandomXYtoR(HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<Double>>> mapRandomXYtoR) {
			this.mapRandomXYtoR = mapRandomXYtoR;
		}
		public IDistributionDiscrete<Double> value(ITreeNode<X> xNode, ITreeNode<Y> yNode) {

			try {
				return this.mapRandomXYtoR.get(xNode).get(yNode);
			}catch(Exception e) {
				return null;
			}

		}

	}

	/**
	 * Holds one Z node per pair, as built by the single-function setMapping; unknown pairs yield
	 * null.
	 */
	private static class FunctionXYtoZ<X,Y,Z> extends TemplateFunction<X, Y, ITreeNode<Z>>{

		private HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,ITreeNode<Z>>> mapXYtoZ;
		public FunctionXYtoZ(HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,ITreeNode<Z>>> mapXYtoZ) {
			this.mapXYtoZ = mapXYtoZ;
		}
		public ITreeNode<Z> value(ITreeNode<X> xNode, ITreeNode<Y> yNode) {

			try {
				return this.mapXYtoZ.get(xNode).get(yNode);
			}catch(Exception e) {
				return null;
			}

		}

	}

	/**
	 * Holds an ordered list of Z nodes per pair, one per function, as built by the list form of
	 * setMapping.
	 */
	private static class FunctionXYtoZList<X,Y,Z> extends TemplateFunction<X, Y, List<ITreeNode<Z>>>{

		private HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,List<ITreeNode<Z>>>> mapXYtoZ;
		public FunctionXYtoZList(HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,List<ITreeNode<Z>>>> mapXYtoZ) {
			this.mapXYtoZ = mapXYtoZ;
		}
		public List<ITreeNode<Z>> value(ITreeNode<X> xNode, ITreeNode<Y> yNode) {

			try {
				return this.mapXYtoZ.get(xNode).get(yNode);
			}catch(Exception e) {
				return null;
			}

		}

	}

	/**
	 * Holds a distribution over Z nodes per pair, as built by the single-function
	 * setMappingRandom.
	 */
	private static class FunctionRandomXYtoZ<X,Y,Z> extends TemplateFunction<X, Y, IDistributionDiscrete<ITreeNode<Z>>>{

		private HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<Z>>>> mapRandomXYtoZ;
		public FunctionRandomXYtoZ(HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<Z>>>> mapRandomXYtoZ) {
			this.mapRandomXYtoZ = mapRandomXYtoZ;
		}
		public IDistributionDiscrete<ITreeNode<Z>> value(ITreeNode<X> xNode, ITreeNode<Y> yNode) {

			try {
				return this.mapRandomXYtoZ.get(xNode).get(yNode);
			}catch(Exception e) {
				return null;
			}

		}

	}

	/**
	 * Has the same shape as FunctionRandomXYtoZ; the list form of setMappingRandom creates it with
	 * Zi inferred as List<Zi>.
	 */
	private static class FunctionRandomXYtoZList<X,Y,Zi> extends TemplateFunction<X, Y, IDistributionDiscrete<ITreeNode<Zi>>>{

		private HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<Zi>>>> mapRandomXYtoZ;
		public FunctionRandomXYtoZList(HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<Zi>>>> mapRandomXYtoZ) {
			this.mapRandomXYtoZ = mapRandomXYtoZ;
		}
		public IDistributionDiscrete<ITreeNode<Zi>> value(ITreeNode<X> xNode, ITreeNode<Y> yNode) {

			try {
				return this.mapRandomXYtoZ.get(xNode).get(yNode);
			}catch(Exception e) {
				return null;
			}

		}

	}

	/**
	 * Gives every built function no-op parameter handling: setParameter ignores its input and
	 * getParameter always returns null.
	 */
	public abstract static class TemplateFunction<X,Y,Z> implements IFunctionXY<ITreeNode<X>, ITreeNode<Y>, Z>{

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) throws ClassCastException {
			return null;
		}

	}
	/**
	 * Evaluation is eager, so f is called once per pair here and never during lookups; later
	 * changes to f or to the sets do not reach the returned function.
	 */
	@Override
	public <X,Y> IFunctionXY<ITreeNode<X>,ITreeNode<Y>,Double> setFunction(IFunctionXY<X,Y,Double> f, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> xyset){

		HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,Double>> mapXYtoR = new HashMap<>();

		X x;
		Y y;
		Double fx;
		for (ITreeNode<X> xnode:xyset) {

			x = xnode.getState();
			HashMap<ITreeNode<Y>,Double> ymap = new HashMap<>();
			// The y map is registered before it is filled, so an x node with no y nodes still maps
			// to an empty table.
			mapXYtoR.put(xnode, ymap);
			// Each x node's data must be an ISetDiscreteX of Y nodes; any other data type throws
			// ClassCastException here and aborts the whole build.
			for(ITreeNode<Y> ynode:((ISetDiscreteX<Y,ITreeNode<Y>>) xnode.getData())) {

				y = ynode.getState();
				fx = f.value(x, y);
				ymap.put(ynode, fx);

			}

		}

		return new FunctionXYtoR<>(mapXYtoR);

	}

	/**
	 * Works like setFunction, but stores the distribution object that f returns for each pair as
	 * is.
	 */
	@Override
	public <X,Y> IFunctionXY<ITreeNode<X>,ITreeNode<Y>,IDistributionDiscrete<Double>> setFunctionRandom(IFunctionXY<X,Y,IDistributionDiscrete<Double>> f, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> xyset){

		HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<Double>>> mapRandomXYtoR = new HashMap<>();

		X x;
		Y y;
		for (ITreeNode<X> xnode:xyset) {

			x = xnode.getState();
			HashMap<ITreeNode<Y>,IDistributionDiscrete<Double>> ymap = new HashMap<>();
			mapRandomXYtoR.put(xnode, ymap);
			for(ITreeNode<Y> ynode:((ISetDiscreteX<Y,ITreeNode<Y>>) xnode.getData())) {

				y = ynode.getState();
				IDistributionDiscrete<Double> distr = f.value(x, y);
				ymap.put(ynode, distr);

			}

		}

		return new FunctionRandomXYtoR<>(mapRandomXYtoR);

	}
	@Override
	public <X,Y,Z> IFunctionXY<ITreeNode<X>,ITreeNode<Y>,ITreeNode<Z>> setMapping(IFunctionXY<X,Y,Z> f, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> xyset, ISetDiscreteX<Z,ITreeNode<Z>> zset){

		HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,ITreeNode<Z>>> mapXYtoZ = new HashMap<>();

		X x;
		Y y;
		Z z;
		ITreeNode<Z> znode;
		for (ITreeNode<X> xnode:xyset) {

			x = xnode.getState();
			HashMap<ITreeNode<Y>,ITreeNode<Z>> ymap = new HashMap<>();
			mapXYtoZ.put(xnode, ymap);
			for(ITreeNode<Y> ynode:((ISetDiscreteX<Y,ITreeNode<Y>>) xnode.getData())) {

				y = ynode.getState();
				z = f.value(x, y);
				// The raw Z value is replaced by the node zset returns for it, so lookups hand
				// back tree nodes, not values.
				znode = zset.getNode(z);
				ymap.put(ynode, znode);

			}

		}

		return new FunctionXYtoZ<>(mapXYtoZ);

	}

	/**
	 * For each pair the result list keeps the order of f; for example, three functions give three
	 * nodes per pair, one from each function's value.
	 */
	@Override
	public <X,Y,Z> IFunctionXY<ITreeNode<X>,ITreeNode<Y>,List<ITreeNode<Z>>> setMapping(List<IFunctionXY<X,Y,Z>> f, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> xyset, ISetDiscreteX<Z,ITreeNode<Z>> zset){

		HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,List<ITreeNode<Z>>>> mapXYtoZ = new HashMap<>();

		X x;
		Y y;
		List<ITreeNode<Z>> z;
		for (ITreeNode<X> xnode:xyset) {

			x = xnode.getState();
			HashMap<ITreeNode<Y>,List<ITreeNode<Z>>> ymap = new HashMap<>();
			mapXYtoZ.put(xnode, ymap);
			for(ITreeNode<Y> ynode:((ISetDiscreteX<Y,ITreeNode<Y>>) xnode.getData())) {

				y = ynode.getState();
				z = new ArrayList<>();
				for(IFunctionXY<X,Y,Z> fi:f) {

					z.add(zset.getNode(fi.value(x, y)));

				}
				ymap.put(ynode, z);

			}

		}

		return new FunctionXYtoZList<>(mapXYtoZ);

	}

	/**
	 * For each pair, f gives a distribution over Z values, and it is rebuilt as a distribution
	 * over the matching zset nodes with the same pdf values. distrFactory must be instantiable
	 * through a no-argument constructor; if reflection fails, the exception is swallowed and the
	 * pair is left out of ymap, so its lookup returns null.
	 */
	@Override
	public <X,Y,Z> IFunctionXY<ITreeNode<X>,ITreeNode<Y>,IDistributionDiscrete<ITreeNode<Z>>> setMappingRandom(IFunctionXY<X,Y,IDistributionDiscrete<Z>> f, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> xyset, ISetDiscreteX<Z,ITreeNode<Z>> zset, Class<IDistributionDiscrete<ITreeNode<Z>>> distrFactory){

		HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<Z>>>> mapRandomXYtoZ = new HashMap<>();

		X x;
		Y y;
		for (ITreeNode<X> xnode:xyset) {

			x = xnode.getState();
			HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<Z>>> ymap = new HashMap<>();
			mapRandomXYtoZ.put(xnode, ymap);
			for(ITreeNode<Y> ynode:((ISetDiscreteX<Y,ITreeNode<Y>>) xnode.getData())) {

				y = ynode.getState();
				IDistributionDiscrete<Z> distr = f.value(x, y);
				List<Z> states = distr.getStates();
				List<ITreeNode<Z>> stateNodes = new ArrayList<>();
				// Hashtable rejects null keys and values, so a null node from getNode or a null
				// pdf throws NullPointerException and stops the build.
				Map<ITreeNode<Z>,Z> nodeStateMapping = new Hashtable<>();
				ITreeNode<Z> stateNode;
				for(Z state:states) {

					stateNode = zset.getNode(state);
					nodeStateMapping.put(stateNode, state);
					stateNodes.add(stateNode);

				}
				try {
					IDistributionDiscrete<ITreeNode<Z>> zNodeDistr = distrFactory.newInstance();
					Map<ITreeNode<Z>,Double> zTable = new Hashtable<>();

					// If two states share one node, the node keeps the pdf of the later state
					// only; for example, states a and b on node n give n the value pdf(b).
					for(ITreeNode<Z> z:stateNodes) {
						zTable.put(z, distr.pdf(nodeStateMapping.get(z)));
					}

					zNodeDistr.setDistribution(zTable);
					ymap.put(ynode, zNodeDistr);
				} catch (IllegalAccessException | InstantiationException e) {
				}

			}

		}

		return new FunctionRandomXYtoZ<>(mapRandomXYtoZ);

	}

	/**
	 * Joins several distributions into one over lists by position: the i-th joint state holds the
	 * i-th state of each distribution, and its probability is the first distribution's i-th
	 * probability. For example, states [a,b,c] with probabilities [0.2,0.3,0.5] and states [p,q]
	 * give [a,p]→0.2 and [b,q]→0.3.
	 */
	@Override
	public <X,Y,Zi> IFunctionXY<ITreeNode<X>,ITreeNode<Y>,IDistributionDiscrete<ITreeNode<List<Zi>>>> setMappingRandom(List<IFunctionXY<X,Y,IDistributionDiscrete<Zi>>> f, ISetDiscreteXY<X,Y,ITreeNode<X>,ITreeNode<Y>> xyset, ISetDiscreteX<List<Zi>,ITreeNode<List<Zi>>> zset, Class<IDistributionDiscrete<ITreeNode<List<Zi>>>> distrFactory){

		HashMap<ITreeNode<X>,HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<List<Zi>>>>> mapRandomXYtoZ = new HashMap<>();

		X x;
		Y y;
		for (ITreeNode<X> xnode:xyset) {

			x = xnode.getState();
			HashMap<ITreeNode<Y>,IDistributionDiscrete<ITreeNode<List<Zi>>>> ymap = new HashMap<>();
			mapRandomXYtoZ.put(xnode, ymap);
			for(ITreeNode<Y> ynode:((ISetDiscreteX<Y,ITreeNode<Y>>) xnode.getData())) {

				y = ynode.getState();

				List<IDistributionDiscrete<Zi>> distrList = new ArrayList<>();
				List<List<Zi>> statesZ = new ArrayList<>();
				List<Double> probZ = new ArrayList<>();
				IDistributionDiscrete<Zi> distr;
				int nstates=0;
				int i=0;
				for(IFunctionXY<X,Y,IDistributionDiscrete<Zi>> fi:f) {
					distr = fi.value(x, y);
					distrList.add(distr);
					// The first function sets the starting state count and supplies every
					// probability; each later function can only lower the count. An empty f leaves
					// the count at zero and yields an empty distribution.
					if(i==0) {
						nstates = distr.getStates().size();
						probZ = distr.getProbabilities();
					}else {
						nstates = Math.min(nstates,distr.getStates().size());
					}
					i++;
				}

				// One empty list is created per joint state position; each is filled below with
				// one state from each distribution.
				for(i=0;i<nstates;i++) {
					statesZ.add(new ArrayList<>());
				}

				try {
					IDistributionDiscrete<ITreeNode<List<Zi>>> zNodeDistr = distrFactory.newInstance();
					List<ITreeNode<List<Zi>>> stateNodes = new ArrayList<>();
					for(IDistributionDiscrete<Zi> d:distrList) {
						List<Zi> states = d.getStates();
						i=0;
						for(Zi state:states) {
							statesZ.get(i).add(state);
							i++;
							// Stopping at nstates keeps each distribution from writing past the
							// last joint state list, so longer distributions are cut to the
							// shortest length.
							if(i==nstates) break;
						}
					}
					Map<ITreeNode<List<Zi>>,Double> zDistr = new Hashtable<>();
					ITreeNode<List<Zi>> stateNode;
					for(i=0;i<nstates;i++) {

						// Each joint state list is looked up as a whole in zset, so zset must hold
						// List<Zi> states built in the same order as f.
						stateNode = zset.getNode(statesZ.get(i));
						// A joint node that repeats an earlier one overwrites that entry's
						// probability instead of adding to it.
						zDistr.put(stateNode,probZ.get(i));
						stateNodes.add(stateNode);

					}

					zNodeDistr.setDistribution(zDistr);
					ymap.put(ynode, zNodeDistr);
				} catch (IllegalAccessException | InstantiationException e) {
				}

			}

		}

		return new FunctionRandomXYtoZList<>(mapRandomXYtoZ);

	}

}
