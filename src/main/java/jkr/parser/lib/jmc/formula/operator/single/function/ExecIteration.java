package jkr.parser.lib.jmc.formula.operator.single.function;

import java.util.List;

import jkr.parser.iLib.math.formula.objects.function.ICodeIterationX;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * ExecIteration operator class that can be used to execute a code iteration object.
 *
 */
public class ExecIteration extends OperatorSingle<ICodeIterationX, List<Object> > {

    public ExecIteration() {
        super();
    }

    @Override
    public List<Object> transform(ICodeIterationX F) {
        // Assumes the iteration object's value is a list, otherwise a ClassCastException follows here or later.
        return F.value();
    }

    @Override
    public String getDescription() {
        return "Execute code iteration object.";
    }

}
