/*
 * Single-argument dispatcher for the symbol ">>" at priority 1; its constructor registers no
 * implementations.
 */
package jkr.parser.lib.jmc.formula.operator.single.general;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingleClass;

public class ShftRightDblClass extends OperatorSingleClass {

    public ShftRightDblClass() {
        super();
        this.symbol = ">>";
        this.priority = 1;
    }

}
