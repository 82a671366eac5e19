/*
 * Builds a panel that shows an injected status panel with a toggle button below it that starts or
 * stops that panel's timer. setStatusPanel must be called before setApplicationItem, because setup
 * reads the status panel's view; getPanel then returns the assembled panel.
 */
package jkr.appitem.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.appitem.iApp.IStatusItem;
import jkr.core.app.AbstractApplicationItem;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

public class StatusItem extends AbstractApplicationItem implements	IStatusItem   {

	
	private IStatusPanel statusPanel;
	
	JPanel itemPanel;
	JPanel itemStatusPanel;
	JButton bStart;
	
	
	@Override
	public void setStatusPanel(IStatusPanel statusPanel) {
		this.statusPanel=statusPanel;
	}



	@Override
	public void setApplicationItem() {
		
		itemPanel=new JPanel(new GridBagLayout());
		// Throws NullPointerException if setStatusPanel was not called first.
		itemStatusPanel=this.statusPanel.getPanel();

		
		
		// The label starts as "stop", which matches a timer that is already running.
		bStart=new JButton("stop");
		bStart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The button checks the timer's actual state rather than its own label, then sets
				// the label to the action the next click will take.
				if (statusPanel.getTimer().isRunning() ) {
					statusPanel.stopTimer();
					bStart.setText("start");
				} else {
					statusPanel.startTimer();
					bStart.setText("stop");
				}				
			}
		});
		
		itemPanel.add(itemStatusPanel,	new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		// Row 1, under the status panel, with a 20-pixel top inset as the gap.
		itemPanel.add(bStart,	new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(20, 0, 0, 0), 0, 0));
		
		
	}

	@Override
	public JPanel getPanel()  {
		return itemPanel;
	}

}
