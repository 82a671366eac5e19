/*
 * Sets up a discrete-time dynamic optimisation problem whose states and actions are real vectors,
 * by storing the objective, random laws of motion, terminal value, horizon and constraints in the
 * inherited fields. Grid sets are built by creating the given set class reflectively and handing
 * the new instance to a shared set factory, together with per-dimension bounds and point counts.
 * Overloads that take an action grid build xyset over states and actions together, while the
 * overload with only a state grid builds xset. The setSetXY variant without constraint arguments
 * reads the constraint fields, so those must be assigned before it is called.
 */
package dalnero.lib.math.optim.problem;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.optim.problem.ddop.IProblemDynamicRnRm;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXDiscrete;
import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXYDiscrete;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRnRm;

/**
 * Fixes the state element type to Double and the action type to a list of doubles, so each state
 * and each action is a real vector.
 */
public class ProblemDynamicRnRm<NX extends IRnNode, NY extends IRnNode> extends
        ProblemDynamicXY<Double, List<Double>, NX, NY> implements
        IProblemDynamicRnRm<NX, NY> {

    /**
     * One factory instance serves every grid build in this object; it receives the freshly
     * instantiated set along with the bounds and point counts.
     */
    private IFactorySetDiscreteRnRm<IRnNode, IRnNode> factorySetDiscreteRnRm = new FactorySetDiscreteRnRm<IRnNode, IRnNode>();

    public <G extends IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>> void setProblem(
            IFunctionXY<List<Double>, List<Double>, Double> obj, List<G> motion,
            IFunctionX<List<Double>, Double> fT, int T, double d,
            IConstraintX<List<Double>> xconstraint,
            IConstraintXY<List<Double>, List<Double>> xyconstraint,
            List<Double> xmin, List<Double> xmax, List<Integer> xnpoints,
            List<Double> ymin, List<Double> ymax, List<Integer> ynpoints,
            Class<ISetDiscreteRn<NX>> xsetFactory,
            Class<ISetDiscreteRnRm<NX, NY>> xysetFactory,
            Class<IFactoryMappingXDiscrete> mapRnDiscreteFactory,
            Class<IFactoryMappingXYDiscrete> mapRnRmDiscreteFactory,
            Class<IDistributionDiscrete<NX>> distrFactory) {
        // Delegates to the full overload for the objective, laws, terminal value, horizon,
        // constraints and joint grid, then stores d as the discount factor.
        setProblem(obj, motion, fT, T, xconstraint, xyconstraint, xmin,
                xmax, xnpoints, ymin, ymax, ynpoints, xysetFactory);
        setDelta(d);
    }

    public <G extends IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>> void setProblem(
            IFunctionXY<List<Double>, List<Double>, Double> obj, List<G> LofM,
            IConstraintX<List<Double>> xconstraint,
            IConstraintX<List<Double>> yconstraint, List<Double> xmin,
            List<Double> xmax, List<Integer> xpoints,
            Class<ISetDiscreteRn<NX>> xsetFactory) {
        objFunction = obj;
        // Copies the caller's laws into a new list, so later changes to the caller's list leave
        // this problem unchanged.
        lawMotionRandom = new ArrayList<IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>>();
        for ( IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>> LofMi : LofM ) {
            lawMotionRandom.add(LofMi);
        }
        this.xconstraint = xconstraint;
        this.yconstraint = yconstraint;
        try {
            xset = xsetFactory.newInstance();
            // The state dimension is taken from xmin.size(). The single x constraint is wrapped in
            // a one-element list because the factory takes a list of constraints, and the raw cast
            // lets the generic set match the factory's parameter type.
            factorySetDiscreteRnRm.build((ISetDiscreteRn) xset,
                    xmin.size(), xmin, xmax, xpoints, null,
                    asList(xconstraint));
        } catch (IllegalAccessException e) {
            // do nothing
        } catch (InstantiationException e) {
            // do nothing
        }
    }

    @Override
    public <G extends IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>> void setProblem(
            IFunctionXY<List<Double>, List<Double>, Double> obj, List<G> LofM,
            IFunctionX<List<Double>, Double> fT, int T,
            IConstraintX<List<Double>> xconstraint,
            IConstraintXY<List<Double>, List<Double>> xyconstraint,
            List<Double> xmin, List<Double> xmax,
            List<Integer> xnpoints, List<Double> ymin, List<Double> ymax,
            List<Integer> ynpoints, Class<ISetDiscreteRnRm<NX, NY>> xysetFactory) {
        objFunction = obj;
        // setLawMotionRandom also copies the laws into a fresh list.
        setLawMotionRandom(LofM);
        terminalValueFunction = fT;
        this.T = T;
        this.xconstraint = xconstraint;
        this.xyconstraint = xyconstraint;
        // setSetXY assigns both constraint fields again before building, so the joint grid is
        // built with exactly these constraints.
        setSetXY(xconstraint, xyconstraint, xmin, xmax, xnpoints, ymin, ymax, ynpoints, xysetFactory);
    }

    @Override
    public void setProblem(List<Double> xmin, List<Double> xmax,
            List<Integer> xnpoints, List<Double> ymin, List<Double> ymax,
            List<Integer> ynpoints, Class<ISetDiscreteRnRm<NX, NY>> xysetFactory) {
        // No constraints are passed here, so the grid uses whatever xconstraint and xyconstraint
        // already hold, for example those stored by an earlier full setProblem call.
        setSetXY(xmin, xmax, xnpoints, ymin, ymax, ynpoints, xysetFactory); 
    }
    
    public void setSetXY(IConstraintX<List<Double>> xconstraint,
            IConstraintXY<List<Double>, List<Double>> xyconstraint,
            List<Double> xmin, List<Double> xmax, 
            List<Integer> xnpoints, 
            List<Double> ymin, List<Double> ymax, 
            List<Integer> ynpoints, Class<ISetDiscreteRnRm<NX, NY>> xysetFactory) {
        this.xconstraint = xconstraint;
        this.xyconstraint = xyconstraint;
        try {
            xyset = xysetFactory.newInstance();
            // Dimensions come from the list sizes: an xmin of length 2 and a ymin of length 1 give
            // a grid over states in R2 and actions in R1.
            factorySetDiscreteRnRm.build((ISetDiscreteRnRm) xyset, xmin.size(), xmin, xmax, xnpoints,
                    null, ymin.size(), ymin, ymax, ynpoints,
                    null,
                    asList(xconstraint), asList(xyconstraint));
        } catch (IllegalAccessException e) {
            // do nothing
        } catch (InstantiationException e) {
            // do nothing
        }        
    }

    public void setSetXY(List<Double> xmin, List<Double> xmax,
            List<Integer> xnpoints,
            List<Double> ymin, List<Double> ymax, 
            List<Integer> ynpoints, 
            Class<ISetDiscreteRnRm<NX, NY>> xysetFactory) {
        try {
            xyset = xysetFactory.newInstance();
            // Reads the current constraint fields, so they must be assigned before this method is
            // called.
            factorySetDiscreteRnRm.build((ISetDiscreteRnRm) xyset, xmin.size(), xmin, xmax, xnpoints,
                    null, ymin.size(), ymin, ymax, ynpoints, null,
                    asList(xconstraint), asList(xyconstraint));
        } catch (IllegalAccessException e) {
            // do nothing
        } catch (InstantiationException e) {
            // do nothing
        }        
    }
    
    /**
     * Accepts a single law of motion and sets up the problem as the list form does.
     */
    @Override
    public void setProblem(
            IFunctionXY<List<Double>, List<Double>, Double> obj,
            IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>> LofM,
            IConstraintX<List<Double>> xconstraint,
            IConstraintX<List<Double>> yconstraint, List<Double> xmin,
            List<Double> xmax, List<Integer> npoints,
            Class<ISetDiscreteRn<NX>> xsetFactory) {
        // Wraps the lone law in a one-element list and reuses the list overload, so a single law
        // and a list of one give the same setup.
        setProblem(obj, asList(LofM), xconstraint, yconstraint, xmin, xmax, npoints, xsetFactory);
    }

    /**
     * Auxiliary function to wrap into a List one object E.
     * 
     * @param e Object that should be wrapped.
     * @return ArrayList that contains as the only element e.
     */
    protected <E> List<E> asList(E e) {
        // Returns a new ArrayList holding only e; for example, asList(c) yields [c], the form the
        // set factory expects for its constraint lists.
        List<E> lst = new ArrayList<E>();
        lst.add(e);
        return lst;
    }

}
