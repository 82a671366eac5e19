package dalnero.app.math.optim.ddop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iLib.math.calculus.function.factory.IFactoryMappingXDiscrete;
import dalnero.lib.math.calculus.function.factory.FactoryMappingXDiscrete;
import dalnero.lib.math.calculus.function.factory.FactoryMappingXYDiscrete;
import dalnero.lib.math.optim.ddop.ValueIteration;
import dalnero.lib.math.optim.problem.ProblemDynamicRnRm;
import dalnero.lib.stats.distribution.DistributionDiscrete;

/**
* DDOPInputBellman: inserts stationary or non-stationary Bellman equations:
* Pi( i, x[t], y[t] ) and fi( x[t+1] | x[t], y[t] )
* Notice: if fi( x[t+1] | x[t], y[t] ) = fi( x[t+1] | x[t], y[t] ) then stationary
* @see DDOPInput
**/

public class DDOPInputBellman<NX extends IRnNode, NY extends IRnNode> extends DDOPInput<NX, NY> {
	private static final long serialVersionUID = 1L;

	// data members
	
	// default min, max and number of grids for state x and control y
	List<Double> xmin = toList(
			new Double[]{ 0.0 } );
	List<Double> xmax = toList(
			new Double[]{ 10.0 } );
	List<Double> ymin = toList(
			new Double[]{ 0.0 } );
	List<Double> ymax = toList(
			new Double[]{ 10.0 } );
	List<Integer> xnpoints = toList(
			new Integer[]{ 100 } );
	List<Integer> ynpoints = toList(
			new Integer[]{ 100 } );
	
	DDOPOutput OUTPUT = new DDOPOutput();
	private Class<ISetDiscreteRnRm<NX, NY>> setXYFactory;
	private IFactoryMappingXDiscrete mapXDiscreteFactory = new FactoryMappingXDiscrete();

	/**
	 * The superclass constructor runs setPanels before these fields are initialised.
	 * Bounds-dependent work therefore happens here, after the lists exist.
	 */
	public DDOPInputBellman( Class<ISetDiscreteRnRm<NX, NY>> setXYFactory ){
		this.setXYFactory = setXYFactory;
		setBoundsTable();
		// At gridx 3 the bounds table sits to the right of the Solve-it button, which is at gridx
		// 2.
		control_panel.add( bounds_panel,
				new GridBagConstraints( 3, 0, 1, 1, 100.0, 100.0, 
				  GridBagConstraints.EAST, GridBagConstraints.NONE, 
				  new Insets( 0, 0, 0, 10), 0, 0 )
		);
		bounds_panel.setBorder( BorderFactory.createTitledBorder( "Set the grid for state and control" ) );		
		add( OUTPUT, BorderLayout.EAST );
	}
	
