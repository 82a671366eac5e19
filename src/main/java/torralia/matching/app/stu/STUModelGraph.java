/*
 * Plot panel for the STU graph. The constructor turns on mouse handling in the inherited draw kit
 * and gives it a generator that builds a SaveDataAction from a name and an object.
 */
package torralia.matching.app.stu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;
import jkr.graphics.iLib.action.ActionGenerator;

import dalnero.app.math.graphs.plot2d.PlotGraph2D;

public class STUModelGraph extends PlotGraph2D {

	class SaveDataAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		
		IDirectedGraph2D.INode2D node;
		IDirectedGraph2D.IVertex2D vertex;

		String name;
		public SaveDataAction(String actionName, Object value) {
			name = actionName;
			// Only the names node and vertex are recognised; each casts the value to that element
			// type, which throws ClassCastException on a mismatch, and any other name leaves both
			// fields null.
			if (actionName.compareTo("node") == 0) node = (IDirectedGraph2D.INode2D) value;
			if (actionName.compareTo("vertex") == 0) vertex = (IDirectedGraph2D.IVertex2D) value;

		}

		public void actionPerformed(ActionEvent e) {
			String input = "";
	
			// Dispatch uses the name stored at construction and passes an empty input string.
			if (name.compareTo("node") == 0) convertToTypes(input);
			if (name.compareTo("vertex") == 0) convertToSurplus(input);
		}    

		public void convertToTypes(String input){
		}

		public void convertToSurplus(String input){
		}

	};
	
	class SaveDataActionGenerator extends ActionGenerator {
	
		/**
		 * implementation of a  ActionGenerator's method
		 * @see jkr.graphics.iLib.action.ActionGenerator#newAction
		 */
		public AbstractAction newAction(String name, Object obj) {
			 return new SaveDataAction(name, obj);
		}
	}

	private static final long serialVersionUID = 1L;

	public STUModelGraph(IDirectedGraph2D graph) {

		super(graph);
		drawKit.addMouseListener();
		
		SaveDataActionGenerator actionGenerator = new SaveDataActionGenerator();
		drawKit.setActionListenerGenerator(actionGenerator);	

	}
}
