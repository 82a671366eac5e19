/*
 * Code function mapping a list of doubles to one double, also serving as a constraint.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;

public interface ICodeFunctionRnR1 extends ICodeFunctionX<List<Double>, Double>, IConstraintX<List<Double>> {

}
