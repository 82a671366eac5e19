/*
 * Builds a results panel that plots an equilibrium of a ProblemModelB as six scatter boards
 * arranged with GridBagLayout. The constructor fills each Board's PEN_PATH point list, and its
 * PEN_COLOR list where colours are used, through three helpers. showDemandJointChoices draws the
 * male and female joint-choice graphs, showMaleChoices draws individual K1 choices, and
 * showMatchingFunction draws male and female type pairs. setAxes then places evenly spaced ticks
 * on each axis. In every graph the x value of a point is the first column of a type row.
 */
package torralia.matching.app.JMP.Dh1t1DsB.output;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.Dh1t1DsB.ProblemModelB;
import torralia.matching.lib.economics.JMP.util.Equilibrium;

import jkr.graphics.lib.myboard.Board;

public class OutputPic1ModelB extends JPanel
{   
    /**
     * Kept as fields so the helpers can read the problem's types and choices and the equilibrium's
     * demand arrays without taking them as parameters.
     */
    public ProblemModelB PROBLEM;
    public Equilibrium EQUILIBRIUM;
    /**
     * Side length passed to each Board, and also used as internal padding in the layout, so each
     * board cell grows by at least that much.
     */
    int PIC_SIZE=100;
    
    /**
     * Passed to every Board so each one is tied to this window.
     */
    JInternalFrame frame;

