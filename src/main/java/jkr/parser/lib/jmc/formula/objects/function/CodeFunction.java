/*
 * Evaluates a function through code blocks. value() writes each stored argument value into its
 * block, asks the calculator to recalculate locally from the value block fx within the function
 * block F, and reads fx's value as the result. The calculator, F, fx and the block/value pairs
 * must all be set before value() is called.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunction;

public class CodeFunction<V> implements ICodeFunction<V> {

    /**
     * Insertion order sets the order in which values are written and argument names are printed;
     * adding a block again replaces its value without moving it.
     */
    protected Map<ICodeBlock,Object> blockToValueMap = new LinkedHashMap<>();

    protected String name;
    protected ICalculator calculator;
    protected ICodeBlock F;
    protected ICodeBlock fx;

    /******************************************/
    @Override
    public void setCalculator(ICalculator calculator) { this.calculator = calculator; }

    @Override
    public void setName(String name) { this.name = name; }

    @Override
    public void addBlockValuePair(ICodeBlock block, Object v) {
        blockToValueMap.put(block, v);
    }

    @Override
    public void setFunctionBlock(ICodeBlock F) { this.F = F; }

    @Override
    public void setFunctionValueBlock(ICodeBlock fx) { this.fx = fx; }

    @Override
    public void setParameter(String name, Object value) throws ClassCastException { }

    /*******************************************/
    @Override
    public void setParameters(Map<String, Object> params) throws ClassCastException {
        for(String key : params.keySet()) {
            Object value = params.get(key);
            setParameter(key, value);
        }
    }

    @Override
    public V value() {
        for (ICodeBlock argi : blockToValueMap.keySet()) {
            Object vxi = blockToValueMap.get(argi);
            argi.setValue(vxi);
        }
        // Must come after the writes above so that recalculation sees the new argument values.
        recalculate();
        V v = getValue();
        return v;
    }

    @Override
    public String getName() { return name; }

    @Override
    public ICodeBlock getFx() { return fx; }

    /*******************************************/
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("(");
        int i=0;
        for(ICodeBlock bck : blockToValueMap.keySet()) {
            // A separator goes before every name except the first, giving for example "(x, y) =>
            // f".
            out.append((i > 0 ? ", " : ""));
            out.append(bck.getNameShort());
            i++;
        }
        out.append(") => ");
        out.append(fx.getNameShort());
        return out.toString();
    }

    /******************************************/
    protected void recalculate() { calculator.recalculateLocal(fx, F); }

    protected V getValue() {
        // A missing fx yields null; the cast to V is unchecked, so a wrong type fails only where
        // the caller uses the value.
        V v = fx==null ? null : (V)fx.getValue();
        return v;
    }

}
