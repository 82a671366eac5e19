/*
 * Single-argument dispatcher for the symbol "?" at priority 1 that adds "Object" to
 * includeClasses, the set passed to supertype lookups; it registers no implementations.
 */
package jkr.parser.lib.jmc.formula.operator.single.general;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingleClass;

public class HelpClass extends OperatorSingleClass {

    public HelpClass() {
        super();
        this.includeClasses.add("Object");
        this.symbol = "?";
        this.priority = 1;
    }

}
