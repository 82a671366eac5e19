/*
 * Demo window that builds a menu bar from the embedded menu_xml string and attaches a mouse
 * listener to each menu item, which it finds by id. The constructor sizes and titles the frame,
 * then instantiate creates a separate JFrame, builds the menu and wires the actions. setMenu has
 * to run before setActions because getMenuElement reads the menubar field. Build items get builder
 * actions, schema and help items open files under resources, and config gets a ConfigAction; main
 * shows the frame's component inside a desktop pane in a window of its own.
 */
package jedt.app.guibuilder.demo;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;

import jedt.app.guibuilder.demo.action.AGraphBarChartBuildAction;
import jedt.app.guibuilder.demo.action.AGraphLabelsBuildAction;
import jedt.app.guibuilder.demo.action.AGraphLineBuildAction;
import jedt.app.guibuilder.demo.action.AGraphPieChartBuildAction;
import jedt.app.guibuilder.demo.action.AGraphSADiagramBuildAction;
import jedt.app.guibuilder.demo.action.AGraphVecFieldBuildAction;
import jedt.app.guibuilder.demo.action.ATableBuildAction;
import jedt.app.guibuilder.demo.action.BTableBuildAction;
import jedt.app.guibuilder.demo.action.DialogAction;
import jedt.app.guibuilder.demo.action.MenuBuildAction;

import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.lib.action.ConfigAction;
import jkr.guibuilder.lib.action.ShowFileAction;
import jkr.guibuilder.lib.component.frame.TemplateFrame;
import jkr.guibuilder.lib.menu.MenuBarKR08;
import jkr.guibuilder.lib.menu.MenuElementKR08;
import jkr.guibuilder.lib.menu.builder.MenuBuilderKR08_A;

/**
 * Demo of the GUI builder
 *
 */
public class GuiBuilderDemo extends TemplateFrame 
{
	private MenuBuilderKR08_A menu_loader;
	/**
	 * Assigned by setMenu and read by getMenuElement, so it is null until instantiate has run.
	 */
	private MenuBarKR08 menubar;
	
	private JFrame frame;
	
	public GuiBuilderDemo()
	{
		super();

		this.setFrameSize(600, 330, 50, 80);	
		
		// Field initializers have already run by this point, so menu_xml is set when instantiate
		// is called below.
		this.setTitle("Gui Builder Demo");
		
		//instantiates the frame
		this.instantiate("");
	}
	
	
	/**
	 * Starts the demo in a window of its own.
	 */
	public static void main(String[] args)
	{
		JFrame window = new JFrame("Gui Builder Demo");
		JDesktopPane desktop = new JDesktopPane();
		// The desktop pane holds the component returned by getComponent; the demo instance itself
		// is not kept in a variable.
		desktop.add(new GuiBuilderDemo().getComponent());
		window.setContentPane(desktop);
		// Closing this window ends the JVM.
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setSize(750, 480);
		window.setVisible(true);
	}
	
	
	/**
	 * Instantiates the frame.
	 * This is done after setting the title of the frame.
	 * @param configFilePath file path of an Application configuration.
	 */
	public void instantiate(String configFilePath)
	{
		// This JFrame is not made visible here; it only serves as the frame argument for every
		// action created in setActions.
		this.frame = new JFrame("Gui Builder Demo");
		// This order is required, because getMenuElement dereferences menubar and setMenu is what
		// assigns it.
		setMenu();
		setActions();		
	}
	
	
	/*
	 * Initializes Top menu
	 */
	private void setMenu() 
	{		
		this.menu_loader = new MenuBuilderKR08_A();
		// The bar is parsed from menu_xml and placed on the internal frame rather than on the
		// outer window.
		this.menubar = this.menu_loader.createMenuBarInstance(this.menu_xml,false,"");		
		getInternalFrame().setJMenuBar(menubar);
	}


