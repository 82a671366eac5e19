package jkr.core.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationAction;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.LookAndFeelManager;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.ITreeNodeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;
import jkr.guibuilder.lib.tree.builder.TreeBuilderKR08_A;

/**
 * Explorer frame showing a menu tree of applications next to a desktop of their internal frames
 */

public class AbstractApplicationExplorer extends JFrame implements TreeSelectionListener{

	private static final long serialVersionUID = 1L;
	
	//-------------Class variables start-----------------//
	private ITreeKR08 menuTree;
	private Font font01;	
	private String packageTreeFilePath;
	private String lafName;
	private Properties properties;
	private boolean runAtStart = true;
	private Map<ITreeNodeKR08, IAbstractApplication> nodeToAppMap;
	private Map<String, IAbstractApplication> applications;
	//-------------Class variables end-----------------//
	
	//------------Gui variables start---------------------//
	int DESK_WIDTH = 900;
	int DESK_HEIGHT = 650;
	int MENU_WIDTH = 150;
	int CONSOLE_HEIGHT = 5;
	private JDesktopPane desk;
	private JSplitPane splitPaneH;
	private JPanel topPanel;
	private JScrollPane menuPane;
	private JMenuBar topMenuBar;
	private JMenu lafMenu;
	//------------Gui variables end---------------------//
	
	public AbstractApplicationExplorer(){
		
		// initializing variables
		splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		topPanel = new JPanel(new BorderLayout());
		font01 = new Font("Verdana", Font.PLAIN, 10);
		lafName = "com.jgoodies.looks.plastic.Plastic3DLookAndFeel";
		
		nodeToAppMap = new LinkedHashMap<ITreeNodeKR08, IAbstractApplication>();
		applications = new LinkedHashMap<String, IAbstractApplication>();
	}
	
	//----------------------setters start------------------------//
	/**
	 * set the application package file path
	 */
	public void setPackageTreeFilePath(String packageTreeFilePath) {
		this.packageTreeFilePath = PathResolver.getResourcePath(packageTreeFilePath, this.getClass());
	}
	
	/**
	 * set the boolean to run the application at start
	 */
	public void setRunAtStart(boolean runAtStart) {
		this.runAtStart = runAtStart;
	}

	public Map<String, IAbstractApplication> getApplications() {
		return applications;
	}

	//--------------------Setter end----------------------------//
	
	//-------------------specific methods start-----------------//
	
	
	/**
	 * Set the application explorer by reading from 
	 * 1. look and feel value, etc. 
	 */
	public void setApplicationExplorer(Properties properties){
		this.properties = properties;
		
		//set runAtStart
		String srunAtStart = properties.getProperty("runAtStart");
		if(srunAtStart == null){
			//default
			runAtStart = false;
		}else{
			// Only the value 1 turns runAtStart on; any other number turns it off, and a
			// non-numeric value throws NumberFormatException.
			runAtStart = Integer.parseInt(srunAtStart.trim()) == 1;
		}
		
		String value;
		
		// checking the look and feel name
		for(String key: properties.getKeyList()){
			value = properties.getProperty(key);
			
			// Any key containing LookAndFeel sets the name; if several do, the last one in key
			// order wins.
			if (key.contains("LookAndFeel")){
				lafName = value;
			}
		}
		LookAndFeelManager.setLookAndFeel(lafName);
		
		// creating the tree instance
		String rootMenuText = properties.getProperty("RootNodeText");
		ITreeBuilderKR08 treeBuilder = new TreeBuilderKR08_A();
		menuTree = treeBuilder.createTreeInstance(this.packageTreeFilePath, true, rootMenuText == null ? "Explorer" :rootMenuText);
		menuTree.getJTree().addTreeSelectionListener(this);
		menuTree.getJTree().setFont(font01);
		
		//setting gui
		setGui();
		
		//running the application
		if (this.runAtStart){
			runApplications();
		}
		
	}
	
	//----------------------specific methods end-----------------//
	
	//----------------------listeners start----------------------//
	/**
	 * Listener for the tree
	 */
	@Override
	public void valueChanged(TreeSelectionEvent event) {
		// Only selections coming from the menu tree are handled.
		if(event.getSource() == menuTree){
			ITreeNodeKR08 selectedNode = (ITreeNodeKR08)menuTree.getJTree().getLastSelectedPathComponent();
			
			// skipping nodes without an application config
			if(selectedNode == null || selectedNode.getAppClassConfigFilePath() == null || selectedNode.getAppClassConfigFilePath().trim().equals("")) return;
			
			// With runAtStart the applications already exist and are just shown; otherwise every
			// selection builds a new application.
			if (this.runAtStart) {
				IAbstractApplication application = nodeToAppMap.get(selectedNode);
				if(application != null){
					//show the internal frame
					application.getInternalFrame().setVisible(true);
					application.getInternalFrame().toFront();
				}
			} else {
				runApplication(selectedNode);
			}
		}
			
	}
	//----------------------Listeners end------------------------//
	
