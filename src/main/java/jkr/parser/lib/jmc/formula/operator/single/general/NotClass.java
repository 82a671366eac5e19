/*
 * Single-argument dispatcher for the symbol "!" at priority 1, with NotNum under Number; it
 * receives arguments accepted by isNumber, and null as 0.
 */
package jkr.parser.lib.jmc.formula.operator.single.general;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.numeric.NotNum;

public class NotClass extends OperatorSingleClass {

    public NotClass() {
        super();
        this.symbol = "!";
        this.priority = 1;
        addOperator(Number.class, new NotNum());
    }

}
