/*
 * Builds a scrollable plain JTable of strings from a range of an ITableElement and returns it
 * inside a panel. The first row from getTableData is skipped and column names come from
 * getColNames; each remaining row is padded with empty strings or cut to the column count.
 */
package jkr.guibuilder.lib.table.builder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.guibuilder.iLib.table.builder.IDataTableBuilder;

public class DataTableBuilder implements IDataTableBuilder {

	@Override
	public JPanel createTableInstance(ITableElement<String>tableData, 
			int istart, int iend, int width, int height) {
		List<List<String>> data = tableData.getTableData(istart, iend);
		
		JPanel output_panel = new JPanel();
		output_panel.setLayout(new GridBagLayout());
		
		
		// fill data array
		if(data.size() == 0) return output_panel;

		int nr = data.size();
		String[] col_names = tableData.getColNames().toArray(new String[]{});
		int nc = col_names.length;
		String[][] data_str = new String[nr-1][nc];
		int i=1;
		for(List<String> row: data.subList(1, nr)){
			int n = row.size();
			// With three columns, [a] becomes [a, "", ""], and a five-value row keeps only its
			// first three values.
			if(n<=nc){
				int j=0;
				for(String value: row){
					data_str[i-1][j]=value;
					j=j+1;
				}
				for(j=n; j<nc; j++){
					data_str[i-1][j]="";
				}
			}
			if(n>nc){
				int j=0;
				for(String value: row){
					data_str[i-1][j]=value;
					j=j+1;
					if(j < nc) continue;
					else break;
				}
			}
			i=i+1;
		}
		
		// create JTable with element data
		JTable output_table = new JTable(data_str, col_names);
		// Columns keep their widths, so a wide table scrolls horizontally instead of shrinking.
		output_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		output_table.setPreferredScrollableViewportSize(new Dimension(width, height));
		output_table.setColumnSelectionAllowed(true);
        output_table.setRowSelectionAllowed(true);
        
		// place JTable into JScrollPane to provide scrollable behaviour
		JScrollPane scrollPane = new JScrollPane(output_table);

		output_panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 100, 100, 
			    GridBagConstraints.CENTER,   GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	
		return output_panel;
	}

}
