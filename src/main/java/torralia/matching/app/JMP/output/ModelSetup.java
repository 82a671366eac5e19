/*
 * Provides an internal frame where a user edits a one-dimensional matching model held in PROB and
 * solver settings held in the static SolverParameters. The Set Up menu swaps one input panel into
 * panel01 and records which one in panel_index. The save button then copies that panel's text
 * fields into PROB or SolverParameters, and the save model button reads the population counts and
 * the name and registers PROB with MatchingData. The constructor only lays out the three areas.
 * setSetupMenu must run before setStyle, which styles the menus it creates, and PROB must be
 * assigned before any menu item or button is used, since new panels are given it and the listeners
 * write into it.
 */
package torralia.matching.app.JMP.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import torralia.matching.app.gui.Style;
import torralia.matching.app.help.HelpFrame;
import torralia.matching.lib.economics.JMP.util.MatchingData;
import torralia.matching.lib.economics.JMP.util.MatchingDataElement;
import torralia.matching.lib.economics.JMP.util.Problem1DTypes;
import torralia.matching.lib.economics.JMP.util.SolverParameters;

public class ModelSetup extends JInternalFrame{

	/**
	 * Parallel to itemnames: menu i gets the items in itemnames[i], so both arrays need the same
	 * length.
	 */
	String[] menunames = new String[]{"Distribution of types (1-dim)",
			"Reserve value","Multiplier at transfer function","Parameters of the algorithm"};
	/**
	 * Each item text doubles as its action command and must match exactly the strings tested in
	 * the menu listener.
	 */
	String[][] 	itemnames = new String[][] {{"Normal","Uniform","Draw pdf"},
			{"Linear rn(xn)"},{"Linear an(xn)"},{"Standard","Full"}};
	public String[] helpnames = {"How to set up the model"};
	
	public JMenuItem[] helpitems = new JMenuItem[helpnames.length];
	public JMenu[] menus = new JMenu[menunames.length];
	public JMenuItem[][] menuitems = new JMenuItem[menunames.length][];
	public JMenu setup = new JMenu("Set Up");
	public JMenu help = new JMenu("Help");
	public JMenuBar menubar = new JMenuBar();
	/**
	 * Records the input panel shown in panel01: 1 normal, 2 uniform, 3 drawn pdf, 4 reserve value,
	 * 5 an(xn), 6 standard parameters and 7 full parameters. 0 means none has been chosen yet.
	 */
	public int panel_index = 0;
	
	public JPanel panel01 = new JPanel();
	public JPanel panel02 = new JPanel();
	public JPanel panel03 = new JPanel();
	public JScrollPane scroll = new JScrollPane();
	public JButton savem = new JButton("save model");
	public JButton newm = new JButton("new model");
	public JButton save = new JButton("save");
	public JLabel nmales = new JLabel("num of males");
	public JLabel nfemales = new JLabel("num of females");
	public JLabel name = new JLabel("model name");
	public JTextField fnmales = new JTextField(4);
	public JTextField fnfemales = new JTextField(4);
	public JTextField fname = new JTextField(6);
	
	/**
	 * These hold the most recently created input panel of each kind, and the save listener reads
	 * the one that panel_index selects.
	 */
	InputNormal1D NORMAL;
	InputUniform1D UNIFORM;
	InputGraph1D GRAPH;
	InputReserveValue1D RESERVE;
	InputAx1D ANXN;
	InputParameters PARAM;
	/**
	 * Refers to this frame so the anonymous menu listener can hand it to InputGraph1D.
	 */
	public JInternalFrame frame;
	
	public Problem1DTypes PROB;
	