   /**
   * Response of ACTION 
   * */
	@Override
	public void actionPerformed( ActionEvent event ){
		// The superclass builds PROBLEM from the text inputs first, since the solver is
		// constructed from it.
		super.actionPerformed( event ); 
		// the grid as edited in the bounds table (edited cells hold text)
		for( int i = 0; i < XDIM; i++ ){
			xmin.set( i, Double.valueOf( bounds_tbl.getValueAt( i, 1 ).toString() ) );
			xmax.set( i, Double.valueOf( bounds_tbl.getValueAt( i, 2 ).toString() ) );
			xnpoints.set( i, Integer.valueOf( bounds_tbl.getValueAt( i, 3 ).toString() ) );
		}
		for( int i = 0; i < YDIM; i++ ){
			ymin.set( i, Double.valueOf( bounds_tbl.getValueAt( XDIM + i, 1 ).toString() ) );
			ymax.set( i, Double.valueOf( bounds_tbl.getValueAt( XDIM + i, 2 ).toString() ) );
			ynpoints.set( i, Integer.valueOf( bounds_tbl.getValueAt( XDIM + i, 3 ).toString() ) );
		}
		( (ProblemDynamicRnRm) PROBLEM ).setSetXY( xmin, xmax, xnpoints, ymin, ymax, ynpoints, setXYFactory );
		PROBLEM.setXset( PROBLEM.getXYset() );
		PROBLEM.discretize( (Class) mapXDiscreteFactory.getClass(), (Class) FactoryMappingXYDiscrete.class, (Class) DistributionDiscrete.class );
		SOLVER = new ValueIteration<>( PROBLEM, (Class) mapXDiscreteFactory.getClass() );
		
		// *** solve ***
		SOLVER.solve(); 
		// Component 0 of the optimal state path starting from x0 is plotted. The next line does
		// the same for the control path.
		OUTPUT.addGraph( "x[0][t]-path", LineType.LINE, component( SOLVER.getOptXPath( PROBLEM.getX0() ), 0 ) );
		OUTPUT.addGraph( "y[0][t]-path", LineType.LINE, component( SOLVER.getOptYPath( PROBLEM.getX0() ), 0 ) );
		
		// the optimal value V_0(x0) at the grid node of x0
		OUTPUT.obj_lab.setText( "SUM_t f(x_t, y_t) = " + 
			SOLVER.valueFunction( 0 ).get( PROBLEM.getXset().getNode( PROBLEM.getX0() ).getState() ) );
		
		repaint();
		revalidate();	
	}
	
   /**
   * Set Bounds Table waits input of min and max of state 
   * x and control y variables and number of grid points
   * */ 	
	private void setBoundsTable(){
		// Clears the panel so that rebuilding the table does not stack a second one.
		bounds_panel.removeAll();
		// Rows are laid out with state rows first, then control rows offset by XDIM. Each row
		// holds name, min, max and point count.
		bounds_str = new Object[ XDIM + YDIM ][];
		for( int i = 0; i < XDIM; i++ ){
			bounds_str[i] = new Object[4];
			bounds_str[i][0] = "x" + i;
			bounds_str[i][1] = new Double( xmin.get(i) );
			bounds_str[i][2] = new Double( xmax.get(i) );
			bounds_str[i][3] = new Integer( xnpoints.get(i) );
		}
		for( int i = 0; i < YDIM; i++ ){
			bounds_str[XDIM + i] = new Object[4];
			bounds_str[XDIM + i][0] = "y" + i;
			bounds_str[XDIM + i][1] = new Double( ymin.get(i) );
			bounds_str[XDIM + i][2] = new Double( ymax.get(i) );
			bounds_str[XDIM + i][3] = new Integer( ynpoints.get(i) );	
		}	
		bounds_tbl = new JTable( bounds_str, header );		
		// The height is 11 px per row including the header, capped at 80. With one state and one
		// control it is 11*3 = 33.
		bounds_tbl.setPreferredScrollableViewportSize( 
			new Dimension( 200, Math.min( 11*( 1+XDIM + YDIM ), 80 ) ) );
		
		bounds_panel.add( new JScrollPane( bounds_tbl ) );
	}
	
	/**
	 * Component i of each vector along a path
	 * */ 	
	private List<Double> component( List<List<Double>> path, int i ){
		List<Double> xi = new ArrayList<>();
		for( List<Double> x : path )
			xi.add( x.get(i) );
		return xi;
	}
	
	/**
	 * Convert an array X[] to a list
	 * */ 	
	private <X> List<X> toList( X[] x ){
		// Copies the elements into a new ArrayList, so later changes to the list do not affect the
		// array.
		List<X> xlist =  new ArrayList<>();
		for( X xi : x )
			xlist.add( xi );
		return xlist;
	}
	
//	 DATA MEMBERS AND SWITCHES
	
	// Bounds Table
	String[] header =
		{ "var", "min", "max", "n points" };
	Object[][] bounds_str;
	JPanel bounds_panel = new JPanel();
	JTable bounds_tbl;

}
