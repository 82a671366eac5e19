/*
 * A one-argument function built from a map of keys to values. value(x) returns the stored value
 * for an exact key. Otherwise it looks up neighboring keys in the sorted key list, and
 * interpolates linearly between their values when both the key and the value are numbers;
 * otherwise it returns the nearest value unchanged.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionMapXV;

public class CodeFunctionMapXV<X extends Comparable<X>, V> extends CodeFunction<V> implements ICodeFunctionMapXV<X, V> {

    private Map<X, V> functionMapping;
    private List<X> xargKeyList;

    @Override
    public void setMappingParameters(Map<X, V> functionMapping) {
        this.functionMapping = functionMapping;
        // The sorted copy of the keys is what the neighbor search reads, so setMappingParameters
        // must run before value.
        xargKeyList = new ArrayList<>(functionMapping.keySet());
        Collections.sort(xargKeyList);
    }

    @Override
    public V value(X x) {
        V v = null;
        if(functionMapping.containsKey(x)) {
            v = functionMapping.get(x);
        }
        else {
            // One index means a single neighbor, whose value is returned without interpolation.
            List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(x, xargKeyList);
            // Calculate fa
            int ia = indices.get(0);
            X xa = xargKeyList.get(ia);
            V fa = functionMapping.get(xa);
            if(indices.size() == 1 || !(xa instanceof Number) || !(fa instanceof Number)) {
                v = fa; // Just return the calculate value if X-values do not correspond to numbers
            }
            else {
                int ib = indices.get(1);
                X xb = xargKeyList.get(ib);
                V fb = functionMapping.get(xb);
                // Determine intermediate filling value
                Double _x = ((Number)x).doubleValue();
                Double _xa = ((Number)xa).doubleValue();
                Double _xb = ((Number)xb).doubleValue();
                Double _fa = ((Number)fa).doubleValue();
                Double _fb = ((Number)fb).doubleValue();
                // Keys closer than 1e-8 would make the weight divide by nearly zero, so fa is
                // used.
                if(Math.abs(_xa-_xb) <= 1e-8) {
                    v=fa; // return the result for xa if both x are practically the same
                }
                else {
                    // For example xa=0, xb=4, x=1, fa=2 and fb=10 give w=0.75 and
                    // f=0.75*2+0.25*10=4.0, a Double whatever V is.
                    Double w = (_xb-_x)/(_xb-_xa);
                    @SuppressWarnings("unchecked") Double f = w*_fa + (1-w)*_fb;
                    v = (V)f;
                }
            }
        }
        return v;
    }

    @Override
    public Object getParameter(String name) {
        // Reports one X dimension for the name "xdim" and null for any other name.
        return name.equals("xdim") ? 1 : null;
    }

    @Override
    public String toString() {
        String out = "Mapping-based function: ";
        // Only the first entry's key and value types are shown, for example "Mapping-based
        // function: Double=>Double; size=3"; an empty map prints the prefix alone.
        Iterator<X> iterator = functionMapping.keySet().iterator();
        if(iterator.hasNext()) {
            X x = iterator.next();
            V v = functionMapping.get(x);
            out += x.getClass().getSimpleName() + "=>" + v.getClass().getSimpleName();
            out += "; size=" + functionMapping.size();
        }
        return out;
    }

}
