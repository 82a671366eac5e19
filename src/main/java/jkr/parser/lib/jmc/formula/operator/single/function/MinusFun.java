/*
 * Wraps a one-argument function so that every evaluation returns the negated result of the wrapped
 * function. Only the xdim parameter is passed through, and setting parameters has no effect.
 */
package jkr.parser.lib.jmc.formula.operator.single.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * MinusFun operator class that can be used to transform
 * function objects into F = -F.
 *
 */
public class MinusFun extends OperatorSingle<IFunctionX<Object,Double>, IFunctionX<Object,Double> > {

    public MinusFun() {
        super();
    }

    private static class Fx implements IFunctionX<Object,Double> {
        private IFunctionX<Object,Double> F;
        private Fx(IFunctionX<Object,Double> F){
            this.F = F;
        }
        @Override
        public Double value(Object x) {
            // A null result from F fails with a NullPointerException when it is unboxed for
            // negation.
            Double fx = F.value(x);
            return -fx;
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
        IFunctionX<Object,Double> G = new Fx(F);
        return G;
    }

    @Override
    public String getDescription() {
        return "Return -F(x) where F(x) is a given function object.";
    }

}
