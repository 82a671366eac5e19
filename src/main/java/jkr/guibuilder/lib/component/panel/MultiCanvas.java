/*
 * Builds a panel whose area can be split again and again into halves, each piece showing a button
 * bar, a one-row selection list and an empty drawing panel. MultiCanvas places the root
 * MultiCanvasTreeNode, which starts as a leaf view built by setDisplayPanel. Clicking a node's V
 * or > button replaces that view with a JSplitPane holding two new half-size child nodes.
 * Double-clicking a child's drawing panel rebuilds its parent's leaf view and drops both children.
 * Every node reports selections, splits and collapses through the shared changeSupport.
 */
package jkr.guibuilder.lib.component.panel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class uses various tricks of {@link JSplitPane} to generate the structure to locate multi-graphs.
 * 
 */
@SuppressWarnings(value = {"rawtypes"})
public class MultiCanvas extends JPanel {
  
  private static final long serialVersionUID = 1L;
  
  MultiCanvasTree tree;
  int canvas_width, canvas_height;
  // Shared by all nodes; events fire with old value false and new value true, which counts as a
  // change, so each one reaches the listeners.
  public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  /**
   * Constructor taking width and height.
   */
  public MultiCanvas(int width, int height) {
    this.canvas_width = width;
    this.canvas_height = height;
    
    // instantiate the canvas
    tree = new MultiCanvasTree();
    
    // display
    this.setLayout(new GridBagLayout());
    // Weights of 100 in both directions let the root fill and grow with this panel.
    this.add(tree.root, new GridBagConstraints(0, 0, 1, 1, 100, 100, 
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    this.setPreferredSize(new Dimension(canvas_width, canvas_height));
  }
  
  // Listeners receive the graph selected, v-split canvas, h-split canvas and remove split events
  // that nodes fire.
  public void addProperyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }
  
  /** construct the tree*/
  public class MultiCanvasTree {
    MultiCanvasTreeNode root;
    
    public MultiCanvasTree() {
      // The root has a null parent, which gives it padding in setNodeAsSplitPane and makes the
      // double-click collapse do nothing on it.
      root = new MultiCanvasTreeNode(null, canvas_width, canvas_height);
    }
  }
  
  /** Construct a node of the tree*/
  public class MultiCanvasTreeNode extends JPanel {
    private static final long serialVersionUID = 1L;
    // fields
    boolean isLeaf = true;
    char type = 'H';
    MultiCanvasTreeNode child_left, child_right, parent;
    JSplitPane split_pane = new JSplitPane();
    JPanel top_panel, left_panel, graph_panel;
    JList graphJList;
    /**
     * Starts as an empty scroll pane, so the first setList call has something to remove before
     * adding the real list.
     */
    JScrollPane scrollGraphJList = new JScrollPane();
    JButton vsplit, hsplit;
    JLabel graph_name;
    /**
     * Passed down to the left child on a split and up to the parent on a collapse.
     */
    int graph_index = 0;
    /**
     * Halved on each split by integer division, for example 800x600 at the root, 800x300 after an
     * H split, then 400x300 after a V split below that.
     */
    int node_width, node_height;
    
    /** Constructor */
    public MultiCanvasTreeNode() {
      setDisplayPanel();
    }
    public MultiCanvasTreeNode(MultiCanvasTreeNode parent_, int width, int height) {
      
      this.parent = parent_;
      this.node_width = width;
      this.node_height = height;
      setDisplayPanel();    
    }
    
    /**
     * removeAll drops the leaf view, then two new children are made with this node as parent. 'H'
     * stacks them (VERTICAL_SPLIT) at half height, and 'V' puts them side by side
     * (HORIZONTAL_SPLIT) at half width. Resize weight 0.5 shares extra space equally.
     */
    public void setNodeAsSplitPane(char type_) {
      // initialize
      removeAll();
      
      type = type_;
      
      // set components
      switch (type) {
      case 'H':
        child_left = new MultiCanvasTreeNode(MultiCanvasTreeNode.this, node_width, node_height/2);
        child_right = new MultiCanvasTreeNode(MultiCanvasTreeNode.this, node_width, node_height/2);
        
        // Changing the child's selection runs that child's list listener, which also fires a graph
        // selected event.
        child_left.graphJList.setSelectedIndex(graph_index);
        
        split_pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, child_left, child_right);
        split_pane.setResizeWeight(0.5);
        break;
      case 'V':
        child_left = new MultiCanvasTreeNode(MultiCanvasTreeNode.this, node_width/2, node_height);
        child_right = new MultiCanvasTreeNode(MultiCanvasTreeNode.this, node_width/2, node_height);
        
        child_left.graphJList.setSelectedIndex(graph_index);
        
        split_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, child_left, child_right);
        split_pane.setResizeWeight(0.5);
        break;
      }
      
      // add split pane
      if (parent == null) {
        // Only the root gets internal padding equal to its full size, so its split pane keeps the
        // canvas size; nested nodes take what their parent's split pane gives them.
        add(split_pane, new GridBagConstraints(1, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(5,5,5,5), node_width, node_height));
      } else {
        add(split_pane, new GridBagConstraints(1, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(5,5,5,5), 0, 0));
      }
    }
    
