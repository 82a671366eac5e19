package dalnero.action.stats.markov.diffusion.R1;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import jkr.annotations.aspects.browse.BrowsedObject;
import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.iAction.stats.markov.diffusion.R1.IBuildDistributionAction;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.ICalculatorDistributionR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

/**
 * Swing action that reads the tree and calculator from the parameter item, empties the table
 * container and rebuilds the parameters, cdf and density tables of the tree.
 */
public class BuildDistributionAction implements IBuildDistributionAction {

    @BrowsedObject
    private IStateDiffusionCtrlR1 root;
    private String stateClassName;
    
    private ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree;
    private ICalculatorDistributionR1 distributionCalculator;
    
    // field with input parameters
    private IParametersItem parameterItem;

    private IFunctionRnContainer functionRnContainer;

    // table container that stores all data structures calculated in this
    // application
    @TableContainer
    ITableContainer tableContainer;

    @TableEntry(colName="key", tableNameList="parameters")
    List<String> paramKey;
    @TableEntry(colName="value", tableNameList="parameters")
    List<String> paramValue;

    @ColNames(id = "stateTreeCdfColNames")
    List<String> stateTreeCdfColNames;
    @TableEntry(colName = "stateTreeCdfColNames", tableNameList = "(t;state)=>cdf" )
    List<List<String>> stateTreeCdf;
    
    @ColNames(id = "stateTreePdfColNames")
    List<String> stateTreePdfColNames;
    @TableEntry(colName = "stateTreePdfColNames", tableNameList = "(t;state)=>density" )
    List<List<String>> stateTreePdf;

    @TableEntry(colName="t", tableNameList="t=>(μ; σ)")
    List<String> tPath;
    @TableEntry(colName="mu", tableNameList="t=>(μ; σ)")
    List<String> muPath;
    @TableEntry(colName="sigma", tableNameList="t=>(μ; σ)")
    List<String> sigmaPath;

    @TableEntry(colName="", tableNameList="Q")
    Map<Integer, IStatsDataMatrix> transitionProbabilities;

    @Override
    public void setStateClassName(String stateClassName) {
        this.stateClassName = stateClassName;
    }

    @Override
    public void setParametersItem(IParametersItem parameterItem) {
        this.parameterItem = parameterItem;
    }

    @Override
    public void setTableContainer(ITableContainer tableContainer) {
        this.tableContainer = tableContainer;
    }

    @Override
    public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
        this.functionRnContainer = functionRnContainer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void actionPerformed(ActionEvent arg0) {
        // Unchecked cast: the field stored under this key must be a tree of controlled R1
        // diffusion states, or a ClassCastException is thrown here.
        diffusionStateTree = (ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1>)parameterItem.getField("diffusionStateTree");
        distributionCalculator = (ICalculatorDistributionR1)parameterItem.getField("distributionCalculator");

        try {
            // A missing or unloadable class is only printed; the action carries on, and a null
            // name ends up in the same catch.
            Class.forName(stateClassName);
        } catch (Exception e) {
            e.printStackTrace(); 
        }

        // cleaning table container
        for (ITableElement<Object> table : tableContainer.asList())
            tableContainer.deleteTableElement(table.getId());

        // Runs after the container is emptied, so tables from an earlier run do not linger next to
        // the new ones.
        addTablesToContainer();
    }

    /**
     * Fills the annotated lists that feed the "parameters", cdf and density tables.
     */
    private void addTablesToContainer() {
        // step of time increments (required to build column names of the
        // cdf and density tables)
        double dt = Double.parseDouble((String)parameterItem.getAttribute("dt"));

        // creating list of parameters for parameters table
        paramKey = new ArrayList<String>();
        paramValue = new ArrayList<String>();
        // Keys and values are added in the map's iteration order, so row i of the key column
        // always matches row i of the value column.
        Map<String, String> keyValuePairs = parameterItem.getPathToAttributeMap();
        for (String key : keyValuePairs.keySet()){
            paramKey.add(key);
            paramValue.add(keyValuePairs.get(key));
        }
        
        // cdf and density tables: the states of the tree, then one column per period holding each
        // node's cumulative probability or probability in the row of its state
        TreeSet<Double> states = new TreeSet<Double>();
        for (List<IStateDiffusionCtrlR1> nodes : diffusionStateTree.getNodes().values())
            for (IStateDiffusionCtrlR1 node : nodes)
                states.add(node.getState());
        List<String> stateColumn = new ArrayList<String>();
        for (Double x : states)
            stateColumn.add("" + x);
        stateTreeCdf = new ArrayList<List<String>>();
        stateTreeCdf.add(stateColumn);
        stateTreePdf = new ArrayList<List<String>>();
        stateTreePdf.add(stateColumn);
        for (List<IStateDiffusionCtrlR1> nodes : diffusionStateTree.getNodes().values()) {
            List<String> cdf = new ArrayList<String>(Collections.nCopies(states.size(), ""));
            List<String> pdf = new ArrayList<String>(Collections.nCopies(states.size(), ""));
            for (IStateDiffusionCtrlR1 node : nodes) {
                int row = states.headSet(node.getState()).size();
                cdf.set(row, "" + node.getStateCumulativeProbability());
                pdf.set(row, "" + node.getStateProbability());
            }
            stateTreeCdf.add(cdf);
            stateTreePdf.add(pdf);
        }

        // setting columns for state tree cdf (tree of cumulative probabilities)
        stateTreeCdfColNames = new ArrayList<String>();
        stateTreeCdfColNames.add("state");
        // One column per period after the state column, labelled by time; with dt = 0.25 and
        // three periods the headers are "state", "t = 0", "t = 0.25", "t = 0.5".
        for (int t = 0; t < stateTreeCdf.size() - 1; t++)
            stateTreeCdfColNames.add(("t = ") + Converter.dblToString(t * dt, 3, false));
        
        // setting columns for state tree pdf (tree of density values)
        stateTreePdfColNames = new ArrayList<String>();
        stateTreePdfColNames.add("state");
        // Same rule as the cdf headers, driven by the number of density rows.
        for (int t = 0; t < stateTreePdf.size() - 1; t++)
            stateTreePdfColNames.add(("t = ") + Converter.dblToString(t * dt, 3, false));
    }
}
