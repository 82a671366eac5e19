/*
 * Registers one operator class for data calculators. An ExecClass holds two operators, one for
 * DataCalculator arguments and one for DataAction arguments. It is put into the inherited library
 * under the ExecClass's own symbol, so both operators share a single operator name.
 */
package jkr.parser.lib.jdata.jcalc.operator.single.library;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jdata.calculator.DataCalculator;
import jkr.parser.lib.jdata.jcalc.operator.single.calc.RunDataAction;
import jkr.parser.lib.jdata.jcalc.operator.single.calc.RunDataCalculator;
import jkr.parser.lib.jmc.formula.operator.single.general.ExecClass;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

/**
 *
 * The <code>LibraryOperatorSingleDataCalc</code> is a library of operator single
 * functionalities related to data calculators.
 *
 */
public class LibraryOperatorSingleDataCalc extends LibraryOperatorSingle {

  protected IOperatorSingleClass exec;

  @Override
  protected void registerOperators() {

    exec = new ExecClass();

    exec.addOperator(DataCalculator.class, new RunDataCalculator());
    exec.addOperator(DataAction.class, new RunDataAction());

    library.put(exec.getSymbol(), exec);
  }

}
