/*
 * Wraps a one-argument function in a new object that returns the wrapped function's results
 * unchanged. Only the xdim parameter is passed through, and setting parameters has no effect.
 */
package jkr.parser.lib.jmc.formula.operator.single.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * PlusFun operator class that can be used to transform
 * function objects into F = +F.
 *
 */
public class PlusFun extends OperatorSingle<IFunctionX<Object,Double>, IFunctionX<Object,Double> > {

    public PlusFun() {
        super();
    }

    private static class Fx implements IFunctionX<Object,Double> {
        private IFunctionX<Object,Double> F;
        private Fx(IFunctionX<Object,Double> F){
            this.F = F;
        }
        @Override
        public Double value(Object x) {
            Double fx = F.value(x);
            // Returned as is, so a null result passes through without being unboxed.
            return fx;
        }
        @Override
        public void setParameter(String name, Object value) throws ClassCastException {
        }
        @Override
        public Object getParameter(String name) {
            // Any name other than xdim yields null, and a null name throws a NullPointerException.
            return name.equals("xdim") ? F.getParameter("xdim") : null;
        }
    }

    @Override
    public IFunctionX<Object,Double> transform(IFunctionX<Object,Double> F) {
        // Each call builds a new wrapper around the same F.
        IFunctionX<Object,Double> G = new Fx(F);
        return G;
    }

    @Override
    public String getDescription() {
        return "Return function F (F = +F).";
    }

}
