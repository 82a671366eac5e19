/*
 * Demo action that lets the user edit an XML table description in the shared editor pane and, on
 * each click of the build button, parses the current text into a table and shows it in a new
 * preview window. The constructor preloads the editor with a sample three-column grouped table,
 * registers the click handler, and attaches a tip dialog built with the build button.
 */
package jedt.app.guibuilder.demo.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jedt.app.guibuilder.messages.TableMessages;

import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.iLib.table.ITableKR08;
import jkr.guibuilder.lib.dialog.DialogTextKR08;
import jkr.guibuilder.lib.table.builder.TableBuilderKR08_B;

public class BTableBuildAction extends DemoAction{
	
	/**
	 * Widths for the three bCol columns in declaration order, 300 pixels in all, which fits inside
	 * the 500-pixel preview frame.
	 */
	int[] col_width = {150, 100, 50};

	public BTableBuildAction(JFrame frame, JComponent parent, int width, int height) {
		super(frame, parent, width, height);
		
		// table_xml is declared below the constructor, but as an instance field initializer it is
		// assigned after super() returns and before this line, so the editor receives the full
		// sample text.
		edit_pane.setText(table_xml);

		build.addMouseListener(new MouseAdapter(){
			// The table is rebuilt from the editor's current text on every click, so edits show up
			// in the next preview; each click opens another window and leaves earlier ones open.
			public void mouseClicked(MouseEvent e){
				
				// from xml to table
				String xml_ = edit_pane.getText();
				TableBuilderKR08_B menu_loader = new TableBuilderKR08_B();
				ITableKR08 table =  menu_loader.createTableInstance(xml_, false);

				// set row height and column widths
				table.getTable().setRowHeight(24);
				table.setColsWidth(col_width);
				
				// show table in new frame
				JFrame frame_ = setFrame("New Table", 500, 150);
				// The scroll pane matters here because 11 rows of 24 pixels come to 264 pixels,
				// more than the 150-pixel frame height.
				frame_.getContentPane().add(new JScrollPane(table.getTable()));;
				
				// setFrame has already made the frame visible, so the scroll pane added afterwards
				// is only laid out and drawn once validate and repaint run.
				frame_.validate();
				frame_.repaint();
				
			}
		});
		
    	// The tip is registered under the same "build table B" and "demo" strings that its
    	// constructor receives, and the constructor is also given the build button.
    	DialogTextKR08 build_tip = new DialogTextKR08("build table B", "demo", build, 
    			TableMessages.getBuildTable(), TableMessages.getBuildTableF2(), "");	    	
    	DialogManager.addDialog(build_tip, "build table B", "demo");
    	build_tip.setSize(250, 150);
    	build_tip.setVerticalAlign(1);
    	build_tip.setHorizontalAlign(1);
		
	}
	
	
	/**
	 * Sample table with three level-0 rows marked collapsable and collapsed, followed by 4, 2 and
	 * 2 level-1 rows, giving 11 rows. The cell group lists 33 cells, three per row, which matches
	 * 11 rows times 3 columns. The first cell of each level-0 row is one of the three headings
	 * that carry a font attribute.
	 */
	String table_xml =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n\n" +
			
			"<bTable>\n" +

			"<bRowGroup> \n" +
			"<bRow level=\"0\" isCollapsable=\"1\" isCollapsed=\"1\" /> \n" +
			"<bRow level=\"1\" /> \n" +  
			"<bRow level=\"1\" /> \n" +  
			"<bRow level=\"1\" /> \n" +
			"<bRow level=\"1\" /> \n" +
			"<bRow level=\"0\" isCollapsable=\"1\" isCollapsed=\"1\" /> \n" +
			"<bRow level=\"1\" /> \n" +  
			"<bRow level=\"1\" /> \n" +
			"<bRow level=\"0\" isCollapsable=\"1\" isCollapsed=\"1\" /> \n" +
			"<bRow level=\"1\" /> \n" +  
			"<bRow level=\"1\" /> \n" +  
			"</bRowGroup> \n\n" + 
			
			"<bColGroup> \n" +
		    "<bCol text=\"search type\"  /> \n" +
			"<bCol text=\"parameter\"  /> \n" +
			"<bCol text=\"value\"  /> \n" +
			"</bColGroup> \n\n" +
			
			"<bCellGroup> \n" +
			"<bCell text=\"Line search\" font='Helvetica, 3, 12'/> \n" +
			"<bCell text=\"dx-epsilon\" /> \n" +
			"<bCell text=\"1E-3\" type=\"textfield\" align='none' /> \n" +
			
			"<bCell text=\"Binary search\" bgcolor='0,255,255,255' /> \n" +  
			"<bCell text= \"delta\" bgcolor='0,255,255,255' /> \n" + 
			"<bCell text=\"1E-2\" type=\"textfield\" align='none' /> \n" +
			
			"<bCell text=\"Grid serach\" bgcolor='255,0,255,255' /> \n" +
			"<bCell text=\"grid size\" bgcolor='255,0,255,255' /> \n" +
			"<bCell text=\"10\" type=\"textfield\" align='none' /> \n" +
					
			"<bCell text=\"Backtrackig\" bgcolor='255,255,0,255' /> \n" +
			"<bCell text=\"alpha\" bgcolor='255,255,0,255' /> \n" +
			"<bCell text=\"0.25\" type=\"textfield\" align='none' /> \n" +
			      
			"<bCell /> \n" +
			"<bCell text=\"beta\" bgcolor='255,255,0,255' /> \n" +
			"<bCell text=\"0.5\" type=\"textfield\" align='none' /> \n" +
					
			
			"<bCell text=\"Unconstrained search\" font='Helvetica, 3, 12' /> \n" +
			"<bCell /> \n" +  
			"<bCell /> \n" +
			
			"<bCell text=\"Gauss-Seidel\" bgcolor='0,255,255,255' /> \n" +
			"<bCell bgcolor='0,255,255,255' /> \n" +
			"<bCell /> \n" +
			      
			"<bCell text=\"Gradient Ascent\" bgcolor='255,0,255,255' /> \n" +
			"<bCell bgcolor='255,0,255,255' /> \n" +
			"<bCell /> \n" +
					
			
			"<bCell text=\"Constrained search\" font='Helvetica, 3, 12' /> \n" +
			"<bCell /> \n" +  
			"<bCell /> \n" +
			
			"<bCell text=\"Barrier\" bgcolor='0,255,255,255' /> \n" +
			"<bCell text='barrier function' bgcolor='0,255,255,255' /> \n" +
			"<bCell text='log()' /> \n" +
			"<bCell /> \n" +
					
					
			"<bCell text='alpha' bgcolor='0,255,255,255' /> \n" +
			"<bCell text=\"1E-2\" type=\"textfield\" align='none' /> \n" +

			"</bCellGroup> \n\n" +
					
			"</bTable>";

					
}
