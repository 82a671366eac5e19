/*
 * A real-valued function of a vector evaluated through code blocks. Each coordinate is written
 * into its argument block, the calculator recalculates fx, and fx's value is returned as a Double;
 * belongToSet treats a positive value as membership.
 */
package jkr.parser.lib.jmc.formula.objects.function;

import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionRnR1;

public class CodeFunctionRnR1 extends CodeFunctionX<List<Double>,Double> implements ICodeFunctionRnR1 {

    public CodeFunctionRnR1(int xdim) {
        // The dimension is kept in the superclass field nxarg.
        nxarg = xdim;
    }

    @Override
    public Double value(List<Double> vx) {
        int i=0;
        for(Object vxi : vx) {
            // Coordinates pair with argument blocks by position, so vx must not be longer than
            // xarg.
            ICodeBlock xargi = xarg.get(i);
            xargi.setValue(vxi);
            // Each block stays disabled while fx is recalculated, and every block in xarg is
            // enabled again afterwards.
            xargi.setEnabled(false);
            i++;
        }
        calculator.recalculate(fx);
        for(ICodeBlock xargi : xarg) {
            xargi.setEnabled(true);
        }
        double y = (Double)fx.getValue();
        return y;
    }

    @Override
    public boolean belongToSet(List<Double> x) {
        // A point belongs to the set only when its value is positive, so 0.0 or -1.5 gives false.
        Object y = value(x);
        if(y instanceof Number) {
            return ((Number)y).doubleValue() > 0;
        }
        else {
            if(y != null) return true;
            return false;
        }
    }

}
