/*
 * A two-argument function built from a nested map of X keys to maps of Y keys to values. value
 * picks X neighbors as the one-dimensional map functions do, and yvalue picks Y neighbors within
 * each chosen X row the same way, so with numbers throughout the result is bilinear interpolation.
 * setMappingParameters sorts both key levels once and must run before value.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionMapXYV;

public class CodeFunctionMapXYV<X extends Comparable<X>, Y extends Comparable<Y>, V> extends CodeFunction<V> implements ICodeFunctionMapXYV<X,Y,V> {

	private Map<X,Map<Y,V>> functionMapping;
	private List<X> xargKeyList;
	private Map<X, List<Y>> yargKeyList;

	/**************************************************************/
	@Override
	public void setMappingParameters(Map<X,Map<Y,V>> functionMapping) {
		this.functionMapping = functionMapping;
		xargKeyList = new ArrayList<>(functionMapping.keySet());
		Collections.sort(xargKeyList);
		// One sorted Y key list per X key lets yvalue search only that row's own keys.
		yargKeyList = new LinkedHashMap<>();
		for(X xi : xargKeyList) {
			Map<Y,V> fy = functionMapping.get(xi);
			List<Y> yarg = new ArrayList<>(fy.keySet());
			Collections.sort(yarg);
			yargKeyList.put(xi, yarg);
		}
	}

	@Override
	public V value(X x, Y y) {
		V v = null;
		if(functionMapping.containsKey(x)) {
			v = yvalue(x, y);
		}
		else {
			List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(x, xargKeyList);
			// Calculate fa
			int ia = indices.get(0);
			X xa = xargKeyList.get(ia);
			// Each X neighbor is first evaluated at y, so the X interpolation works on row values
			// that may already be interpolated in y.
			V fa = yvalue(xa, y);
			if(indices.size() == 1 || !(xa instanceof Number) || !(fa instanceof Number)) {
				v = fa; // Just return the calculate value if X-values do not correspond to numbers
			}
			else {
				int ib = indices.get(1);
				X xb = xargKeyList.get(ib);
				V fb = yvalue(xb,y);
				// Determine intermediate filling value
				Double _x = ((Number)x).doubleValue();
				Double _xa = ((Number)xa).doubleValue();
				Double _xb = ((Number)xb).doubleValue();
				Double _fa = ((Number)fa).doubleValue();
				Double _fb = ((Number)fb).doubleValue();
				if(Math.abs(_xa-_xb) <= 1e-8) {
					v=fa; // return the result for xa if both x are practically the same
				}
				else {
					// For example rows xa=0 and xb=2 that give fa=4 and fb=8 at y, with x=0.5,
					// yield w=0.75 and f=5.0.
					Double w = (_xb-_x)/(_xb-_xa);
					@SuppressWarnings("unchecked") Double f = w*_fa + (1-w)*_fb;
					v = (V)f;
				}
			}
		}
		return v;
	}

	@Override
	public Object getParameter(String name) throws ClassCastException { return null; }

	/**************************************************************/
	private V yvalue(X x, Y y) {
		Map<Y,V> ymapping = functionMapping.get(x);
		List<Y> yargs = yargKeyList.get(x);
		// An exact Y key returns its stored value with no interpolation.
		if(ymapping.containsKey(y)) return ymapping.get(y);
		else {
			// As for X, a single index means that neighbor's value is returned unchanged.
			List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(y, yargs);
			// Calculate fa
			int ja = indices.get(0);
			Y ya = yargs.get(ja);
			V fa = ymapping.get(ya);
			if(indices.size() == 1 || !(ya instanceof Number) || !(fa instanceof Number)) {
				return fa; // Just return the calculate value if Y-values do not correspond to numbers
			}
			else {
				int jb = indices.get(1);
				Y yb = yargs.get(jb);
				V fb = ymapping.get(yb);
				// Determine intermediate filling value
				Double _y = ((Number)y).doubleValue();
				Double _ya = ((Number)ya).doubleValue();
				Double _yb = ((Number)yb).doubleValue();
				Double _fa = ((Number)fa).doubleValue();
				Double _fb = ((Number)fb).doubleValue();
				// Y keys within 1e-8 of each other return fa, which avoids dividing by nearly
				// zero.
				if(Math.abs(_ya-_yb) <= 1e-8) return fa; // return the result for ya if both y are practically the same
				else {
					// For example ya=10, yb=20, y=15, fa=1 and fb=3 give w=0.5 and 2.0.
					Double w = (_yb-_y)/(_yb-_ya);
					@SuppressWarnings("unchecked") Double f = w*_fa + (1-w)*_fb;
					return (V)f;
				}
			}
		}
	}

}
