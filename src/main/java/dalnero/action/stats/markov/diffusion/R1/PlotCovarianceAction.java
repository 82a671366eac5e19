/*
 * Computes two covariance grids over the inner periods of the diffusion state tree and shows them
 * as 3D surfaces, or shows their elementwise difference. actionPerformed reads the tree, dt and x0
 * from the parameter item, builds both grids through the covariance calculator and then sets
 * isDone. displayCovSurfaces and displayCovDifference draw only once that flag is set, so calling
 * them earlier does nothing. The canvas, the graph setter and the plot item come from
 * PlotFunction3dAction.
 */
package dalnero.action.stats.markov.diffusion.R1;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iApp.input.IParametersItem;

import dalnero.action.math.function.plot3d.PlotFunction3dAction;
import dalnero.iAction.stats.markov.diffusion.R1.IPlotCovarianceAction;
import dalnero.iAction.stats.markov.diffusion.R1.ParameterKey;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.covariance.ICovarianceCalculator;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public class PlotCovarianceAction extends PlotFunction3dAction implements IPlotCovarianceAction {

    private static final long serialVersionUID = 1L;

    // state tree
    private ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree;
    // covariance calculator
    private ICovarianceCalculator covarianceCalculator;
    // field with input parameters
    private IParametersItem parameterItem;

    private List<List<Double>> covNone;
    private List<List<Double>> covStates;
    private List<List<Double>> covDiff;
    private List<Double> dsList;
    /**
     * Axis values s·dt and t·dt, shared by every surface so that all grids are plotted on the same
     * axes.
     */
    private List<Double> dtList;

    /**
     * Set only after a full calculation; the display methods check it so they never plot grids
     * that were not built.
     */
    private boolean isDone = false;

    @Override
    public void setStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree) {
        this.stateTree = stateTree;
    }

    @Override
    public void setCovarianceCalculator(ICovarianceCalculator covarianceCalculator) {
        this.covarianceCalculator = covarianceCalculator;
    }

    @Override
    public void setParametersItem(IParametersItem parametersItem) {
        this.parameterItem = parametersItem;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent arg0) {
        // The tree is read from the parameter item on each run and replaces any tree passed to
        // setStateTree.
        stateTree = (ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1>) parameterItem.getField("diffusionStateTree");
        double dt = Double.parseDouble((String)parameterItem.getAttribute(ParameterKey.KEY_dt.getLabel()));
        double x0 = Double.parseDouble((String)parameterItem.getAttribute(ParameterKey.KEY_STATE_VALUE_X0.getLabel()));
        List<Integer> sList = new ArrayList<Integer>();
        List<Integer> tList = new ArrayList<Integer>();
        dsList = new ArrayList<Double>();
        dtList = new ArrayList<Double>();
        // T is the number of periods in the tree, and the loop keeps periods 1 to T-2, leaving out
        // the first and the last. With T = 5 and dt = 0.1 the indices are 1, 2, 3 and both axes
        // hold 0.1, 0.2, 0.3.
        int T = stateTree.getNodes().size();
        for (int t = 1; t < T - 1; t++){
            sList.add(t);
            tList.add(t);
            dsList.add(t * dt);
            dtList.add(t * dt);
        }
        covarianceCalculator.setStateTree(stateTree);
        covNone = covarianceCalculator.calcCovariance(x0, sList, tList);
        covStates = covarianceCalculator.calcCovariance(x0, sList, tList);
        // calculating covariance difference
        covDiff = new ArrayList<List<Double>>();
        Iterator<List<Double>> c1it = covNone.iterator();
        Iterator<List<Double>> c2it = covStates.iterator();
        // Both iterators stop at the shorter list, so at each level the difference grid is only as
        // long as the smaller of the two grids.
        while (c1it.hasNext() && c2it.hasNext()){
            List<Double> ci = new ArrayList<Double>();
            Iterator<Double> d1it = c1it.next().iterator();
            Iterator<Double> d2it = c2it.next().iterator();
            while (d1it.hasNext() && d2it.hasNext()){
                ci.add(d1it.next() - d2it.next());
            }
            covDiff.add(ci);
        }

        isDone = true;

        displayCovSurfaces();
    }

    @Override
    public void displayCovSurfaces() {
        // Each display clears the canvas first, so switching views never leaves the other view's
        // surfaces behind.
        if (isDone){
          // resetting canvas
          plotCanvas.reset();

          // adding surface 0
          setGraph("0", dsList, dtList, covNone);
          plotCanvas.setSurfaceColor("0",Color.RED);

          // adding surface 1
          setGraph("1", dsList, dtList, covStates);
          plotCanvas.setSurfaceColor("1", Color.GREEN);

          plotFunction3dItem.repaint();
        }
    }

    @Override
    public void displayCovDifference() {
        if (isDone){
          // resetting canvas
          plotCanvas.reset();

          // adding difference surface
          setGraph("3", dsList, dtList, covDiff);

          plotFunction3dItem.repaint();
        }
    }
}
