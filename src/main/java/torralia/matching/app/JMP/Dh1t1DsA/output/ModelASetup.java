/*
 * Builds the setup window for a ProblemModelA: menu items each swap one input panel into panel01
 * and record a panel_index from 8 to 11, and a mouse click on save copies that panel's fields into
 * PROB according to panel_index. A click on newm replaces PROB with a fresh ProblemModelA. PROB,
 * panel_index and the four panel fields are shared between the menu handler and the save listener.
 * Save reads the panel object for the current index, so the menu must have created that panel
 * first.
 */
package torralia.matching.app.JMP.Dh1t1DsA.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import torralia.matching.app.JMP.Dh1t1DsA.help.HelpSetupModel;
import torralia.matching.app.JMP.output.InputProductFunction;
import torralia.matching.app.JMP.output.ModelSetup;
import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsA.ProblemModelA;

public class ModelASetup extends ModelSetup {

    JMenu surplus = new JMenu("Surplus function");

    /**
     * Each row is a menu group: row 1 goes into the surplus submenu, and rows 0 and 2 go straight
     * into setup. The labels also serve as action commands, so renaming one means changing the
     * matching string in the handler.
     */
    String[][] itemnames = new String[][]{
	    {"Default models"},
	    {"Coefficients", "Production function f()"},
	    {"Set of choices"}
    };
    JMenuItem[][] menuitems = new JMenuItem[itemnames.length][];

    boolean nIsSet = false;

    InputDefaultProblemA DEFAULT;
    InputSurplusModelA SURPLUS;
    InputProductFunction FX;
    InputChoiceModelA CHOICE_SET;

    /**
     * Kept because inside the anonymous listeners "this" is the listener, not the window;
     * InputProductFunction needs the window.
     */
    public JInternalFrame frame = this;

    /**
     * Each of the five setup steps runs first in its base-class form and then in the form below,
     * so the items added here are placed after the base steps have run.
     */
    public ModelASetup() {

	PROB = new ProblemModelA();

	super.setSetupMenu();
	super.setControls();
	super.saveInput();
	super.setStyle();
	super.setHelpMenu();

	setSetupMenu();
	setControls();
	saveInput();
	setStyle();
	setHelpMenu();
    }

