package dalnero.app.math.optim.ddop;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.guibuilder.lib.component.frame.TemplateFrame;

import dalnero.lib.math.calculus.set.Rn.SetDiscreteRnRm;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;

/**
 * DDOPFrame creates the frame of Descrete Dynamic Optimization Problem 
 * @see TemplateFrame
 **/

public class DDOPFrame extends TemplateFrame {
    
//  DATA MEMBERS
	DDOPInput<IRnNode, IRnNode> Input = new DDOPInput<>();
	
	
	/**
	 * DDOPFrame creates the tabs of DDOP methods.
	 * */
	public DDOPFrame(){
		setTitle( "Descrete Dynamic Optimization Problem Output" );		
		setTabbedPane();		
	}
	
	/**
	* Create TabbedPane of DDOP Methods
	* */
	@SuppressWarnings("unchecked")
	void setTabbedPane(){			
		
		IRnNode root = new RnNode();
		// Only the runtime class of setFactory is used. The root node is needed just to construct
		// the instance.
		ISetDiscreteRnRm<IRnNode, IRnNode> setFactory = new SetDiscreteRnRm<>( root );
		
		// reflection
		tabpane.addTab( "Bellman Equations", null, 
				new DDOPInputBellman( setFactory.getClass() ), 
				"Construct solution using Bellman equations" );
}

}
