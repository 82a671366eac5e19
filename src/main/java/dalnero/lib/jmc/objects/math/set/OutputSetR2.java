/*
 * Exposes a two-dimensional discrete set by key: its grid basis, the set itself, or an occupancy
 * matrix built over the grid. Any unrecognised key also returns the set.
 */
package dalnero.lib.jmc.objects.math.set;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.converter.ArrayConverter;
import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

public class OutputSetR2 extends OutputObject {
	
	private ISetDiscreteRn<IRnNode> setR2;
	
	public OutputSetR2(ISetDiscreteRn<IRnNode> setR2) {
		this.setR2 = setR2;
	}
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		if(key.equals("asArray")) {
			return setR2AsArray(); 
		}
		else if(key.equals("grid")) {
			return setR2.getGridBasis();
		}
		else if(key.equals("set")) {
			return setR2;
		}
		else {
			return setR2; 
		}
	}
	
	private List<List<Double>> setR2AsArray() {
		List<List<Double>> _arr = new ArrayList<List<Double>>();
		
		// Grid basis
		List<List<Double>> xgrid = setR2.getGridBasis();
		List<Double> x = xgrid.get(0),y = xgrid.get(1);
		int nx = x.size(), ny = y.size();
		
		// The matrix has one row per x grid point and one column per y grid point. It is zeroed
		// first, so cells with no terminal node read 0.
		Double[][] arr = new Double[nx][ny];
		
		// Initialize
		for(int i=0;i<nx;i++) {
			for(int j=0;j<ny;j++) {
				arr[i][j] = 0.0;
			}
		}
		
		Iterator<IRnNode> setIter = setR2.iteratorNodeTerminal();
		while(setIter.hasNext()) {
			IRnNode node = setIter.next();
			List<Double> state = node.getState();
			// Each terminal node's state is matched to grid indices, and that cell is set to 1.
			// With x of 3 points and y of 2, a node mapped to (1,0) marks arr[1][0] in a 3 by 2
			// matrix.
			List<Integer> indices = CollectionUtils.searchNumericNeighborIndex(state, xgrid);
			int i = indices.get(0);
			int j = indices.get(1);
			arr[i][j] = 1.;
		}
		
		_arr = ArrayConverter.arrayToList(arr);
		
		return _arr;
	}
}
