/*
 * Single-argument dispatcher for the symbol "-" at priority 3, with MinusNum registered under
 * Number; it receives arguments accepted by isNumber, and null as 0.
 */
package jkr.parser.lib.jmc.formula.operator.single.general;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.numeric.MinusNum;

public class MinusClass extends OperatorSingleClass {

    public MinusClass() {
        super();
        this.symbol = "-";
        this.priority = 3;
        addOperator(Number.class, new MinusNum());
    }

}
