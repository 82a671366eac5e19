/*
 * Dispatches a one-argument operator symbol to an implementation picked by the argument's class.
 * addOperator stores the implementation under a class and under its allowed supertypes. transform
 * normalizes the argument, tries an exact map hit, then walks the argument's supertypes and
 * delegates to the first match. The chosen implementation is left in the inherited operator field.
 * Instances made by newInstance share this map and includeClasses.
 */
package jkr.parser.lib.jmc.formula.operator.single;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.inspector.ClassInspector;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingle;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.OperatorClass;

public class OperatorSingleClass extends OperatorClass implements IOperatorSingleClass {

    /**
     * Holds the argument of the current transform call, and clsX holds its lookup class; both are
     * overwritten on every call before the map is read.
     */
    private Object x;
    private Class<?> clsX;
    protected Set<String> includeClasses;
    protected Map<Class<?>, IOperatorSingle<?,?> > argClass2OpMap;
    protected boolean isLeft = true;

    public OperatorSingleClass() {
        super();
        this.argClass2OpMap = new HashMap<Class<?>, IOperatorSingle<?,?> >();
        this.includeClasses = new HashSet<String>();
    }

    @Override
    public void setLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }

    @Override
    public void addOperator(Class<?> clsX, IOperatorSingle<?,?> op) {
        addOperatorClass(clsX, op);
        boolean inclInterfaces = op.isInclInterfaces();
        boolean inclSuperClasses = op.isInclSuperClasses();
        // The loop tests each inherited type, so only the wanted kinds of supertype are registered.
        for (Class<?> xi : ClassInspector.getSuperClasses(clsX, true, includeClasses)) {
            if (!includeClass(xi, inclInterfaces, inclSuperClasses)) continue;
            addOperatorClass(xi, op);
        }
    }

    @Override
    public IOperatorSingleClass newInstance() {
        OperatorSingleClass op = new OperatorSingleClass();
        op.symbol = this.symbol;
        op.priority = this.priority;
        // Shares the same class set and map rather than copying them; isLeft is not carried over,
        // so the copy starts with true.
        op.includeClasses = this.includeClasses;
        op.argClass2OpMap = this.argClass2OpMap;
        return op;
    }

    @Override
    public Object transform(Object ox) {
        setOperatorArgument(ox);
        // For example, an Integer argument gets clsX Number.class, so an implementation registered
        // under Number is found here without walking supertypes.
        if (argClass2OpMap.containsKey(clsX)) {
            this.operator = argClass2OpMap.get(clsX);
            return ((IOperatorSingle)operator).transform(x);
        } else {
            Set<Class<?>> clsSetX = ClassInspector.getSuperClasses(clsX, true, includeClasses);
            for (Class<?> _clsX : clsSetX) {
                if (argClass2OpMap.containsKey(_clsX)) {
                    this.operator = argClass2OpMap.get(_clsX);
                    return ((IOperatorSingle)this.operator).transform(x);
                }
            }
            // When neither the class nor any listed supertype has an implementation, the result is
            // null rather than an exception.
            return null;
        }
    }

    @Override
    public Map<Class<?>, IOperatorSingle<?, ?>> getOperators() {
        return argClass2OpMap;
    }

    @Override
    public boolean containsClass(Class<?> cls) {
        return argClass2OpMap.containsKey(cls);
    }

    @Override
    public boolean isLeft() {
        return isLeft;
    }

    private void addOperatorClass(Class<?> clsX, IOperatorSingle<?,?> op) {
        argClass2OpMap.put(clsX, op);
    }

    private void setOperatorArgument(Object ox) {
        // A null argument is treated as the number 0, so it dispatches to whatever is registered
        // under Number.
        if (ox == null) {
            x = 0;
            clsX = Number.class;
        } else {
            x = ox;
            if (isNumber(ox)) {
                clsX = Number.class;
            } else {
                clsX = ox.getClass();
            }
        }
    }
}
