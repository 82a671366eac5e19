/*
 * Presents an internal frame that first lists the stored matching models as radio buttons.
 * Choosing one builds an equilibrium and a solver for that model, replaces the list with a RunInfo
 * view and installs a "Show" menu, then starts both the solver and the view. Each menu item then
 * replaces the frame's content with a matching graph, a choices graph or a table. All views are
 * built from the shared PROBLEM and EQUILIBRIUM. The model selection sets those two fields, and
 * the views only read them.
 */
package torralia.matching.app.JMP.Dh1t1DsB.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;

import torralia.matching.app.JMP.output.RunInfo;
import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsB.ProblemModelB;
import torralia.matching.lib.economics.JMP.util.Equilibrium;
import torralia.matching.lib.economics.JMP.util.EquilibriumMixing;
import torralia.matching.lib.economics.JMP.util.EquilibriumPartition;
import torralia.matching.lib.economics.JMP.util.MatchingData;
import torralia.matching.lib.economics.JMP.util.MatchingDataElement;
import torralia.matching.lib.economics.JMP.util.Solver;
import torralia.matching.lib.economics.JMP.util.SolverParameters;

public class ModelBOutput extends JInternalFrame {

  public ProblemModelB PROBLEM;
  public Equilibrium EQUILIBRIUM;
  public Solver SOLVER;
  public RunInfo INFO;

  /**
   * This holds this frame so the anonymous listeners, where "this" means the listener, can pass
   * the frame on and bring it to the front.
   */
  ModelBOutput output;
  JMenu show = new JMenu("Show");
  /**
   * These names serve both as menu labels and as action commands, and setMenu matches the command
   * against them to choose a view.
   */
  String[] itemnames = new String[] { "Graph Matching", "Graph Choices",
      "Table" };
  JMenuItem[] menuitems = new JMenuItem[itemnames.length];
  JMenuBar menubar = new JMenuBar();

  JRadioButton[] modelbuttons;
  ButtonGroup modelgroup = new ButtonGroup();

  /**
   * Radio button i stands for models[i].
   */
  public MatchingDataElement[] models;

  public ModelBOutput() {
    // The frame is resizable, closable and iconifiable, but not maximizable.
    super("", true, true, false, true);
    setTitle("Matching Output");
    this.setLayout(new GridBagLayout());
    this.setBackground(Color.WHITE);
    // The internal padding of 70 makes the content area taller than its preferred height.
    this.add(panel01, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 70));
    output = this;
    setStyle();
    setModelSelect();
  }

  void setModelSelect() {
    panel01.setLayout(new GridBagLayout());
    panel01.setBackground(Color.WHITE);
    models = MatchingData.getElements(0);
    this.modelbuttons = new JRadioButton[models.length];
    for (int i = 0; i < models.length; i++) {
      modelbuttons[i] = new JRadioButton(models[i].id);
      modelbuttons[i].setBackground(Color.WHITE);
      // The index travels as the action command and is parsed back in the listener, since the
      // anonymous class cannot capture the changing loop variable.
      modelbuttons[i].setActionCommand(i + "");
      modelbuttons[i].setFont(Style.font01);
      this.modelgroup.add(modelbuttons[i]);
      panel01.add(modelbuttons[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50,
              5, 50), 0, 0));
      modelbuttons[i].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int i = Integer.parseInt(e.getActionCommand());
          PROBLEM = (ProblemModelB) models[i].PROBLEM;
          // Only an exact match with "Partition" chooses the partition equilibrium; any other
          // value gives the mixing one.
          if (SolverParameters.ALGORITHM.compareTo("Partition") == 0) {
            EQUILIBRIUM = new EquilibriumPartition(PROBLEM);
          } else {
            EQUILIBRIUM = new EquilibriumMixing(PROBLEM);
          }
          SOLVER = new Solver(PROBLEM, EQUILIBRIUM);
          INFO = new RunInfo(output);
          // This removes the radio buttons from view, so the model is chosen once and the menu is
          // built only once per frame.
          panel01.removeAll();
          setMenu();
          panel01.add(INFO, new GridBagConstraints(0, 0, 1, 1, 100, 100,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
                  5, 5, 5), 0, 0));
          // Both are started only after the menu is in place and INFO has been added to the panel.
          SOLVER.start();
          INFO.start();
        }
      });
    }
  }

  public void setMenu() {
    for (int i = 0; i < itemnames.length; i++) {
      menuitems[i] = new JMenuItem(itemnames[i]);
      menuitems[i].setActionCommand(itemnames[i]);
      menuitems[i].addActionListener(new ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // Each choice discards the current view and builds a new one from the current PROBLEM
          // and EQUILIBRIUM.
          panel01.removeAll();
          String s = e.getActionCommand();
          if (s.compareTo(itemnames[0]) == 0) {
            panel01.add(new OutputPic1ModelB(PROBLEM, EQUILIBRIUM, output),
                new GridBagConstraints(0, 0, 1, 1, 100, 100,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 5), 0, 0));
          }
          if (s.compareTo(itemnames[1]) == 0) {
            panel01.add(new OutputPic2ModelB(PROBLEM, EQUILIBRIUM, output),
                new GridBagConstraints(0, 0, 1, 1, 100, 100,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 5), 0, 0));
          }
          if (s.compareTo(itemnames[2]) == 0) {
            panel01.add(new OutputTableModelB(PROBLEM, EQUILIBRIUM),
                new GridBagConstraints(0, 0, 1, 1, 100, 100,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 5), 0, 0));
          }
          // pack resizes the frame to fit the new view.
          pack();
          output.toFront();
        }
      });

      show.add(menuitems[i]);
    }

    menubar.add(show);

    // The menu bar appears only after a model has been chosen.
    setJMenuBar(menubar);

    setMenuStyle();
  }

  void setControls() {

  }

  JButton next = new JButton("next");

  void setMenuStyle() {
    show.setFont(Style.font01);
    show.setBackground(Color.WHITE);
    show.getPopupMenu().setBackground(Color.WHITE);
    menubar.setBackground(Color.WHITE);
    for (int i = 0; i < itemnames.length; i++) {
      menuitems[i].setFont(Style.font01);
      menuitems[i].setBackground(Color.WHITE);
    }
  }

  void setStyle() {
    next.setFont(Style.font01);
    next.setBackground(Color.WHITE);
    next.setBorder(new BevelBorder(BevelBorder.RAISED));
  }

  /**
   * Although it is declared last, this field is initialized before the constructor body uses it.
   */
  public JPanel panel01 = new JPanel();
}