	//----------------------Gui methods start--------------------//
	
	/**
	 * Initialize the gui environment
	 */
	private void setGui(){
		//setting sizes of various components in the UI
		setComponentSizes();
	
		//creating the desktop
		desk = ApplicationFactory.getDesktopPane();
				
		// creating the tree menu
		menuPane = new JScrollPane((JTree)menuTree);
		
		// adding panels and components to the homeFrame
		// top right and left panes
		this.getContentPane().add(topPanel, BorderLayout.CENTER);
		topPanel.add(splitPaneH, BorderLayout.CENTER);
		splitPaneH.setLeftComponent(menuPane);
		splitPaneH.setRightComponent(desk);
		// The split gives the menu its share of extra space; for example 150 over 150 plus 900 is
		// about 0.14.
		splitPaneH.setResizeWeight((1.0)*MENU_WIDTH/(MENU_WIDTH + DESK_WIDTH));
	
		// creating the look and feel menu
		String hasLaFMenu = properties.getProperty("HasLaFMenu");
		// The menu is added when the property is missing or equals 1; a non-numeric value throws.
		if(hasLaFMenu == null || Integer.parseInt(hasLaFMenu.trim()) == 1){
			topMenuBar = new JMenuBar();
			lafMenu = new JMenu("Look & Feel");
			addLaFmenuItem("Napkin");
			addLaFmenuItem("Liquid");
			addLaFmenuItem("Plastic3D");
			topMenuBar.add(lafMenu);
			this.setJMenuBar(topMenuBar);	
		}
		
		String title = properties.getProperty("FrameTitle");
		this.setTitle(title == null ? "Lectures" : title);
		this.setSize(DESK_WIDTH + MENU_WIDTH, DESK_HEIGHT + CONSOLE_HEIGHT);
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setVisible(true);
	}
	
	
	/** set application name */
	private void setApplicationName(IAbstractApplication application, ITreeNodeKR08 node) {

		String appPath = node.getNodePath();
		int index = appPath.indexOf(".");
		// The name is the node path after its first dot; for a path a.b.c the name is b.c, and a
		// path with no dot is used whole.
		String appName = index >= 0 ? appPath.substring(index+1) : appPath;
		application.setName(appName);
		
		// registering the application by name
		applications.put(appName, application);
	}
	
	/**
	 * Set actions of an application 
	 * @param application
	 */
	private void setApplicationActions(IAbstractApplication application) {

		for (String itemName : application.getApplicationItemMap().keySet()) {
			IAbstractApplicationItem applicationItem = application.getApplicationItemMap().get(itemName);
			setApplicationItemActions(applicationItem);
		}
	}
	
	/** Set application item actions */
	private void setApplicationItemActions(IAbstractApplicationItem applicationItem) {
		
		Class objClass = applicationItem.getClass();
		setApplicationItemActions(applicationItem, objClass);
	}
	
