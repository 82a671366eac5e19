/*
 * Extends the generic model setup window with model B input. It adds a "Surplus function" submenu
 * and two more items to the base setup menu, and each item swaps a different input panel into
 * panel01. Choosing an item records a panel_index of 9, 10 or 11. The listener added to the save
 * control uses that index to copy the shown panel's text fields into the shared ProblemModelB held
 * in PROB. PROB is assigned before any setup step runs, because the controls and panels built here
 * read from it.
 */
package torralia.matching.app.JMP.Dh1t1DsB.output;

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

import torralia.matching.app.JMP.output.InputProductFunction;
import torralia.matching.app.JMP.output.ModelSetup;
import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsB.ProblemModelB;

public class ModelBSetup extends ModelSetup{

    JMenu surplus = new JMenu("Surplus function");

    /**
     * Each row is one menu group, and its position matters later: rows 0 and 2 go straight into
     * the setup menu, and row 1 fills the surplus submenu. Each label also serves as the action
     * command that the listener compares against.
     */
    String[][] itemnames={{"Default models"},
                        {"Coefficients", "Production function f()"},
                        {"Set of choices"},
                        {"Standard", "Full"}
                        };
    /**
     * Only the outer array is sized here; setSetupMenu creates each inner array to match the
     * length of the same row of itemnames.
     */
    JMenuItem[][] menuitems = new JMenuItem[itemnames.length][];

    boolean nIsSet = false;

    /**
     * These hold the panel last built for each item, and the save handler reads its text fields
     * from them.
     */
    InputSurplusModelB SURPLUS;
    InputProductFunction FX;
    InputChoiceModelB CHOICE_SET;
    
    /**
     * Keeps a reference to the window so the anonymous listener can pass it to
     * InputProductFunction, since inside the listener this refers to the listener object.
     */
    public JInternalFrame frame = this;
    
    public ModelBSetup(){
        // PROB is set before the setup calls because setControls reads its counts and the panels
        // receive it cast to ProblemModelB.
        PROB = new ProblemModelB();
        // Base setup first, then the model B specific parts
        super.setSetupMenu();
        super.setControls();
        super.saveInput();
        super.setStyle();
        // Each override adds to what the base version built, so running both leaves the base items
        // plus the model B items, and two mouse listeners on save.
        setSetupMenu();
        setControls();
        saveInput();
        setStyle();
    }

