/*
 * Interpolates a scalar multilinearly over an n-dimensional rectangular grid. value finds the
 * bracketing grid points on each axis and turns each axis position into a left weight. It then
 * expands the 2^n corners of the cell, multiplying weights and descending one level of the nested
 * value lists per axis, and sums weight times value. Bounds, weights and corner values sit in
 * instance fields that each value call resets, so the getters describe the latest evaluation and
 * concurrent calls on one instance would overwrite each other.
 */
package dalnero.lib.math.calculus.function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

public class FunctionRnInterpolation implements IFunctionX<List<Double>, Double> {
	
	// 1. Attributes
	
	private List<List<Double>> xgrid;
	/**
	 * Nested by axis: values.get(i0).get(i1)... is the sample at grid index i0 on axis 0, i1 on
	 * axis 1, and so on; the nesting depth must equal the length of x so the innermost entries are
	 * Doubles.
	 */
	private List<Object> values;
	/**
	 * Keyed by corner number, where bit k set means the corner takes the right bound on axis k;
	 * LinkedHashMap keeps the summation order stable.
	 */
	private Map<Integer, Double> neighborWeights;
	private Map<Integer, Object> neighborValues;
	private Map<Integer, List<Double>> neighbors;
	private List<Double> xLeft;
	private List<Double> xRight;
	private List<Integer> iLeft;
	private List<Integer> iRight;
	
	
	// 2. Constructors
	
	public FunctionRnInterpolation(List<List<Double>> xgrid, List<Object> values) {
		this.xgrid=xgrid;
		this.values=values;
		this.neighborWeights = new LinkedHashMap<Integer, Double>();
		this.neighborValues = new LinkedHashMap<Integer, Object>();
		this.neighbors = new LinkedHashMap<Integer, List<Double>>(); 
	}

	
	// 3. Methods
	
	@Override
	public Double value(List<Double> x) {
		this.neighborWeights.clear();
		this.neighborValues.clear();
		this.neighbors.clear();
		this.iLeft = new ArrayList<Integer>();
		this.iRight = new ArrayList<Integer>();
		this.xLeft = new ArrayList<Double>();
		this.xRight = new ArrayList<Double>();
		getRange(x,0);
		List<Double> w = getWeights(x);
		double v = getValue(w);
		return v;
	}

	@Override
	public void setParameter(String name, Object value)
			throws ClassCastException {
		
	}

	@Override
	public Object getParameter(String name) {
		if(name.equals("xdim"))
			return this.xgrid.size();
		else
			return null;
	}
	
	public List<List<Double>> getXGrid(){
		return this.xgrid;
	}
	
	public List<Object> getValues(){
		return this.values;
	}
	
	public Map<Integer, Double> getNeighborWeights() {
		return this.neighborWeights;
	}
	
	public Map<Integer, Object> getNeighborValues() {
		return this.neighborValues;
	}
	
	/**
	 * Rebuilds the corner coordinates from the bounds of the last value call, using the same
	 * corner numbering as the weights; the returned map is the instance's own and is cleared again
	 * by the next call to this method or to value.
	 */
	public Map<Integer, List<Double>> getNeighbors() {
		this.neighbors.clear();
		int n = this.xLeft.size();
		Iterator<Double> xLit = this.xLeft.iterator();
		Iterator<Double> xRit = this.xRight.iterator();
		
		int m = 1;
		for(int i = 0; i<n; i++) {
						
			Double xL = xLit.next();
			Double xR = xRit.next();
					
			if(i!=0) {
				
				for(int j=0; j<m; j++) {
					
					List<Double> xList = new ArrayList<Double>();
					for(Double xi : this.neighbors.get(j)) 
						xList.add(xi);
					
					// Corner j+m copies corner j and takes the right bound, while j takes the
					// left; both append, so the first axis ends up first in each list.
					this.neighbors.put(j+m, xList);
					this.neighbors.get(j+0).add(xL);
					this.neighbors.get(j+m).add(xR);
				}
				
				
			}
			else {
				this.neighbors.put(0,new ArrayList<Double>());
				this.neighbors.put(1,new ArrayList<Double>());
				this.neighbors.get(0).add(xL);
				this.neighbors.get(1).add(xR);
			}
			
			m*=2;
		}
		
		return this.neighbors;
	}
	
	
	// XX. private methods
	
	private void getRange(List<Double> x, int i) {
				
		if(i<x.size()) {
			
			List<Double> xigrid = xgrid.get(i);
			double xi = x.get(i);
			List<Integer> xiRng = CollectionUtils.searchComparableNeighborIndex(xi, xigrid );
			int iL = xiRng.get(0);
			int iR = xiRng.size()==1 ? iL : xiRng.get(1); 
			double xiL = xigrid.get(iL);
			double xiR = xigrid.get(iR);
			
			this.iLeft.add(iL);
			this.iRight.add(iR);
			this.xLeft.add(xiL);
			this.xRight.add(xiR);
			
			getRange( x, i+1);
			
		}
		return;
	}
	
	private List<Double> getWeights(List<Double> x){
		
		List<Double> w = new ArrayList<Double>();
		Iterator<Double> xit = x.iterator();
		Iterator<Double> xLit = this.xLeft.iterator();
		Iterator<Double> xRit = this.xRight.iterator();

		while(xit.hasNext()&&xLit.hasNext()&&xRit.hasNext()) {
			double xi = xit.next();
			double xiL = xLit.next();
			double xiR = xRit.next();
			// Weight of the left bound; the right bound gets 1 - w. Equal bounds give weight 1,
			// avoiding division by zero. Example: bounds 1 and 2 with x = 1.5 give 0.5, and with x
			// = 1.25 give 0.75.
			double wi = xiR==xiL ? 1 : (xiR - xi) / (xiR - xiL);
			w.add(wi);
		}
		return w;
	}
	
	private double getValue(List<Double> w) {
		
		Iterator<Double> wit = w.iterator();
		Iterator<Integer> iLit = this.iLeft.iterator();
		Iterator<Integer> iRit = this.iRight.iterator();
		
		int m = 1;
		for(int i = 0; i<w.size(); i++) {
						
			double wi = wit.next();
			int iL = iLit.next();
			int iR = iRit.next();
					
			if(i!=0) {
				// Doubling step: corner j keeps the left bound of axis i and corner j+m takes the
				// right, so after n axes keys 0 to 2^n-1 are filled. Corner j's weight and sublist
				// are read before j is overwritten, and keys j+m are all new at this stage.
				for(int j=0; j<m; j++) {
					double wj = this.neighborWeights.get(j);
					this.neighborWeights.put(j,wj *wi);
					this.neighborWeights.put(j+m,wj *(1-wi));
					
					List<Object> vj = (List<Object>) this.neighborValues.get(j);
					this.neighborValues.put(j,vj.get(iL));
					this.neighborValues.put(j + m,vj.get(iR));
				}
			}
			else {
				this.neighborWeights.put(0,wi);
				this.neighborWeights.put(1,1-wi);
				this.neighborValues.put(0,this.values.get(iL));
				this.neighborValues.put(1,this.values.get(iR));
			}
			
			m*=2;
		}
		
		// Example in 2D with left weights 0.5 and 0.75: corners 0, 1, 2, 3 get 0.375, 0.375, 0.125
		// and 0.125, which sum to 1.
		double v = 0.0;
		for(int i : this.neighborWeights.keySet()) {
			Double wi = this.neighborWeights.get(i);
			Double vi = (Double) this.neighborValues.get(i);
			v += wi*vi; 
		}
		
		return v;
	}
	
}