	/** Set application item actions from its action fields, walking up the class hierarchy */
	private void setApplicationItemActions(IAbstractApplicationItem applicationItem, Class objClass) {
		
		// Only fields declared on this class are read here; the superclass call below adds the
		// inherited ones.
		Field[] objFields = objClass.getDeclaredFields();
		for (int i=0; i<objFields.length; i++) {
		
			Field objField = objFields[i];
			try {
				//setting field accessible
				objFields[i].setAccessible(true);
				Object fldObject = objField.get(applicationItem);
				
				// Fields holding an action are registered under the action's own name, so two
				// fields whose actions have the same name keep only the last one found.
				if( fldObject instanceof IAbstractApplicationAction ){
					IAbstractApplicationAction action = (IAbstractApplicationAction)fldObject;
					applicationItem.addAction(action.getName(), action);
				}
				//resetting field accessibility
				objFields[i].setAccessible(false);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		if(objClass.getSuperclass() != null){
			setApplicationItemActions(applicationItem, objClass.getSuperclass());
		}
	}
	
	/**
	 * Method to add the look and feel menu
	 */
	private void addLaFmenuItem(String lafName){
		JMenuItem lafMenuItem = new JMenuItem(lafName);
		lafMenu.add(lafMenuItem);
		// The item is armed when the current look and feel name contains the label, for example
		// Plastic3D.
		if(this.lafName.contains(lafName)) lafMenuItem.setArmed(true);
		lafMenuItem.addActionListener(new LafMenuListener());
	}
	
	/**
	 * Listener for the laf menu
	 *
	 */
	private class LafMenuListener implements ActionListener{

		/**
		 * Listener for changing the look and feel
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

			// The chosen label is stored as the look and feel name before the explorer is rebuilt.
			AbstractApplicationExplorer.this.lafName = e.getActionCommand();
					
			//reset the application explorer
			ApplicationFactory.resetApplicationExplorer(AbstractApplicationExplorer.this.packageTreeFilePath);

		}
	}	
	
	/**
	 * Set component sizes
	 */
	private void setComponentSizes(){
		String swidthDesk = properties.getProperty("widthDesk");
		String swidthMenu = properties.getProperty("widthMenu");
		String sheightDesk = properties.getProperty("heightDesk");
		String sheightConsole = properties.getProperty("heightConsole");
		
		// Each size keeps its default unless the property is given; a non-numeric value throws.
		DESK_WIDTH = swidthDesk == null ? DESK_WIDTH : Integer.parseInt(swidthDesk.trim());
		MENU_WIDTH = swidthMenu == null ? MENU_WIDTH : Integer.parseInt(swidthMenu.trim());
		DESK_HEIGHT = sheightDesk == null ? DESK_HEIGHT : Integer.parseInt(sheightDesk.trim());
		CONSOLE_HEIGHT = sheightConsole == null ? CONSOLE_HEIGHT : Integer.parseInt(sheightConsole.trim());
		
	}
	
	//----------------------Gui methods end-----------------------//

	//----------------------Run methods start--------------------//
	/**
	 * Method to run applications at start for the tree structure
	 */
	private void runApplications(){
		//run each top node of the tree
		List<ITreeNodeKR08> topNodes = menuTree.getTopMenuNodes();
		// The index is the position of the top node; only the subtree under the first top node,
		// index 0, becomes visible.
		int i = 0;
		// running the applications; only the first top node's frames are shown
		for(ITreeNodeKR08 node : topNodes){
			runApplications(node, i);
			i++;
		}
		
	}
	
	/**
	 * Method to run applications
	 */
	private void runApplications(ITreeNodeKR08 node, int i){
					
		runApplication(node);
		
		// run all the sub-children
		for(ITreeNodeKR08 child : node.getChildren()){
			// Children run before the parent's frame is shown and brought to front, so the parent
			// ends up above its children.
			runApplications(child,i);
		}
		
		IAbstractApplication application = nodeToAppMap.get(node);
		if(application != null){
			//show the internal frame
			application.getInternalFrame().setVisible(i == 0);
			application.getInternalFrame().toFront();
		}
	}
	private void runApplication(ITreeNodeKR08 node) {
		
		//run the application
		IAbstractApplication application = node.runActionApplication();
		if(application != null){
			//set application name
			setApplicationName(application, node);
			
			// registering the item actions
			setApplicationActions(application);
			
			JInternalFrame output = application.getInternalFrame();
			output.setVisible(false);
			// With runAtStart, closing only hides the frame so it can be shown again from the
			// tree; otherwise it is disposed and selecting the node builds a new one.
			output.setDefaultCloseOperation(this.runAtStart?JInternalFrame.HIDE_ON_CLOSE:JInternalFrame.DISPOSE_ON_CLOSE);
			Icon icon = new ImageIcon(PathResolver.getResourcePath("resources/jkr/icons/ey.jpg",this.getClass()));
			output.setFrameIcon(icon);
			desk.add(output);
			// settings its location with a little shift
			output.setLocation(20,20);
			
			// Without runAtStart the new frame is shown at once; with it, the frame is stored for
			// later and maximized but stays hidden until runApplications decides.
			if(!this.runAtStart){
				// marked the selected frame to be visible
				output.setVisible(true);
				output.toFront();
			}else{
				//add this frame into the map
				this.nodeToAppMap.put(node, application);
				
				//maximum the screen
				try {
					output.setMaximum(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// The application runs only after its frame is added to the desktop, since its own
			// runApplication may maximize that frame.
			application.runApplication();
		}
	}
	//----------------------Run methods end--------------------//
}