	public ModelSetup(){
		
		// The JInternalFrame arguments are an empty title, resizable, closable, not maximizable
		// and iconifiable. The title is set on the next line.
		super("", true, true, false, true);
		this.setTitle("Model Set Up");
		this.frame = this;
		
		this.getContentPane().setLayout(new GridBagLayout());
		this.getContentPane().setBackground(Color.WHITE);
		
		// panel01 holds the swapped-in input panel and panel02 the population and save controls.
		// The scroll pane below shows panel03 with an extra 200 by 100 pixels of internal padding.
		this.getContentPane().add(panel01, new GridBagConstraints(0,0,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
		this.getContentPane().add(panel02, new GridBagConstraints(0,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
		
		this.panel03.setLayout(new GridBagLayout());
		this.panel03.setBackground(Color.WHITE);
		this.scroll.getViewport().add(panel03);
		this.getContentPane().add(scroll, new GridBagConstraints(0,2,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(10,10,10,10),200,100));
		
		}
	
	public void setSetupMenu(){
		
		//Set up setup-menu and add it to menubar
		
		this.panel01.setLayout(new GridBagLayout());	
		this.panel01.setBackground(Color.WHITE);
		
		
		// Builds one submenu inside Set Up for each entry of menunames, with one item for each
		// name in itemnames[i]. Every item gets its own copy of the same listener.
		for(int i=0; i < menunames.length; i++){
			
			this.menus[i] = new JMenu(menunames[i]);
			this.setup.add(this.menus[i]);
			
			this.menuitems[i] = new JMenuItem[this.itemnames[i].length];
			
			for(int j=0; j< this.itemnames[i].length; j++){
				
				this.menuitems[i][j] = new JMenuItem(this.itemnames[i][j]);
				this.menuitems[i][j].setFont(Style.font01);
				this.menuitems[i][j].setBackground(Color.WHITE);
				this.menuitems[i][j].setActionCommand(itemnames[i][j]);				
				this.menus[i].add(this.menuitems[i][j]);
				this.menuitems[i][j].addActionListener( new ActionListener(){
					public void actionPerformed(ActionEvent e){
						// Clearing first keeps a single input panel in panel01. A fresh panel is
						// built on each selection, so text typed into the previous panel and not
						// saved is discarded.
						panel01.removeAll();
						String s = e.getActionCommand();						
						if(s.compareTo("Normal") ==0){
							NORMAL = new InputNormal1D(PROB);
							panel01.add(NORMAL, new GridBagConstraints(0,0,1,1,
									100,100,GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
							panel_index =1;
						}
						if(s.compareTo("Uniform") ==0){
							UNIFORM = new InputUniform1D(PROB);
							panel01.add(UNIFORM, new GridBagConstraints(0,0,1,1,
									100,100,GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
							panel_index =2;
						}
						if(s.compareTo("Draw pdf") ==0){
							// The drawn-pdf panel is given the frame instead of PROB. The save
							// switch has no case 3, so clicking save copies nothing from this
							// panel.
							GRAPH = new InputGraph1D(frame);
							panel01.add(GRAPH, new GridBagConstraints(0,0,1,1,
									100,100,GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
							panel_index =3;
						}
						if(s.compareTo("Linear rn(xn)") ==0){
							RESERVE = new InputReserveValue1D(PROB);
							panel01.add(RESERVE, new GridBagConstraints(0,0,1,1,
									100,100,GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
							panel_index =4;
						}
						if(s.compareTo("Linear an(xn)") ==0){
							ANXN = new InputAx1D(PROB);
							panel01.add(ANXN, new GridBagConstraints(0,0,1,1,
									100,100,GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
							panel_index =5;
						}
						if(s.compareTo("Standard") ==0){
							// The argument picks the field set: 0 gives the standard form, and 1
							// gives the full form, from which save reads extra fields in case 7.
							PARAM = new InputParameters(0);
							panel01.add(PARAM, new GridBagConstraints(0,0,1,1,
									100,100,GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
							panel_index =6;
						}
						if(s.compareTo("Full") ==0){
							PARAM = new InputParameters(1);
							panel01.add(PARAM, new GridBagConstraints(0,0,1,1,
									100,100,GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
							panel_index =7;
						}
						// pack resizes the frame to fit the new panel, whose size differs between
						// menu items, and toFront raises the frame over other internal frames.
						pack();
						toFront();
					}
				});
			}
			
		}
		
		this.menubar.add(setup);
		this.menubar.add(help);
		
		this.setJMenuBar(menubar);
	}
	
	
	
	
	/**
	 * One help window is created along with this frame and reused. Each click packs it, shows it
	 * and centres it on the screen.
	 */
	public HelpFrame helptext = new HelpFrame();
	
	public void setHelpMenu(){
		
		int n = this.helpnames.length;
		
		for(int i=0; i < n; i++){
					
			this.helpitems[i] = new JMenuItem(this.helpnames[i]);
			this.helpitems[i].setBackground(Color.WHITE);
			this.helpitems[i].setActionCommand(this.helpnames[i]);
			this.helpitems[i].setFont(Style.font01);
			this.help.add(this.helpitems[i]);
			
			this.helpitems[i].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					String s = e.getActionCommand();
					// Compared against the item text, so this string has to match the entry in
					// helpnames.
					if(s.compareTo("How to set up the model") ==0){
												
						helptext.pack();
						helptext.setVisible(true);
						helptext.setLocationRelativeTo(null);
					}					
				}
			});
		}
	}
	
	
		
	/**
	 * Only registers the mouse listeners for save and save model. Call it once, since each call
	 * adds another listener and each click would then run the copy that many times.
	 */
	public void saveInput(){
		
		this.save.addMouseListener(new MouseListener(){
			public void mouseReleased(MouseEvent e){}
			public void mousePressed(MouseEvent e){}
			public void mouseEntered(MouseEvent e){}
			public void mouseExited(MouseEvent e){}
			public void mouseClicked(MouseEvent e){
				// Dispatches on the panel currently shown; panel_index 0 and 3 match no case, so
				// clicking save then does nothing. A field that does not parse throws
				// NumberFormatException, and fields already assigned earlier in the same case keep
				// their new values.
				switch(panel_index){
				
				case 1:
					//Normal distribution				
					
					PROB.X1MEAN = Double.parseDouble(NORMAL.MEAN[0].getText());
					PROB.X2MEAN = Double.parseDouble(NORMAL.MEAN[1].getText());
					PROB.X1STDEV = Double.parseDouble(NORMAL.STDEV[0].getText());
					PROB.X2STDEV = Double.parseDouble(NORMAL.STDEV[1].getText());
					// Marks the normal parameters as the active distribution type; the uniform
					// bounds in X1 and X2 are left as they were.
					PROB.PDF_TYPE = Problem1DTypes.PDF_TYPE_NORMAL;
					break;
				case 2:
					//Uniform
					PROB.X1[0] = Double.parseDouble(UNIFORM.X1[0].getText());
					PROB.X1[1] = Double.parseDouble(UNIFORM.X1[1].getText());
					PROB.X2[0] = Double.parseDouble(UNIFORM.X2[0].getText());
					PROB.X2[1] = Double.parseDouble(UNIFORM.X2[1].getText());
					PROB.PDF_TYPE = Problem1DTypes.PDF_TYPE_UNIFORM;
					break;
				case 4:
					//Reserve value
					PROB.Rc1 = Double.parseDouble(RESERVE.Rc1.getText());
					PROB.Rx1 = Double.parseDouble(RESERVE.Rx1.getText());
					PROB.Rc2 = Double.parseDouble(RESERVE.Rc2.getText());
					PROB.Rx2 = Double.parseDouble(RESERVE.Rx2.getText());
					break;
				case 5:
					//a(Xn)
					PROB.Ac1 = Double.parseDouble(ANXN.Ac1.getText());
					PROB.Ax1 = Double.parseDouble(ANXN.Ax1.getText());
					PROB.Ac2 = Double.parseDouble(ANXN.Ac2.getText());
					PROB.Ax2 = Double.parseDouble(ANXN.Ax2.getText());
					break;
				case 6:
					//Parameters - standard
					SolverParameters.EXCESS_DEMAND_EPS = Double.parseDouble(PARAM.DEM_EPS.getText());
					SolverParameters.MAX_NUM_PRICE_ITER = Integer.parseInt(PARAM.MAX_NUM_PR_ITER.getText());
					SolverParameters.ALGORITHM = PARAM.algorithm;
					// Copies one price adjustment per DELTA_PRICE field, so PRICE_ADJ_PARAMETER
					// must be at least that long or the loop throws
					// ArrayIndexOutOfBoundsException.
					for(int i=0; i < PARAM.DELTA_PRICE.length; i++)
					SolverParameters.PRICE_ADJ_PARAMETER[i] = 
						Double.parseDouble(PARAM.DELTA_PRICE[i].getText());
					break;
				case 7:
					//Parameters - full;
					SolverParameters.EXCESS_DEMAND_EPS = Double.parseDouble(PARAM.DEM_EPS.getText());
					SolverParameters.MAX_NUM_PRICE_ITER = Integer.parseInt(PARAM.MAX_NUM_PR_ITER.getText());
					SolverParameters.MIN_NUM_PRICE_ITER = Integer.parseInt(PARAM.MIN_NUM_PR_ITER.getText());
					SolverParameters.MAX_NUM_DEMAND_ITER = Integer.parseInt(PARAM.MAX_NUM_DEM_ITER.getText());
					SolverParameters.DEMAND_SENSITIVITY_EPS = Double.parseDouble(PARAM.DEM_SENISITIVITY.getText());
					SolverParameters.DW_TOLERANCE = Double.parseDouble(PARAM.DW_TOL.getText());
					SolverParameters.ALGORITHM = PARAM.algorithm;
					for(int i=0; i < PARAM.DELTA_PRICE.length; i++)
					SolverParameters.PRICE_ADJ_PARAMETER[i] = 
						Double.parseDouble(PARAM.DELTA_PRICE[i].getText());
					break;
				
				
				}
			}
		});
		
		this.savem.addMouseListener(new MouseListener(){
			public void mouseReleased(MouseEvent e){}
			public void mousePressed(MouseEvent e){}
			public void mouseEntered(MouseEvent e){}
			public void mouseExited(MouseEvent e){}
			public void mouseClicked(MouseEvent e){
				// Updates the counts in PROB and calls PROB.set() before the element is built from
				// PROB. An empty or non-integer count throws before anything is added.
				PROB.NUM_MALES = Integer.parseInt(fnmales.getText());
				PROB.NUM_FEMALES = Integer.parseInt(fnfemales.getText());
				PROB.set();
				MatchingData.addElement(new MatchingDataElement(PROB,fname.getText()));
			}	
		});
	}
	
	/**
	 * Lays out two rows. Row 0 has the male count and the save button, and row 1 has the female
	 * count and the model name. Save model and new model sit in column 4, with ipadx widening them
	 * by 10 and 14 pixels.
	 */
	public void setControls(){
		
		this.panel02.setLayout(new GridBagLayout());
		this.panel02.setBackground(Color.WHITE);
		
		this.panel02.add(nmales, new GridBagConstraints(0,0,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
		this.panel02.add(fnmales, new GridBagConstraints(1,0,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,5,10,10),0,0));
		
		this.panel02.add(nfemales, new GridBagConstraints(0,1,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
		this.panel02.add(fnfemales, new GridBagConstraints(1,1,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,5,10,10),0,0));
		
		this.panel02.add(name, new GridBagConstraints(2,1,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
		this.panel02.add(fname, new GridBagConstraints(3,1,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
		
		this.panel02.add(save, new GridBagConstraints(2,0,2,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(10,10,10,10),10,0));
		
		this.panel02.add(savem, new GridBagConstraints(4,0,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,10,10,10),10,0));
		this.panel02.add(newm, new GridBagConstraints(4,1,1,1,100,100,GridBagConstraints.WEST,
				GridBagConstraints.NONE,new Insets(10,10,10,10),14,0));
		
	}
	
	/**
	 * Iterates menus, so it fails with NullPointerException unless setSetupMenu has already filled
	 * that array.
	 */
	public void setStyle(){
		
		this.menubar.setBackground(Color.WHITE);
		this.setup.setFont(Style.font01);
		this.setup.setBackground(Color.WHITE);
		this.setup.getPopupMenu().setBackground(Color.WHITE);
		this.help.setFont(Style.font01);
		this.help.setBackground(Color.WHITE);
		this.help.getPopupMenu().setBackground(Color.WHITE);
		
		for(int i=0; i < this.menunames.length; i++){
			this.menus[i].setFont(Style.font01);
			this.menus[i].setBackground(Color.WHITE);
		}
		
		// Buttons use font03 with a raised bevel border, while labels, fields and menus use
		// font01.
		this.save.setFont(Style.font03);
		this.save.setBackground(Color.WHITE);
		this.save.setBorder(new BevelBorder(BevelBorder.RAISED));
		
		this.newm.setFont(Style.font03);
		this.newm.setBackground(Color.WHITE);
		this.newm.setBorder(new BevelBorder(BevelBorder.RAISED));
		
		this.savem.setFont(Style.font03);
		this.savem.setBackground(Color.WHITE);
		this.savem.setBorder(new BevelBorder(BevelBorder.RAISED));
		
		this.nmales.setFont(Style.font01);
		this.fnmales.setFont(Style.font01);
		this.nfemales.setFont(Style.font01);
		this.fnfemales.setFont(Style.font01);
		this.name.setFont(Style.font01);
		this.fname.setFont(Style.font01);
		
	}
	
}
