/*
 * Internal frame for a two-sided matching model, showing male and female preference lists and the
 * two best-matching results in four side-by-side panels. A Configuration holds the preferences,
 * and a DAA solver is rebuilt from it whenever one is loaded, either through setConfiguration or
 * through a build-table property event from the browser's SQL client. The File and Build menu
 * items are wired to action objects that receive this frame. main runs the frame alone inside its
 * own window and desktop.
 */
package torralia.matching.app.ntu.DAA.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import torralia.matching.app.ntu.DAA.output.action.BuildEquilibriumAction;
import torralia.matching.app.ntu.DAA.output.action.LoadFileConfigurationAction;
import torralia.matching.app.ntu.DAA.output.action.LoadMySqlConfigurationAction;
import torralia.matching.app.ntu.DAA.output.action.SaveFileConfigurationAction;
import torralia.matching.lib.economics.ntu.daa.DAA;

import jedt.w3.app.networking.SimpleSQLClient;
import jedt.w3.app.networking.SimpleWebBrowser;
import jedt.w3.lib.net.SQLRetrieverPHPRPC;

public class AppOutput extends JInternalFrame implements PropertyChangeListener {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as a default Configuration and is replaced by setConfiguration or by a build-table
	 * event.
	 */
	public Configuration config = new Configuration();
	/**
	 * Null until a configuration is loaded; each load builds a new DAA from the configuration's
	 * male and female preference data.
	 */
	public DAA NTUModelSolver; 
	public SimpleWebBrowser browser = new SimpleWebBrowser();
	public SQLRetrieverPHPRPC connection;
	
	public AppOutput(){
		// Arguments: empty title (set next), resizable, closable, not maximizable, iconifiable.
		super("",true,true,false,true);
		this.setTitle("Matching Output");
		this.getContentPane().setLayout(new GridBagLayout());
		this.getContentPane().setBackground(Color.WHITE);
		
		// The connection comes from the browser's SQL client and this frame listens on that same
		// client, so propertyChange reads the table from the connection that announced it.
		SimpleSQLClient sql_client = browser.getSQLClient();
		this.connection = sql_client.getConnection();
		sql_client.addProperyChangeListener(this);
		
		setMenu();
		setPanels();
		
		// Closing the browser window disposes only that window instead of ending the program.
		browser.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
	}
	
	/**
	 * The look and feel is set before any component is created so all of them use it. setFrame
	 * must run first because it builds the desktop the app is added to, and pack must precede
	 * setAppSize, which grows sizes from the packed size.
	 */
	public static void main(String[] args) {
		
		setLookAndFeel();
			
		AppOutput app = new AppOutput();
		app.setFrame();
		app.desk.add(app);
		app.pack();
		app.setAppSize(app, app.desk);
		app.setVisible(true);
		app.toFront();			
	}
	
	/**
	 * Rebuilds the solver, fills the preference areas with the full text of the new data and
	 * clears both matching areas so earlier results are not left beside it; the IS STABLE labels
	 * keep their text.
	 */
	private void loadConfiguration() {
		NTUModelSolver = new DAA(config.MALE_PREF, config.FEMALE_PREF);
		malepref_edit.setText(config.malePrefsToStringFull());
		femalepref_edit.setText(config.femalePrefsToStringFull());
		malematch_edit.setText("");
		femalematch_edit.setText("");
	}
	
	public Configuration getConfiguration() {
		return config;
	}

	public void setConfiguration(Configuration config) {
		this.config = config;
		loadConfiguration();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Acts only on a property name equal to the whole build-table status string, newlines
		// included, and ignores all other events. Unlike loadConfiguration, it leaves the matching
		// areas as they are and makes the frame visible.
		String action = evt.getPropertyName();
		// fired by the SQL client once the table has been built
		if(action.compareTo("Model: sql retriever\nAction: build table\nStatus: 1\n")==0){
			config = new Configuration(connection.getTable());
			NTUModelSolver = new DAA(config.MALE_PREF, config.FEMALE_PREF);
			malepref_edit.setText(config.malePrefsToStringFull());
			femalepref_edit.setText(config.femalePrefsToStringFull());			
			this.setVisible(true);
		}
	}
	
