/*
 * Builds a tree-shaped discrete Rn set. It first sets the grid of each basis axis and the basis,
 * using the identity when none is given. It then recurses over the Cartesian product of grid
 * values, one tree level per dimension. At the last level a grid point that passes the constraints
 * becomes a leaf with coordinates xmin plus the basis image of the point, and it is added to the
 * set. Rejected points stay in the tree with null state and null coordinates. setNode links every
 * node to its parent and records it in the set's per-period map.
 */
package dalnero.lib.math.calculus.set.factory.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculus.set.factory.tree.FactoryTreeDiscreteX;

public class FactorySetDiscreteRn<N extends IRnNode> 
	extends FactoryTreeDiscreteX<List<Double>,N> implements IFactorySetDiscreteRn<N> {
	
	private IMatrixCalculator mtrxCalculator;
	
	
	public FactorySetDiscreteRn(){
		this.mtrxCalculator = new MatrixCalculator();
	}
	
	/*------------------------- set construction ------------------------------*/
	
	public void build(ISetDiscreteRn<N> setDiscreteRn, int dim, List<Double> xmin, Object bmax, 
			Object gridBasis, List<List<Double>> basisRn,  
			List<IConstraintX<List<Double>>> constraints) {	
		
		// initialize
		setDiscreteRn.setNumberPeriods(dim);
		// Constraints must be in place before the recursion, because belongToSet is checked at
		// each leaf.
		setDiscreteRn.setConstraints(constraints);
		
		// A null basis means the identity basis. The flag also lets leaves use grid values
		// directly and skip the matrix product.
		boolean isRnBasis = (basisRn==null);
		// set basis-space grid	 	
		setGridBasis(setDiscreteRn, gridBasis, bmax, dim);	
		if (isRnBasis) { // by default basis = Rn
			setDefaultBasisRn(setDiscreteRn, dim);
		} 
		else {
			setDiscreteRn.setBasisRn(basisRn);
		}
		
		// build tree
		N root = setDiscreteRn.getRoot();
		// The recursion starts at period 0 with an empty prefix under the root.
		build(setDiscreteRn, root, 0, xmin, new ArrayList<Double>(), setDiscreteRn.getGridBasis(), setDiscreteRn.getBasisRn(), isRnBasis);
	}
	
	
	protected void build(ISetDiscreteRn<N> setDiscreteRn, N node, int period, List<Double> xmin, List<Double> x,  
			List<List<Double>> gridBasis, List<List<Double>> basisRn, boolean isRnBasis) {	
		
		int dim = setDiscreteRn.getNumberPeriods();
		int i = 0;
		for (Double vx : gridBasis.get(period)) {	
		
			// The first grid value appends this period's slot and later values overwrite it, so x
			// keeps exactly period+1 entries here. The copy below stops later iterations from
			// altering the state stored in a child.
			if (i==0) {
				x.add(vx);
			}
			else { // assumes period does not exceed dim
				x.set(period, vx);
			}
			
			List<Double> xCopy = copy(x);
			if (period==dim-1) {
				if (setDiscreteRn.belongToSet(x)) {							
					N child = setNode(setDiscreteRn, node, period, xCopy);
					// Only accepted leaves are added to the set itself; inner nodes and rejected
					// leaves exist only in the tree and the period map.
					setDiscreteRn.add(child);
					
					// With the identity basis, xmin [1,2] and grid point [0.5,1.5], the leaf
					// coordinates become [1.5,3.5].
					List<Double> coordsX = isRnBasis? xCopy : mtrxCalculator.times_cAx(1.0, basisRn, xCopy);
					coordsX = mtrxCalculator.linsum_xy(1.0, xmin, 1.0, coordsX);
					child.setCoordsRn(coordsX);	
				}
				else {
					// The rejected leaf still takes its place among its siblings and in the period
					// map, with null state.
					N child = setNode(setDiscreteRn, node, period, null);
					child.setCoordsRn(null);
				}
			}
			else {
				N child = setNode(setDiscreteRn, node, period, xCopy);
				build(setDiscreteRn, child, period+1, xmin, xCopy, gridBasis, basisRn, isRnBasis);
			}		
			i++;
		}
	}
	
	
	
	/*------------------------- set nodes ------------------------------*/
	
	
	protected N setNode(ISetDiscreteRn<N> setDiscreteRn, N parent, int period, List<Double> x) {
		N node = setDiscreteRn.newNodeInstance(x);	
		node.setPeriod(period);	
		node.addParent(parent);	
		parent.addChild(node);	
		Map<Integer,List<N>> nodes = setDiscreteRn.getNodes();
		// The list for a period is created the first time a node of that period is stored.
		if (!nodes.containsKey(period)) {
			nodes.put(period, new ArrayList<N>());
		}	
		nodes.get(period).add(node);
		return node;
	}
	
	
	/*------------------------- grid and basis -------------------------------*/
	
	
	protected void setGridBasis(ISetDiscreteRn<N> setDiscreteRn, Object gridBasis, Object bmax, int dim) {
		
		// A single Double bmax is copied to every dimension.
		List<Double> bmaxList = bmax instanceof Double? 
				setList(dim, (Double) bmax): (List<Double>) bmax;
		
		List<List<Double>> gridBasisList = setDiscreteRn.getGridBasis();
		// The set's own grid list is cleared and refilled in place, so the set sees the new grid
		// without a setter call, and its period count stays as set earlier.
		gridBasisList.clear();
		
		// A list of lists is taken as a grid of unit values scaled per axis. For example,
		// [0,0.5,1] with bmax 4 becomes [0,2,4].
		if (gridBasis instanceof List && (((List) gridBasis).get(0) instanceof List)) {	
			// gridBasis is already a grid: scale for each bi, bmax			
			int i = 0;
			for (List<Double> bi : (List<List<Double>>) gridBasis) {
				List<Double> scaledBi = new ArrayList<Double>();
				Double bmaxValue = bmaxList.get(i);
				for (Double bij : bi) {
					Double scaledBij = bmaxValue*bij; 
					scaledBi.add(scaledBij);
				}
				gridBasisList.add(scaledBi);
				i++;
			}	
		}
		else {		
			// gridBasis defines points within the mapping rectangle
			List<Integer> bpoints  = gridBasis instanceof Number? 
					setList(dim, (Integer) gridBasis): (List<Integer>) gridBasis;
			
			int i = 0;
			for (Double bmaxValue : bmaxList) {	
				int points = bpoints.get(i);	
				List<Double> bi = new ArrayList<Double>();
				double step = bmaxValue/points;	
				for (int j=0; j < points; j++) {
					// The points are cell midpoints: bmax 1 with 4 points gives step 0.25 and
					// values 0.125, 0.375, 0.625 and 0.875.
					bi.add((j+0.5)*step);
				}
				i++;
				gridBasisList.add(bi);
			}		
		}
	}
	
	
	protected void setDefaultBasisRn(ISetDiscreteRn<N> setDiscreteRn, int dim) {
		List<List<Double>> basisRn = setDiscreteRn.getBasisRn();	
		basisRn.clear();
		// Row i has 1 at position i and 0 elsewhere, giving the identity matrix as a list of rows.
		for (int i=0;i<dim;i++){
			List<Double> basis = new ArrayList<Double>();
			for (int j=0;j<dim;j++){
				basis.add(j==i? 1d: 0d);
			}
			basisRn.add(basis);
		}
	}	
		
		
	protected <E> List<E> setList(int dim, E x) {
		List<E> lst = new ArrayList<E>();
		for (int i=0; i<dim; i++) {
			lst.add(x);
		}
		return lst;
	}

	
	protected List<Double> copy(List<Double> x) {
		List<Double> xCopy = new ArrayList<Double>();
		for (Double xi : x) {
			xCopy.add(xi);
		}
		return xCopy;
	}

	
}