    public OutputPic1ModelB(ProblemModelB prob, Equilibrium eq, JInternalFrame f){
        frame = f;
        PROBLEM=prob;
        EQUILIBRIUM=eq;
        this.setLayout(new GridBagLayout());
        this.setBackground(Color.WHITE);

        // Show male demand for joint choice with diff pen color for nodes with positive and zero indiv demand
        Board X1K2=new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], PROBLEM.K2[0], PROBLEM.X1[0], PROBLEM.K2[0], PROBLEM.X1[1], PROBLEM.K2[1], frame);
        // path[0] holds the points and path[1] their colours in matching order, so the two lists
        // assigned to the board always have the same length. With m=0 the Y value is the first
        // column of the joint choice.
        LinkedList[] path = showDemandJointChoices(PROBLEM.MALE_TYPES, EQUILIBRIUM.MALE_IND_DEMAND_LIST, EQUILIBRIUM.MALE_IND_DEMAND, PROBLEM.JOINT_CHOICES, 0);
        X1K2.PEN_PATH=path[0];
        X1K2.PEN_COLOR=path[1];
        X1K2 = setAxes(X1K2);

        // Show male demand for joint choice with diff pen color for nodes with positive and zero indiv demand
        Board X1K=new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], 0.0, PROBLEM.X1[0], 0.0, PROBLEM.X1[1], PROBLEM.NK, frame);
        // Same male data with m=1, so the Y value is the second column of each joint choice.
        path = showDemandJointChoices(PROBLEM.MALE_TYPES, EQUILIBRIUM.MALE_IND_DEMAND_LIST, EQUILIBRIUM.MALE_IND_DEMAND, PROBLEM.JOINT_CHOICES, 1);
        X1K.PEN_PATH=path[0];
        X1K.PEN_COLOR=path[1];
        X1K = setAxes(X1K);

        // Show female demand for joint choice with diff pen color for nodes with positive and zero indiv demand
        Board X2K2=new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X2[0], PROBLEM.K2[0], PROBLEM.X2[0], PROBLEM.K2[0], PROBLEM.X2[1], PROBLEM.K2[1], frame);
        // The female graphs repeat the male ones with FEMALE_TYPES and the female demand arrays,
        // and take their X bounds from X2.
        path = showDemandJointChoices(PROBLEM.FEMALE_TYPES, EQUILIBRIUM.FEMALE_IND_DEMAND_LIST, EQUILIBRIUM.FEMALE_IND_DEMAND, PROBLEM.JOINT_CHOICES, 0);
        X2K2.PEN_PATH=path[0];
        X2K2.PEN_COLOR=path[1];
        X2K2 = setAxes(X2K2);

        // Show female demand for joint choice with diff pen color for nodes with positive and zero indiv demand
        Board X2K=new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X2[0], 0.0, PROBLEM.X2[0], 0.0, PROBLEM.X2[1], PROBLEM.NK, frame);
        path = showDemandJointChoices(PROBLEM.FEMALE_TYPES, EQUILIBRIUM.FEMALE_IND_DEMAND_LIST, EQUILIBRIUM.FEMALE_IND_DEMAND, PROBLEM.JOINT_CHOICES, 1);
        X2K.PEN_PATH=path[0];
        X2K.PEN_COLOR=path[1];
        X2K = setAxes(X2K);

        // Show male choices
        Board X1K1=showMaleChoices();
        X1K1 = setAxes(X1K1);

        // Show matched types
        Board X1X2=showMatchingFunction();
        X1X2 = setAxes(X1X2);

        // Each graph takes one column and three rows: a blue title, an italic subtitle (Font style
        // 2 is italic) and then the board. Only the board gets weight 100, so extra space goes to
        // the boards. Male graphs use rows 0 to 2, and the female graphs use rows 3 to 5 under the
        // male K2 and K columns, leaving columns 0 and 3 empty below.
        JLabel text = new JLabel("Male indiv K1 choice");
        text.setFont(Style.font01);
        text.setForeground(Color.BLUE);
        add(text,
            new GridBagConstraints(0, 0, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            text = new JLabel("(X1, K1) graph");
            text.setFont(new Font("",2,12));
            add(text,
            new GridBagConstraints(0, 1, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(X1K1,
            new GridBagConstraints(0, 2, 1, 1, 100, 100
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), PIC_SIZE, PIC_SIZE));

        text = new JLabel("Male joint K2 choice");
        text.setFont(Style.font01);
        text.setForeground(Color.BLUE);
        add(text,
            new GridBagConstraints(1, 0, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            text = new JLabel("(X1, K2) graph");
            text.setFont(new Font("",2,12));
            add(text,
            new GridBagConstraints(1, 1, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(X1K2,
            new GridBagConstraints(1, 2, 1, 1, 100, 100
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), PIC_SIZE, PIC_SIZE));
            
        text = new JLabel("Male joint K choice");
        text.setFont(Style.font01);
        text.setForeground(Color.BLUE);
            add(text,
            new GridBagConstraints(2, 0, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            text = new JLabel("(X1, K) graph");
            text.setFont(new Font("",2,12));
            add(text,
            new GridBagConstraints(2, 1, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(X1K,
            new GridBagConstraints(2, 2, 1, 1, 100, 100
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), PIC_SIZE, PIC_SIZE));

        text = new JLabel("Female joint K2 choice");
        text.setFont(Style.font01);
        text.setForeground(Color.BLUE);
        add(text,
            new GridBagConstraints(1, 3, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            text = new JLabel("(X2, K2) graph");
            text.setFont(new Font("",2,12));
            add(text,
            new GridBagConstraints(1, 4, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(X2K2,
            new GridBagConstraints(1, 5, 1, 1, 100, 100
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), PIC_SIZE, PIC_SIZE));

        text = new JLabel("Female joint K choice");
        text.setFont(Style.font01);
        text.setForeground(Color.BLUE);
        add(text,
            new GridBagConstraints(2, 3, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            text = new JLabel("(X2, K) graph");
            text.setFont(new Font("",2,12));
            add(text,
            new GridBagConstraints(2, 4, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(X2K,
            new GridBagConstraints(2, 5, 1, 1, 100, 100
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), PIC_SIZE, PIC_SIZE));

        text = new JLabel("Matching between types");
        text.setFont(Style.font01);
        text.setForeground(Color.BLUE);
        add(text,
            new GridBagConstraints(3, 0, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            text = new JLabel("(X1, X2) graph");
            text.setFont(new Font("",2,12));
            add(text,
            new GridBagConstraints(3, 1, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(X1X2,
            new GridBagConstraints(3, 2, 1, 1, 100, 100
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), PIC_SIZE, PIC_SIZE));
    }

    // m selects the component of the joint choice shown on the Y axis
    public LinkedList[] showDemandJointChoices(double[][] types, LinkedList[] DemandList, int[] Demand, double[][] choices, int m){
        // Walks the types in DemandList order. Each choice index k in a type's list gives a blue
        // point (type, choices[k][m]), and then a non-negative Demand[i] adds a red point for that
        // one choice. A null list or a negative demand adds nothing. For example, a type at 0.3
        // with list {2,5} and Demand 5 gives blue at choices[2][m], blue at choices[5][m], then
        // red at choices[5][m], added last at the same spot.
        LinkedList[] path = new LinkedList[2];
        path[0] = new LinkedList();
        path[1] = new LinkedList();
        
        // The loop bound is DemandList.length, so types and Demand need at least that many
        // entries, and every index k must be a valid row of choices.
        for(int i=0; i<DemandList.length; i++){
            if(DemandList[i]!=null){
                Iterator list = DemandList[i].iterator();
                while(list.hasNext()){
                    int k = ((Integer)list.next()).intValue();
                    Double[] point = new Double[2];
                    point[0] = new Double(types[i][0]);
                    point[1] = new Double(choices[k][m]);
                    path[0].add(point);
                    path[1].add(Color.BLUE);                
                }
            }
            if(Demand[i]>=0){
                Double[] point = new Double[2];
                point[0] = new Double(types[i][0]);
                point[1] = new Double(choices[Demand[i]][m]);
                path[0].add(point);
                path[1].add(Color.RED);                
            }
        }
        return path;
    }

    /**
     * For each male whose individual demand k is non-negative, MALE_OPT_CHOICE_IND[i][k] gives the
     * index of his K1 choice in MALE_CHOICES. A negative value at either step skips him, so only
     * males with both indices set get a red point, drawn at (type, first column of that choice).
     */
    public Board showMaleChoices(){
            Board X1K1=new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], PROBLEM.K1[0], PROBLEM.X1[0], PROBLEM.K1[0], PROBLEM.X1[1], PROBLEM.K1[1], frame);

        // Iterates NUM_MALES, so MALE_IND_DEMAND and MALE_TYPES need at least that many rows.
        for(int i=0; i<PROBLEM.NUM_MALES; i++){
            int k = EQUILIBRIUM.MALE_IND_DEMAND[i];
            if(k>=0){
                int k1 = PROBLEM.MALE_OPT_CHOICE_IND[i][k];
                if(k1>=0){
                    Double[] point = new Double[2];
                    point[0] = new Double(PROBLEM.MALE_TYPES[i][0]);
                    point[1] = new Double(PROBLEM.MALE_CHOICES[k1][0]);
                    X1K1.PEN_PATH.add(point);
                    X1K1.PEN_COLOR.add(Color.RED);
                }
            }
        }        
        return X1K1;
    }

    /**
     * First builds, for each joint choice, the list of female type values whose demand includes
     * it, then pairs every male type with every female listed under each choice he demands. For
     * example, if a male at 0.2 lists choice 3 and females at 0.5 and 0.7 also list it, the points
     * (0.2, 0.5) and (0.2, 0.7) are added. A pair that shares two choices is added twice.
     */
    public Board showMatchingFunction(){
        Board X1X2=new Board(PIC_SIZE, PIC_SIZE, PROBLEM.X1[0], PROBLEM.X2[0], PROBLEM.X1[0], PROBLEM.X2[0], PROBLEM.X1[1], PROBLEM.X2[1], frame);

        // Get list of female types demanding each joint choice
        LinkedList[] kx2 = new LinkedList[PROBLEM.JOINT_CHOICES.length];
        // One list per joint choice, so every index k read from a demand list must be below
        // JOINT_CHOICES.length.
        for(int i=0; i<PROBLEM.JOINT_CHOICES.length; i++)
            kx2[i]=new LinkedList();
        // Females with a null demand list are skipped, and males below are handled the same way.
        for(int i=0; i<PROBLEM.FEMALE_TYPES.length; i++)
            if(EQUILIBRIUM.FEMALE_IND_DEMAND_LIST[i]!=null){
                Iterator list = EQUILIBRIUM.FEMALE_IND_DEMAND_LIST[i].iterator();
                while(list.hasNext()){
                    int k = ((Integer)list.next()).intValue();
                    kx2[k].add(new Double(PROBLEM.FEMALE_TYPES[i][0]));
                }
            }

        // Show matching between types
        for(int i=0; i<PROBLEM.MALE_TYPES.length; i++)
            if(EQUILIBRIUM.MALE_IND_DEMAND_LIST[i]!=null){
                Iterator list = EQUILIBRIUM.MALE_IND_DEMAND_LIST[i].iterator();
                while(list.hasNext()){
                    int k = ((Integer)list.next()).intValue();
                    // Only the female type values stored in kx2 are used here, so the cost grows
                    // with males times the females on each shared choice.
                    Iterator klist = kx2[k].iterator();
                    while(klist.hasNext()){
                       Double[] point = new Double[2];
                       point[0] = new Double(PROBLEM.MALE_TYPES[i][0]);
                       point[1] = ((Double)klist.next());
                       X1X2.PEN_PATH.add(point);
                    }                        
                }
            }
        
        return X1X2;
    }

    /**
     * Sets tick i at min plus (i+1)/10 of the range, so the ten filled ticks run from 10% to 100%
     * of each axis. For minX 0 and maxX 2 they are 0.2, 0.4, up to 2.0. The bounds are read from
     * the board's AXES, which the Board constructor must already have set. The same board is
     * returned so the call can be used in an assignment.
     */
    Board setAxes(Board XK){
        XK.AXES.TicksX=new double[11];
        XK.AXES.TicksY=new double[11];
        for(int i=0; i<10; i++){
            XK.AXES.TicksX[i]=XK.AXES.minX+(XK.AXES.maxX-XK.AXES.minX)*(i+1)/10.0;
            XK.AXES.TicksY[i]=XK.AXES.minY+(XK.AXES.maxY-XK.AXES.minY)*(i+1)/10.0;                    
        }
        return XK;
    }
}
