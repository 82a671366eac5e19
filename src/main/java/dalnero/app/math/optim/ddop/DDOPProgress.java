/*
 * Panel that listens for property changes and keeps a parent panel and an XY set, passed in
 * through addSetXY; on each event it prints only the event's property name to standard output.
 */
package dalnero.app.math.optim.ddop;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;

public class DDOPProgress extends JPanel implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	ISetDiscreteRnRm xyset;
	JPanel top_panel;
	
	public DDOPProgress(JPanel topPanel) {
		top_panel = topPanel;
	}
	
	public void addSetXY(ISetDiscreteRnRm set) {
		xyset = set;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String action = evt.getPropertyName();
		
		System.out.println(action);
		
	}

}
