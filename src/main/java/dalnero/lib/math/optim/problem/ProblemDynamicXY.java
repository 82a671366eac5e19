package dalnero.lib.math.optim.problem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.optim.problem.ddop.IProblemDynamicXY;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.ISetDiscreteXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXDiscrete;
import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXYDiscrete;
import dalnero.lib.stats.distribution.DistributionDiscrete;

/**
 * Base dynamic-programming problem over generic state components Xi and actions Y. Every
 * law-of-motion setter copies the incoming list instead of keeping the caller's.
 */
public class ProblemDynamicXY<Xi, Y, NX extends ITreeNode<List<Xi>>, NY extends ITreeNode<Y>>
        implements IProblemDynamicXY<Xi, Y, NX, NY> {

    /**
     * Objective function. Depends on the current state (vector x \in RnRm), on the
     * chosen action (vector y \in RnRm).
     */
    protected IFunctionXY<List<Xi>, Y, Double> objFunction;

    /**
     * Law of motion (transition rules) with state and control uncertainty.
     * Probability of transition from state x, under action y, to state x1. The
     * law of motion is described by the pdfTable of random variable x1, for a
     * given state x and control y. Therefore, F is a random function. This
     * corresponds to (x,y,x1) -> [0,1].
     */
    protected List<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> lawMotionRandom;

    /**
     * Law of motion (transition rules) with state uncertainty. The state x at
     * the next period only depend on the current state and control action. This
     * corresponds to (x,y) -> x1.
     */
    protected List<IFunctionXY<List<Xi>, Y, Xi>> lawMotionDeterministic;

    /**
     * Constraint itself: the function evaluates to numbers. An 0 result means
     * that x is not a possible action x.
     */
    protected IConstraintX<List<Xi>> xconstraint;

    /**
     * Constraint itself: the function evaluates to numbers. An 0 result means
     * that y is not a possible action y.
     */
    protected IConstraintX<Y> yconstraint;

    /**
     * Constraint itself: the function evaluates to numbers. An 0 result means
     * that y is not a possible action y in the state x.
     */
    protected IConstraintXY<List<Xi>, Y> xyconstraint;

    /**
     * Terminal value function (gives the value for the terminal state of the
     * dynamic problem).
     */
    protected IFunctionX<List<Xi>, Double> terminalValueFunction;

    /**
     * Discrete set from which the decisions are to be chosen (definition depend
     * on the state x\in RnRm only).
     */
    protected ISetDiscreteX<List<Xi>, NX> xset;

    /**
     * Discrete set from which the decisions are to be chosen (definition
     * combine the state x\in RnRm with the action y \in RnRm). This corresponds
     * to (x, y) -> [0,1].
     */
    protected ISetDiscreteXY<List<Xi>, Y, NX, NY> xyset;

    /**
     * Discount factor.
     */
    protected double delta = 0.95;

    /**
     * Time length of the problem.
     */
    protected int T = 1;

    /**
     * Initial state at which the dynamic program should be started.
     */
    protected List<Xi> x0;

    /**
     * Nothing in this class sets the flag to true.
     */
    protected boolean isDiscretized = false;

    protected IFunctionX<NX, Double> terminalValueFunctionDiscrete;

    protected IFunctionXY<NX, NY, Double> objFunctionDiscrete;

    protected IFunctionXY<NX, NY, IDistributionDiscrete<NX>> lawMotionRandomDiscrete;

    protected IFactoryMappingXDiscrete mapXDiscreteFactory;

    protected IFactoryMappingXYDiscrete mapXYDiscreteFactory;

    public ProblemDynamicXY() {
        super();
    }

    /**
     * Point-mass distribution: all probability sits on the single given state, letting
     * deterministic transitions use the same code path as random ones.
     */
    private class DistributionSingular extends DistributionDiscrete<Xi> implements
            IDistributionDiscrete<Xi> {
        /**
         * Only the state random state variable x (omega(x), phi(omega(x)) in
         * measurable space (OmegaX, F_Omega_X) can take value state (1).
         * 
         * @param state Value of the Argument x for which the probability of the
         *            random state is equal to 1.
         */
        public DistributionSingular(Xi state) {
            super();
            // The pdf and cdf tables share one map holding a single entry, because for one state
            // both values equal 1.0.
            pdfTable = new LinkedHashMap<Xi, Double>();
            pdfTable.put(state, 1.0);
            cdfTable = pdfTable;
            states = new ArrayList<Xi>(pdfTable.keySet());
            pdf = new ArrayList<Double>(pdfTable.values());
            cdf = pdf;
        }

        @Override
        public Double cdf(Xi x) {
            // Returns 1.0 for any argument, including states other than the stored one.
            return 1.0;
        }

        @Override
        public Double pdf(Xi x) {
            // Only the stored state has probability; any other state has none.
            return pdfTable.containsKey(x) ? 1.0 : 0.0;
        }

        @Override
        public Xi next() {
            // Always yields the only state, so repeated sampling is deterministic.
            return states.get(0);
        }
    }

    /**
     * Adapter turning a deterministic law of motion into a random one that returns a point mass at
     * the computed next state.
     */
    private class LofMRandom
            implements
                IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>> {

        private IFunctionXY<List<Xi>, Y, Xi> lofmDeterministic;

        public LofMRandom(IFunctionXY<List<Xi>, Y, Xi> lofmDeterministic) {
            this.lofmDeterministic = lofmDeterministic;
        }

        @Override
        public IDistributionDiscrete<Xi> value(List<Xi> x, Y y) {
            // The wrapped function is called anew on each value(x, y), and a fresh distribution is
            // returned every time.
            Xi v = lofmDeterministic.value(x, y);
            return new DistributionSingular(v);
        }

        /**
         * Parameters are neither stored nor forwarded to the wrapped function.
         */
        @Override
        public void setParameter(String name, Object value)
                throws ClassCastException {
        }

        @Override
        public Object getParameter(String name) throws ClassCastException {
            return null;
        }
    }

    /**
     * Constraint admitting every state; value 1.0 marks membership, per the constraint convention
     * where 0 means excluded.
     */
    private class ConstTrue implements IConstraintX<List<Xi>> {

        public ConstTrue() {
        }

        @Override
        public boolean belongToSet(List<Xi> x) {
            return true;
        }

        @Override
        public Double value(List<Xi> x) {
            return 1.0;
        }

        @Override
        public void setParameter(String name, Object value)
                throws ClassCastException {
        }

        @Override
        public Object getParameter(String name) {
            // Only "xdim" is answered, taken from terminalValueFunction. That function must be set
            // before this is queried, or the lookup throws a NullPointerException.
            return name.equals("xdim")
                    ? terminalValueFunction.getParameter("xdim")
                    : null;
        }
    }

    /**
     * Leaves the deterministic law of motion, xset, xyset and the terminal function as they were.
     */
    @Override
    public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setProblem(
            IFunctionXY<List<Xi>, Y, Double> obj, List<G> LofM,
            IConstraintX<Y> yconstraint) {
        objFunction = obj;
        lawMotionRandom = new ArrayList<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>>();
        for ( IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>> LofMi : LofM ) {
            lawMotionRandom.add(LofMi);
        }
        this.yconstraint = yconstraint;
    }

    @Override
    public <G extends IFunctionXY<List<Xi>, Y, Xi>> void setProblem(
            IFunctionXY<List<Xi>, Y, Double> obj, List<G> LofM,
            IConstraintXY<List<Xi>, Y> xyconstraint,
            IFunctionX<List<Xi>, Double> fT) {
        objFunction = obj;
        // The deterministic list and its wrapped random version are filled from the same LofM, so
        // both hold the same number of entries in the same order.
        lawMotionDeterministic = new ArrayList<IFunctionXY<List<Xi>, Y, Xi>>();
        for ( IFunctionXY<List<Xi>, Y, Xi> LofMi : LofM ) {
            lawMotionDeterministic.add(LofMi);
        }
        lawMotionRandom = new ArrayList<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>>();
        for ( IFunctionXY<List<Xi>, Y, Xi> LofMi : LofM ) {
            lawMotionRandom.add(new LofMRandom(LofMi));
        }
        this.xyconstraint = xyconstraint;
        // A deterministic setup drops any earlier state constraint and replaces it with one that
        // accepts every state.
        this.xconstraint = new ConstTrue();
        // Must be set, because ConstTrue reads "xdim" from this function.
        terminalValueFunction = fT;
    }

    @Override
    public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setProblem(
            IFunctionXY<List<Xi>, Y, Double> obj, List<G> LofM,
            IConstraintX<Y> yconstraint, ISetDiscreteX<List<Xi>, NX> xset) {
        objFunction = obj;
        lawMotionRandom = new ArrayList<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>>();
        for ( IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>> LofMi : LofM ) {
            lawMotionRandom.add(LofMi);
        }
        this.yconstraint = yconstraint;
        this.xset = xset;
    }

    @Override
    public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setProblem(
            IFunctionXY<List<Xi>, Y, Double> obj, List<G> LofM,
            ISetDiscreteXY<List<Xi>, Y, NX, NY> xyset) {
        objFunction = obj;
        lawMotionRandom = new ArrayList<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>>();
        for ( IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>> LofMi : LofM ) {
            lawMotionRandom.add(LofMi);
        }
        this.xyset = xyset;
    }

    /**
     * Replaces only the joint grid; the constraints that built it are not re-checked.
     */
    public void setProblem(ISetDiscreteXY<List<Xi>, Y, NX, NY> xyset) {
        this.xyset = xyset;
    }

    @Override
    public IFunctionXY<List<Xi>, Y, Double> getObjFunction() {
        return objFunction;
    }

    @Override
    public void setObjFunction(IFunctionXY<List<Xi>, Y, Double> objFunction) {
        this.objFunction = objFunction;
    }

    @Override
    public List<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> getLawMotionRandom() {
        // Returns a shallow copy, so adding to or removing from it does not change the problem;
        // the function objects themselves are shared.
        List<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> LofM = new ArrayList<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>>();
        for ( IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>> LofMi : lawMotionRandom ) {
            LofM.add(LofMi);
        }
        return LofM;
    }

    @Override
    public <G extends IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>> void setLawMotionRandom(
            List<G> lawMotionRandom) {
        this.lawMotionRandom = new ArrayList<IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>>>();
        for ( IFunctionXY<List<Xi>, Y, IDistributionDiscrete<Xi>> LofMi : lawMotionRandom ) {
            this.lawMotionRandom.add(LofMi);
        }
    }

    /**
     * The cast to G is unchecked, so a mismatched G fails only where an element is used. Throws
     * NullPointerException if no deterministic law has been set.
     */
    @Override
    public <G extends IFunctionXY<List<Xi>, Y, Xi>> List<G> getLawMotionDeterministic() {
        List<G> LofM = new ArrayList<G>();
        for ( IFunctionXY<List<Xi>, Y, Xi> LofMi : lawMotionDeterministic ) {
            LofM.add((G) LofMi);
        }
        return LofM;
    }

    @Override
    public <G extends IFunctionXY<List<Xi>, Y, Xi>> void setLawMotionDeterministic(
            List<G> lawMotionDeterministic) {
        // Setting the deterministic law does not refresh lawMotionRandom, so the two lists can
        // fall out of step.
        this.lawMotionDeterministic = new ArrayList<IFunctionXY<List<Xi>, Y, Xi>>();
        for ( IFunctionXY<List<Xi>, Y, Xi> LofMi : lawMotionDeterministic ) {
            this.lawMotionDeterministic.add(LofMi);
        }
    }

    @Override
    public IConstraintX<List<Xi>> getXconstraint() {
        return xconstraint;
    }

    @Override
    public void setXconstraint(IConstraintX<List<Xi>> xconstraint) {
        this.xconstraint = xconstraint;
    }

    @Override
    public IConstraintX<Y> getYconstraint() {
        return yconstraint;
    }

    @Override
    public void setYconstraint(IConstraintX<Y> yconstraint) {
        this.yconstraint = yconstraint;
    }

    @Override
    public IConstraintXY<List<Xi>, Y> getXYconstraint() {
        return xyconstraint;
    }

    @Override
    public void setXYconstraint(IConstraintXY<List<Xi>, Y> xyconstraint) {
        this.xyconstraint = xyconstraint;
    }

    @Override
    public IFunctionX<List<Xi>, Double> getTerminalValueFunction() {
        return terminalValueFunction;
    }

    @Override
    public void setTerminalValueFunction(
            IFunctionX<List<Xi>, Double> terminalValueFunction) {
        this.terminalValueFunction = terminalValueFunction;
    }

    @Override
    public ISetDiscreteX<List<Xi>, NX> getXset() {
        return xset;
    }

    @Override
    public void setXset(ISetDiscreteX<List<Xi>, NX> xset) {
        this.xset = xset;
    }

    @Override
    public ISetDiscreteXY<List<Xi>, Y, NX, NY> getXYset() {
        return xyset;
    }

    @Override
    public void setXYset(ISetDiscreteXY<List<Xi>, Y, NX, NY> xyset) {
        this.xyset = xyset;
    }

    @Override
    public double getDelta() {
        return delta;
    }

    @Override
    public void setDelta(double delta) {
        this.delta = delta;
    }

    @Override
    public int getT() {
        return T;
    }

    @Override
    public void setT(int t) {
        this.T = t;
    }

    @Override
    public List<Xi> getX0() {
        return x0;
    }

    @Override
    public void setX0(List<Xi> x0) {
        this.x0 = x0;
    }

    /**
     * Builds the terminal-value, objective and law-of-motion mappings on the nodes of xset and
     * xyset.
     */
    public void discretize(
            Class<IFactoryMappingXDiscrete> mapXDiscreteFactory,
            Class<IFactoryMappingXYDiscrete> mapXYDiscreteFactory,
            Class<IDistributionDiscrete<NX>> distrFactory) {
        try {
            this.mapXDiscreteFactory = mapXDiscreteFactory.newInstance();
            this.mapXYDiscreteFactory = mapXYDiscreteFactory.newInstance();
            // Requires the functions, xset and xyset to be set beforehand; if either factory
            // cannot be created, the call throws and the discrete functions stay unchanged.
            terminalValueFunctionDiscrete = this.mapXDiscreteFactory.setFunction(
                    getTerminalValueFunction(), getXset());
            objFunctionDiscrete = this.mapXYDiscreteFactory.setFunction(
                    objFunction, (ISetDiscreteXY) xyset);
            lawMotionRandomDiscrete = this.mapXYDiscreteFactory.setMappingRandom(
                    (List) lawMotionRandom, (ISetDiscreteXY) xyset, (ISetDiscreteX) xset, (Class) distrFactory);
        } catch ( IllegalAccessException e ) {
            throw new IllegalStateException( e );
        } catch ( InstantiationException e ) {
            throw new IllegalStateException( e );
        }
    }

    @Override
    public IFunctionX<NX, Double> getTerminalValueFunctionDiscrete() {
        return terminalValueFunctionDiscrete;
    }

    @Override
    public IFunctionXY<NX, NY, Double> getObjFunctionDiscrete() {
        return objFunctionDiscrete;
    }

    @Override
    public IFunctionXY<NX, NY, IDistributionDiscrete<NX>> getLawMotionRandomDiscrete() {
        return lawMotionRandomDiscrete;
    }

}
