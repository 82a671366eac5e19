package jkr.parser.lib.jmc.formula.operator.single.function;

import jkr.datalink.iLib.data.component.table.IAppTable;
import jkr.parser.iLib.math.formula.objects.function.ICodeRecursionX;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * ExecRecursion operator class that can be used to execute a code recursion object.
 *
 */
public class ExecRecursion extends OperatorSingle<ICodeRecursionX, IAppTable<Object> > {

    public ExecRecursion() {
        super();
    }

    @Override
    public IAppTable<Object> transform(ICodeRecursionX F) {
        // Assumes the recursion object's value is an IAppTable; any other value gives a
        // ClassCastException.
        return F.value();
    }

    @Override
    public String getDescription() {
        return "Execute code recursion object.";
    }

}
