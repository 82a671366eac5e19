/*
 * Single-argument dispatcher for the symbol "<*>" at priority 1 that maps Object to GetMethods.
 * "Object" is added to includeClasses first because addOperator reads that set while registering
 * supertypes.
 */
package jkr.parser.lib.jmc.formula.operator.single.general;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.object.GetMethods;

public class MethodsClass extends OperatorSingleClass {

    public MethodsClass() {
        super();
        this.includeClasses.add("Object");
        this.symbol = "<*>";
        this.priority = 1;
        addOperator(Object.class, new GetMethods());
    }

}
