/*
 * Demo action where the user edits an XML menu-bar description. Each press of the build button
 * parses the current editor text into a new menu bar and hands it to the DialogMenuKR08 bound to
 * the button. A left press also shows the new bar in a preview window. The constructor preloads
 * the sample XML, builds the initial bar and dialog menu from it, and attaches a tip dialog.
 */
package jedt.app.guibuilder.demo.action;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import jedt.app.guibuilder.messages.MenuMessages;

import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.lib.dialog.DialogMenuKR08;
import jkr.guibuilder.lib.dialog.DialogTextKR08;
import jkr.guibuilder.lib.menu.builder.MenuBuilderKR08_A;

public class MenuBuildAction extends DemoAction{
	
	MenuBuilderKR08_A menu_loader = new MenuBuilderKR08_A();
	/**
	 * Replaced by a new bar on every press, so the field refers to the last bar built.
	 */
	JMenuBar menubar;
	DialogMenuKR08 build_menu;
	
	public MenuBuildAction(JFrame frame, JComponent parent, int width, int height){
		super(frame, parent, width, height);
		
		// menu_xml, declared below, is assigned by its field initializer before this body runs, so
		// the editor and the initial menu bar both start from the sample text.
		edit_pane.setText(menu_xml);
		
		build.addMouseListener(new MouseAdapter(){
				// build_menu is assigned further down in this constructor, but presses can only
				// arrive after construction finishes, so it is set by the time this runs.
				public void mousePressed(MouseEvent e){
					
					// from xml to menu
					String xml_ = edit_pane.getText();
					menubar = menu_loader.createMenuBarInstance(xml_, false);
					build_menu.setMenuBar(menubar);

					// Right and middle presses still rebuild the bar and update build_menu, but
					// only a left press opens a preview frame.
					if (SwingUtilities.isLeftMouseButton(e)){
						// show menu in new frame
						JFrame frame_ = setFrame("New Menu", 400, 150);
						frame_.setJMenuBar(menubar);
						   
						frame_.validate();
						frame_.repaint();
					}
										
				}
		});
		
		// build menu.
		menubar = menu_loader.createMenuBarInstance(menu_xml, false);
    	build_menu = new DialogMenuKR08(build, menubar, 1);

    	// The tip's constructor gets empty strings for its first two arguments, while addDialog
    	// registers it under "build menu" and "demo".
    	DialogTextKR08 build_tip = 
    			new DialogTextKR08("", "", build, MenuMessages.getBuildMenu(), 
    					MenuMessages.getBuildMenuF2(), "");
    			
    	DialogManager.addDialog(build_tip, "build menu", "demo");
    	build_tip.setSize(250, 150);
    	build_tip.setVerticalAlign(1);
    	build_tip.setHorizontalAlign(1);
    	
		south_pane.add(build, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 20, 5));

	}

	
	/**
	 * Same sample bar as in DialogAction: File and Run menus, each holding a nested submenu.
	 */
	String menu_xml = 
		"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> \n\n" +
		"<aMenuBar xmlns=\"http://guibuilder.example/gui_builder/aMenu\"> \n\n" +
			
			"<aMenu text=\"File\" > \n" +
				"<aMenuItem text=\"Save\" font=\"Verdana, 1,10\" separator=\"1\" icon=\"save.gif\" /> \n" +
				"<aMenuItem text=\"Open\" bgcolor=\"255, 0, 255, 255\" separator=\"1\" icon = 'open.gif' /> \n" +
				"<aMenu text=\"New\" fgcolor=\"0, 255, 255, 255\" tooltip=\"new file\">\t\n" + 
					"<aMenuItem text=\"Xml\"   mnemonics=\"X\" separator=\"1\" /> \n" +
					"<aMenuItem text=\"Excel\" mnemonics=\"E\" /> \n" +
				"</aMenu> " +
			"</aMenu> \n\n" +
			
			"<aMenu text=\"Run\"> \n" +
				"<aMenuItem text=\"Set Param\" separator=\"1\" icon=\"pig.gif\" /> \n" +
				"<aMenu text=\"Select\" icon='cube.gif'> \n" +
				"<aMenuItem text=\"A1\" separator=\"1\" /> \n" +
					"<aMenuItem text=\"A2\" /> \n" +
				"</aMenu>" +
			"</aMenu>\n" +
		"</aMenuBar>\n\n" +
		""; 

}
