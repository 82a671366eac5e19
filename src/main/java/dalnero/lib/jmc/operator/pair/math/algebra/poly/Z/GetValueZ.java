/*
 * Evaluates a complex polynomial at a complex point by delegating to a ZPolynomCalculator created
 * once per instance. No wrapping is needed because both the argument and the result are already
 * ICz values.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.poly.Z;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.Z.IZPolynomCalculator;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculator.algebra.polynom.Z.ZPolynomCalculator;

/**
* Implements: p.getValue(x), transform: IZPolynom<ICz>, ICz => ICz.
*/
public class GetValueZ
    extends OperatorPair<IZPolynom<ICz>, ICz, ICz> {

    private IZPolynomCalculator calculator = new ZPolynomCalculator();

    @Override
    public ICz transform(IZPolynom<ICz> p, ICz x) {
        ICz y = calculator.getValue(p, x);
        return y;
    }


    @Override
    public String getDescription() {
        return "Evaluate the complex polynom at a given complex value.";
    }
}