    @Override
    public void setSetupMenu(){
        int n=itemnames.length;

        for(int i=0; i<n; i++){
            menuitems[i] = new JMenuItem[itemnames[i].length];
            for(int j=0; j<itemnames[i].length; j++){
                menuitems[i][j] = new JMenuItem(itemnames[i][j]);
                menuitems[i][j].setFont(Style.font01);
                menuitems[i][j].setBackground(Color.WHITE);
                menuitems[i][j].setActionCommand(itemnames[i][j]);

                menuitems[i][j].addActionListener(new ActionListener(){
                    @Override
                    public void actionPerformed(ActionEvent e){
                        // Empties the panel first so only the newly chosen input panel shows;
                        // "Default models" matches no branch and leaves the panel empty before
                        // pack.
                        panel01.removeAll();
                        String s = e.getActionCommand();
                        if(s.compareTo("Default models")==0){
                        }
                        if(s.compareTo("Coefficients")==0){
                            // A new panel is built on each selection, so values typed into an
                            // earlier one are not kept unless saved first.
                            SURPLUS = new InputSurplusModelB((ProblemModelB)PROB);
                            panel01.add(SURPLUS, new GridBagConstraints(0, 0, 1, 1, 100, 100, 
                                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                            // This number tells the save handler which panel's fields to read.
                            panel_index = 9;
                        }
                        if(s.compareTo("Production function f()")==0){
                            FX = new InputProductFunction(frame);
                            panel01.add(FX, new GridBagConstraints(0, 0, 1, 1, 100, 100, 
                                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                            panel_index = 10;
                        }
                        if(s.compareTo("Set of choices")==0){
                            CHOICE_SET = new InputChoiceModelB((ProblemModelB)PROB);
                            panel01.add(CHOICE_SET, new GridBagConstraints(0, 0, 1, 1, 100, 100, 
                                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                            panel_index = 11;
                        }
                        // pack resizes the window to the new panel's preferred size.
                        pack();
                        toFront();
                    }
                });
                
            }
        }

        // The index argument places these entries at positions 0 to 2, ahead of whatever the base
        // menu already holds.
        setup.add(menuitems[0][0],0);

        for(int i=0; i<menuitems[1].length; i++)
            surplus.add(menuitems[1][i]);
        setup.add(surplus,1);

        setup.add(menuitems[2][0],2);
    }
    
    @Override
    public void setControls(){
        // Fills the base form's count fields from the current problem.
        fnmales.setText(PROB.NUM_MALES+"");
        fnfemales.setText(PROB.NUM_FEMALES+"");
        fname.setText("Model A1");
    }
    
    @Override
    public void saveInput(){
        save.addMouseListener(new MouseListener(){
            @Override
            public void mouseReleased(MouseEvent e){
            }

            @Override
            public void mousePressed(MouseEvent e){
            }

            @Override
            public void mouseEntered(MouseEvent e){
            }

            @Override
            public void mouseExited(MouseEvent e){
            }

            @Override
            public void mouseClicked(MouseEvent e){
            // Reads only the panel recorded by the last menu choice, and any other index does
            // nothing. A field that is not a number makes parseDouble or parseInt throw
            // NumberFormatException, and values already copied in that branch stay changed.
            switch (panel_index) {
                case 9:
                    // Reads NK rows, each with three columns for a, b, c and B, so NK must not
                    // exceed the rows the surplus panel built.
                    for(int k=0; k<((ProblemModelB)PROB).NK; k++){
                        ((ProblemModelB)PROB).ax[k] = Double.parseDouble(SURPLUS.ax[k].getText());
                        ((ProblemModelB)PROB).bx[k] = Double.parseDouble(SURPLUS.bx[k].getText());
                        for(int i=0; i<3; i++){
                            ((ProblemModelB)PROB).a[k][i] = Double.parseDouble(SURPLUS.a[k][i].getText());
                            ((ProblemModelB)PROB).b[k][i] = Double.parseDouble(SURPLUS.b[k][i].getText());
                            ((ProblemModelB)PROB).c[k][i] = Double.parseDouble(SURPLUS.c[k][i].getText());
                            ((ProblemModelB)PROB).B[k][i] = Double.parseDouble(SURPLUS.B[k][i].getText());
                        }
                    }
                    break;
                case 10:
                    ((ProblemModelB)PROB).setMinMaxK();
                    double[][] F = FX.getProductionFunction(((ProblemModelB)PROB).KMIN[0], ((ProblemModelB)PROB).KMAX[0]);
                    ((ProblemModelB)PROB).FX[0] = F[0];
                    ((ProblemModelB)PROB).FY[0] = F[1];
                    ((ProblemModelB)PROB).FSIZE[0] = F[0].length;
                    break;
                case 11:
                    ((ProblemModelB)PROB).NK = Integer.parseInt(CHOICE_SET.KN.getText());
                    ((ProblemModelB)PROB).NK1 = Integer.parseInt(CHOICE_SET.K1N.getText());
                    ((ProblemModelB)PROB).NK2 = Integer.parseInt(CHOICE_SET.K2N.getText());
                    for(int i=0; i<2; i++){
                        ((ProblemModelB)PROB).K1[i] = Double.parseDouble(CHOICE_SET.K1[i].getText());
                        ((ProblemModelB)PROB).K2[i] = Double.parseDouble(CHOICE_SET.K2[i].getText());
                    }        
                    break;
                default:
                    break;
                }
            }
        });
    }
    
    @Override
    public void setStyle(){
        surplus.setFont(Style.font01);
        surplus.setBackground(Color.WHITE);
    }
}
