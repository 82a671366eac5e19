/*
 * Panel for entering a discrete dynamic optimization problem as text: objective, law of motion,
 * constraint on (x, y), terminal value, horizon T, discount delta and initial state x0. Pressing
 * "Solve-it" parses each text into symbolic functions and builds a new ProblemDynamicRnRm with T,
 * delta and x0. It then writes the parsed forms back into the text areas. SOLVER is never assigned
 * here; DDOPInputBellman's override calls this method first and then builds and runs a
 * ValueIteration solver. The reset button edits T, delta and x0 of the existing problem and
 * re-solves only when T or delta changed.
 */
package dalnero.app.math.optim.ddop;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.lib.data.symbolic.math.algebra.SymbolicVector;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRn;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRnRm;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRnRmList;
import jkr.datalink.lib.data.symbolic.math.sets.SymbolicConstraintRnRm;

import dalnero.lib.math.optim.ddop.DDOPSolver;
import dalnero.lib.math.optim.problem.ProblemDynamicRnRm;
import dalnero.lib.math.optim.problem.ProblemDynamicXY;

/**
 * DDOPInput allows to input discrete dynamic optimization data 
 * @param NX
 * @param NY
 **/

public class DDOPInput<NX extends ITreeNode<List<Double>>, NY extends ITreeNode<List<Double>>> 

extends JPanel 

implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until a subclass assigns it, which is why reset checks it before solving.
	 */
	DDOPSolver<Double, List<Double>, NX, NY> SOLVER;
	/**
	 * Stays null until the first Solve-it, and reset does nothing before then.
	 */
	ProblemDynamicXY<Double, List<Double>, NX, NY> PROBLEM;
	/**
	 * Used here only to parse the x0 text, such as "(1)", into a vector.
	 */
	SymbolicVector V = new SymbolicVector();
	
	// data members
	int XDIM = 1, YDIM = 1;
	
	/**
	 * DDOPInput creates the problem input panels.
	 * */
	public DDOPInput(){				
		setPanels();
	}

	/**
	 * Design problem input (fT, Phi and PHI)
	 * */
	@SuppressWarnings("unused")
	void setPanels(){
		// Input areas go in CENTER, the T/delta/x0 row in NORTH and the solve controls in SOUTH;
		// DDOPInputBellman adds its output in EAST.
		setLayout( new BorderLayout() );
		input_panel.setLayout( new GridBagLayout() );
		top_panel.setLayout( new GridBagLayout() );
		control_panel.setLayout( new GridBagLayout() );

		// objective function panel
		obj_panel.setLayout( new BoxLayout( obj_panel, BoxLayout.Y_AXIS ) );
		// Each text area sits in a scroll pane, and the 30 columns by 3 rows set its preferred
		// size.
		obj_panel.add( new JScrollPane( obj_area ) );
		obj_area.setColumns( 30 ); obj_area.setRows( 3 );
		obj_panel.setBorder( BorderFactory.createTitledBorder( "Objective Function:" ) );
		
		// law of motion panel
		lofm_panel.setLayout( new BoxLayout( lofm_panel, BoxLayout.Y_AXIS ) );
		lofm_panel.add( new JScrollPane( lofm_area ) );
		lofm_area.setColumns( 30 ); lofm_area.setRows( 3 );
		lofm_panel.setBorder( BorderFactory.createTitledBorder( "Law of Motion:" ) );
		
		// constraint panel
		constraint_panel.setLayout( new BoxLayout( constraint_panel, BoxLayout.Y_AXIS ) );
		constraint_panel.add( new JScrollPane( constraint_area ) );
		constraint_area.setColumns( 30 ); constraint_area.setRows( 3 );
		constraint_panel.setBorder( BorderFactory.createTitledBorder( "Constraint on (x, y):" ) );
		
		// terminal value panel
		fT_panel.setLayout( new BoxLayout( fT_panel, BoxLayout.Y_AXIS ) );
		fT_panel.add( new JScrollPane( fT_area ) );
		fT_area.setColumns( 30 ); fT_area.setRows( 3 );
		fT_panel.setBorder( BorderFactory.createTitledBorder( "Terminal Value:" ) );
		
		// The four input panels take rows 0 to 3 of one column, left-aligned, with a 15-pixel gap
		// above the first and below the last.
		input_panel.add( obj_panel, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 100.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 15, 0, 0, 0), 0, 0 )
		);
		input_panel.add( lofm_panel, 
				new GridBagConstraints(0, 1, 1, 1, 0.0, 100.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 0, 0, 0), 0, 0 )
		);	
		input_panel.add( constraint_panel, 
				new GridBagConstraints(0, 2, 1, 1, 0.0, 100.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 0, 0, 0), 0, 0 )
		);
		input_panel.add( fT_panel, 
				new GridBagConstraints(0, 3, 1, 1, 0.0, 100.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 0, 15, 0), 0, 0 )
		);
		
		add( input_panel,  BorderLayout.CENTER );
		
		// number of steps and interest rate panel
		top_panel.add( new JLabel( "T = " ),
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 5, 0, 5), 0, 0 )
		);
		top_panel.add( ftext_T,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 5, 0, 15), 0, 0 )
		);
		top_panel.add( new JLabel( "delta = " ),
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 5, 0, 5), 0, 0 )
		);
		top_panel.add( ftext_d,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 5, 0, 15), 0, 0 )
		);
		top_panel.add( new JLabel( "x[t=0] = " ),
				new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 5, 0, 5), 0, 0 )
		);
		top_panel.add( ftext_x0,
				new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE , 
				  new Insets( 0, 5, 0, 15), 0, 0 )
		);
		// Reset comes after the three label and field pairs in columns 0 to 5.
		top_panel.add( reset,
				new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
				  GridBagConstraints.EAST, GridBagConstraints.NONE , 
				  new Insets( 0, 15, 0, 15), 0, 0 )
		);
		
		add( top_panel,  BorderLayout.NORTH );
        
		// add control panel
		control_panel.add( solveit, new GridBagConstraints( 2, 0, 1, 1, 100.0, 100.0, 
			GridBagConstraints.CENTER, GridBagConstraints.NONE, 
			new Insets( 5, 15, 5, 15), 30, 10 )
		);
		solveit.setBorder( BorderFactory.createRaisedBevelBorder() );
		// The listener is this panel, so a subclass override of actionPerformed is the one that
		// runs.
		solveit.addActionListener( this );
		add( control_panel, BorderLayout.SOUTH );
		
		// The reset listener is attached once, during construction.
		setResetAction();
	}	
	
   /**
   * Set action listener to Reset Button
   * */ 
    public void setResetAction(){
		reset.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed( ActionEvent e ){
				// All three fields are parsed before anything changes, so bad text throws a
				// NumberFormatException and leaves PROBLEM untouched.
				int T = Integer.parseInt( ftext_T.getText() );
				double d = Double.parseDouble( ftext_d.getText() );	
				List<Double> x0 = V.convertToVector( ftext_x0.getText() );	
				if( PROBLEM != null ){	
					// The values are compared exactly: changing T from 10 to 12 re-solves, but
					// changing only x0 from "(1)" to "(2)" just stores the new x0.
					if( T != PROBLEM.getT() || d != PROBLEM.getDelta() ){
						PROBLEM.setT(T);
						PROBLEM.setDelta(d);
						if( SOLVER != null ) SOLVER.solve();
					}
					// x0 is stored on every reset press, after any re-solve.
					PROBLEM.setX0(x0);
				}
			}
		});
    }
	
   /**
   * Response of ACTION 
   * */ 	
	@Override
	public void actionPerformed( ActionEvent event ){
		
		String obj_str = obj_area.getText();	
		// The objective is parsed with the fixed dimensions XDIM = 1 and YDIM = 1.
		SymbolicFunctionRnRm obj_fxy = new SymbolicFunctionRnRm( obj_str, XDIM, YDIM );
		
		String lofm_str = lofm_area.getText();
		SymbolicFunctionRnRmList lofm_fxy = new SymbolicFunctionRnRmList( lofm_str );
		
		String constraint_str = constraint_area.getText();
		ISymbolicFunctionRn symbFunRn = new SymbolicFunctionRn<>();
		// The runtime class of an empty SymbolicFunctionRn is passed through a raw cast, and
		// compile() runs before the constraint is stored in the problem.
		SymbolicConstraintRnRm xyconstraint =
				new SymbolicConstraintRnRm( constraint_str, (Class) symbFunRn.getClass() );
		xyconstraint.compile();
		
		String fT_str = fT_area.getText();
		SymbolicFunctionRn fT = new SymbolicFunctionRn<>( fT_str );
		
	
		// These are parsed after the symbolic inputs but before PROBLEM is replaced, so a bad
		// number keeps the previous problem.
		int T = Integer.parseInt( ftext_T.getText() );
		double delta = Double.parseDouble( ftext_d.getText() );
		
		// Each press builds a fresh problem, and reset then acts on this new one.
		PROBLEM = new ProblemDynamicRnRm();
		PROBLEM.setProblem( obj_fxy, lofm_fxy, xyconstraint, fT );
		PROBLEM.setT( T ); PROBLEM.setDelta( delta );
		PROBLEM.setX0( V.convertToVector( ftext_x0.getText() ) );
	
		// The areas are overwritten with the parsed forms, with the "ft = " and "fT = " labels and
		// the x' prefix added back.
		obj_area.setText( "ft = " + obj_fxy.convertToString() );
		lofm_area.setText( lofm_fxy.convertToString( "x'" ) );
		constraint_area.setText( xyconstraint.convertToString() );
		fT_area.setText( "fT = " + fT.convertToString() );
		
		setDimXY();
		
		repaint();
		revalidate();
		
	}
	
	/**
	 * Set dimension of state X and control Y 
	 * */ 
	private void setDimXY(){
	}
	
	/**
	 * Returns the largest "xdim" parameter among the functions, or 0 for an empty list; for
	 * example, xdim values 1 and 2 give 2.
	 */
	private int getXDim( List<IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>> LofM ){
		int xdim = 0;
		for( IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>> f : LofM )
			xdim = Math.max( xdim, (int) f.getParameter( "xdim" ) );
		return xdim;
	}
	/**
	 * Same maximum as getXDim, but over the "ydim" parameter.
	 */
	private int getYDim( List<IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>>> LofM ){
		int ydim = 0;
		for( IFunctionXY<List<Double>, List<Double>, IDistributionDiscrete<Double>> f : LofM )
			ydim = Math.max( ydim, (int) f.getParameter( "ydim" ) );
		return ydim;
	}
	
//	 SWITCHES & DATA MEMBERS
	JPanel input_panel = new JPanel();
	JPanel obj_panel = new JPanel(), lofm_panel = new JPanel(), constraint_panel = new JPanel(), fT_panel = new JPanel();
	JPanel top_panel = new JPanel(), control_panel = new JPanel();
	/**
	 * Defaults are horizon 10, discount 0.95 and start state (1).
	 */
	JTextField ftext_T = new JTextField( "10", 3), 
			ftext_d = new JTextField( "0.95", 3 ),
			ftext_x0 = new JTextField( "(1)", 5 );
	/**
	 * Default example: with x0 = 1 the law of motion gives x' = 5 - y0, the constraint requires y0
	 * < 2, and the objective log(y0) is summed with terminal value 0.
	 */
	JTextArea obj_area = new JTextArea( "ft = log(y0)" ),
			lofm_area = new JTextArea( "[x0' = 5*pow(x0, 0.5) - y0]" ),
			constraint_area = new JTextArea( "{2*pow(x0, 0.5)-y0>0}"),
			fT_area = new JTextArea( "fT = 0" );
	JButton reset = new JButton( "reset" );
	JButton solveit = new JButton( "Solve-it" );
	
}
