package jkr.core.utils.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.iLib.IComparable;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class CollectionUtils {
	
	/**
	 * Given a sorted number vector vx and a number x, this method will
	 * search the nearest neighbors of x in vx and return their indices
	 * mapped to interpolation weights
	 * 
	 * @param x the value to be searched
	 * @param vx a sorted vector whose elements are neighbors of x
	 * @return a map from neighbor index to weight
	 */
	public static <X extends Number> Map<Integer, Double> searchNumericNeighborWeight(
			X x, List<X> vx) {
		int n = vx.size();
		Map<Integer, Double> indexToWeightMap = new LinkedHashMap<>();
		// Elements are compared by double value, so Integer and Double entries of one list order
		// together; vx must already be sorted that way or the returned index is meaningless.
		int i = Collections.binarySearch(vx, x, (a, b) -> Double.compare(a.doubleValue(), b.doubleValue()));
		if (i >= 0) {
			indexToWeightMap.put(i, 1.0);
		} else {
			// Decode the insertion point: i1 is the first element greater than x. For vx = [1, 3,
			// 5] and x = 4, binarySearch returns -3, so i1 = 2 and i0 = 1.
			int i1 = -i - 1;
			int i0 = (i1 == 0 ? 0 : i1 - 1);
			// Past the end, i1 is clamped to the last index, so both bounds collapse onto it and x
			// gets weight 1 there; below the start, both are index 0.
			i1 = Math.min(i1, n - 1);
			Double x0 = vx.get(i0).doubleValue();
			Double x1 = vx.get(i1).doubleValue();
			// Equal neighbours would divide by zero, so a single neighbour with full weight is
			// used instead.
			if (i0 == i1 || x0 == x1) {
				indexToWeightMap.put(i0, 1.0);
			} else {
				// Linear interpolation weights: for vx = [1, 3, 5] and x = 4, w0 = (5 - 4) / (5 -
				// 3) = 0.5 and w1 = 0.5. The weights always sum to 1.
				Double w0 = (x1 - x.doubleValue()) / (x1 - x0);
				Double w1 = 1.0 - w0;
				indexToWeightMap.put(i0, w0);
				indexToWeightMap.put(i1, w1);
			}
		}
		return indexToWeightMap;
	}
	
	/**
	 * Given a list of numbers and a list of number vectors, this method will
	 * search the nearest neighbors of each x in the matching vector of vx and
	 * return the combined neighbor indices with weight
	 * 
	 * @param x the values to be searched
	 * @param vx a vector of neighbor vectors
	 * @return a map from neighbor indices to weight
	 */
	public static <X extends Number> Map<List<Integer>, Double> searchListNeighborWeight(
			List<X> x, List<List<X>> vx) {
		Map<List<Integer>, Double> indexToWeightMap = new LinkedHashMap<>();
		int i = 0;
		for (X xi : x) {
			List<X> vxi = vx.get(i);
			Map<Integer, Double> _iMap = CollectionUtils.searchNumericNeighborWeight(
					xi, vxi
			);
			// The per-axis map holds one or two entries in insertion order, lower index first.
			int j = 0;
			int i0 = 0, i1 = 0;
			double w0 = 0, w1 = 0;
			for (Integer index : _iMap.keySet()) {
				if (j == 0) {
					i0 = index.intValue();
					w0 = _iMap.get(index).doubleValue();
				} else if (j == 1) {
					i1 = index.intValue();
					w1 = _iMap.get(index).doubleValue();
				}
				j++;
			}
			// With one neighbour, a zero-weight copy keeps the two-branch expansion below uniform;
			// the duplicate key is skipped, so the full-weight entry is kept.
			if (_iMap.size() == 1) {
				i1 = i0;
				w1 = 0;
			}
			
			// Each existing combination is split in two, so after k axes there are up to 2^k index
			// lists and each weight is the product of the per-axis weights.
			if (i != 0) {
				Map<List<Integer>, Double> _indexToWeightMap = new LinkedHashMap<>();
				for (List<Integer> indices : indexToWeightMap.keySet()) {
					double w = indexToWeightMap.get(indices).doubleValue();
					List<Integer> _indices = new ArrayList<>();
					for (Integer index : indices) {
						_indices.add(index.intValue());
					}
					
					// The existing key list is extended in place and reused as a key in the new
					// map, so _indices must be copied before this line.
					indices.add(i0);
					_indices.add(i1);
					_indexToWeightMap.put(indices, w * w0);
					_indexToWeightMap.putIfAbsent(_indices, w * w1);
				}
				indexToWeightMap = _indexToWeightMap;
			} else {
				List<Integer> indices = new ArrayList<>();
				List<Integer> _indices = new ArrayList<>();
				
				indices.add(i0);
				_indices.add(i1);
				indexToWeightMap.put(indices, w0);
				indexToWeightMap.putIfAbsent(_indices, w1);
			}
			
			i++;
		}
		return indexToWeightMap;
	}
	
	/**
	 * Given a vector vx and an Element x, this method will
	 * search the nearest neighbor of x in vx and return the
	 * neighbor element
	 * 
	 * Require all elements in vx to have the same runtime 
	 * class of x and x to be a comparable object
	 * 
	 * @param x the value to be searched
	 * @param vx an vector whose elements are neighbor of x
	 * @return the neighbor Element of x
	 */
	public static <X> X searchNeighbor(X x, List<X> vx) {
		int index = searchNeighborIndex(x, vx);
		return vx.get(index);
	}
	
	
	/**
	 * Given a vector vx and an Element x, this method will
	 * search the nearest neighbor of x in vx and return the
	 * index of the neighbor element
	 * 
	 * Require all elements in vx to have the same runtime 
	 * class of x and x to be a comparable object
	 * 
	 * @param <X> must be a comparable value
	 * @param x the value to be searched
	 * @param vx an vector whose elements are neighbor of x
	 * @return the index of the neighbor Element of x
	 */
	public static <X> Integer searchNeighborIndex(X x, List<X> vx) {
		int index = -1;
		// Raw view lets the same list be passed to either the numeric or the Comparable search
		// without a cast per element.
		List _vx = vx;
		if (x instanceof Number) {
			index = searchNumericNeighborIndex(
					((Number) x).doubleValue(),
					_vx
			);
		} else if (x instanceof Comparable) {
			List<Integer> iList = searchComparableNeighborIndex(
					((Comparable) x), _vx
			);
			// The lower neighbour is used; an exact match returns just its own index. Any other
			// type of x leaves index at -1.
			index = iList.get(0).intValue();
		}
		return index;
	}
	
	/**
	 * Given a numeric vector vx and a number x, this method will
	 * search the nearest neighbor of x in vx and return the index of the
	 * neighbor with the largest weight
	 * 
	 * @param x the value to be searched
	 * @param vx an vector whose elements are neighbor of x
	 * @return the index of the neighbor Element of x
	 */
	public static <X extends Number> Integer searchNumericNeighborIndex(
			X x, List<X> vx) {
		Map<Integer, Double> indexToWeightMap = CollectionUtils.searchNumericNeighborWeight(
				x, vx
		);
		// Ties keep the first key seen, which for the interpolation map is the lower neighbour.
		Integer index = (Integer) getMaxWeightObject(indexToWeightMap);
		return index;
	}
	
	/**
	 * Given a list of number vectors vx and a list of numbers x, this method will
	 * search the nearest neighbor of x in vx and return the indices of the
	 * neighbor with the largest weight
	 * 
	 * @param x the values to be searched
	 * @param vx a vector of neighbor vectors
	 * @return the indices of the neighbor of x
	 */
	public static List<Integer> searchNumericNeighborIndex(List<Double> x, List<List<Double>> vx) {
		Map<List<Integer>, Double> indexToWeightMap = CollectionUtils.searchListNeighborWeight(
				x, vx
		);
		List<Integer> index = (List<Integer>) getMaxWeightObject(indexToWeightMap);
		return index;
	}
	
	/**
	 * Given a comparable vector vx and an Element x, this method will
	 * search the nearest neighbor of x in vx and return the
	 * index of the neighbor element
	 * 
	 * Require all elements in vx to have the same runtime 
	 * class of x and x to be a comparable object
	 * 
	 * @param <X> must be a comparable value
	 * @param x the value to be searched
	 * @param vx an vector whose elements are neighbor of x
	 * @return the index of the neighbor Element of x
	 */
	public static <X extends Comparable<X>> List<Integer> searchComparableNeighborIndex(X x, List<X> vx) {
		int n = vx.size();
		List<Integer> indexList = new ArrayList<>();
		int i = Collections.binarySearch(vx, x);
		if (i >= 0) {
			indexList.add(i);
		} else {
			// Same insertion-point decoding and end clamping as the numeric search, but both
			// bounds are returned without weights.
			int i1 = -i - 1;
			int i0 = (i1 == 0 ? 0 : i1 - 1);
			i1 = Math.min(i1, n - 1);
			indexList.add(i0);
			indexList.add(i1);
		}
		return indexList;
	}
	
	
	/**
	 * Given a comparable list x and a list of comparable vectors vx,
	 * this method will search the nearest neighbors of each element
	 * of x in the matching vector of vx and return the lower and
	 * upper neighbor indices
	 */
	public static <X extends Comparable<X>> List<List<Integer>> searchComparableNeighborIndex(
			List<X> x, List<List<X>> vx) {
		List<List<Integer>> indexList = new ArrayList<>();
		int i = 0;
		for (X xi : x) {
			List<X> vxi = vx.get(i);
			List<Integer> _iMap = CollectionUtils.searchComparableNeighborIndex(
					xi, vxi
			);
			int j = 0;
			int i0 = 0, i1 = 0;
			for (Integer index : _iMap) {
				if (j == 0) {
					i0 = index.intValue();
				} else if (j == 1) {
					i1 = index.intValue();
				}
				j++;
			}
			if (_iMap.size() == 1) {
				i1 = i0;
			}
			
			// Result is always two lists: element 0 collects the lower index per axis and element
			// 1 the upper index.
			if (i == 0) {
				List<Integer> indices = new ArrayList<>();
				List<Integer> _indices = new ArrayList<>();
				indices.add(i0);
				_indices.add(i1);
				indexList.add(indices);
				indexList.add(_indices);
			} else {
				List<Integer> indices = indexList.get(0);
				List<Integer> _indices = indexList.get(1);
				indices.add(i0);
				_indices.add(i1);
			}

			i++;
		}
		return indexList;
	}

	/**
	 * X and Y must be sorted.
	 */
	public static <X extends Comparable<X>> Map<X, X> matchComparableList(Collection<X> x, 
			Collection<X> y, boolean matchToUpperBound) {
		Map<X, X> z = new LinkedHashMap<>();
		Iterator<X> yit = y.iterator();
		X yj = null, _yj = null;
		for (X xi : x) {
			// Once y is exhausted, every remaining x maps to the last y value read.
			if (yj == null && _yj != null) {
				z.put(xi, _yj);
				continue;
			}
			
			// x is sorted, so an x still below the current upper bound reuses the same bracket
			// without advancing the iterator.
			if (_yj != null && compare(xi, yj) < 0) {
				addMapElement(z, xi, _yj, yj, matchToUpperBound);
				continue;
			}
			
			List<X> match = getNextComparableMatch(xi, yj, yit);
			// Index 0 is the last y below xi, and index 1 is the first y not below it, or null if
			// none remains.
			_yj = match.get(0); yj = match.get(1);
			addMapElement(z, xi, _yj, yj, matchToUpperBound);
		}
		return z;
	}
	
	private static <X extends Comparable<X>> void addMapElement(Map<X, X> z, X xi, X _yj, X yj, 
			boolean matchToUpperBound) {
		if ((xi instanceof IComparable) && 
				((IComparable) xi).isNumericValue()) {
			// For numeric values the nearer bound wins; on an exact tie the upper bound yj is
			// chosen.
			X __yj = (yj == null ? _yj : 
					(((IComparable) xi).getValue().doubleValue() - ((IComparable) _yj).getValue().doubleValue()
								< ((IComparable) yj).getValue().doubleValue() - ((IComparable) xi).getValue().doubleValue() ? _yj : yj));
			z.put(xi, __yj);
		} else if (xi instanceof Number) {
			X __yj = (yj == null ? _yj : 
					(((Number) xi).doubleValue() - ((Number) _yj).doubleValue()
							< ((Number) yj).doubleValue() - ((Number) xi).doubleValue() ? _yj : yj));
			z.put(xi, __yj);
		} else {
			// Non-numeric values have no distance, so the flag alone picks the lower or the upper
			// bound.
			z.put(xi, (yj == null || !matchToUpperBound ? _yj : yj));
		}
	}

	private static <X extends Comparable<X>> List<X> getNextComparableMatch(
			X xi, X yj, Iterator<X> yit) {
		List<X> match = new ArrayList<>();
		match.add(yj);
		match.add(null);
		while (yit.hasNext()) {
			X yj_ = yit.next();
			if (yj == null) {
				yj = yj_;
				// On the first call there is no lower bound yet, so the first y also serves as the
				// lower bound.
				match.add(0, yj_);
			}
			if (compare(xi, yj_) <= 0) {
				// Inserting shifts the earlier entries right; only positions 0 and 1 are read by
				// the caller.
				match.add(1, yj_);
				return match;
			}
			match.set(0, yj_);
		}
		return match;
	}

	private static <X extends Comparable<? super X>> int compare(X x, X y) {
		// Numbers are compared by double value so mixed numeric types order consistently.
		return (x instanceof Number ? 
				new Double(((Number) x).doubleValue()).compareTo(((Number) y).doubleValue()) : 
			x.compareTo(y));
	}

	private static Object getMaxWeightObject(Map<?, Double> map) {
		// Starts below any weight the interpolation produces, so the first entry is always taken;
		// an empty map returns null.
		double wmax = -1;
		Object objmax = null;
		for (Object obj : map.keySet()) {
			double w = map.get(obj).doubleValue();
			if (w > wmax) {
				objmax = obj;
				wmax = w;
			}
		}
		return objmax;
	}
}
