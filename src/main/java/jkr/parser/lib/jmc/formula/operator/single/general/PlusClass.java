/*
 * Single-argument dispatcher for the symbol "+" at priority 3, with PlusNum under Number; it
 * receives arguments accepted by isNumber, and null as 0.
 */
package jkr.parser.lib.jmc.formula.operator.single.general;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.numeric.PlusNum;

public class PlusClass extends OperatorSingleClass {

    public PlusClass() {
        super();
        this.symbol = "+";
        this.priority = 3;
        addOperator(Number.class, new PlusNum());
    }

}