	/**
	 * Places the four titled panels in row 0, columns 0 to 3, anchored to the top with no fill, so
	 * each keeps the preferred size of its text area (20 rows by 15 columns for preferences, 15 by
	 * 10 for matchings). Each matching panel adds its IS STABLE label in row 1 beneath the text
	 * area.
	 */
	private void setPanels() {
		
		malepref.setBackground(Color.WHITE);
		malepref.setLayout(new GridBagLayout());
		femalepref.setBackground(Color.WHITE);
		femalepref.setLayout(new GridBagLayout());
		malematch.setBackground(Color.WHITE);
		malematch.setLayout(new GridBagLayout());
		femalematch.setBackground(Color.WHITE);
		femalematch.setLayout(new GridBagLayout());
		
		malepref.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "Male Preferences"));
		femalepref.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "Female Preferences"));
		malematch.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "Male Best Matching"));
		femalematch.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "Female Best Matching"));
		
		malepref.add(new JScrollPane(malepref_edit),new GridBagConstraints(0,0,1,1,100,100,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		femalepref.add(new JScrollPane(femalepref_edit),new GridBagConstraints(0,0,1,1,100,100,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		malematch.add(new JScrollPane(malematch_edit),new GridBagConstraints(0,0,1,1,100,100,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		femalematch.add(new JScrollPane(femalematch_edit),new GridBagConstraints(0,0,1,1,100,100,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		malematch.add(isstable_m,new GridBagConstraints(0,1,1,1,100,10,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		femalematch.add(isstable_f,new GridBagConstraints(0,1,1,1,100,10,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		this.getContentPane().add(malepref,new GridBagConstraints(0,0,1,1,100,100,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		this.getContentPane().add(femalepref,new GridBagConstraints(1,0,1,1,100,100,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		this.getContentPane().add(malematch,new GridBagConstraints(2,0,1,1,100,100,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
		this.getContentPane().add(femalematch,new GridBagConstraints(3,0,1,1,100,100,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				0, 0));
		
	}

	/**
	 * The menu bar reads File, Build, Help; each listener gets this frame, and the two Build items
	 * each receive their own BuildEquilibriumAction instance.
	 */
	private void setMenu(){
		menu.setBackground(Color.WHITE);
		fileMenu.setBackground(Color.WHITE);
		buildMenu.setBackground(Color.WHITE);
		helpMenu.setBackground(Color.WHITE);
		load_file.setBackground(Color.WHITE);
		save_file.setBackground(Color.WHITE);
		load_db.setBackground(Color.WHITE);
		save_db.setBackground(Color.WHITE);
		maleb.setBackground(Color.WHITE);
		femaleb.setBackground(Color.WHITE);
		
		fileMenu.add(load_file);fileMenu.addSeparator();
		fileMenu.add(save_file);fileMenu.addSeparator();
		fileMenu.add(load_db);fileMenu.addSeparator();
		fileMenu.add(save_db);
		
		buildMenu.add(maleb);buildMenu.addSeparator();
		buildMenu.add(femaleb);
		
		menu.add(fileMenu);
		menu.add(buildMenu);
		menu.add(helpMenu);
		
		load_file.addActionListener(new LoadFileConfigurationAction(this));	
	    save_file.addActionListener(new SaveFileConfigurationAction(this));
	    load_db.addActionListener(new LoadMySqlConfigurationAction(this));
	    maleb.addActionListener(new BuildEquilibriumAction(this));
	    femaleb.addActionListener(new BuildEquilibriumAction(this));
		
		this.setJMenuBar(menu);
	}
	
	/**
	 * Creates and shows the 860 by 590 window for main, whose close ends the program, and puts the
	 * desktop inside a scroll pane's viewport.
	 */
	private JFrame setFrame(){
		JFrame frame = new JFrame();
		
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().setBackground(Color.WHITE);

		frame.setSize(860, 590);
		frame.setTitle("Matchig with Non-Transferrable Preferences");
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		
		desk.setBackground(Color.WHITE);
		desk.setPreferredSize(new Dimension(800,500));	
		// With no layout manager the viewport does not size the desktop, so its size comes only
		// from setAppSize.
		infoPane.getViewport().setLayout(null);
		infoPane.getViewport().setPreferredSize(new Dimension(800,500));	
		infoPane.getViewport().add(desk);
	  
		frame.getContentPane().add(infoPane, BorderLayout.CENTER);
		
		frame.setVisible(true);	
		return frame;
		
	}
		
	/**
	 * getSize returns a new Dimension, so changing dim leaves the frame alone: a packed 700 by 400
	 * frame becomes 750 by 450 and the desktop 800 by 500, leaving a 50-pixel margin.
	 */
	private void setAppSize(JInternalFrame app, JDesktopPane desk){
		Dimension dim = app.getSize();
		app.setSize(dim.width+50, dim.height+50);
		dim.width += 100;
		dim.height += 100;
		desk.setSize(dim);
	}
	 
	/**
	 * Any failure to install Metal is ignored and the current look and feel stays.
	 */
	static void setLookAndFeel() {
	    String LookAndFeel =
	        "javax.swing.plaf.metal.MetalLookAndFeel";
	    try {
	      UIManager.setLookAndFeel(LookAndFeel);
	    }
	    catch (ClassNotFoundException e) {}
	    catch (InstantiationException e) {}
	    catch (IllegalAccessException e) {}
	    catch (UnsupportedLookAndFeelException e) {}
	  }
	    
	  private JScrollPane infoPane = new JScrollPane();
	  private JDesktopPane desk = new JDesktopPane();
	  JMenuBar menu = new JMenuBar();
	  JMenu fileMenu = new JMenu("File");
	  JMenu buildMenu = new JMenu("Build");
	  JMenu helpMenu = new JMenu("Help");
	  JMenuItem load_file = new JMenuItem("Load Data from File");
	  JMenuItem save_file = new JMenuItem("Save Data to File");
	  JMenuItem load_db = new JMenuItem("Load Data from Database");
	  JMenuItem save_db = new JMenuItem("Save Data to Database");
	  JMenuItem maleb = new JMenuItem("Male Best");
	  JMenuItem femaleb = new JMenuItem("Female Best");
	  
	  /**
	   * Both start as false, and nothing in this class changes them.
	   */
	  public JLabel isstable_m = new JLabel("IS STABLE = false");
	  public JLabel isstable_f = new JLabel("IS STABLE = false");
	  
	  JPanel malepref = new JPanel();
	  JPanel femalepref = new JPanel();
	  JPanel malematch = new JPanel();
	  JPanel femalematch = new JPanel();
	  
	  JTextArea malepref_edit = new JTextArea(20,15);
	  JTextArea femalepref_edit = new JTextArea(20,15);
	  /**
	   * Public; within this class they are only cleared, by loadConfiguration.
	   */
	  public JTextArea malematch_edit = new JTextArea(15,10);
	  public JTextArea femalematch_edit = new JTextArea(15,10);
	  
}
