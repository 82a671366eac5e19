/*
 * Single-argument dispatcher for the symbol "--" at priority 3; its constructor registers no
 * implementations.
 */
package jkr.parser.lib.jmc.formula.operator.single.general;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingleClass;

public class DecClass extends OperatorSingleClass {

    public DecClass() {
        super();
        this.symbol = "--";
        this.priority = 3;
    }

}
