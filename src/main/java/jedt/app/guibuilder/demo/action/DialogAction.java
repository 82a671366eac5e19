/*
 * Demo action that turns the editor pane into a read-only HTML help text. It passes a menu bar,
 * parsed once from the fixed menu_xml string, to a DialogMenuKR08 together with the build button,
 * and attaches a tip dialog. Unlike the other demos it adds no listener of its own to build, so
 * pressing the button never reparses the pane.
 */
package jedt.app.guibuilder.demo.action;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.text.html.HTMLEditorKit;

import jedt.app.guibuilder.messages.DialogMessages;

import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.lib.dialog.DialogMenuKR08;
import jkr.guibuilder.lib.dialog.DialogTextKR08;
import jkr.guibuilder.lib.menu.builder.MenuBuilderKR08_A;

public class DialogAction extends DemoAction{

	public DialogAction(JFrame frame, JComponent parent, int width, int height) {
		super(frame, parent, width, height);

    	// Any exception from this pane setup is caught and ignored, so the menu and tip below are
    	// still created.
    	try{
    		
    		// set text message
            edit_pane.setEditorKit(new HTMLEditorKit());
            edit_pane.setText(DialogMessages.getDialogMenuF2());
            edit_pane.setEditable(false);
            edit_pane.setBorder(BorderFactory.createCompoundBorder(
    		        BorderFactory.createEmptyBorder(10, 10, 10, 10),
    		        BorderFactory.createEtchedBorder()));
            
    	} catch (Exception e){}

    	// Built from the fixed string, not from the pane, since the pane here holds the HTML
    	// message instead of XML.
    	MenuBuilderKR08_A menu_loader = new MenuBuilderKR08_A();
    	JMenuBar menubar = menu_loader.createMenuBarInstance(menu_xml, false);
    	new DialogMenuKR08(build, menubar,  1);
    	
    	// The second message is the same text shown in the pane, wrapped in a div that sets font
    	// size 12.
    	DialogTextKR08 build_tip = 
    			new DialogTextKR08("tips", "demo", build, DialogMessages.getDialogMenu(), 
    					"<div style='font-size: 12;'>" + DialogMessages.getDialogMenuF2() + "</div>", "dialog tips");
    	
    	DialogManager.addDialog(build_tip, "tips", "demo");
    	build_tip.setSize(250, 150);
    	build_tip.setVerticalAlign(1);
    	build_tip.setHorizontalAlign(1);

    	
    	frame.validate();
    	frame.repaint();
	}
	
	/**
	 * Sample bar with File and Run menus. Each holds a nested submenu: New with Xml and Excel, and
	 * Select with A1 and A2.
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
