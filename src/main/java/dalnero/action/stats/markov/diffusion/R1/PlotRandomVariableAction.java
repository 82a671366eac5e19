/*
 * Plots an estimate of the density of the diffusion at the last period of the state tree by
 * turning each state's probability into probability per unit of state. On each click the action
 * reads the tree from the parameter item, passes it to the distribution calculator, builds the
 * points and adds them to the drawable as a new line, then repaints the item. Lines are named by a
 * counter, so repeated clicks add lines instead of replacing one.
 */
package dalnero.action.stats.markov.diffusion.R1;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotRandomVariableAction;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.ICalculatorDistributionR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

/**
 * Plots a density estimate of the last period's states, built from their probabilities, adding a
 * new line on each click.
 */
public class PlotRandomVariableAction implements IPlotRandomVariableAction {

    // state tree that represents a diffusion process
    private ITreeDiffusionCtrlR1 stateTree;
    // symbolic function
    private ISymbolicFunctionR1 symbolicFunction;
    // distribution calculator
    private ICalculatorDistributionR1 distributionCalculator;
    // field with input parameters
    private IParametersItem parameterItem;

    private IAbstractApplicationItem randomVariableItem;
    private MyDrawable2D myDrawable2D;
    /**
     * Name of the next line to add; it goes up by one per click and is never reset.
     */
    private int lineIndex = 0;

    // table container that stores all data structures calculated in this
    // application
    @TableContainer
    ITableContainer tableContainer;

    @Override
    public void setStateTree(ITreeDiffusionCtrlR1 stateTree) {
        this.stateTree = stateTree;
    }

    @Override
    public void setSymbolicFunction(ISymbolicFunctionR1 symbolicFunction) {
        this.symbolicFunction = symbolicFunction;
    }

    @Override
    public void setDistributionCalculator(ICalculatorDistributionR1 distributionCalculator) {
        this.distributionCalculator = distributionCalculator;
    }

    @Override
    public void setParameterItem(IParametersItem parameterItem) {
        this.parameterItem = parameterItem;
    }

    @Override
    public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
        this.myDrawable2D = myDrawable2D;
    }

    @Override
    public void setTableContainer(ITableContainer tableContainer) {
        this.tableContainer = tableContainer;
    }

    @Override
    public void setApplicationItem(IAbstractApplicationItem applicationItem) {
        this.randomVariableItem = applicationItem;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {

        stateTree = (ITreeDiffusionCtrlR1) parameterItem.getField("diffusionStateTree");
        distributionCalculator.setDiffusionStateTree(stateTree);
        List<Double> vS = new ArrayList<Double>();
        List<Double> vP = new ArrayList<Double>();
        Map<Integer, List<IStateDiffusionCtrlR1>> periodToStatesMap = stateTree.getNodes();
        // The last period is taken as key size - 1, which assumes the periods are keyed 0, 1, 2,
        // ... with no gaps.
        int T = periodToStatesMap.size() - 1;
        int index = 0;
        double xprev = 0.0;
        for (IStateDiffusionCtrlR1 state : periodToStatesMap.get(T)){
            double x = state.getState();
            double p = state.getStateProbability();
            // The first state has no left neighbour and is skipped, as is any state with
            // probability at most 1E-6. Each kept probability is divided by the gap to the
            // previous state. For states 0.9, 1.0, 1.2 with probabilities 0.2, 0.5, 0.3 the points
            // are (1.0, 5.0) and (1.2, 1.5).
            if (index > 0 && p > 1E-6){
                vS.add(x);
                vP.add(p / (x - xprev));
            }
            // The previous state moves forward on every state, skipped ones included, so each gap
            // is measured to the state directly before it.
            xprev = x;
            index++;
        }
        this.myDrawable2D.addLine(lineIndex+"", LineType.LINE, vS, vP);
        MyDrawable2D.Line2D line = (MyDrawable2D.Line2D)this.myDrawable2D.getElement(lineIndex+"");
        line.setPointSize(1);
        lineIndex++;
        
        randomVariableItem.repaint();
    }
}