    @Override
    public void setSetupMenu() {

	int n = itemnames.length;

	for (int i = 0; i < n; i++) {
	    menuitems[i] = new JMenuItem[itemnames[i].length];
	    for (int j = 0; j < itemnames[i].length; j++) {
		menuitems[i][j] = new JMenuItem(itemnames[i][j]);
		menuitems[i][j].setFont(Style.font01);
		menuitems[i][j].setBackground(Color.WHITE);
		menuitems[i][j].setActionCommand(itemnames[i][j]);
		menuitems[i][j].addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent e) {
			// Clears the previous panel so that only one input panel is shown at a time. A new
			// panel object is built on every selection, so edits that were not saved are
			// discarded.
			panel01.removeAll();
			String s = e.getActionCommand();
			// compareTo returning 0 means the strings are equal; at most one branch matches a
			// given label.
			if (s.compareTo("Default models") == 0) {
			    DEFAULT = new InputDefaultProblemA();
			    panel01.add(DEFAULT, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			    panel_index = 8;
			}
			if (s.compareTo("Coefficients") == 0) {
			    SURPLUS = new InputSurplusModelA((ProblemModelA) PROB);
			    panel01.add(SURPLUS, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			    panel_index = 9;
			}
			if (s.compareTo("Production function f()") == 0) {
			    FX = new InputProductFunction(frame, ((ProblemModelA) PROB).FX, ((ProblemModelA) PROB).FY);
			    panel01.add(FX, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			    panel_index = 10;
			}
			if (s.compareTo("Set of choices") == 0) {
			    CHOICE_SET = new InputChoiceModelA((ProblemModelA) PROB);
			    panel01.add(CHOICE_SET, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			    panel_index = 11;
			}
			pack();
			toFront();
		    }
		});
	    }
	}

	// Fixed insert positions 0 to 2 put these entries at the top of setup, in the order Default,
	// Surplus submenu, Choices.
	setup.add(menuitems[0][0], 0);

	for (int i = 0; i < menuitems[1].length; i++) {
	    surplus.add(menuitems[1][i]);
	}
	setup.add(surplus, 1);

	setup.add(menuitems[2][0], 2);

    }

    @Override
    public void setHelpMenu() {
	helptext = new HelpSetupModel();
    }

    @Override
    public void setControls() {

	// Appending the number to a StringBuilder turns it into its decimal text for the field.
	fnmales.setText(new StringBuilder().append(PROB.NUM_MALES).toString());
	fnfemales.setText(new StringBuilder().append(PROB.NUM_FEMALES).toString());
	fname.setText("Model A1");
    }

    @Override
    public void saveInput() {
	save.addMouseListener(new MouseListener() {
	    @Override
	    public void mouseClicked(MouseEvent e) {
		switch (panel_index) {
		    case 8:
			// PROB is replaced only when the default panel produced a problem; otherwise the
			// current one stays.
			if (DEFAULT.PROBLEM != null) PROB = DEFAULT.PROBLEM;
			break;
		    case 9:
			// SURPLUS.B holds the upper triangle of the symmetric 2x2 matrix in row order: index 0
			// gives B[0][0], index 2 (2*i for i=1) gives B[1][1], and index 1 below fills both
			// B[0][1] and B[1][0]. A non-numeric entry throws NumberFormatException, and values
			// already assigned keep their new contents.
			for (int i = 0; i < 2; i++) {
			    ((ProblemModelA) PROB).a[i] = Double.parseDouble(SURPLUS.a[i].getText());
			    ((ProblemModelA) PROB).b[i] = Double.parseDouble(SURPLUS.b[i].getText());
			    ((ProblemModelA) PROB).B[i][i] = Double.parseDouble(SURPLUS.B[2*i].getText());
			}
			for (int i = 0; i < 3; i++) {
			    ((ProblemModelA) PROB).c[i] = Double.parseDouble(SURPLUS.c[i].getText());
			}
			((ProblemModelA) PROB).B[0][1] = Double.parseDouble(SURPLUS.B[1].getText());
			((ProblemModelA) PROB).B[1][0] = Double.parseDouble(SURPLUS.B[1].getText());
			break;
		    case 10:
			((ProblemModelA) PROB).setMinMaxK();
			// setMinMaxK is called first, and KMIN and KMAX are then passed as the range. The
			// result is used as row 0 for FX and row 1 for FY, and FSIZE is set from the length of
			// row 0.
			double[][] F = FX.getProductionFunction(((ProblemModelA) PROB).KMIN, ((ProblemModelA) PROB).KMAX);
			((ProblemModelA) PROB).FX = F[0];
			((ProblemModelA) PROB).FY = F[1];
			((ProblemModelA) PROB).FSIZE = F[0].length;
			((ProblemModelA) PROB).FdefaultIndex = -1;
			FX.PANEL.BOARD.PEN.stop();
			break;
		    case 11:
			((ProblemModelA) PROB).NK1 = Integer.parseInt(CHOICE_SET.K1N.getText());
			((ProblemModelA) PROB).NK2 = Integer.parseInt(CHOICE_SET.K2N.getText());
			for (int i = 0; i < 2; i++) {
			    ((ProblemModelA) PROB).K1[i] = Double.parseDouble(CHOICE_SET.K1[i].getText());
			    ((ProblemModelA) PROB).K2[i] = Double.parseDouble(CHOICE_SET.K2[i].getText());
			}
			break;
		}
	    }

	    @Override
	    public void mousePressed(MouseEvent e) {
	    }

	    @Override
	    public void mouseReleased(MouseEvent e) {
	    }

	    @Override
	    public void mouseEntered(MouseEvent e) {
	    }

	    @Override
	    public void mouseExited(MouseEvent e) {
	    }
	});
	newm.addMouseListener(new MouseListener() {
	    @Override
	    public void mouseClicked(MouseEvent e) {
		// Discards all edits by replacing PROB with a new ProblemModelA. The panels already built
		// still refer to the previous object.
		PROB = new ProblemModelA();
	    }

	    @Override
	    public void mousePressed(MouseEvent e) {
	    }

	    @Override
	    public void mouseReleased(MouseEvent e) {
	    }

	    @Override
	    public void mouseEntered(MouseEvent e) {
	    }

	    @Override
	    public void mouseExited(MouseEvent e) {
	    }
	});
    }

    @Override
    public void setStyle() {
	surplus.setFont(Style.font01);
	surplus.setBackground(Color.WHITE);
    }
}
