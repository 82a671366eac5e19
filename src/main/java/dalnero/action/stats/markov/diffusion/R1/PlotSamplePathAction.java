/*
 * Draws one random sample path of the diffusion state tree against time and stores it as a table.
 * On each click the action reads the tree from the parameter item and draws a path starting at x0
 * through OutputMarkovR1. Each step is placed at time step·dt. The times and states are written to
 * the "sample path" table and drawn as line "0", and then the item is repainted.
 */
package dalnero.action.stats.markov.diffusion.R1;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.annotations.aspects.browse.BrowsedObject;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotSamplePathAction;
import dalnero.iAction.stats.markov.diffusion.R1.ParameterKey;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovR1;

public class PlotSamplePathAction implements IPlotSamplePathAction {

    /**
     * Set on each run to the first node of period 0.
     */
    @BrowsedObject
    private IStateDiffusionCtrlR1 root;
    private ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree;

    // field with input parameters
    private IParametersItem parameterItem;

    private IAbstractApplicationItem samplePathItem;
    private MyDrawable2D myDrawable2D;

    // table container that stores all data structures calculated in this
    // application
    @TableContainer
    ITableContainer tableContainer;

    @Override
    public void setStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree) {
        this.stateTree = stateTree;
    }

    @Override
    public void setParameterItem(IParametersItem parametersItem) {
        this.parameterItem = parametersItem;
    }
    
    @Override
    public void setTableContainer(ITableContainer tableContainer) {
        this.tableContainer = tableContainer;
    }

    @Override
    public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
        this.myDrawable2D = myDrawable2D;
    }

    @Override
    public void setApplicationItem(IAbstractApplicationItem applicationItem) {
        samplePathItem = applicationItem;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent arg0) {
        // The tree is read again here and replaces any tree passed to setStateTree.
        this.stateTree = (ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1>) this.parameterItem.getField("diffusionStateTree");
        this.root = this.stateTree.getNodes().get(0).get(0);
        IOutputMarkovR1<IStateDiffusionCtrlR1> out = new OutputMarkovR1<>(stateTree);
        // x0 and dt are parsed from text attributes; a missing or non-numeric value makes
        // parseDouble throw before anything is plotted.
        double x0 = Double.parseDouble((String)this.parameterItem.getAttribute(ParameterKey.KEY_STATE_VALUE_X0.getLabel()));
        double dt = Double.parseDouble((String)this.parameterItem.getAttribute(ParameterKey.KEY_dt.getLabel()));
        List<IStateDiffusionCtrlR1> pathStates = out.getRandomPath(x0);
        List<Double> vt = new ArrayList<>();
        List<Double> vx = new ArrayList<>();
        // Step k of the path is placed at time k·dt, so with dt = 0.5 and a path of three states
        // the times are 0, 0.5 and 1.0.
        int t = 0;
        for (IStateDiffusionCtrlR1 state : pathStates){
            vt.add(t * dt);
            vx.add(state.getState());
            t++;
        }

        // The table data is passed as columns: the first holds the times and the second the
        // states.
        List<List<Double>> pathList = new ArrayList<>();
        pathList.add(vt);
        pathList.add(vx);
        this.tableContainer.setNewDblTableElement("sample path", Arrays.asList("t", "xt0", "xt1", "xt2"), pathList);

        // The line has the same name, "0", on every click and is drawn with point size 1.
        this.myDrawable2D.addLine("0", LineType.LINE, vt, vx);
        MyDrawable2D.Line2D line = (MyDrawable2D.Line2D)this.myDrawable2D.getElement("0");
        line.setPointSize(1);

        this.samplePathItem.repaint();
    }
}
