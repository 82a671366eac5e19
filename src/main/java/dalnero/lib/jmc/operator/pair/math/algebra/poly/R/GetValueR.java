/*
 * Evaluates a real polynomial at a number. The Number is wrapped in an Rx and passed with the
 * polynomial to an RPolynomCalculator held in a field. The Rx that comes back is unwrapped with
 * getX(), so the caller receives a plain Number.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.poly.R;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.R.IRPolynomCalculator;
import dalnero.iLib.math.calculus.space.real.IRx;
import dalnero.lib.math.calculator.algebra.polynom.R.RPolynomCalculator;
import dalnero.lib.math.calculus.space.real.Rx;

/**
* Implements: p.getValue(x), transform: IRPolynom<IRx>, Number : => Number.
*/
public class GetValueR
    extends OperatorPair<IRPolynom<IRx>, Number, Number> {

    private IRPolynomCalculator calculator = new RPolynomCalculator();

    @Override
    public Number transform(IRPolynom<IRx> p, Number x) {
        // Wrapping is needed because the calculator's getValue takes and returns IRx values rather
        // than Number.
        IRx _x = new Rx(x);
        IRx _y = calculator.getValue(p, _x);
        return _y.getX();
    }


    @Override
    public String getDescription() {
        return "Evaluate the polynom at a given value.";
    }
}
