/*
 * A two-argument function built from a map of X keys to one-argument functions of Y. value(x, y)
 * calls the function stored under x when there is one. Otherwise it evaluates the functions at
 * neighboring keys in the sorted key list, and interpolates linearly in x when both the key and
 * the result are numbers.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionMapXFY;

public class CodeFunctionMapXFY<X extends Comparable<X>, Y, V> extends CodeFunction<V> implements ICodeFunctionMapXFY<X,Y,V> {

    private Map<X,IFunctionX<Y,V>> functionMapping;
    private List<X> xargKeyList;

    @Override
    public void setMappingParameters(Map<X, IFunctionX<Y,V>> functionMapping) {
        this.functionMapping = functionMapping;
        // Sorting the keys once here lets the neighbor search work on an ordered list; this must
        // be called before value.
        xargKeyList = new ArrayList<>(functionMapping.keySet());
        Collections.sort(xargKeyList);
    }

    @Override
    public V value(X x, Y y) {
        V v = null;
        if(functionMapping.containsKey(x)) {
            IFunctionX<Y,V> Fx = functionMapping.get(x);
            v = Fx.value(y);
        }
        else {
            // The search returns one or two indices into the sorted keys; with only one, that
            // key's result is used as it is.
            List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(x, xargKeyList);
            // Calculate fa
            int ia = indices.get(0);
            X xa = xargKeyList.get(ia);
            IFunctionX<Y,V> Fxa = functionMapping.get(xa);
            V fa = Fxa.value(y);
            if(indices.size() == 1 || !(xa instanceof Number) || !(fa instanceof Number)) {
                v = fa; // Just return the calculate value if X-values do not correspond to numbers
            }
            else {
                int ib = indices.get(1);
                X xb = xargKeyList.get(ib);
                IFunctionX<Y,V> Fxb = functionMapping.get(xb);
                V fb = Fxb.value(y);
                // Determine intermediate filling value
                Double _x = ((Number)x).doubleValue();
                Double _xa = ((Number)xa).doubleValue();
                Double _xb = ((Number)xb).doubleValue();
                Double _fa = ((Number)fa).doubleValue();
                Double _fb = ((Number)fb).doubleValue();
                // Keys within 1e-8 of each other would make the weight divide by nearly zero, so
                // fa is used instead.
                if(Math.abs(_xa-_xb) <= 1e-8) {
                    v=fa; // return the result for xa if both x are practically the same
                }
                else {
                    // w is 1 at xa and 0 at xb; for example xa=1, xb=3, x=2, fa=10 and fb=20 give
                    // w=0.5 and f=15.
                    Double w = (_xb-_x)/(_xb-_xa);
                    @SuppressWarnings("unchecked") Double f = w*_fa + (1-w)*_fb;
                    // The result is a Double whatever V is.
                    v = (V)f;
                }
            }
        }
        return v;
    }

    @Override
    public Object getParameter(String name) {
        return null;
    }

}
