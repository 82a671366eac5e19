/*
 * Keeps a discrete tree whose nodes carry states of type X and are grouped by period in
 * nodesByPeriod, along with the start period, the number of periods and the time step dt. The tree
 * is grown one period at a time through setChildNodes, which links each parent to its children and
 * records the sorted child list for the next period. State lookups go through
 * UtilsTreeDiscreteR1.getNodeRange. removeNode splices a node out by handing its children to its
 * parents. copyTo clones the nodes period by period and then rebuilds their links, so
 * nodesByPeriod is the shared state that most methods read or change.
 */
package dalnero.lib.math.calculus.set.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.lib.math.calculus.set.SetDiscreteX;
import dalnero.lib.math.calculus.set.node.SetNodeTerminalIterator;
import dalnero.lib.math.calculus.set.utils.UtilsTreeDiscreteR1;

/**
 * Realization of an (unordered) discrete tree with states of generic type
 * 
 * @param <N> node type
 */
public class TreeDiscreteX<X, N extends ITreeNode<X>> 
    extends SetDiscreteX<X, N> 
    implements ITreeDiscreteX<X, N> {
    
    //-----------------------------------------------------
    // FIELDS
    //-----------------------------------------------------
    
    /*
     * the start period of the tree
     */
    protected int startPeriod;
        
    /**
     * the number of periods
     */
    protected int numberPeriods;
    
    /**
     * the time step between two consecutive periods
     */
    protected double dt;
    
    /**
     * the list of states
     */
    protected List<X> states;
    
    /**
     * the nodes grouped by period
     */
    protected Map<Integer, List<N>> nodesByPeriod;
    
	//-----------------------------------------------------
	// CONSTRUCTORS
	//-----------------------------------------------------
    
    /**
     * Creates an instance of this class
     * with a root node
     * 
     * @param root root node
     */
    public TreeDiscreteX(N root) {
        // Defaults until the setters are called: start period 0, one period and unit time step, so
        // getLastPeriod returns 0.
        super(root);
        this.startPeriod = 0;
        this.numberPeriods = 1;
        this.dt = 1.0d;
        this.states = new ArrayList<>();
        this.nodesByPeriod = new LinkedHashMap<>();
    }
    
    //-----------------------------------------------------
    // METHODS
    //-----------------------------------------------------
    
    @Override
    public void setParameter(String key, Object value) {
        // The value is read through Number, so an Integer or a Double both work; every other key
        // goes to the superclass, and a null key throws from equals.
        if(key.equals("dt")) {
            dt = ((Number)value).doubleValue();
        } else {
            super.setParameter(key, value);
        }
    }
    
    @Override
    public Object getParameter(String key) {
        if(key.equals("dt")) {
            return(dt);
        }
        return(super.getParameter(key));
    }
    
    @Override
    public void setStates(List<X> states) {
        // Stores the caller's list itself, so later changes to that list show through here;
        // TreeDiscreteR1 sorts it before passing it on.
        this.states = states;
    }
    
    @Override
    public void setStartPeriod(int startPeriod) {
        this.startPeriod = startPeriod;
    }
    
    @Override
    public void setDt(double dt) {
        this.dt = dt;
    }
    
    @Override
    public void setNumberPeriods(int T) {
        numberPeriods = T;
    }
    
    @Override
    public void setChildNodes(int t, Map<N,Set<N>> childMap) {
        // tnodes keeps children in first-seen order while the set _tnodes gives a fast duplicate
        // check, so a child shared by two parents is listed once.
        List<N> tnodes = new ArrayList<>();
        Set<N> _tnodes = new LinkedHashSet<>();
        for(N nt : childMap.keySet()) {
            // When an equal node is already in the set, the stored instance from nodeMapping is
            // used, so new links attach to the existing node rather than to a duplicate.
            nt = this.contains(nt) ? nodeMapping.get(nt) : nt;
            this.add(nt);
            Set<N> childs = childMap.get(nt);
            for(N child : childs) {
                child = this.contains(child) ? nodeMapping.get(child) : child;
                this.add(child);
                nt.addChild(child);
                if(!_tnodes.contains(child)) {
                    _tnodes.add(child);
                    tnodes.add(child);
                }
            }
        }
        // Sorted with the nodes' compareTo, which for TreeNode orders by period first and then by
        // the superclass ordering.
        Collections.sort(tnodes);
        // The children always land under period t+1 and replace any list already stored there;
        // size grows by the number of distinct children collected in this call.
        nodesByPeriod.put(t+1, tnodes);
        size += tnodes.size();
    }
    
    @Override
    public boolean isNumericState() {
        // Judges only the first state and throws when the state list is empty.
        X x = states.get(0);
        return(x instanceof Number);
    }
    
    @Override
    public List<X> getStates() {
        return(states);
    }
    
    @Override
    public List<X> getStates(int period) {
        List<X> states = new ArrayList<>();
        // A period with no entry gives null from the map, and the loop then throws; nodes with a
        // null state are skipped, so the result can be shorter than the node list.
        for(N node: nodesByPeriod.get(period)) {
            X x = node.getState();
            if (x != null) {
                states.add(x);
            }
        }
        return(states);
    }
    
    @Override
    public int getStartPeriod() {
        return(startPeriod);
    }
    
    @Override
    public int getNumberPeriods() {
        return(numberPeriods);
    }
    
    @Override
    public int getLastPeriod() {
        // Example: start period 2 with 3 periods gives a last period of 4.
        return(startPeriod+numberPeriods-1);
    }
    
    @Override
    public double getDt() {
        return(dt);
    }
    
    @Override
    public N getNode(X x) {
        int T = getLastPeriod();
        return(getNode(x, T));
    }
    
    @Override
    public N getNode(X x, int period) {
        // Takes the first node of the range returned for that state and period.
        List<N> rng = getNodeRange(x, period);
        return(rng.get(0));
    }

    @Override
    public List<N> getNodeRange(X x, int period) {
        return(UtilsTreeDiscreteR1.getNodeRange(this, x, period));
    }
    
    @Override
    public Map<Integer, List<N>> getNodes() {
        return(nodesByPeriod);
    }
    
    @Override
    public List<N> getNodes(int period) {
        return(nodesByPeriod.get(period));
    }
    
    @Override
    public boolean removeNode(X x) {
        // The node is looked up at the last period only, and it is taken out of the set before the
        // null check.
        N node = getNode(x);
        super.remove(node);
        if(node == null)
            return(false);
        List<N> pnodes = nodesByPeriod.get(node.getPeriod());
        if(pnodes != null)
            pnodes.remove(node);
        Set<N> parents = node.getParents();
        for(N parent : parents) {
            if(parent != null) {
                Set<N> children = node.getChildren();
                if(children != null) {
                    for(N child : children) {
                        List<N> cnodes = nodesByPeriod.get(child.getPeriod());
                        if(cnodes != null)
                            cnodes.remove(child);
                        // TreeNode.setPeriod also renumbers the child's descendants; the child is
                        // then filed under its new period, and addNodeToPeriod creates that list
                        // if it is missing.
                        child.setPeriod(parent.getPeriod() + 1);
                        addNodeToPeriod(child.getPeriod(), child);
                    }
                    parent.getChildren().addAll(children);
                }
                // After any children are handed over, the removed node is unlinked from each
                // parent.
                parent.getChildren().remove(node);
            }
        }
        return(true);
    }

    @Override
    public N newNodeInstance(X x, int t) {
        // For a TreeNode, setting the period here also pushes period+1 down to any children it
        // already has.
        N node = super.newNodeInstance(x);
        if (node != null)
        	node.setPeriod(t);
        return(node);
    }
    
    @Override
    public Iterator<N> iteratorNodeTerminal() {
        // Walks the terminal nodes reached from the root.
        Iterator<N> iterator =
                new SetNodeTerminalIterator<>(
                        root
                        );
        return(iterator);
    }
    
    @Override
    public <T extends ITreeDiscreteX<X, N>>
    void copyTo(T _tree) {
        // First pass: one fresh node per existing node, with the same state and data, mapped old
        // to new. Only nodesByPeriod is copied; dt, states and the period fields of the target
        // stay as they are.
        Map<N,N> nodeMap = new HashMap<>();
        Map<Integer, List<N>> _nodesByPeriod =
                new LinkedHashMap<>();
        for(Integer t : nodesByPeriod.keySet()) {
            List<N> nodes = nodesByPeriod.get(t);
            List<N> _nodes = new ArrayList<>();
            for(N node : nodes) {
                // This overload takes only the state, so the copy's period is not set here.
                N _node = newNodeInstance(node.getState());
                Object data = node.getData();
                _node.setData(data);
                _nodes.add(_node);
                nodeMap.put(node, _node);
            }
            _nodesByPeriod.put(t, _nodes);
        }
        for(Integer t : nodesByPeriod.keySet()) {
            List<N> nodes = nodesByPeriod.get(t);
            List<N> _nodes = _nodesByPeriod.get(t);
            // The new list was built in the same order as the old one, so both lists can be walked
            // in step.
            Iterator<N> _niter = _nodes.iterator();
            for(N node : nodes) {
                N _node = _niter.next();
                Set<N> childs = node.getChildren();
                for(N child : childs) {
                    N _child = nodeMap.get(child);
                    _node.addChild(_child);
                    // With TreeNode, addChild already links back, so this call finds the parent
                    // present and adds nothing.
                    _child.addParent(_node);
                }
            }
        }
        // The copied lists are merged into the target's map, replacing entries with the same
        // period.
        _tree.getNodes().putAll(_nodesByPeriod);
    }
    
    @Override
    public ITreeDiscreteX<X,N> 
    newSetInstance(N root) {
        // The new tree shares the same root object and then receives copies of the period lists.
        ITreeDiscreteX<X,N> tree = new TreeDiscreteX<>(root);
        copyTo(tree);
        return(tree);
    }
    
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        // Prints node counts per period joined by "x" for the first ten periods; with more than
        // ten, " ... x" and the last count follow. Example: counts 1, 2, 4 give "dim=1x2x4".
        out.append(getClass().getSimpleName() + "[size=");
        out.append(getSize());
        out.append("; dim=");
        int t = 0;
        int n = nodesByPeriod.size();
        for(List<N> xt : nodesByPeriod.values()) {
            int nt = xt.size();
            if (t < 10)
                out.append(new StringBuilder().append(t > 0 ? "x" : "").append(nt).toString());
            if (n > 10 && t == n - 1)
                out.append(new StringBuilder().append(t > 0 ? " ... x" : "").append(nt).toString());
            t++;
        }
        out.append(";]");
        return(out.toString());
    }
    
    @Override
    public String toString(N node, int depth) {
        StringBuilder out = new StringBuilder();
        // Indents one tab per period plus one; the root prints "root: " without a line break.
        for (int i = 0; i <= node.getPeriod(); i++) {
            out.append("\t");
        }
        out.append(node.equals(root) ? "root: " : node.toString() + "\r\n");
        Set<N> children = node.getChildren();
        if (children != null) {
            for(N child : children) {
                out.append(toString(child, depth < 0 ? depth : depth - 1));
            }
        }
        return(out.toString());
    }
    
    /**
     * Creates the period's list on first use, then appends the node.
     */
    protected void addNodeToPeriod(int period, N nx) {
        if(!nodesByPeriod.containsKey(period))
            nodesByPeriod.put(period, new ArrayList<>());
        List<N> nodes = nodesByPeriod.get(period);
        nodes.add(nx);
    }
    
}
