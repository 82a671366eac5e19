/*
 * Runs a chosen matching model in an internal frame and then lets the user view the result. A
 * ModelSelect fills panel01 first. A model button press builds an Equilibrium, partition or mixing
 * by SolverParameters.ALGORITHM, then a Solver and a RunInfo. It swaps the selector for the
 * RunInfo and starts both. The Show menu, added at that point, replaces panel01's content with a
 * graph or a table built from the same PROBLEM and EQUILIBRIUM.
 */
package torralia.matching.app.JMP.Dh1t1DsA.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import torralia.matching.app.JMP.output.ModelSelect;
import torralia.matching.app.JMP.output.RunInfo;
import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;
import torralia.matching.lib.economics.JMP.util.Equilibrium;
import torralia.matching.lib.economics.JMP.util.EquilibriumMixing;
import torralia.matching.lib.economics.JMP.util.EquilibriumPartition;
import torralia.matching.lib.economics.JMP.util.Solver;
import torralia.matching.lib.economics.JMP.util.SolverParameters;

public class ModelAOutput extends JInternalFrame {

	public ModelAOutput() {
		super("", true, true, false, true);
		this.setTitle("Matching Output");
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		add(panel01, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, 0, 
				new Insets(5,5,5,5), 0, 70));
		// Inside the anonymous listeners this would mean the listener, so they use output to pass
		// the frame to RunInfo and OutputPictureModelA.
		output = this;
		setStyle();
		setModelSelect();
    }
	
	void setModelSelect() {
		panel01.setLayout(new GridBagLayout());
		panel01.setBackground(Color.WHITE);
		panel01.add(select, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, 0, 
				new Insets(5,5,5,5), 0, 0));
		for (int i = 0; i < select.models.length; i++) {
			select.modelbuttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int i = Integer.parseInt(e.getActionCommand());
					PROBLEM = (ProblemModelA) select.models[i].PROBLEM;
					// Any ALGORITHM value other than exactly "Partition" falls back to the mixing
					// equilibrium.
					if (SolverParameters.ALGORITHM.compareTo("Partition") == 0) {
						EQUILIBRIUM = new EquilibriumPartition(PROBLEM);
					} else {
						EQUILIBRIUM = new EquilibriumMixing(PROBLEM);
					}
					SOLVER = new Solver(PROBLEM, EQUILIBRIUM);
					INFO = new RunInfo(output);
					panel01.removeAll();
					// The menu is installed only after PROBLEM and EQUILIBRIUM are set here, so
					// its Graph and Table handlers find them filled in.
					setMenu();
					panel01.add(INFO, new GridBagConstraints(
							0, 0, 1, 1, 100.0, 100.0, 
							GridBagConstraints.CENTER, 0, 
							new Insets(5,5,5,5), 0, 0));
					SOLVER.start();
					INFO.start();
				}
			});
		}
	}
	
	String[] itemnames = {"Graph", "Table"};
	JMenuItem menuitems[] = new JMenuItem[itemnames.length];
	
	JMenu show = new JMenu("Show");
	
	JMenuBar menubar = new JMenuBar();
	
	void setControls() {
	}
	
	/**
	 * Must run after setMenu has filled menuitems, since the array starts as nulls and every entry
	 * is dereferenced.
	 */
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
	
	public void setMenu() {
		for (int i = 0; i < itemnames.length; i++) {
			// Each item uses its own name as its action command, so the handler compares against
			// "Graph" and "Table" directly.
			menuitems[i] = new JMenuItem(itemnames[i]);
			menuitems[i].setActionCommand(itemnames[i]);
			menuitems[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clearing first lets the chosen view replace RunInfo or the previous view;
					// pack then resizes the frame to fit it.
					panel01.removeAll();
					String s = e.getActionCommand();
					if (s.compareTo("Graph") == 0) {
						panel01.add(
								new OutputPictureModelA(PROBLEM,EQUILIBRIUM,output), 
								new GridBagConstraints(0, 0, 1, 1,
								100.0, 100.0, GridBagConstraints.CENTER, 0, 
								new Insets(5,5,5,5), 0, 0));
					}
					if (s.compareTo("Table") == 0) {
						panel01.add(
								new OutputTableModelA(PROBLEM,EQUILIBRIUM), 
								new GridBagConstraints(0, 0, 1, 1,
								100.0, 100.0, GridBagConstraints.CENTER, 0, 
								new Insets(5,5,5,5), 0, 0));
					}
					pack();
					toFront();
				}
			});
			show.add(menuitems[i]);
		}
		menubar.add(show);
		setJMenuBar(menubar);
		setMenuStyle();
	}

	void setStyle() {
		next.setFont(Style.font01);
		next.setBackground(Color.WHITE);
		next.setBorder(new BevelBorder(BevelBorder.RAISED));	
	}
	
	/**
	 * Set by a model button press and read by the Show menu's views; null until a model is chosen.
	 */
	public ProblemModelA PROBLEM;
	public Equilibrium EQUILIBRIUM;
	
	public Solver SOLVER;
	public RunInfo INFO;
	
	public JPanel panel01 = new JPanel();
	
	JButton next = new JButton("next");
	
	ModelAOutput output;
	
	ModelSelect select = new ModelSelect();
}
