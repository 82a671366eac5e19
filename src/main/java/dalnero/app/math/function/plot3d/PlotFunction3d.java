/*
 * Abstract base for 3-D plot items: it takes a plot action, gets the 3-D canvas from it, and
 * builds a panel with the canvas in the center, zoom, rotate, reset and Plot buttons on the east,
 * and an input strip at the bottom. One action object listens to every button and to mouse motion
 * over the output panel. It must therefore be set through setPlotFunction3dAction before
 * setApplicationItem, since setPanel registers it and dereferences plotCanvas. Subclasses fill
 * column 0 of input_panel after calling super.setApplicationItem. getPanel returns null until
 * setPanel has run.
 */
package dalnero.app.math.function.plot3d;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.MyObservable3D;

import dalnero.iAction.math.function.plot3d.IPlotFunction3dAction;
import dalnero.iApp.math.function.plot3d.IPlotFunction3d;

public abstract class PlotFunction3d extends AbstractApplicationItem implements
IPlotFunction3d {

	private static final long serialVersionUID = 1L;

	protected MyDrawable3D plotCanvas;
	protected boolean tabVisible=true;
	protected String backgroundImgFilePath="";
	/**
	 * Default canvas size in pixels, applied once in setPlotFunction3dAction; later changes to
	 * these fields do not resize the canvas.
	 */
	protected int width=300;
	protected int height=450;
	protected JPanel panelPlotFunction3d;
	protected IPlotFunction3dAction plotFunction3dAction;

	@Override
	public void setApplicationItem(){
		//configure panel
		setPanel();
	}

	@Override
	public void setPlotFunction3dAction(IPlotFunction3dAction plotFunction3dAction) {
		this.plotFunction3dAction=plotFunction3dAction;
		this.plotCanvas=this.plotFunction3dAction.getDrawingCanvas();
		// The size is set when the action is attached, not in setPanel, so the canvas already has
		// its dimensions before the panel is laid out.
		this.plotCanvas.setCanvasSize(width, height);
		this.plotFunction3dAction.setApplicationItem(this);

	}

	
	@Override
	public JPanel getPanel() {
		return this.panelPlotFunction3d;
	}

	/**
	 * Only the exact string "1" makes the tab visible and any other value hides it; a null
	 * argument throws NullPointerException.
	 */
	@Override
	public void setTabVisible(String isVisible) {
		this.tabVisible=isVisible.equals("1");
	}

	@Override
	public boolean isTabVisible() {
		return this.tabVisible;
	}

	@Override
	public void setTabVisible(boolean tabVisible) {
		this.tabVisible=tabVisible;
	}

	
	
	protected void setPanel(){
		output_panel= new JPanel(new GridBagLayout()){
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		
		zin=new JButton("zoom in");
		zout=new JButton("zoom out");
		// All buttons share the same listener, so that listener can tell which button was pressed
		// only from the ActionEvent.
		zin.addActionListener(this.plotFunction3dAction);
		zout.addActionListener(this.plotFunction3dAction);
		control_panel1.add(zin, new GridBagConstraints(0, 0, 1, 1, 100.0,100.0, 
				GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));
		control_panel1.add(zout, new GridBagConstraints(1, 0, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));  
		control_panel.add(control_panel1, new GridBagConstraints(0, 0, 1, 1, 100.0,100.0
				, GridBagConstraints.NORTH,GridBagConstraints.NONE , new Insets(15, 5, 5, 5), 0, 0));
		// Button texts also serve as each event's default action command, spaces included, as in "
		// rUp " and " reset ". rotVerUp shows rLeft and rotVerDown shows rRight.
		rotHorUp=new JButton(" rUp ");
		rotHorDown=new JButton("rDown");
		rotVerUp=new JButton("rLeft");
		rotVerDown=new JButton("rRight");
		rotClock=new JButton("rClk");
		rotCouClock=new JButton("~rClk");
		rotHorUp.addActionListener(this.plotFunction3dAction);
		rotHorDown.addActionListener(this.plotFunction3dAction);
		rotVerUp.addActionListener(this.plotFunction3dAction);
		rotVerDown.addActionListener(this.plotFunction3dAction);
		rotClock.addActionListener(this.plotFunction3dAction);
		rotCouClock.addActionListener(this.plotFunction3dAction);
		// The rotation buttons form a two-column grid of three rows: up and down in row 0, left
		// and right in row 1, and the clockwise pair in row 2.
		control_panel2.add(rotHorUp, new GridBagConstraints(0, 0, 1, 1, 100.0,100.0, 
				GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		control_panel2.add(rotHorDown, new GridBagConstraints(1, 0, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));  
		control_panel2.add(rotVerUp, new GridBagConstraints(0, 1, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));
		control_panel2.add(rotVerDown, new GridBagConstraints(1, 1, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));
		control_panel2.add(rotClock, new GridBagConstraints(0, 2, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));  
		control_panel2.add(rotCouClock, new GridBagConstraints(1, 2, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));
		control_panel.add(control_panel2, new GridBagConstraints(0, 1, 1, 1, 100.0,100.0
				, GridBagConstraints.NORTH,GridBagConstraints.NONE , new Insets(5, 5, 15, 5), 0, 0));
		resetbutton=new JButton(" reset ");
		resetbutton.addActionListener(this.plotFunction3dAction);
		plotit.addActionListener(this.plotFunction3dAction);
		// reset is in column 1 and Plot in column 0 of the same row, so Plot appears to the left
		// of reset.
		control_panel3.add(resetbutton, new GridBagConstraints(1, 0, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.NONE , new Insets(5, 25, 5, 5), 0, 0));   
		control_panel3.add(plotit, new GridBagConstraints(0, 0, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.NONE , new Insets(5, 10, 5, 5), 5, 5));
		control_panel.add(control_panel3, new GridBagConstraints(0, 2, 1, 1, 100.0,100.0
				, GridBagConstraints.NORTH,GridBagConstraints.NONE , new Insets(5, 5, 15, 5), 0, 0));
		control_panel.setBorder(BorderFactory.createTitledBorder("3-D GRAPH CONTROLS"));
		control_panel1.setBorder(BorderFactory.createTitledBorder("ZOOM GRAPH"));
		control_panel2.setBorder(BorderFactory.createTitledBorder("ROTATE GRAPH"));
		
		output_panel.add(plotCanvas.getPanel(), new GridBagConstraints(0, 0, 1, 1, 100.0,100.0
				, GridBagConstraints.NORTH,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));
		output_panel.setBorder(BorderFactory.createTitledBorder("3-D GRAPH"));
		// The listener goes on output_panel, not on the canvas panel. The cast requires the canvas
		// returned by the action to also implement MyObservable3D; otherwise a ClassCastException
		// is thrown here.
		output_panel.addMouseMotionListener((MyObservable3D)plotCanvas);
		
		// An empty label in column 1 with horizontal weight takes up the spare width, which keeps
		// a subclass label in column 0 pinned to the left.
		input_panel.add(new JLabel(), new GridBagConstraints(1, 0, 1, 1
			,100.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
		
		panelPlotFunction3d=new JPanel(new BorderLayout());
		
		panelPlotFunction3d.add(output_panel,BorderLayout.CENTER);
		panelPlotFunction3d.add(control_panel,BorderLayout.EAST);
		panelPlotFunction3d.add(input_panel,BorderLayout.SOUTH);

	}
	
	
	
	/**
	 * These container panels and plotit are created with the object, while output_panel and the
	 * other buttons are created inside setPanel.
	 */
	JPanel input_panel=new JPanel(new GridBagLayout()), control_panel=new JPanel(new GridBagLayout()),
		control_panel1=new JPanel(new GridBagLayout()),control_panel3=new JPanel(new GridBagLayout()),
		control_panel2=new JPanel(new GridBagLayout()),output_panel;
	JButton resetbutton,zin,zout,rotHorUp,rotHorDown,rotVerUp,rotVerDown,rotClock,rotCouClock;
	JButton plotit=new JButton("Plot");
	


}
