package jedt.webLib.svg.explorer;

import java.awt.Dimension;
import java.io.File;
import java.io.FileFilter;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class SvgTableModel extends AbstractTableModel {

	private File[] files;
	private Dimension icondim = null;
	
	/**
	 * Construct with parent to be read and the dimension 
	 * to be set for each icon.
	 * 
	 * @param p : parent file containing the children
	 * @param dim : dimension for icon size
	 */
	public SvgTableModel(File p, Dimension dim) {
		
		// An icon is rendered each time getValueAt is called, so scrolling converts the files
		// again.
		icondim = dim;
		
		// call parent file's listFiles method and pass a FileFilter
		// that only accepts the files we want to display in the table
		files = p.listFiles( new FileFilter() {

			@Override
			public boolean accept(File pathname) {

				if (pathname.isHidden()) return false;		
				if (pathname.isDirectory()) return false;

				String fn = pathname.getName();
				// The check is case insensitive, so "A.SVG" is listed as well.
				if (!fn.toLowerCase().endsWith(".svg")) return false;
				
				return true;
			}

		});

	}

	@Override
	public int getRowCount() {
		if (files != null) return files.length;
		return 0;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		Object res = null;

		// getValueAt must not be called with a row when files is null; getRowCount returns 0 in
		// that case, so the table never asks for one.
		File f = files[rowIndex];

		if (columnIndex == 0) {
			
			// return the file name
			res = f.getName();

		} else if (columnIndex == 1) {
			
			// return the icon
			String fn = f.getName();

			if (fn.toLowerCase().endsWith(".svg")) {

				SvgConvert convert = new SvgConvert( f , icondim );
				
				// load and convert the file to PNG
				ImageIcon icn = null;

				// A conversion failure is swallowed and the cell receives a null icon.
				try {
					icn = convert.toPNG();
				} catch (Exception e) {
				}
				
				// return the rendered icon.
				return icn;

			} else {
				
				// return an empty string
				return new String("");
				
			}
		}

		return res;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		
		// Declaring ImageIcon as the column class lets JTable draw the icon instead of its text.
		if (columnIndex == 0) return String.class;
		
		return ImageIcon.class;
	}

	@Override
	public String getColumnName(int column) {
		if (column == 0) return "FileName";
		return "Icon";
	}

}
