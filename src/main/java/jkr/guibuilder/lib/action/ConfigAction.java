/*
 * Shows a two-column parameter table in place of a window's content whenever the listened
 * component is pressed. The table is built from an XML string held in this class. The constructor
 * builds the table, its panel and the reset button once. Each press only swaps that same panel
 * into the content pane of a JFrame or JApplet, and any other container is left unchanged.
 */
package jkr.guibuilder.lib.action;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.ITableKR08;
import jkr.guibuilder.lib.table.builder.TableBuilderKR08_A;

public class ConfigAction extends MouseAdapter {

	Container frame;
	ITableKR08 table;
	ICellKR08 [][] cells;
	JPanel panel = new JPanel();
	JButton reset;
	public ConfigAction(Container frame_)
	{
		frame = frame_;
		TableBuilderKR08_A a_tableBuilder = new TableBuilderKR08_A();
		// table_xml is declared further down, but instance field initializers run before the
		// constructor body, so it is already assigned here. The false argument is passed as the
		// builder's editable flag.
		table = a_tableBuilder.createTableInstance(table_xml, false);
		cells = table.getCells();
		table.getTable().setRowHeight(25);
		// Widths follow column order: 150 for the Parameter column and 250 for the Value column.
		int [] col_width = {150,250};
		table.setColsWidth(col_width);
		
		JPanel center = new JPanel(new BorderLayout());
		center.setPreferredSize(new Dimension(400,170));
		center.add(new JScrollPane(table.getTable()), BorderLayout.CENTER);
		reset = new JButton("  reset  ");
		reset.setBorder(BorderFactory.createRaisedBevelBorder());
		JPanel south = new JPanel();
		south.add(reset);
		center.add(south, BorderLayout.SOUTH);
		panel.add(center);

		// the reset button is disabled while a value field is being edited
		for( int i=1; i<4; i++ )
		{
			// In table_xml, rows 1 to 3 of the Value column (index 1) are the textfield cells,
			// while row 0 is a plain text cell. The loop therefore starts at 1 and stops before 4.
			cells[i][1].getContent().addFocusListener(new FocusListener() {

				@Override
				public void focusGained(FocusEvent e) {					
					reset.setEnabled(false);
				}

				@Override
				public void focusLost(FocusEvent e) {
					reset.setEnabled(true);					
				}});
		}
		
		reset.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}});
	}
	
	@Override
	public void mousePressed( MouseEvent e )
	{
		// removeAll then add replaces whatever the window showed. validate lays out the new child
		// and repaint redraws it, so the old content is not left on screen.
		if( frame instanceof JFrame )
		{
			((JFrame)frame).getContentPane().removeAll();
			((JFrame)frame).getContentPane().add(panel);	
			frame.validate();
			frame.repaint();	
		}
		else if( frame instanceof JApplet )
		{
			((JApplet)frame).getContentPane().removeAll();
			((JApplet)frame).getContentPane().add(panel);	
			frame.validate();
			frame.repaint();	
		}		
	}	
	/**
	 * Each column has one header and four rows, so the table is four rows by two columns. Only the
	 * last three Value cells are typed textfield, matching the indices used by the focus loop in
	 * the constructor.
	 */
	String table_xml = 
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n\n" +
		"<aTable xmlns=\"http://tables.example/gui_builder/aTable\"> \n\n" +
		"<aColumn> \n" +
		"<aColHeader text=\"Parameter\" /> \n" +
		"<aRow>  \n" +
		"<aCell text=\"is applet\" /> \n" +
		"</aRow> \n" +
		"<aRow> \n" +
		"<aCell text=\"demo icons folder\" />" +
		"</aRow> " +    	    	
	    "<aRow> \n" +
	    "<aCell text=\"package icons folder\" />" +
	    "</aRow> " +
	    "<aRow> \n" +
	    "<aCell text=\"web home url\" />" +
	    "</aRow> " +
	    "</aColumn> \n\n" +
	    "<aColumn> \n" +
	    "<aColHeader text=\"Value\" /> \n" +
	    "<aRow>  \n" +
	    "<aCell text=\"\" /> \n" +
	    "</aRow> \n" +            	    	
	    "<aRow> \n" +
	    "<aCell text='' type='textfield' align='none' />" +
	    "</aRow> " +    	    	
	    "<aRow> \n" +
	    "<aCell text='' type='textfield' align='none' />" +
	    "</aRow> " +    	    	
	    "<aRow> \n" +
	    "<aCell text='' type='textfield' align='none' />" +
	    "</aRow> " +    	    	
	    "</aColumn> \n\n" +
		"</aTable>";

}