	/*
	 * Sets actions to menu elements
	 */
	private void setActions() 
	{
		// Paths are built as dir + subfolder + separator + file name; with '/' as the separator,
		// the menu schema becomes file:resources/jedt/app/guibuilder/demo/menu/MenuASchema.xsd.
		String fc = File.separator;
		// the schemas and the about page ship under resources/, opened as file URLs
		String dir = "file:resources/jedt/app/guibuilder/demo/";

		//Menus build
		JComponent menu_build = this.getMenuElement("menu_build");
		// Only this lookup is null-checked, so every other id used below must appear in menu_xml,
		// or setActions throws NullPointerException.
		if(menu_build != null){menu_build.addMouseListener(new MenuBuildAction(this.frame,getComponent(),400,300) );}

		// Every builder action gets the same frame, this frame's component and the numbers 400 and
		// 300.
		this.getMenuElement("tableA_build").addMouseListener(new ATableBuildAction(this.frame,getComponent(),400,300));
		this.getMenuElement("tableB_build").addMouseListener(new BTableBuildAction(this.frame,getComponent(),400,300));
		
		//Graph examples
		this.getMenuElement("graph_line_build").addMouseListener(new AGraphLineBuildAction(this.frame,getComponent(),400,300));
		this.getMenuElement("graph_labels_build").addMouseListener(new AGraphLabelsBuildAction(this.frame,getComponent(),400,300));
		this.getMenuElement("graph_barchart_build").addMouseListener(new AGraphBarChartBuildAction(this.frame,getComponent(),400,300));
		this.getMenuElement("graph_piechart_build").addMouseListener(new AGraphPieChartBuildAction(this.frame,getComponent(),400,300));
		this.getMenuElement("graph_vecfield_build").addMouseListener(new AGraphVecFieldBuildAction(this.frame,getComponent(),400,300));
		this.getMenuElement("graph_sadiagram_build").addMouseListener(new AGraphSADiagramBuildAction(this.frame,getComponent(),400,300));
		
		
		this.getMenuElement("dialog").addMouseListener(new DialogAction(this.frame,getComponent(),400,300));

		//Menu schema
		this.getMenuElement("menu_schema").addMouseListener(new ShowFileAction(frame,dir+"menu"+fc+"MenuASchema.xsd"));

		//Table schemas
		this.getMenuElement("tableA_schema").addMouseListener(new ShowFileAction(frame,dir+"table"+fc+"TableASchema.xsd"));
		this.getMenuElement("tableB_schema").addMouseListener(new ShowFileAction(frame,dir+"table"+fc+"TableBSchema.xsd"));
		
		//Graph schema
		this.getMenuElement("graph_schema").addMouseListener(new ShowFileAction(frame,dir+"graph"+fc+"GraphASchema.xsd"));		
		
		//config
		this.getMenuElement("config").addMouseListener(new ConfigAction(frame));		
		
		//Help
		this.getMenuElement("help").addMouseListener(new ShowFileAction(frame,dir+"about.html"));
	}
	
	
	//gets menu element corresponding to the id value
	private JComponent getMenuElement(String id_value)
	{
		// Collects the holders whose id attribute equals id_value; when several match, the set
		// iterator decides which one is returned.
		Set<IAttributeHolder> collection = menubar.getCollection("id", id_value);		
		Iterator<IAttributeHolder> iter = collection.iterator();

		if (iter.hasNext()) 
		{
			// The cast requires every holder that matches an id to be a MenuElementKR08.
			MenuElementKR08 element = (MenuElementKR08) iter.next();

			return element.getContent();
		}

		// Null when no element carries the id; of the callers, only the menu_build lookup handles
		// that case.
		return null;
	}

	
	
	/**
	 * File configuration of the menu
	 */
	// language=XML
    private String menu_xml = 
"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
"<aMenuBar xmlns=\"http://gui-builder.example/gui_builder/aMenu\">" +
    
"<aMenu icon='table.png' text=\"Table\" >" +
	"<aMenu text=\"Build\" separator=\"1\" icon='build.gif'>" +
    	"<aMenuItem id=\"tableA_build\" text=\"Table A\" icon='table.png' />" +
    	"<aMenuItem id=\"tableB_build\" text=\"Table B\" icon='table.png' />" +
	"</aMenu>" +
	"<aMenu text=\"Schema\" separator=\"1\" icon='schema.png'>" +
    	"<aMenuItem id=\"tableA_schema\" text=\"Schema A\" icon='schema.png' />" +
    	"<aMenuItem id=\"tableB_schema\" text=\"Schema B\" icon='schema.png' />" +
	"</aMenu>" +
"</aMenu>" +
    
"<aMenu text=\"Menu\" icon='menu.gif' >" +
    "<aMenuItem id=\"menu_build\" text=\"Build\" hasSeparator=\"1\" icon='build.gif' />" +
    "<aMenuItem id=\"menu_schema\" text=\"Schema\" icon='schema.png' />" +
"</aMenu>" +

"<aMenu icon='graph3.gif' text=\"Graph\" >" +
	"<aMenu text=\"Examples\" separator=\"1\" icon='build.gif'>" +
	    "<aMenuItem id=\"graph_line_build\" text=\"Line\" hasSeparator=\"1\" icon='build.gif' />" +
	    "<aMenuItem id=\"graph_labels_build\" text=\"Labels\" hasSeparator=\"1\" icon='build.gif' />" +	
	    "<aMenuItem id=\"graph_barchart_build\" text=\"Bar Chart\" hasSeparator=\"1\" icon='build.gif' />" +
	    "<aMenuItem id=\"graph_piechart_build\" text=\"Pie Chart\" hasSeparator=\"1\" icon='build.gif' />" +	    
	    "<aMenuItem id=\"graph_vecfield_build\" text=\"Vector Field\" hasSeparator=\"1\" icon='build.gif' />" +
	    "<aMenuItem id=\"graph_sadiagram_build\" text=\"State-Action Diagram\" icon='build.gif' />" +
    "</aMenu>" +
    "<aMenuItem id=\"graph_schema\" text=\"Schema\" icon='schema.png' />" +
"</aMenu>" +

"<aMenu text=\"Dialog\" >" +
"<aMenuItem id=\"dialog\" text=\"Example\" />" +
"</aMenu>" +

"<aMenu text=\"Help\" icon='help.gif' >" +
    "<aMenuItem id=\"config\" text=\"Config\" hasSeparator=\"1\" />" +
    "<aMenuItem id=\"help\" text=\"Help\" icon='help.gif' />" +
"	</aMenu>" +

"</aMenuBar>";	
	
	
	
}