    /**
     * Builds the leaf view on a GridBagLayout. The top bar spans row 0 with the list, the V button
     * and the name label; the > button sits in the left column; the drawing panel takes the rest.
     * A collapse also calls this on the parent, so each call creates new components and listeners.
     */
    public void setDisplayPanel() {
      // set components
      this.setLayout(new GridBagLayout());
      top_panel = new JPanel();
      top_panel.setLayout(new GridBagLayout());
      vsplit = new JButton("V");
      vsplit.setFont(new Font("Verdana", Font.PLAIN, 10));
      vsplit.setBorder(BorderFactory.createRaisedBevelBorder());
      graph_name = new JLabel("no graph is set");
      graph_name.setFont(new Font("Verdana", Font.PLAIN, 10));
      setList();
      top_panel.add(vsplit, new GridBagConstraints(1, 0, 1, 1, 100, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
          new Insets(1,1,1,1), 0, 0));
      top_panel.add(graph_name, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
          new Insets(0,0,0,0), 0, 0));
      
      left_panel = new JPanel();
      left_panel.setLayout(new GridBagLayout());
      hsplit = new JButton(">");
      hsplit.setFont(new Font("Verdana", Font.PLAIN, 10));
      hsplit.setBorder(BorderFactory.createRaisedBevelBorder());
      left_panel.add(hsplit, new GridBagConstraints(0, 0, 1, 1, 0, 100, GridBagConstraints.CENTER, GridBagConstraints.NONE,
          new Insets(1,1,1,1), 0, 0));
      
      graph_panel = new JPanel();
      graph_panel.setPreferredSize(new Dimension(node_width,node_height));
      
      // set the display panel
      this.add(top_panel, new GridBagConstraints(0, 0, 2, 1, 100, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
          new Insets(0,0,0,0), 0, 0));
      this.add(left_panel, new GridBagConstraints(0, 1, 1, 1, 0, 100, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
          new Insets(0,0,0,0), 0, 0));
      this.add(graph_panel, new GridBagConstraints(1, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0,0,0,0), 0, 0));
      
      // add mouse and action listenrs
      splitCanvasAction();
    }    
    
    /**
     * The list's first entry is always "clear", followed by the graph names. Those names are an
     * empty array here, so the list holds only "clear". The old scroll pane is removed first, so
     * repeated calls don't stack lists in the bar.
     */
    public void setList() {
      top_panel.remove(scrollGraphJList);
      String[] graph_names = new String[0];
      String[] list = new String[graph_names.length+1];
      list[0] = "clear";
      for (int i = 0; i < graph_names.length; i++) {
        list[i+1] = graph_names[i];
      }
      graphJList = new JList(list);
      graphJList.setFont(new Font("Verdana", Font.PLAIN, 10));
      graphJList.setVisibleRowCount(1);
      scrollGraphJList = new JScrollPane(graphJList);
      top_panel.add(scrollGraphJList, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
          new Insets(0,0,0,0), 0, 0));
      graphJList.addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
          graph_index = graphJList.getSelectedIndex();          
          MultiCanvasTreeNode.this.repaint();    
          MultiCanvasTreeNode.this.revalidate();
          changeSupport.firePropertyChange("MultiCanvas: graph selected", false, true);
        }
      });
    }
    
    void splitCanvasAction() {
      // ations for vsplit button
      vsplit.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          // V splits side by side; the > button below splits top and bottom.
          setNodeAsSplitPane('V');
          MultiCanvasTreeNode.this.repaint();
          MultiCanvasTreeNode.this.revalidate();
          changeSupport.firePropertyChange("MultiCanvas: v-split canvas", false, true);
        }
      });
      // actions for hsplit button
      hsplit.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          setNodeAsSplitPane('H');
          MultiCanvasTreeNode.this.repaint();
          MultiCanvasTreeNode.this.revalidate();
          changeSupport.firePropertyChange("MultiCanvas: h-split canvas", false, true);
        }
      });
      // actions for remove split
      graph_panel.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          // A double-click collapses the parent to a leaf, discarding both children and giving the
          // parent's new list this node's selection.
          if (e.getClickCount()>=2) {
            if (parent != null) {
              parent.removeAll();
              parent.setDisplayPanel();  
              parent.graphJList.setSelectedIndex(graph_index);
            }
          }
          MultiCanvasTreeNode.this.repaint();
          MultiCanvasTreeNode.this.revalidate();
          // Fires after every click on the drawing panel, including single clicks and clicks on
          // the root.
          changeSupport.firePropertyChange("MultiCanvas: remove split", false, true);
        }
      });
    }
    
    public void clear() {
      return;
    }
    
    public void addLine(String name, int type, double[] x, double[] y) {
      return;
    }
  }
  
  /**
   * set JList at root
   */
  public void setListAtRoot() {
    // Rebuilds only the root's own list, replacing its selection listener along with it.
    tree.root.setList();
  }
}
