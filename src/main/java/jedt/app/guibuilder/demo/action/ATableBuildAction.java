/*
 * Runs the table demo. The constructor fills the inherited edit pane with sample table XML. On
 * each mouse click on the inherited build component, the handler parses the pane's current text
 * with TableBuilderKR08_A, sets a row height and column widths on the result, and shows the table
 * in a new 500 by 150 frame. A text tip dialog with table messages is attached to the build
 * component and registered with DialogManager. The XML field is set by its initializer before the
 * constructor body fills the pane.
 */
package jedt.app.guibuilder.demo.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jedt.app.guibuilder.messages.TableMessages;

import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.lib.dialog.DialogTextKR08;
import jkr.guibuilder.lib.table.TableKR08;
import jkr.guibuilder.lib.table.builder.TableBuilderKR08_A;

public class ATableBuildAction extends DemoAction {
	
	

	
	public ATableBuildAction(JFrame frame, JComponent parent,int width,int height){
		super(frame,parent,width,height);
	
		edit_pane.setText(table_xml);
		  
		  
		  
	      // perform table building   
	      build.addMouseListener(
	      			new MouseAdapter(){
	      				public void mouseClicked(MouseEvent e){ 
	      				
	      					// The text is read at click time, so any edits in the pane decide the
	      					// table that gets built; each click opens a separate frame.
	      					String xml_ = edit_pane.getText();
	      					TableBuilderKR08_A table_loader = new TableBuilderKR08_A();
	      					TableKR08 table = table_loader.createTableInstance(xml_, false);
	      					// The row height and the column widths are set in code on every build
	      					// and are not read from the XML, so editing the pane does not change
	      					// them.
	      					table.setRowHeight(30);
	      					// There are five widths for the five aColumn elements in the sample
	      					// XML, in document order: 150 for strategy, 100 for controls and 50
	      					// each for the last three, which is 300 pixels in all. The array stays
	      					// at five entries even if columns are added or removed in the pane.
	      					int[] col_width = {150,100,50,50,50};
	      					table.setColsWidth(col_width);
	      					
	      					// load table in new frame
	      					JFrame frame_ = setFrame("New Table",500,150);
	      					// Wrapping the table in a JScrollPane shows its column headers and
	      					// lets it scroll within the 150-pixel-high frame.
	      					frame_.getContentPane().add(new JScrollPane(table));
	      					// validate lays out the scroll pane just added to the content pane.
	      					frame_.validate();
	      					frame_.repaint();
	      					
	      					
	      				}
	      			}
	      		);
	      
		DialogTextKR08 build_tip = new DialogTextKR08("build table A","demo",build,
														TableMessages.getBuildTable(),
														TableMessages.getBuildTableF2(),"");
			
		      // The tip is registered under the same name and group strings it was constructed
		      // with.
		      DialogManager.addDialog(build_tip,"build table A","demo");
		      
		      build_tip.setSize(250,150);
		      build_tip.setVerticalAlign(1);
		      build_tip.setHorizontalAlign(1);
		      
		
	}
	
	  
  /**
   * The table has five columns, each with a header and two aRow cells, which gives two rows. Cells
   * with no type attribute hold plain text; the others are button, textfield, check or radio
   * cells. Both radio cells share rgroup '1', and single-quoted attribute values are valid XML.
   */
  String table_xml = 
		""
		+"<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n\n"
        		
		+"<aTable xmlns=\"http://demo-projects.example/gui_builder/aTable\"> \n\n"
		
		+"<aColumn> \n"
		+"<aColHeader text=\"strategy\"  isSortable=\"1\" /> \n"
		+"<aRow>  \n"
		+"<aCell text=\"strategy A\" align=\"left\" bgcolor=\"0, 255, 255, 255\" fgcolor=\"255, 255, 100, 255\" font=\"monospaced, 1, 14\" /> \n"
		+"</aRow> \n"
		+"<aRow> \n"
		+"<aCell text=\"strategy B\" align=\"right\" bgcolor=\"0, 255, 255, 255\" fgcolor=\"100, 100, 100, 255\" />"
		+"</aRow> "
		+"</aColumn> \n\n"
		
		+"<aColumn>\n" 
		+"<aColHeader text=\"controls\"  isSortable=\"0\" /> \n" 
		+"<aRow>\n" 
		+"<aCell type=\"button\" text=\"start\" align=\"center\" tooltip=\"start TI\" bgcolor=\"255, 0, 255, 100\" action=\"start\" /> \n"  
		+"</aRow> \n"
		+"<aRow> \n"
		+"<aCell type=\"button\" text=\"stop\" align=\"center\" tooltip=\"stop TI\" bgcolor=\"255, 0, 255, 255\" action=\"stop\" /> \n" 
		+"</aRow> \n"  
		+"</aColumn> \n\n"
		
		+"<aColumn> \n"
		+" <aColHeader text=\"parameters\"  isSortable=\"1\" /> \n"
		+"<aRow><aCell type=\"textfield\" text=\"A1\" align=\"none\" tooltip=\"set param 1\" /> \n"
		+"</aRow> \n"
		+"<aRow> \n"
		+"<aCell type=\"textfield\" text=\"A2\" align=\"none\" tooltip=\"set param 2\" /> \n"
		+"</aRow> \n"
		+"</aColumn> \n"
		
		+"<aColumn> \n"
		+" <aColHeader text=\"select 1\"  /> \n"
		+"<aRow><aCell type=\"check\" /> \n"  
		+"</aRow> \n"
		+"<aRow> \n"
		+"<aCell type=\"check\" text=\"A2\" /> \n"
		+"</aRow> \n"
		+"</aColumn> \n"
		
		+"<aColumn> \n"
		+" <aColHeader text=\"select 2\"  /> \n"
		+"<aRow><aCell type=\"radio\" rgroup='1' /> \n"
		+"</aRow> \n"
		+"<aRow> \n"
		+"<aCell type=\"radio\" text=\"radio 2\" rgroup='1' /> \n"
		+"</aRow> \n"
		+"</aColumn> \n"
		
		+"</aTable>";



}
